/*
 * Covers the list of familiar drivers: sending an order to one chosen driver, deleting a driver
 * through a recycled list row, and opening a driver's detail by long press. The order form is
 * built with SendGoodsTest's helpers. Results are read back from the backend through
 * newestWaitingOrder() or a direct list query.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.findcar.SelectCarTypeNewActivity;
import com.android.quickrun.activity.findcar.SendGoodForacquaintanceActivity;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.order.activity.DriverDetailAvtivity;
import com.android.quickrunzz.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FamiliarCarTest extends AppTestBase {

	@Test
	public void sendToAFamiliarDriverPostsTheOrderForThatDriver() throws Exception {
		signedIn();
		CarArriveridActivity form = SendGoodsTest.formWithAddresses();
		click(form, R.id.carmodle);
		SelectCarTypeNewActivity requirement = follow(form, SelectCarTypeNewActivity.class);
		// Submitting the car requirement picker untouched accepts its preset choice.
		click(requirement, R.id.submitBTN);
		returnResult(form, requirement);
		// Ticking rb1 with an amount of 100 gives the summary line asserted below, and later
		// reaches the order as isCarry "0", isUpstairs "1" and collectionPrice "100".
		SendGoodsTest.pickExtra(form, R.id.rb1, R.id.money_edit, "100");
		assertEquals("搬运  代收货款100元", text(form, R.id.extrastr));

		click(form, R.id.sendtofamiliycar);
		SendGoodForacquaintanceActivity cars = follow(form, SendGoodForacquaintanceActivity.class);
		ListView list = (ListView) cars.findViewById(R.id.listview);
		// The list fills asynchronously; two rows means both familiar drivers have arrived.
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Sending with no row tapped is refused with a toast and the screen stays open; tapping
		// row 1 then selects the second driver, 20002.
		click(cars, R.id.sendgood);
		assertEquals("请选择熟车", ShadowToast.getTextOfLatestToast());
		tapRow(list, 1);
		click(cars, R.id.sendgood);
		waitFor(cars::isFinishing);
		Intent main = shadowOf(cars).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		// After posting, the screen finishes and opens the main screen with type 2.
		assertEquals(2, main.getIntExtra("type", 0));

		JSONObject order = newestWaitingOrder();
		assertEquals("20002", order.getString("driverId"));
		assertEquals("李师傅", order.getString("driverName"));
		assertEquals("上海市上海市浦东新区-世纪大道100号", order.getString("endAddress"));
		assertEquals("0", order.getString("isCarry"));
		assertEquals("1", order.getString("isUpstairs"));
		assertEquals("100", order.getString("collectionPrice"));
	}

	@Test
	public void theDeleteMenuOfAReusedRowDeletesTheDriverItShows() throws Exception {
		signedIn();
		SendGoodForacquaintanceActivity cars = start(SendGoodForacquaintanceActivity.class);
		ListView list = (ListView) cars.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Builds a row for position 0, then rebinds that same View to position 1, as a ListView
		// does when it recycles rows. Its menu click must then act on the driver the row now shows
		// (20002), so only 20001 is left in the backend.
		View row = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(1, row, list);
		row.findViewById(R.id.ll_menu).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		JSONArray left = backend.call("queryFamiliarCarList", new JSONObject().put("userId", "10001"))
				.getJSONObject("detail").getJSONArray("carList");
		assertEquals(1, left.length());
		assertEquals("20001", left.getJSONObject(0).getString("driverId"));
	}

	@Test
	public void longPressShowsTheDriver() {
		signedIn();
		SendGoodForacquaintanceActivity cars = start(SendGoodForacquaintanceActivity.class);
		ListView list = (ListView) cars.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The listener is called directly with a null view; position 0 is driver 20001, whose
		// detail opens with models "1".
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Intent detail = shadowOf(cars).getNextStartedActivity();
		assertEquals(DriverDetailAvtivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("20001", detail.getStringExtra("driverid"));
		assertEquals("1", detail.getStringExtra("models"));
	}
}
