/*
 * Drives three driver screens under Robolectric and checks both what they show and what the
 * backend then holds. Each test starts an activity with the extras it reads and acts on views by
 * id through the AppTestBase helpers. It waits on the condition that marks the end of each
 * asynchronous request, then asserts on toasts, result codes or backend queries. The first two
 * tests call signedIn() first; the waiting-screen test runs without it.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;

import com.android.quickrun.activity.findcar.CallCareWaitActivity;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.order.activity.DriverDetailAvtivity;
import com.android.quickrun.order.activity.PostAppraisalActivity;
import com.android.quickrunzz.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DriverTest extends AppTestBase {

	/**
	 * Casts the view with the given id; the id must belong to a RatingBar in the activity's
	 * layout, or the cast throws.
	 */
	private static RatingBar bar(PostAppraisalActivity activity, int id) {
		return (RatingBar) activity.findViewById(id);
	}

	@Test
	public void rateTheDriverOfAnOrder() throws Exception {
		signedIn();
		OrderListBean order = new OrderListBean();
		order.setOrderId("13");
		order.setDriverId("20002");
		// The rating screen gets the order to rate from the "order" extra; the bean carries only
		// the order id and the driver id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostAppraisalActivity.class);
		PostAppraisalActivity rate = start(PostAppraisalActivity.class, intent.putExtra("order", order));
		bar(rate, R.id.service_rb).setRating(5);
		bar(rate, R.id.arrival_rb).setRating(5);
		bar(rate, R.id.other_unknown_rb).setRating(4);
		// The summary bar follows the three ratings the way a rounded mean would: (5+5+4)/3 ≈ 4.67
		// shows 5, and after the third rating drops to 3, 13/3 ≈ 4.33 shows 4.
		assertEquals(5, bar(rate, R.id.sum_rb).getProgress());
		bar(rate, R.id.other_unknown_rb).setRating(3);
		assertEquals(4, bar(rate, R.id.sum_rb).getProgress());
		type(rate, R.id.appraisal_content_et, "很准时");
		click(rate, R.id.post_opt_btn);
		waitFor(rate::isFinishing);
		assertEquals("感谢你的评价", ShadowToast.getTextOfLatestToast());
		// 10005 is the result code the rating screen finishes with after a successful post.
		assertEquals(10005, shadowOf(rate).getResultCode());
		// The driver's stored record is queried so the posted rating is seen in the backend, not
		// just on screen: satisfaction reads 4.0, and the new text is the second entry of the
		// assessment list.
		JSONObject driver = backend.call("queryDriAssess", new JSONObject().put("driverId", "20002"))
				.getJSONObject("detail");
		assertEquals("4.0", driver.getString("satisification"));
		assertEquals("很准时", driver.getJSONArray("assessList").getJSONObject(1).getString("content"));
	}

	@Test
	public void driverDetailShowsRatingAndSendsGoodsToTheDriver() throws Exception {
		signedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverDetailAvtivity.class);
		// "models" is passed as "1"; the send form opened from this screen shows the matching car
		// model and keeps its picker disabled.
		DriverDetailAvtivity detail = start(DriverDetailAvtivity.class,
				intent.putExtra("driverid", "20001").putExtra("models", "1"));
		// Waits for the driver header to load before asserting its exact layout: name, four
		// spaces, plate.
		waitFor(() -> text(detail, R.id.driver_info_tv).startsWith("王师傅"));
		assertEquals("王师傅    苏A12345", text(detail, R.id.driver_info_tv));
		assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.driver_rt)).getRating(), 0);
		// Driver 20001 is expected to show two appraisal rows.
		assertEquals(2, ((ListView) detail.findViewById(R.id.more_driver_appraisal_lv)).getAdapter().getCount());
		click(detail, R.id.tosendgood);
		CarArriveridActivity form = follow(detail, CarArriveridActivity.class);
		assertEquals("小面包车(车长<=2.5米,载重<=1.0吨)", text(form, R.id.carmodel));
		assertFalse(form.findViewById(R.id.carmodle).isEnabled());
		SendGoodsTest.pickAddress(form, R.id.rl_startaddress);
		SendGoodsTest.pickAddress(form, R.id.rl_endaddress);
		type(form, R.id.weightET, "2");
		type(form, R.id.volumeET, "3");
		click(form, R.id.sendtoaroundcar);
		// Sending is asynchronous, so the test waits until an activity start is queued, then
		// checks that it carries type 2 and that the new waiting order names this driver.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals(2, shadowOf(form).getNextStartedActivity().getIntExtra("type", 0));
		assertEquals("20001", newestWaitingOrder().getString("driverId"));
	}

	@Test
	public void waitingScreenShowsWhoTookTheOrder() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallCareWaitActivity.class);
		CallCareWaitActivity waiting = start(CallCareWaitActivity.class, intent.putExtra("orderid", "16"));
		// Order 16 is still open, so its status only says it has been published; order 27 has been
		// taken, so its status names the driver, plate and phone.
		waitFor(() -> text(waiting, R.id.status_msg).startsWith("订单已发布"));
		// The same Intent is reused; putExtra overwrites "orderid", so this second screen loads
		// order 27.
		CallCareWaitActivity taken = start(CallCareWaitActivity.class, intent.putExtra("orderid", "27"));
		waitFor(() -> text(taken, R.id.status_msg).equals("司机王师傅（苏A12345）已接单，电话13900000001"));
	}
}
