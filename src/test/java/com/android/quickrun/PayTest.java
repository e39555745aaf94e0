package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.order.activity.PayCompleteActivity;
import com.android.quickrun.order.activity.PreparePayActivity;
import com.android.quickrunzz.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTestBase {

	private PreparePayActivity payFor(OrderListBean order) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreparePayActivity.class);
		return start(PreparePayActivity.class, intent.putExtra("order", order));
	}

	private OrderListBean firstOrder() throws Exception {
		return new JsonParseUtil().getOrderListBean(backend.call("queryMyRobbingOrderList",
				new JSONObject().put("pageNo", 1)).toString()).get(0);
	}

	private String balance() throws Exception {
		return backend.call("getUserAccount", new JSONObject().put("userId", "10001"))
				.getJSONObject("detail").getString("account");
	}

	@Test
	public void payFromTheBalanceThenBackToTheOrders() throws Exception {
		signedIn();
		OrderListBean order = firstOrder();
		PreparePayActivity pay = payFor(order);
		assertEquals("120元", text(pay, R.id.shipment_fees_tv));
		click(pay, R.id.confirm_opt_btn);
		waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		PayCompleteActivity done = follow(pay, PayCompleteActivity.class);
		assertEquals(order.getOrderId(), text(done, R.id.order_number_tv));
		assertEquals("120", text(done, R.id.pay_sum_tv));
		assertEquals("180.00", balance());
		click(done, R.id.ok_opt_btn);
		Intent main = shadowOf(done).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(2, main.getIntExtra("type", 0));
	}

	@Test
	public void aBalanceTooShortIsRefused() throws Exception {
		signedIn();
		OrderListBean order = firstOrder();
		order.setPrice("500");
		PreparePayActivity pay = payFor(order);
		click(pay, R.id.confirm_opt_btn);
		waitForToast("余额不足");
		assertEquals("300.00", balance());
	}
}
