/*
 * call dispatches on the command name to one handler, which reads its parameters with opt getters,
 * so a missing field reads as empty or a default instead of throwing. One nextId counter numbers
 * addresses and orders alike, and new entries go to the front of their list, so lists come newest
 * first; page then cuts them ten to a page from pageNo 1. Orders move by status: orderArrived
 * takes status 3 to 4, payment takes 4 to 5 and deducts the price from balance, and raise puts an
 * order back to 1. call is synchronized, so concurrent requests change the state one at a time.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's state and calls, in memory. Seeded with one customer (PHONE / PASSWORD),
 * three drivers of whom the first two are the customer's familiar cars, a balance with payment
 * records, coupons, addresses and orders: twelve waiting for a driver, one waiting for pickup, two
 * on their way (one with a tracking number) and two waiting for payment (120 and 380). Every call
 * works on this state; a refusal answers result "1" with a note.
 */
public class Backend {

	public static final String PHONE = "13800000000";
	public static final String PASSWORD = "123456";
	static final String USER_ID = "10001";
	static final int PAGE_SIZE = 10;
	/** Order statuses: on its way to the receiver, arrived and waiting for payment, paid. */
	static final String ON_THE_WAY = "3", TO_PAY = "4", PAID = "5";
	/** The status each list type of queryCustomerOrderList holds. */
	private static final Map<String, String> LISTS = new LinkedHashMap<String, String>();
	static {
		LISTS.put("waitDeliver", "6");
		LISTS.put("delivering", ON_THE_WAY);
		LISTS.put("waitPay", TO_PAY);
	}

	private final JSONObject customer = new JSONObject();
	private boolean signedIn;
	private double balance = 300;
	private final JSONArray records = new JSONArray();
	private final JSONArray coupons = new JSONArray();
	private final Map<String, JSONObject> drivers = new LinkedHashMap<String, JSONObject>();
	private final List<String> familiar = new ArrayList<String>();
	private final List<JSONObject> addresses = new ArrayList<JSONObject>();
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private int nextId = 1;

