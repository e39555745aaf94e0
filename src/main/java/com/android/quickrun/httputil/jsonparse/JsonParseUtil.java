/*
 * Turns backend answer strings into models: detail() checks the "result" code and returns the
 * "detail" object, and each public method copies its fields into new beans. A refused answer
 * surfaces as a JSONException from detail(), which each public method catches, so callers never
 * see an exception and get back whatever was built before it.
 */
package com.android.quickrun.httputil.jsonparse;

import com.android.quickrun.model.DriverDetailBean;
import com.android.quickrun.model.GetAddress;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.model.PersonInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "detail" of backend answers into the models. A refused or unreadable answer gives an
 * empty list or an empty model.
 */
public class JsonParseUtil {

	/**
	 * Any "result" other than "0", including a missing one, throws with the answer's "note" as the
	 * message; a body that is not JSON throws from the constructor.
	 */
	private JSONObject detail(String value) throws JSONException {
		JSONObject answer = new JSONObject(value);
		if (!"0".equals(answer.optString("result"))) {
			throw new JSONException(answer.optString("note"));
		}
		return answer.getJSONObject("detail");
	}

	public List<OrderListBean> getOrderListBean(String value) {
		List<OrderListBean> list = new ArrayList<OrderListBean>();
		try {
			// Orders parsed before a failing element stay in the list, so a bad third entry still
			// yields the first two.
			JSONArray array = detail(value).getJSONArray("orderList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				OrderListBean order = new OrderListBean();
				order.setOrderId(o.optString("orderId"));
				order.setStartAddress(o.optString("startAddress"));
				order.setEndAddress(o.optString("endAddress"));
				order.setCreateTime(o.optString("createTime"));
				order.setDeliveryTime(o.optString("deliveryTime"));
				order.setCarModels(o.optString("carModels"));
				order.setPrice(o.optString("price"));
				order.setRemark(o.optString("remark"));
				order.setOrderStatus(o.optString("orderStatus"));
				order.setDriverId(o.optString("driverId"));
				order.setDriverName(o.optString("driverName"));
				order.setPhone(o.optString("phone"));
				order.setPlateNum(o.optString("plateNum"));
				order.setCarImg(o.optString("carImg"));
				// optString would turn a JSON null into the text "null"; this keeps a real null
				// for an absent or null randomNumber, while the other fields get "" when missing.
				order.setRandomNumber(o.isNull("randomNumber") ? null : o.getString("randomNumber"));
				order.setShipper(o.optString("shipper"));
				order.setShipperPhone(o.optString("shipperPhone"));
				order.setGoodsName(o.optString("goodsName"));
				order.setLoadType(o.optString("loadType"));
				order.setPayType(o.optString("payType"));
				order.setTransPrice(o.optString("transPrice"));
				order.setPerWeight(o.optString("perWeight"));
				order.setPerVolume(o.optString("perVolume"));
				list.add(order);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public PersonInfo getInfo(String value) {
		// When detail() fails no setter runs, so every field stays null rather than "".
		PersonInfo info = new PersonInfo();
		try {
			JSONObject d = detail(value);
			info.setUsername(d.optString("username"));
			info.setPhone(d.optString("phone"));
			info.setQq(d.optString("qq"));
			info.setCompanyName(d.optString("companyName"));
			info.setCustImg(d.optString("custImg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public DriverDetailBean getDriverInfo(String value) {
		DriverDetailBean driver = new DriverDetailBean();
		List<DriverDetailBean.Appraisal> list = new ArrayList<DriverDetailBean.Appraisal>();
		// The appraisal list is attached before parsing, so getList() on the returned bean is
		// never null; a missing "assessList" leaves it empty but keeps the profile fields already
		// set.
		driver.setList(list);
		try {
			JSONObject d = detail(value);
			driver.setUserName(d.optString("userName"));
			driver.setPlateNum(d.optString("plateNum"));
			driver.setDriverImg(d.optString("driverImg"));
			driver.setSatisification(d.optString("satisification"));
			JSONArray array = d.getJSONArray("assessList");
			for (int i = 0; i < array.length(); i++) {
				DriverDetailBean.Appraisal appraisal = new DriverDetailBean.Appraisal();
				appraisal.score = array.getJSONObject(i).optString("score");
				appraisal.content = array.getJSONObject(i).optString("content");
				appraisal.time = array.getJSONObject(i).optString("time");
				list.add(appraisal);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return driver;
	}

	public List<GetAddress> getAddress(String value) {
		List<GetAddress> list = new ArrayList<GetAddress>();
		try {
			// An accepted answer without "addressList" gives an empty list.
			JSONArray array = detail(value).getJSONArray("addressList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				GetAddress address = new GetAddress();
				address.setAddressId(o.optString("addressId"));
				address.setAddressName(o.optString("addressName"));
				address.setConsignee(o.optString("consignee"));
				address.setConsigneeTel(o.optString("consigneeTel"));
				list.add(address);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
