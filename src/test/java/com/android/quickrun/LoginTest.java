/*
 * Exercises the sign-in screen with three cases. The backend's own phone and password store the
 * user id, phone and password in preferences and open the main screen. A wrong password brings the
 * backend's refusal, and empty fields are caught with a toast.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.quickrun.activity.LoginActivity;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrunzz.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class LoginTest extends AppTestBase {

	@Test
	public void signInKeepsTheUserAndOpensTheMainScreen() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.inputphone, Backend.PHONE);
		type(login, R.id.inputpassword, Backend.PASSWORD);
		click(login, R.id.loginbtn);
		waitFor(login::isFinishing);
		assertEquals("10001", saved("userId"));
		assertEquals(Backend.PHONE, saved("myphone"));
		assertEquals(Backend.PASSWORD, saved("password"));
		NewMainActivity main = follow(login, NewMainActivity.class);
		assertTrue(main.findViewById(R.id.sendgood).isShown());
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.inputphone, Backend.PHONE);
		type(login, R.id.inputpassword, "654321");
		click(login, R.id.loginbtn);
		// The refusal arrives asynchronously, hence the wait on the toast; afterwards no user id
		// may be stored and no screen may have been started.
		waitForToast("手机号或密码错误");
		assertNull(saved("userId"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsAreAskedFor() {
		LoginActivity login = start(LoginActivity.class);
		// Each toast is read right after the click, without waiting, and the phone is asked for
		// before the password.
		click(login, R.id.loginbtn);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.inputphone, Backend.PHONE);
		click(login, R.id.loginbtn);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
	}
}
