/*
 * Pays orders that await payment from the wallet balance and checks each outcome on screen and in
 * the backend balance. goPay opens the payment screen from an order's single action button, after
 * checking that the button carries the pay label.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.order.activity.OrderDetailActivity;
import com.android.quickrun.order.activity.PayCompleteActivity;
import com.android.quickrun.order.activity.PreparePayActivity;
import com.android.quickrunzz.R;

import org.junit.Test;

public class PayTest extends AppTestBase {

	private static PreparePayActivity goPay(OrderDetailActivity detail) {
		assertEquals("去支付", text(detail, R.id.single_opt_btn));
		click(detail, R.id.single_opt_btn);
		return follow(detail, PreparePayActivity.class);
	}

	@Test
	public void anOrderWaitingForPaymentIsPaidOnceFromTheBalance() throws Exception {
		signedIn();
		OrderDetailActivity detail = openOrder(3, 1);
		PreparePayActivity pay = goPay(detail);
		// A balance of 300.00 minus the 120 fee leaves 180.00, and the second attempt below must
		// not reduce it again.
		assertEquals("120元", text(pay, R.id.shipment_fees_tv));
		click(pay, R.id.confirm_opt_btn);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		PayCompleteActivity done = follow(pay, PayCompleteActivity.class);
		assertEquals(detail.getOrder().getOrderId(), text(done, R.id.order_number_tv));
		assertEquals("120", text(done, R.id.pay_sum_tv));
		// The OK button returns to the main screen with type 2.
		click(done, R.id.ok_opt_btn);
		Intent main = shadowOf(done).getNextStartedActivity();
		assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(2, main.getIntExtra("type", 0));

		// The same detail screen still offers payment, but the backend rejects it as already paid.
		PreparePayActivity again = goPay(detail);
		click(again, R.id.confirm_opt_btn);
		waitForToast("订单已支付");
		assertEquals("180.00", balance());

		NewMainActivity wallet = onTab(4);
		waitFor(() -> text(wallet, R.id.tv).equals("余额：180.00元"));
		ListView records = (ListView) wallet.findViewById(R.id.listview4);
		// The payment becomes the fourth wallet record, and the to-pay tab is left with one order.
		assertTrue(rowText(records.getAdapter(), 3, records).contains("余额支付：120元"));
		NewMainActivity toPay = onTab(3);
		waitFor(() -> orderList(toPay).getCount() == 2);
		assertTrue(rowText(orderList(toPay).getAdapter(), 1, orderList(toPay)).startsWith("江苏省南京市玄武区-珠江路7号"));
	}

	@Test
	public void aBalanceTooShortIsRefused() throws Exception {
		signedIn();
		PreparePayActivity pay = goPay(openOrder(3, 2));
		// 380 exceeds the 300.00 balance, so the payment is refused and the balance is unchanged.
		assertEquals("380元", text(pay, R.id.shipment_fees_tv));
		click(pay, R.id.confirm_opt_btn);
		waitForToast("余额不足");
		assertEquals("300.00", balance());
	}
}
