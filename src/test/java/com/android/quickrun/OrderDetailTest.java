package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.quickrun.activity.main.MonitorActivity;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.order.activity.OrderDetailActivity;
import com.android.quickrun.order.activity.PreparePayActivity;
import com.android.quickrunzz.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailTest extends AppTestBase {

	/** The index-th order of a list call, as the app reads it. */
	OrderListBean order(String cmd, int index) throws Exception {
		JSONObject params = new JSONObject().put("pageNo", 1).put("type", "waitDeliver");
		return new JsonParseUtil().getOrderListBean(backend.call(cmd, params).toString()).get(index);
	}

	int count(String cmd) throws Exception {
		return new JsonParseUtil().getOrderListBean(backend.call(cmd,
				new JSONObject().put("pageNo", 1).put("type", "waitDeliver")).toString()).size();
	}

	static OrderDetailActivity detail(OrderListBean order, String status) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		return start(OrderDetailActivity.class, intent.putExtra("order", order).putExtra("order_status", status));
	}

	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void cancelAWaitingOrder() throws Exception {
		signedIn();
		OrderListBean order = order("queryMyRobbingOrderList", 0);
		OrderDetailActivity detail = detail(order, "货物抢单中...");
		assertEquals("江苏省南京市玄武区-中山路12号", text(detail, R.id.origin_tv));
		assertEquals("取消订单", text(detail, R.id.left_opt_btn));
		click(detail, R.id.left_opt_btn);
		confirm();
		waitFor(detail::isFinishing);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("1", backend.call("queryRobResult", new JSONObject().put("orderId", order.getOrderId()))
				.getString("result"));
	}

	@Test
	public void dealMovesTheOrderToWaitingForPickup() throws Exception {
		signedIn();
		OrderDetailActivity detail = detail(order("queryMyRobbingOrderList", 0), "货物抢单中...");
		assertEquals("成交", text(detail, R.id.right_opt_btn));
		click(detail, R.id.right_opt_btn);
		confirm();
		waitFor(detail::isFinishing);
		assertEquals(2, count("queryCustomerOrderList"));
	}

	@Test
	public void runningOrderIsConfirmedTrackedAndCalled() throws Exception {
		signedIn();
		OrderListBean order = order("queryCustomerOrderList", 0);
		OrderDetailActivity detail = detail(order, "货物运行中...");
		assertEquals("司机：王师傅 13900000001", text(detail, R.id.driver_info_tv));
		click(detail, R.id.contact_driver_iv);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		click(detail, R.id.help_iv);
		assertEquals("tel:4000000000", shadowOf(detail).getNextStartedActivity().getDataString());

		assertEquals("查看轨迹", text(detail, R.id.left_opt_btn));
		click(detail, R.id.left_opt_btn);
		Intent track = shadowOf(detail).getNextStartedActivity();
		assertEquals(MonitorActivity.class.getName(), track.getComponent().getClassName());
		MonitorActivity monitor = start(MonitorActivity.class, track);
		waitFor(() -> text(monitor, R.id.location).startsWith("司机位置：南京市玄武区中山路"));

		assertEquals("收货确认", text(detail, R.id.right_opt_btn));
		click(detail, R.id.right_opt_btn);
		confirm();
		waitFor(detail::isFinishing);
		assertEquals("已确认货物送达", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("queryCustomerOrderList"));
	}

	@Test
	public void unpaidOrderGoesToPayment() throws Exception {
		signedIn();
		OrderDetailActivity detail = detail(order("queryMyRobbingOrderList", 0), "待支付...");
		assertTrue(detail.findViewById(R.id.single_opt_btn).isShown());
		click(detail, R.id.single_opt_btn);
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(PreparePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("120", ((OrderListBean) pay.getSerializableExtra("order")).getPrice());
	}
}
