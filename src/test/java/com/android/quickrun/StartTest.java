/*
 * Checks where the first screen sends a fresh test app: setup takes NewMainActivity through
 * create, start and resume, and it must start LoginActivity, read back as the next started intent.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.quickrun.activity.LoginActivity;
import com.android.quickrun.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherWithoutUserOpensSignIn() {
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
