/*
 * Checks each selection screen used while composing an order, reading what it hands back from its
 * result Intent. Single-choice lists return as soon as a row is tapped. Multi-select grids and
 * text fields return only when their confirm view is clicked, and that click enforces their rules
 * with toasts.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;

import com.android.quickrun.activity.findcar.CarGoodsNameActivity;
import com.android.quickrun.activity.findcar.CarLoadTypeActivity;
import com.android.quickrun.activity.findcar.CarPayTypeActivity;
import com.android.quickrun.activity.findcar.CarRemarkActivity;
import com.android.quickrun.activity.findcar.CarTransPriceActivity;
import com.android.quickrun.activity.findcar.SelectCarTypeNewActivity;
import com.android.quickrun.activity.findcar.SelectCarTypeNoAllActivity;
import com.android.quickrun.activity.findcar.SelectGoodTypeActivity;
import com.android.quickrunzz.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PickersTest extends AppTestBase {

	/**
	 * Taps a row of the adapter view with the given id in the picker.
	 */
	private static void tap(Activity picker, int listId, int position) {
		tapRow((AdapterView<?>) picker.findViewById(listId), position);
	}

	private static String result(Activity picker, String key) {
		// Reads a string extra from the Intent the picker passed to setResult; the picker must
		// have set one, or this throws on null.
		return shadowOf(picker).getResultIntent().getStringExtra(key);
	}

	@Test
	public void eachPickerReturnsTheChoice() {
		SelectGoodTypeActivity goodType = start(SelectGoodTypeActivity.class);
		tap(goodType, R.id.gridview, 3);
		// Result code 2, and count is the tapped position plus one: position 3 gives "4".
		assertEquals(2, shadowOf(goodType).getResultCode());
		assertEquals("食品", result(goodType, "goodtype"));
		assertEquals("4", result(goodType, "count"));

		SelectCarTypeNoAllActivity carType = start(SelectCarTypeNoAllActivity.class);
		tap(carType, R.id.listview, 2);
		assertEquals("4.2米厢式 (核载体积≤10 m³,载重≤2.0吨)", result(carType, "certype"));
		// The same rule applies here: position 2 returns count "3".
		assertEquals("3", result(carType, "count"));

		CarLoadTypeActivity load = start(CarLoadTypeActivity.class);
		tap(load, R.id.loadTypeLV, 1);
		assertEquals("一装两卸", result(load, "loadTypeSel"));

		CarGoodsNameActivity goods = start(CarGoodsNameActivity.class);
		type(goods, R.id.otherET, "钢管");
		click(goods, R.id.confitTXT);
		assertEquals("钢管", result(goods, "goodsNameSel"));

		CarPayTypeActivity pay = start(CarPayTypeActivity.class);
		tap(pay, R.id.cargoodsGV, 0);
		tap(pay, R.id.cargoodsGV, 2);
		click(pay, R.id.confitTXT);
		// Multi-select results list each chosen item followed by a comma: positions 0 and 2 give
		// "到付,三段付,".
		assertEquals("到付,三段付,", result(pay, "payTypeSel"));

		CarRemarkActivity remark = start(CarRemarkActivity.class);
		tap(remark, R.id.cargoodsGV, 1);
		click(remark, R.id.confitTXT);
		assertEquals("高价急走,", result(remark, "remarkSel"));

		CarTransPriceActivity price = start(CarTransPriceActivity.class);
		click(price, R.id.confitTXT);
		assertEquals("请输入运费", ShadowToast.getTextOfLatestToast());
		// The unit chosen in the grid is joined to the typed amount: 300 with the second unit
		// gives "300/吨".
		tap(price, R.id.cargoodsGV, 1);
		type(price, R.id.otherET, "300");
		click(price, R.id.confitTXT);
		assertEquals("300/吨", result(price, "transPriceSel"));
	}

	@Test
	public void multiSelectPickersKeepTheirRules() {
		CarPayTypeActivity pay = start(CarPayTypeActivity.class);
		tap(pay, R.id.cargoodsGV, 0);
		// Tapping the same item twice deselects it, so confirm finds nothing chosen and the screen
		// stays open.
		tap(pay, R.id.cargoodsGV, 0);
		click(pay, R.id.confitTXT);
		assertEquals("请选择内容", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());

		SelectCarTypeNewActivity car = start(SelectCarTypeNewActivity.class);
		tap(car, R.id.carLongGV, 1);
		tap(car, R.id.carLongGV, 2);
		// A tap that would exceed three lengths is refused with a toast; the result below holds
		// exactly three.
		tap(car, R.id.carLongGV, 3);
		assertEquals("最多选择三项", ShadowToast.getTextOfLatestToast());
		// After this tap no car type is selected, so submit is refused.
		tap(car, R.id.carTypeGV, 0);
		click(car, R.id.submitBTN);
		assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
		tap(car, R.id.carTypeGV, 3);
		type(car, R.id.otherET, "冷链");
		click(car, R.id.submitBTN);
		// The typed text comes right after the first entry and before the lengths and the type,
		// and each entry ends with a comma.
		assertEquals("整车,冷链,2.5,4.2,5,厢式,", shadowOf(car).getResultIntent().getStringExtra("calTypeSel"));
	}
}
