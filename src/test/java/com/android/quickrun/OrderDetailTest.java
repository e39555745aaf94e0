/*
 * Walks orders through the detail screen's actions: cancelling a waiting order or closing a deal
 * on it, and calling, tracking and confirming delivery of an order in transit. It also checks the
 * refusal when the backend has already moved the order on. openOrder opens a row of a main-screen
 * tab. Each action is confirmed through the latest alert dialog and then checked against the
 * backend.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.main.MonitorActivity;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.order.activity.OrderDetailActivity;
import com.android.quickrunzz.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailTest extends AppTestBase {

	/**
	 * Counts page 1 of the customer's orders of the given type by running the backend's reply
	 * through the app's own JsonParseUtil, so the number is what the app itself would parse.
	 */
	int count(String type) throws Exception {
		return new JsonParseUtil().getOrderListBean(backend.call("queryCustomerOrderList",
				new JSONObject().put("pageNo", 1).put("type", type)).toString()).size();
	}

	static void confirm() {
		// Presses the positive button of the most recent AlertDialog; the action under test must
		// have shown one just before.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void cancelAWaitingOrder() throws Exception {
		signedIn();
		OrderDetailActivity detail = openOrder(0, 1);
		assertEquals("江苏省南京市玄武区-中山路12号", text(detail, R.id.origin_tv));
		assertEquals("取消订单", text(detail, R.id.left_opt_btn));
		click(detail, R.id.left_opt_btn);
		confirm();
		waitFor(detail::isFinishing);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// The backend reports result "1" for the cancelled order.
		assertEquals("1", backend.call("queryRobResult", new JSONObject().put("orderId",
				detail.getOrder().getOrderId())).getString("result"));
	}

	@Test
	public void dealMovesTheOrderToWaitingForPickup() throws Exception {
		signedIn();
		OrderDetailActivity detail = openOrder(0, 1);
		assertEquals("成交", text(detail, R.id.right_opt_btn));
		click(detail, R.id.right_opt_btn);
		confirm();
		waitFor(detail::isFinishing);
		// After the deal, page 1 of waitDeliver parses to two orders.
		assertEquals(2, count("waitDeliver"));
	}

	@Test
	public void orderOnItsWayIsCalledTrackedAndConfirmedThenWaitsForPayment() throws Exception {
		signedIn();
		// Tab 2, row 1 is an order in transit, so its detail offers call, help, track and confirm.
		OrderDetailActivity detail = openOrder(2, 1);
		assertEquals("货物运行中...", text(detail, R.id.order_status_tv));
		assertEquals("司机：王师傅 13900000001", text(detail, R.id.driver_info_tv));
		click(detail, R.id.contact_driver_iv);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		click(detail, R.id.help_iv);
		// The help icon dials the fixed service number.
		assertEquals("tel:4000000000", shadowOf(detail).getNextStartedActivity().getDataString());

		assertEquals("查看轨迹", text(detail, R.id.left_opt_btn));
		click(detail, R.id.left_opt_btn);
		MonitorActivity monitor = follow(detail, MonitorActivity.class);
		// The monitor screen shows the driver's position as an address; it loads asynchronously,
		// hence the wait.
		waitFor(() -> text(monitor, R.id.location).startsWith("司机位置：南京市玄武区中山路"));

		assertEquals("收货确认", text(detail, R.id.right_opt_btn));
		click(detail, R.id.right_opt_btn);
		confirm();
		waitFor(detail::isFinishing);
		assertEquals("已确认货物送达", ShadowToast.getTextOfLatestToast());
		// Confirming leaves one order in delivering; on tab 3 the list then has four rows, and
		// position 3 shows this order's start address.
		assertEquals(1, count("delivering"));

		NewMainActivity main = onTab(3);
		waitFor(() -> orderList(main).getCount() == 4);
		assertTrue(rowText(orderList(main).getAdapter(), 3, orderList(main)).startsWith("江苏省南京市鼓楼区-湖南路2号"));
	}

	@Test
	public void aRefusedArrivalIsNotReportedAsConfirmed() throws Exception {
		signedIn();
		OrderDetailActivity detail = openOrder(2, 1);
		// The backend marks the order arrived before the confirm, so the confirm request is
		// refused with the not-in-transit toast.
		backend.call("orderArrived", new JSONObject().put("orderId", detail.getOrder().getOrderId()));
		click(detail, R.id.right_opt_btn);
		confirm();
		waitForToast("订单不在运输中");
	}

	@Test
	public void anUntrackedOrderOnItsWayOffersCancelInstead() {
		signedIn();
		// The second order in transit offers cancel on the left button instead of the track
		// button.
		assertEquals("取消订单", text(openOrder(2, 2), R.id.left_opt_btn));
	}
}
