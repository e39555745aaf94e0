/*
 * Covers the account screens reached from the main screen: profile editing, the wallet with its
 * records and coupons, and recharging. Profile and balance changes are checked in the backend as
 * well as on screen. Recharging depends on the Payments paid flag, which one test sets and the
 * @After method clears.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alipay.sdk.app.Payments;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.findcar.SendGoodAddressActivity;
import com.android.quickrun.activity.set.ChongzhiActivity;
import com.android.quickrun.activity.set.EditInputActivity;
import com.android.quickrun.activity.set.PersonInfoActivity;
import com.android.quickrun.activity.set.SetActivity;
import com.android.quickrunzz.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MeTest extends AppTestBase {

	/**
	 * Payments.setPaid is a static call, so clearing the flag after each test keeps a paid state
	 * from carrying into the next one and leaves recharges failing by default.
	 */
	@After
	public void unpaid() {
		Payments.setPaid(false);
	}

	@Test
	public void profileNameIsEditedThroughTheServer() throws Exception {
		signedIn();
		NewMainActivity main = start(NewMainActivity.class);
		waitFor(() -> text(main, R.id.name_tv).equals("张先生"));
		assertEquals("13800000000", text(main, R.id.cellnumber_tv));
		click(main, R.id.user_info_rl);
		PersonInfoActivity info = follow(main, PersonInfoActivity.class);
		assertEquals("张先生", text(info, R.id.username));
		click(info, R.id.ll1);
		EditInputActivity edit = follow(info, EditInputActivity.class);
		// The edit screen is expected to have no onback view.
		assertNull(edit.findViewById(R.id.onback));
		type(edit, R.id.et, "王老板");
		click(edit, R.id.sure);
		waitFor(edit::isFinishing);
		// Delivers the edit screen's result back to the profile screen, which then shows the new
		// name; the backend record is queried to confirm that the change was saved there too.
		returnResult(info, edit);
		assertEquals("王老板", text(info, R.id.username));
		assertEquals("王老板", backend.call("queryCustInformation", new JSONObject().put("userId", "10001"))
				.getJSONObject("detail").getString("username"));

		ListView me = (ListView) main.findViewById(R.id.me_gv);
		// Row 1 of the me list opens the address book in sending mode (issend true); row 2 opens
		// the settings.
		tapRow(me, 1);
		Intent receivers = shadowOf(main).getNextStartedActivity();
		assertEquals(SendGoodAddressActivity.class.getName(), receivers.getComponent().getClassName());
		assertTrue(receivers.getBooleanExtra("issend", false));
		tapRow(me, 2);
		assertEquals(SetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void walletShowsBalanceRecordsAndCoupons() {
		signedIn();
		// Tab 4 is the wallet, whose balance line starts at 300.00.
		NewMainActivity main = onTab(4);
		waitFor(() -> text(main, R.id.tv).equals("余额：300.00元"));
		ListView records = (ListView) main.findViewById(R.id.listview4);
		// Three records are expected; the first two are a top-up and a balance payment.
		assertEquals(3, records.getAdapter().getCount());
		assertTrue(rowText(records.getAdapter(), 0, records).contains("支付宝充值：200元"));
		assertTrue(rowText(records.getAdapter(), 1, records).contains("余额支付：80元"));

		((LinearLayout) main.findViewById(R.id.tabs)).getChildAt(5).performClick();
		// Child 5 of the tab strip switches to coupons; the coupon list may be missing or have no
		// adapter until that tab loads, so the wait checks both.
		waitFor(() -> main.findViewById(R.id.listview) != null
				&& ((ListView) main.findViewById(R.id.listview)).getAdapter() != null);
		ListView coupons = (ListView) main.findViewById(R.id.listview);
		// The asserted string shows the coupon row's texts separated by "|": amount, amount, start
		// date, separator, end date.
		assertEquals("20元|20元|自  2026-12-01|  至  |2027-03-01|", rowText(coupons.getAdapter(), 0, coupons));
	}

	@Test
	public void rechargeIsRecordedOnlyWhenPaid() throws Exception {
		signedIn();
		NewMainActivity main = onTab(4);
		click(main, R.id.chongzhi);
		ChongzhiActivity recharge = follow(main, ChongzhiActivity.class);
		// An empty amount is refused with a toast. 50 with payment unpaid fails and leaves 300.00,
		// and once paid is set the same 50 brings the balance to 300 + 50 = 350.00.
		click(recharge, R.id.submit);
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.money_edit, "50");
		click(recharge, R.id.submit);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("300.00", balance());

		Payments.setPaid(true);
		click(recharge, R.id.submit);
		waitFor(recharge::isFinishing);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertEquals("350.00", balance());
	}
}
