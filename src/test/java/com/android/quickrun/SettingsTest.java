/*
 * Walks the settings screen through its entries under Robolectric, checking that each opens the
 * expected activity with its title and that the back control finishes it. The one SetActivity
 * takes every click, and each click is paired with a follow before the next click. The second test
 * opens the help screen directly with flag 2 and checks its other title, its back control and its
 * call to the service number.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.android.quickrun.activity.findcar.InsuranceAgreementActivity;
import com.android.quickrun.activity.set.GywmActivity;
import com.android.quickrun.activity.set.HUOdongxizeActivity;
import com.android.quickrun.activity.set.HelpActivity;
import com.android.quickrun.activity.set.SetActivity;
import com.android.quickrunzz.R;

import org.junit.Test;

public class SettingsTest extends AppTestBase {

	@Test
	public void eachSettingOpensItsScreen() {
		SetActivity set = start(SetActivity.class);
		click(set, R.id.help);
		HelpActivity help = follow(set, HelpActivity.class);
		assertEquals("小谢", text(help, R.id.order_status_tv));
		// The help list must hold exactly ten groups, so adding or removing one breaks this check.
		assertEquals(10, ((ExpandableListView) help.findViewById(R.id.listview)).getExpandableListAdapter().getGroupCount());

		click(set, R.id.gywm);
		GywmActivity about = follow(set, GywmActivity.class);
		assertEquals("关于我们", text(about, R.id.title));
		assertEquals(about.getString(R.string.about_new), text(about, R.id.name));
		// The about and agreement entries both open GywmActivity, so only the title and body text
		// tell them apart.
		click(set, R.id.yhxy);
		GywmActivity agreement = follow(set, GywmActivity.class);
		assertEquals("用户协议", text(agreement, R.id.title));
		assertEquals(agreement.getString(R.string.agreement_new), text(agreement, R.id.name));

		click(set, R.id.cjgd);
		assertEquals("活动细则", text(follow(set, HUOdongxizeActivity.class), R.id.title));
		click(set, R.id.xieyi);
		assertEquals("永安保险协议", text(follow(set, InsuranceAgreementActivity.class), R.id.title));
		click(set, R.id.onback);
		assertEquals(true, set.isFinishing());
	}

	@Test
	public void helpCallsTheServiceNumber() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HelpActivity.class);
		HelpActivity help = start(HelpActivity.class, intent.putExtra("flag", 2));
		assertEquals("小丽", text(help, R.id.order_status_tv));
		// With flag 2 the layout has no onback view, and goback is the back control instead.
		assertNull(help.findViewById(R.id.onback));
		click(help, R.id.goback);
		// Finishing only marks the activity while its views stay, so the click on help_iv below
		// still runs.
		assertTrue(help.isFinishing());
		click(help, R.id.help_iv);
		Intent call = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}
}
