/*
 * Fills in and submits the order form, and provides helpers that other test classes use to prepare
 * it. Each field is set by opening its picker with follow(), acting there and handing the result
 * back with returnResult(). Submission is checked by toasts and by the newest waiting order in the
 * backend. The tests also pin the distance price, the validation toasts, the delivery-time wheels
 * and the date sent when no location fix exists.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.quickrun.activity.findcar.CarGoodsNameActivity;
import com.android.quickrun.activity.findcar.CarRemarkActivity;
import com.android.quickrun.activity.findcar.SelectCarTypeNewActivity;
import com.android.quickrun.activity.findcar.SelectCarTypeNoAllActivity;
import com.android.quickrun.activity.findcar.SendGoodAddressActivity;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.activity.main.OthermoneActivity;
import com.android.quickrun.activity.main.SelectExtraActivity;
import com.android.quickrunzz.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class SendGoodsTest extends AppTestBase {

	/** Opens the address book from row id and picks its first address. */
	static void pickAddress(CarArriveridActivity form, int rowId) {
		click(form, rowId);
		SendGoodAddressActivity book = follow(form, SendGoodAddressActivity.class);
		// Waits for more than two rows and taps row 1, the book's first address, since row 0 holds
		// none.
		waitFor(() -> book.listview.getAdapter().getCount() > 2);
		tapRow(book.listview, 1);
		returnResult(form, book);
		// An already-true condition makes this a single pass through waitFor after the result has
		// been delivered, giving the form's follow-up work a turn before the caller continues.
		waitFor(() -> true);
	}

	/**
	 * Starts the form and picks the start address, then the end address, from the address book.
	 */
	static CarArriveridActivity formWithAddresses() {
		CarArriveridActivity form = start(CarArriveridActivity.class);
		pickAddress(form, R.id.rl_startaddress);
		pickAddress(form, R.id.rl_endaddress);
		return form;
	}

	/** Ticks one extra service in SelectExtraActivity and types text into one of its fields. */
	static void pickExtra(CarArriveridActivity form, int checkId, int fieldId, String text) {
		click(form, R.id.extra_rl);
		SelectExtraActivity extra = follow(form, SelectExtraActivity.class);
		((CheckBox) extra.findViewById(checkId)).setChecked(true);
		type(extra, fieldId, text);
		click(extra, R.id.submit);
		returnResult(form, extra);
	}

	@Test
	public void sendToNearbyDriversPostsThePricedOrder() throws Exception {
		signedIn();
		CarArriveridActivity form = formWithAddresses();
		assertEquals("江苏省南京市玄武区-草场门大街12号", text(form, R.id.startaddress));
		assertEquals("上海市上海市浦东新区-世纪大道100号", text(form, R.id.end_address));

		click(form, R.id.somekm);
		SelectCarTypeNoAllActivity carType = follow(form, SelectCarTypeNoAllActivity.class);
		tapRow((ListView) carType.findViewById(R.id.listview), 0);
		returnResult(form, carType);
		// The expected price repeats the distance rule for car type row 0: the straight-line
		// distance in km between the two expected points, 40 for the first 10 km plus 3 per km
		// beyond, rounded; a 20 km line would give 40 + 10 × 3 = 70.
		float km = AMapUtils.calculateLineDistance(new LatLng(32.0486, 118.7977), new LatLng(31.2215, 121.5447)) / 1000;
		String price = String.valueOf(Math.round(40 + (km - 10) * 3));
		waitFor(() -> price.equals(text(form, R.id.somekm)));

		// Submitting the requirement picker unchanged keeps its preset, which reaches the order as
		// "整车,2.5,不限,".
		click(form, R.id.carmodle);
		SelectCarTypeNewActivity requirement = follow(form, SelectCarTypeNewActivity.class);
		click(requirement, R.id.submitBTN);
		returnResult(form, requirement);
		click(form, R.id.goodsNameRL);
		CarGoodsNameActivity goods = follow(form, CarGoodsNameActivity.class);
		tapRow((android.widget.GridView) goods.findViewById(R.id.cargoodsGV), 0);
		returnResult(form, goods);
		// Extra rb2 with the note 轻放, plus remark row 1, combine into the order remark "拆卸(轻放)
		// 高价急走,".
		pickExtra(form, R.id.rb2, R.id.tips_mark, "轻放");
		click(form, R.id.remarkRL);
		CarRemarkActivity remark = follow(form, CarRemarkActivity.class);
		tapRow((android.widget.GridView) remark.findViewById(R.id.cargoodsGV), 1);
		click(remark, R.id.confitTXT);
		returnResult(form, remark);
		type(form, R.id.weightET, "1.5");
		type(form, R.id.volumeET, "3");
		click(form, R.id.sendtoaroundcar);
		// A successful post finishes the form with a toast; the stored order then carries every
		// field set above.
		waitFor(form::isFinishing);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

		JSONObject order = newestWaitingOrder();
		assertEquals("江苏省南京市玄武区-草场门大街12号", order.getString("startAddress"));
		assertEquals("上海市上海市浦东新区-世纪大道100号", order.getString("endAddress"));
		assertEquals("整车,2.5,不限,", order.getString("carModels"));
		assertEquals("普货", order.getString("goodsName"));
		assertEquals("1.5", order.getString("perWeight"));
		assertEquals("3", order.getString("perVolume"));
		assertEquals(price, order.getString("price"));
		assertEquals("拆卸(轻放) 高价急走,", order.getString("remark"));
	}

	@Test
	public void shortTripsPayTheStartingPriceOfTheirCarType() throws Exception {
		signedIn();
		// Adds a receiver address under source "2" before the form opens; with it in the book, the
		// trip priced below stays short enough to cost only the starting price.
		backend.call("addAddressList", new JSONObject().put("source", "2")
				.put("addressName", "江苏省南京市鼓楼区-湖南路1号").put("consignee", "吴先生").put("consigneeTel", "13700000003"));
		CarArriveridActivity form = formWithAddresses();
		click(form, R.id.somekm);
		SelectCarTypeNoAllActivity carType = follow(form, SelectCarTypeNoAllActivity.class);
		tapRow((ListView) carType.findViewById(R.id.listview), 1);
		returnResult(form, carType);
		// Car type row 1 starts at 70, and the rules screen confirms that 70 covers the first 10
		// km, with 4 per km after that.
		waitFor(() -> "70".equals(text(form, R.id.somekm)));
		click(form, R.id.othermoney);
		OthermoneActivity rules = follow(form, OthermoneActivity.class);
		assertTrue(text(rules, R.id.content).contains("起步价70元（10公里内），超出部分每公里4元"));
	}

	@Test
	public void beforeAnyLocationFixAnOrderForNowIsSentWithTodaysDate() throws Exception {
		// Only the id and phone are stored, unlike signedIn(), so the form posts without any
		// location fix.
		save("userId", "10001");
		save("myphone", Backend.PHONE);
		CarArriveridActivity form = formWithAddresses();
		type(form, R.id.weightET, "1");
		type(form, R.id.volumeET, "2");
		click(form, R.id.sendtoaroundcar);
		waitFor(form::isFinishing);
		JSONObject order = newestWaitingOrder();
		// An order for now must still send a delivery time that starts with today's date and a
		// space.
		assertTrue(order.getString("deliveryTime").startsWith(new SimpleDateFormat("yyyy-MM-dd ").format(new Date())));
	}

	@Test
	public void missingFieldsAreAskedFor() {
		signedIn();
		CarArriveridActivity form = start(CarArriveridActivity.class);
		// Each submit button is refused with a toast naming a missing address, and the two buttons
		// name different ones; once the end address is picked, weight and then volume are asked
		// for.
		click(form, R.id.sendtoaroundcar);
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		click(form, R.id.sendtofamiliycar);
		assertEquals("请选择发货地址", ShadowToast.getTextOfLatestToast());
		pickAddress(form, R.id.rl_endaddress);
		click(form, R.id.sendtoaroundcar);
		assertEquals("请输入重量", ShadowToast.getTextOfLatestToast());
		type(form, R.id.weightET, "2");
		click(form, R.id.sendtoaroundcar);
		assertEquals("请输入体积", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deliveryTimeIsPickedOnTheWheelsAndNotInThePast() {
		signedIn();
		CarArriveridActivity form = start(CarArriveridActivity.class);
		click(form, R.id.time_rl);
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup content holds the wheel group at child 0 and the confirm view at child 1; the
		// wheels are day, hour and minute.
		ViewGroup wheels = (ViewGroup) ((ViewGroup) window.getContentView()).getChildAt(0);
		((NumberPicker) wheels.getChildAt(0)).setValue(1);
		((NumberPicker) wheels.getChildAt(1)).setValue(14);
		((NumberPicker) wheels.getChildAt(2)).setValue(3);
		((ViewGroup) window.getContentView()).getChildAt(1).performClick();
		// Day value 1 means tomorrow, hour 14 stays 14 and minute value 3 shows as 30, so the form
		// reads tomorrow's date plus " 14:30".
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 14:30",
				text(form, R.id.deliverytime));

		click(form, R.id.time_rl);
		window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View ok = ((ViewGroup) window.getContentView()).getChildAt(1);
		// The reopened popup's current wheel values give a time before now, so confirm is refused
		// with a toast and the earlier 14:30 is kept.
		ok.performClick();
		assertEquals("选择时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
		assertTrue(text(form, R.id.deliverytime).endsWith(" 14:30"));
	}
}