	public Backend() {
		try {
			customer.put("userId", USER_ID).put("username", "张先生").put("phone", PHONE)
					.put("qq", "").put("companyName", "").put("custImg", "");
			driver("20001", "王师傅", "苏A12345", "1", "13900000001", 32.0580, 118.7960, "南京市玄武区中山路");
			driver("20002", "李师傅", "苏A23456", "2", "13900000002", 31.9950, 118.7800, "南京市雨花台区软件大道");
			driver("20003", "赵师傅", "苏E34567", "3", "13900000003", 31.3000, 120.6100, "苏州市姑苏区人民路");
			familiar.add("20001");
			familiar.add("20002");
			assess("20001", 5, "准时送达，服务很好");
			assess("20001", 4, "态度不错");
			assess("20002", 4, "货物完好");
			record("200", "cz_zfb", "2026-11-02 10:00:00");
			record("80", "zf_balance_customer", "2026-11-05 15:30:00");
			record("10", "active_qd_xtzs", "2026-11-08 09:00:00");
			coupons.put(new JSONObject().put("id", "1").put("coupons", "20").put("balance", "20")
					.put("startTime", "2026-12-01 00:00:00").put("endTime", "2027-03-01 00:00:00"));
			coupons.put(new JSONObject().put("id", "2").put("coupons", "50").put("balance", "30")
					.put("startTime", "2026-11-01 00:00:00").put("endTime", "2027-01-31 00:00:00"));
			String[] streets = { "中山路", "北京东路", "珠江路", "汉中路", "龙蟠路", "太平北路",
					"长江路", "进香河路", "鼓楼街", "湖南路", "云南路", "草场门大街" };
			for (int i = 0; i < streets.length; i++) {
				address("1", "江苏省南京市玄武区-" + streets[i] + (i + 1) + "号", "张先生", PHONE);
			}
			address("2", "江苏省苏州市姑苏区-人民路8号", "刘女士", "13700000001");
			address("2", "上海市上海市浦东新区-世纪大道100号", "陈先生", "13700000002");
			for (int i = 1; i <= 12; i++) {
				order("1", "江苏省南京市玄武区-中山路" + i + "号", "江苏省苏州市姑苏区-人民路" + i + "号", null);
			}
			order("6", "江苏省南京市鼓楼区-湖南路1号", "浙江省杭州市西湖区-文三路9号", "20001");
			order(ON_THE_WAY, "江苏省南京市秦淮区-中华路5号", "上海市上海市黄浦区-南京东路20号", "20003");
			order(ON_THE_WAY, "江苏省南京市鼓楼区-湖南路2号", "江苏省苏州市姑苏区-人民路6号", "20001")
					.put("randomNumber", "GPS20001");
			order(TO_PAY, "江苏省南京市玄武区-珠江路7号", "浙江省杭州市西湖区-文三路1号", "20003").put("price", "380")
					.put("transPrice", "380/趟");
			order(TO_PAY, "江苏省南京市鼓楼区-汉中路3号", "江苏省苏州市姑苏区-人民路3号", "20002");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static JSONObject refuse(String note) {
		try {
			return new JSONObject().put("result", "1").put("note", note).put("detail", new JSONObject());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject ok(String note, JSONObject detail) throws JSONException {
		return new JSONObject().put("result", "0").put("note", note).put("detail", detail);
	}

	/** Answers one call, or null when there is no such call. */
	public synchronized JSONObject call(String cmd, JSONObject p) throws JSONException {
		switch (cmd) {
		case "customerLogin":
			if (!PHONE.equals(p.optString("mobile")) || !PASSWORD.equals(p.optString("password"))) {
				return refuse("手机号或密码错误");
			}
			signedIn = true;
			return ok("登录成功", new JSONObject().put("userId", USER_ID).put("invitecode", "QR" + USER_ID)
					.put("onlysign", "alias" + USER_ID));
		case "userHeart":
			return signedIn && isCustomer(p) ? ok("在线", new JSONObject()) : refuse("请重新登录");
		case "queryCustInformation":
			return isCustomer(p) ? ok("", customer) : refuse("用户不存在");
		case "modCustInformation":
			return modInformation(p);
		case "queryAddressList":
			return ok("", new JSONObject().put("addressList", page(select(addresses, "source", p.optString("source")), p)));
		case "addAddressList":
			return address(p.optString("source"), p.optString("addressName"), p.optString("consignee"),
					p.optString("consigneeTel"));
		case "modAddress":
			return modAddress(p);
		case "deleteAddress":
			return remove(addresses, "addressId", p.optString("addressId")) ? ok("删除成功", new JSONObject())
					: refuse("地址不存在");
		case "createInputOrder":
			return createOrder(p);
		case "queryMyRobbingOrderList":
			return ok("", new JSONObject().put("orderList", page(select(orders, "orderStatus", "1"), p)));
		case "queryCustomerOrderList":
			return LISTS.containsKey(p.optString("type")) ? ok("", new JSONObject().put("orderList",
					page(select(orders, "orderStatus", LISTS.get(p.optString("type"))), p))) : refuse("未知订单类型");
		case "updateOrderStatus":
			return setStatus(p.optString("orderId"), p.optString("orderStatus"), "操作成功");
		case "orderArrived":
			return ON_THE_WAY.equals(status(p.optString("orderId")))
					? setStatus(p.optString("orderId"), TO_PAY, "确认收货成功") : refuse("订单不在运输中");
		case "deleteOrder":
			return remove(orders, "orderId", p.optString("orderId")) ? ok("订单已取消", new JSONObject())
					: refuse("订单不存在");
		case "raise":
			return raise(p);
		case "queryRobResult":
			return robResult(p.optString("orderId"));
		case "payOrderByAccountBalance":
			return pay(p);
		case "rechargeSuccessZFB":
			return recharge(p);
		case "getUserAccount":
			return ok("", new JSONObject().put("account", String.format("%.2f", balance))
					.put("paymentRecordList", records));
		case "queryCoupons":
			return ok("", new JSONObject().put("couponsList", coupons));
		case "queryFamiliarCarList":
			return familiarCars();
		case "deleteFamiliarCar":
			return familiar.remove(p.optString("driverId")) ? ok("已删除", new JSONObject()) : refuse("不是熟车");
		case "queryDriAssess":
			return drivers.containsKey(p.optString("driverId"))
					? ok("", copy(drivers.get(p.optString("driverId")), "latitude", "longitude", "address"))
					: refuse("司机不存在");
		case "addDriAssess":
			return addAssess(p);
		case "queryCarPosition":
			return carPosition(p.optString("driverId"));
		default:
			return null;
		}
	}

	private boolean isCustomer(JSONObject p) {
		return USER_ID.equals(p.optString("userId"));
	}

	private JSONObject modInformation(JSONObject p) throws JSONException {
		String[] fields = { null, "username", "qq", null, "companyName" };
		int type = p.optInt("type", 0);
		if (!isCustomer(p) || type <= 0 || type >= fields.length || fields[type] == null) {
			return refuse("修改失败");
		}
		customer.put(fields[type], p.optString("content"));
		return ok("修改成功", new JSONObject());
	}

	private JSONObject address(String source, String name, String consignee, String tel) throws JSONException {
		JSONObject address = new JSONObject().put("addressId", String.valueOf(nextId++)).put("source", source)
				.put("addressName", name).put("consignee", consignee).put("consigneeTel", tel);
		addresses.add(0, address);
		return ok("添加成功", new JSONObject().put("addressId", address.getString("addressId")));
	}

	private JSONObject modAddress(JSONObject p) throws JSONException {
		for (JSONObject address : addresses) {
			if (address.getString("addressId").equals(p.optString("addressId"))) {
				address.put("source", p.optString("source")).put("addressName", p.optString("addressName"))
						.put("consignee", p.optString("consignee")).put("consigneeTel", p.optString("consigneeTel"));
				return ok("修改成功", new JSONObject());
			}
		}
		return refuse("地址不存在");
	}

	private JSONObject createOrder(JSONObject p) throws JSONException {
		if (p.optString("startAddress").isEmpty() || p.optString("endAddress").isEmpty()) {
			return refuse("请填写发货和收货地址");
		}
		String driverId = p.optString("driverId");
		if (!driverId.isEmpty() && !drivers.containsKey(driverId)) {
			return refuse("司机不存在");
		}
		JSONObject order = copy(p, "userId");
		order.put("orderId", String.valueOf(nextId++)).put("orderStatus", "1").put("createTime", now());
		fillDriver(order, driverId);
		orders.add(0, order);
		return ok("发布成功", new JSONObject().put("orderId", order.getString("orderId")));
	}

	private JSONObject order(String status, String from, String to, String driverId) throws JSONException {
		JSONObject order = new JSONObject().put("orderId", String.valueOf(nextId++)).put("orderStatus", status)
				.put("startAddress", from).put("endAddress", to).put("shipper", "张先生").put("shipperPhone", PHONE)
				.put("price", "120").put("deliveryTime", "2026-12-20 09:00").put("createTime", "2026-12-16 08:00")
				.put("carModels", "整车,4.2,厢式,").put("goodsName", "百货").put("loadType", "一装一卸")
				.put("payType", "到付,").put("transPrice", "120/趟").put("remark", "").put("perWeight", "1.5")
				.put("perVolume", "3");
		fillDriver(order, driverId);
		orders.add(0, order);
		return order;
	}

	private void fillDriver(JSONObject order, String driverId) throws JSONException {
		JSONObject driver = driverId == null ? null : drivers.get(driverId);
		if (driver != null) {
			order.put("driverId", driverId).put("driverName", driver.getString("userName"))
					.put("phone", driver.getString("phone")).put("plateNum", driver.getString("plateNum"));
		}
	}

	/** The order's status, or null when there is no such order. */
	private String status(String orderId) {
		JSONObject order = find(orders, "orderId", orderId);
		return order == null ? null : order.optString("orderStatus");
	}

	private JSONObject setStatus(String orderId, String status, String note) throws JSONException {
		JSONObject order = find(orders, "orderId", orderId);
		if (order == null) {
			return refuse("订单不存在");
		}
		if (status.isEmpty()) {
			return refuse("订单状态无效");
		}
		order.put("orderStatus", status);
		return ok(note, new JSONObject().put("orderId", orderId));
	}

	private JSONObject raise(JSONObject p) throws JSONException {
		JSONObject order = find(orders, "orderId", p.optString("orderId"));
		if (order == null) {
			return refuse("订单不存在");
		}
		double raised = Double.parseDouble(order.optString("price", "0")) + p.optDouble("priceAmount", 0);
		order.put("price", String.valueOf(Math.round(raised))).put("orderStatus", "1");
		return ok("订单已发送成功", new JSONObject().put("orderId", order.getString("orderId")));
	}

	private JSONObject robResult(String orderId) throws JSONException {
		JSONObject order = find(orders, "orderId", orderId);
		if (order == null) {
			return refuse("订单不存在");
		}
		return ok("", new JSONObject().put("orderId", orderId).put("driverName", order.optString("driverName"))
				.put("plateNum", order.optString("plateNum")).put("phone", order.optString("phone")));
	}

	private JSONObject pay(JSONObject p) throws JSONException {
		JSONObject order = find(orders, "orderId", p.optString("orderId"));
		if (!isCustomer(p) || order == null) {
			return refuse("订单不存在");
		}
		if (!TO_PAY.equals(order.optString("orderStatus"))) {
			return refuse(PAID.equals(order.optString("orderStatus")) ? "订单已支付" : "订单不是待支付状态");
		}
		double amount = order.optDouble("price", Double.NaN);
		if (Double.isNaN(amount) || amount <= 0) {
			return refuse("金额无效");
		}
		if (amount > balance) {
			return refuse("余额不足");
		}
		balance -= amount;
		record(order.getString("price"), "zf_balance_customer", now());
		order.put("orderStatus", PAID);
		return ok("支付成功", new JSONObject().put("account", String.format("%.2f", balance)));
	}

	private JSONObject recharge(JSONObject p) throws JSONException {
		double amount = p.optDouble("amount", Double.NaN);
		if (!isCustomer(p) || Double.isNaN(amount) || amount <= 0) {
			return refuse("充值失败");
		}
		balance += amount;
		record(p.getString("amount"), "cz_zfb", now());
		return ok("充值成功", new JSONObject().put("account", String.format("%.2f", balance)));
	}

	private JSONObject familiarCars() throws JSONException {
		JSONArray list = new JSONArray();
		for (String id : familiar) {
			JSONObject d = drivers.get(id);
			list.put(new JSONObject().put("driverId", id).put("driverName", d.getString("userName"))
					.put("plateNum", d.getString("plateNum")).put("models", d.getString("models"))
					.put("state", "1").put("carImg", ""));
		}
		return ok("", new JSONObject().put("carList", list));
	}

	private JSONObject addAssess(JSONObject p) throws JSONException {
		int score = p.optInt("score", 0);
		if (!drivers.containsKey(p.optString("driverId")) || score < 1 || score > 5) {
			return refuse("评价失败");
		}
		assess(p.optString("driverId"), score, p.optString("content"));
		return ok("感谢你的评价", new JSONObject());
	}

	private JSONObject carPosition(String driverId) throws JSONException {
		JSONObject d = drivers.get(driverId);
		return d == null ? refuse("司机不存在")
				: ok("", copy(d, "userName", "plateNum", "driverImg", "satisification", "assessList", "phone",
						"models").put("time", now()));
	}

	private void driver(String id, String name, String plate, String models, String phone, double la, double lo,
			String address) throws JSONException {
		drivers.put(id, new JSONObject().put("userName", name).put("plateNum", plate).put("models", models)
				.put("phone", phone).put("driverImg", "").put("satisification", "").put("assessList", new JSONArray())
				.put("latitude", String.valueOf(la)).put("longitude", String.valueOf(lo)).put("address", address));
	}

	/** Adds an appraisal and sets the driver's satisfaction to the mean score. */
	private void assess(String driverId, int score, String content) throws JSONException {
		JSONObject d = drivers.get(driverId);
		JSONArray list = d.getJSONArray("assessList");
		list.put(new JSONObject().put("score", String.valueOf(score)).put("content", content).put("time", now()));
		double sum = 0;
		for (int i = 0; i < list.length(); i++) {
			sum += list.getJSONObject(i).getDouble("score");
		}
		d.put("satisification", String.format("%.1f", sum / list.length()));
	}

	private void record(String amount, String type, String time) throws JSONException {
		records.put(new JSONObject().put("amount", amount).put("type", type).put("operateTime", time));
	}

	private static List<JSONObject> select(List<JSONObject> all, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : all) {
			if (value.equals(o.optString(key))) {
				found.add(o);
			}
		}
		return found;
	}

	/** Page "pageNo" (from 1) of PAGE_SIZE items. */
	private static JSONArray page(List<JSONObject> all, JSONObject p) {
		int from = Math.max(0, (p.optInt("pageNo", 1) - 1) * PAGE_SIZE);
		JSONArray page = new JSONArray();
		for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
			page.put(all.get(i));
		}
		return page;
	}

	private static JSONObject find(List<JSONObject> all, String key, String value) {
		for (JSONObject o : all) {
			if (o.optString(key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static boolean remove(List<JSONObject> all, String key, String value) {
		for (Iterator<JSONObject> it = all.iterator(); it.hasNext();) {
			if (it.next().optString(key).equals(value)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	/** A copy of o without the given keys. */
	private static JSONObject copy(JSONObject o, String... without) throws JSONException {
		JSONObject copy = new JSONObject(o.toString());
		for (String key : without) {
			copy.remove(key);
		}
		return copy;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
