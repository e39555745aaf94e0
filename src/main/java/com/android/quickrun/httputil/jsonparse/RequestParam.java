/*
 * Assembles request bodies as JSON objects; each public method ends in build, directly or through
 * another method here, with the command name, an optional Context for the stored userId, and flat
 * key and value pairs. modAddress and createInputOrderNew start from another method's body and
 * then change it. Bodies are only built, not sent; PreparePayActivity, for one, passes toString()
 * of the result to HttpRequestUtil.post.
 */
package com.android.quickrun.httputil.jsonparse;

import android.content.Context;

import com.android.quickrun.model.NewCarOrderParam;
import com.android.quickrun.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the body of each backend call: {"cmd": api name, "params": {...}}. The methods that take
 * a Context add the signed-in "userId".
 */
public class RequestParam {

	/**
	 * Arguments alternate key then value, e.g. build("x", null, "a", 1) gives
	 * {"cmd":"x","params":{"a":1}}; an odd count throws ArrayIndexOutOfBoundsException, and a
	 * repeated key keeps its last value. A null value removes its key, so unset fields are left
	 * out rather than sent as null.
	 */
	private JSONObject build(String cmd, Context context, Object... keysAndValues) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// A null context means the body carries no userId.
			if (context != null) {
				params.put("userId", Utils.obtainData(context, "userId", "", "account"));
			}
			for (int i = 0; i < keysAndValues.length; i += 2) {
				params.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
			object.put("cmd", cmd);
			object.put("params", params);
		} catch (JSONException e) {
			// The exception is only printed; the object is returned as far as it was filled.
			e.printStackTrace();
		}
		return object;
	}

	public JSONObject login(Context context, String mobile, String password, String terminal,
			String latitude, String longitude) {
		// The context is not passed on, so the login body has no userId.
		return build("customerLogin", null, "mobile", mobile, "password", password, "terminal",
				terminal, "latitude", latitude, "longitude", longitude);
	}

	public JSONObject userHeart(Context context, String latitude, String longitude) {
		return build("userHeart", context, "latitude", latitude, "longitude", longitude);
	}

	public JSONObject queryInformation(Context context) {
		return build("queryCustInformation", context);
	}

	public JSONObject modInformation(Context context, String type, String content) {
		return build("modCustInformation", context, "type", type, "content", content);
	}

	public JSONObject queryAddressList(Context context, String source, int pageNo) {
		// pageNo goes in as a JSON number, not as text.
		return build("queryAddressList", context, "source", source, "pageNo", pageNo);
	}

	public JSONObject addAddressList(Context context, String source, String addressName,
			String consignee, String consigneeTel) {
		return build("addAddressList", context, "source", source, "addressName", addressName,
				"consignee", consignee, "consigneeTel", consigneeTel);
	}

	public JSONObject modAddress(Context context, String source, String addressName,
			String consignee, String consigneeTel, String addressId) {
		// Reuses the add-address body, then renames the command and adds the id, so both requests
		// keep the same field names.
		JSONObject object = addAddressList(context, source, addressName, consignee, consigneeTel);
		try {
			object.put("cmd", "modAddress");
			object.getJSONObject("params").put("addressId", addressId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public JSONObject deleteAddressList(String addressId) {
		// No context is given, so this body carries only addressId.
		return build("deleteAddress", null, "addressId", addressId);
	}

	public JSONObject createInputOrder(Context context, String shipper, String shipperPhone,
			String startAddress, String endAddress, String remark, String consignee,
			String consigneeTel, String driverId, boolean isSingle, String latitude,
			String longitude, String price, String avoidCongestion, String noFreeWay,
			String avoidCharges, String deliveryTime, String carType, String merType,
			String carLength, String weight, String boxNumber, String tuoyungong,
			String isCarry, String isDismantle, String isUpstairs, String isTakeReceipt,
			String isCollection, String collectionPrice) {
		// isSingle is turned into text the other way round: true sends "0", false sends "1". Every
		// other flag is passed through as given.
		return build("createInputOrder", context, "shipper", shipper, "shipperPhone", shipperPhone,
				"startAddress", startAddress, "endAddress", endAddress, "remark", remark,
				"consignee", consignee, "consigneeTel", consigneeTel, "driverId", driverId,
				"isSingle", isSingle ? "0" : "1", "latitude", latitude, "longitude", longitude,
				"price", price, "avoidCongestion", avoidCongestion, "noFreeWay", noFreeWay,
				"avoidCharges", avoidCharges, "deliveryTime", deliveryTime, "carType", carType,
				"merType", merType, "carLength", carLength, "weight", weight, "boxNumber",
				boxNumber, "tuoyungong", tuoyungong, "isCarry", isCarry, "isDismantle",
				isDismantle, "isUpstairs", isUpstairs, "isTakeReceipt", isTakeReceipt,
				"isCollection", isCollection, "collectionPrice", collectionPrice);
	}

	/**
	 * createInputOrder with the goods fields of the new form; its remark follows the extras' remark.
	 */
	public JSONObject createInputOrderNew(NewCarOrderParam newParam, Context context,
			String shipper, String shipperPhone, String startAddress, String endAddress,
			String remark, String consignee, String consigneeTel, String driverId,
			boolean isSingle, String latitude, String longitude, String price,
			String avoidCongestion, String noFreeWay, String avoidCharges, String deliveryTime,
			String carType, String merType, String carLength, String weight, String boxNumber,
			String tuoyungong, String isCarry, String isDismantle, String isUpstairs,
			String isTakeReceipt, String isCollection, String collectionPrice) {
		JSONObject object = createInputOrder(context, shipper, shipperPhone, startAddress,
				endAddress, remark, consignee, consigneeTel, driverId, isSingle, latitude,
				longitude, price, avoidCongestion, noFreeWay, avoidCharges, deliveryTime, carType,
				merType, carLength, weight, boxNumber, tuoyungong, isCarry, isDismantle,
				isUpstairs, isTakeReceipt, isCollection, collectionPrice);
		try {
			// Adds the new form's goods fields to the base params and replaces the remark with
			// both remarks joined by a space and trimmed: "fragile" and "keep dry" give "fragile
			// keep dry", while an empty first remark gives just "keep dry".
			object.getJSONObject("params").put("carModels", newParam.getCarModel())
					.put("goodsName", newParam.getGoodsName())
					.put("loadType", newParam.getLoadType())
					.put("payType", newParam.getPayType())
					.put("transPrice", newParam.getTransPrice())
					.put("remark", (remark + " " + newParam.getRemark()).trim())
					.put("perWeight", newParam.getWeight())
					.put("perVolume", newParam.getVolume());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public JSONObject queryCarCount(Context context, String carType) {
		return build("queryCarCount", context, "carType", carType);
	}

	public JSONObject queryMyRobbingOrderList(Context context, int pageNo) {
		return build("queryMyRobbingOrderList", context, "pageNo", pageNo);
	}

	public JSONObject queryCustomerOrderList(Context context, String type, int pageNo) {
		return build("queryCustomerOrderList", context, "type", type, "pageNo", pageNo);
	}

	public JSONObject deleteOrder(String orderId, String driverPhone) {
		// Carries only orderId and driverPhone, without userId.
		return build("deleteOrder", null, "orderId", orderId, "driverPhone", driverPhone);
	}

	public JSONObject orderArrival(Context context, String orderId) {
		return build("orderArrived", context, "orderId", orderId);
	}

	public JSONObject raise(String orderId, String priceAmount, String longitude, String latitude) {
		// No userId is sent; the order is named only by orderId.
		return build("raise", null, "orderId", orderId, "priceAmount", priceAmount, "longitude",
				longitude, "latitude", latitude);
	}

	public JSONObject queryRobResult(String orderId) {
		return build("queryRobResult", null, "orderId", orderId);
	}

	public JSONObject payOrderByAccountBalance(Context context, String orderId, String amount) {
		return build("payOrderByAccountBalance", context, "orderId", orderId, "amount", amount);
	}

	public JSONObject rechargeSuccessZFB(Context context, String amount) {
		return build("rechargeSuccessZFB", context, "amount", amount);
	}

	public JSONObject getUserAccount(Context context) {
		return build("getUserAccount", context);
	}

	public JSONObject queryCoupons(Context context) {
		return build("queryCoupons", context);
	}

	public JSONObject queryFamiliarCarList(Context context) {
		return build("queryFamiliarCarList", context);
	}

	public JSONObject deleteFamiliyCar(Context context, String driverId) {
		return build("deleteFamiliarCar", context, "driverId", driverId);
	}

	public JSONObject queryDriAssess(String driverId) {
		return build("queryDriAssess", null, "driverId", driverId);
	}

	public JSONObject addDriAssess(Context context, String driverId, String orderId,
			String content, int score) {
		// score goes in as a JSON number while the other values stay text.
		return build("addDriAssess", context, "driverId", driverId, "orderId", orderId,
				"content", content, "score", score);
	}

	public JSONObject queryCarPosition(String driverId) {
		return build("queryCarPosition", null, "driverId", driverId);
	}
}
