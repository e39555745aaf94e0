/*
 * Collects a freight shipment order on one screen and submits it to the backend, either as an open
 * order or as one addressed to a given driver. Pickup and drop-off addresses come back from picker
 * screens, are geocoded asynchronously through a Handler, and then feed an AMap driving-route
 * search whose distance drives the fare. The fare shown in somekm comes from getPrice(float, int),
 * and the chosen extras become "0"/"1" flags. Those flags, the addresses, the coordinates and the
 * fare live in fields that saveData, sendGood and sendGoodToDriver read later. Geocoding must
 * finish before a route can be priced.
 */
package com.android.quickrun.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.findcar.CarGoodsNameActivity;
import com.android.quickrun.activity.findcar.CarLoadTypeActivity;
import com.android.quickrun.activity.findcar.CarPayTypeActivity;
import com.android.quickrun.activity.findcar.CarRemarkActivity;
import com.android.quickrun.activity.findcar.CarTransPriceActivity;
import com.android.quickrun.activity.findcar.SelectCarTypeNewActivity;
import com.android.quickrun.activity.findcar.SelectCarTypeNoAllActivity;
import com.android.quickrun.activity.findcar.SendGoodAddressActivity;
import com.android.quickrun.activity.findcar.SendGoodForacquaintanceActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.NewCarOrderParam;
import com.android.quickrun.utils.AMapUtil;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.DatePopupWindow;
import com.android.quickrun.view.MaxLengthWatcher;
import com.android.quickrunzz.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CarArriveridActivity extends BaseAcitivty {

	/**
	 * Tappable rows; each opens a picker or the date window through onClick, and the pickers'
	 * answers return through onActivityResult.
	 */
	private RelativeLayout rl_startaddress, rl_endaddress, time_rl, rl_carmodle,
			extra_rl,goodsNameRL,loadTypeRL,payTypeRL,transPriceRL,remarkRL;

	private ImageView onBack;

	private TextView title, sendtofamiliycar, sendtoaroundcar, startaddress,
			end_address, somekm, deliverytime, carmodel, extraneed, extrastr,
			othermoney, goodsNameTXT,loadTypeTXT,payTypeTXT,transPriceTXT,remarkTXT;

	private EditText money_edit,weightET,volumeET;

	/**
	 * Geocoded endpoints for the route search; the start comes from stored coordinates or from
	 * geocoding, the end only from geocoding.
	 */
	private LatLonPoint startLatLonPoint, endLatLonPoint;
	private RouteSearch routeSearch;
	private GeocodeSearch geocoderSearch;
	/**
	 * Last successful driving route; only its first path's distance is used.
	 */
	private DriveRouteResult driveRouteResult;

	/**
	 * Addresses as chosen, plus the receiver's name and phone; all are sent with the order and
	 * persisted by saveData.
	 */
	private String str_startaddress, str_endaddress, endPeople = "", endTel = "";
	private String carType = "",driverId;
	/**
	 * Last measured distance, in the units the route or line-distance call returns; every caller
	 * divides it by 1000 before pricing or saving, so a route of 25000 gives a distance of 25.
	 */
	float dis = 0;
	private int strBoxcount = 1;
	private String perWeight = "", perVolume = "", boxNumber = "";
	/**
	 * Extra-service flags where "0" means the service was chosen and "1" that it was not; they
	 * default to "1" until the extras screen returns.
	 */
	private String isCarry = "1", isDismantle = "1", isUpstairs = "1",
			isTakeReceipt = "1";
	private String additionalRemark = "", isCollection = "", colleprice = "";
	private String shipper,goodPrice;

	/**
	 * price is the distance fare shown and submitted by sendGood; priceEc is only set by the
	 * weight/volume overload of getPrice.
	 */
	private float price = 0, priceEc = 0;
	/**
	 * Tier code passed to the distance pricing. It stays 0 until request 4 returns, and 0 matches
	 * no tier, so price keeps its previous value.
	 */
	private int typeposition = 0;
	private DatePopupWindow window;
	private String time, startLatitude = "", startLongitude = "",
			endLatitude = "", endLongitude = "",shipperPhone;

	private LatLng startLatLng = null;
	private LatLng endLatLng = null;

	/**
	 * Formats fares with no fraction digits, so 85.4 becomes "85".
	 */
	DecimalFormat df;

	@Override
	public int getContentView() {
		return R.layout.economicbus;
	}

	@Override
	protected void initViews() {
		// The pattern keeps whole numbers only. DecimalFormat rounds half-even by default, so 12.6
		// shows as "13".
		df = new DecimalFormat("######0");
		money_edit = (EditText) getView(R.id.money_edit);
		title = (TextView) getView(R.id.title);
		onBack = (ImageView) getView(R.id.onback);
		rl_carmodle = (RelativeLayout) getView(R.id.carmodle);
		rl_startaddress = (RelativeLayout) getView(R.id.rl_startaddress);
		rl_endaddress = (RelativeLayout) getView(R.id.rl_endaddress);
		startaddress = (TextView) getView(R.id.startaddress);
		// Gives the pickup label initial focus so the amount field does not pop the keyboard on
		// open.
		startaddress.requestFocus();
		end_address = (TextView) getView(R.id.end_address);
		somekm = (TextView) getView(R.id.somekm);

		deliverytime = (TextView) getView(R.id.deliverytime);
		carmodel = (TextView) getView(R.id.carmodel);
		time_rl = (RelativeLayout) getView(R.id.time_rl);
		extra_rl = (RelativeLayout) getView(R.id.extra_rl);
		sendtofamiliycar = (TextView) getView(R.id.sendtofamiliycar);
		sendtoaroundcar = (TextView) getView(R.id.sendtoaroundcar);
		extrastr = (TextView) getView(R.id.extrastr);
		extraneed = (TextView) getView(R.id.extraneed);
		othermoney = (TextView) getView(R.id.othermoney);
		goodsNameRL = (RelativeLayout)getView(R.id.goodsNameRL);
		goodsNameTXT = (TextView)getView(R.id.goodsNameTXT);
		loadTypeRL = (RelativeLayout)getView(R.id.loadTypeRL);
		loadTypeTXT = (TextView)getView(R.id.loadTypeTXT);
		payTypeRL = (RelativeLayout)getView(R.id.payTypeRL);
		payTypeTXT = (TextView)getView(R.id.payTypeTXT);
		transPriceRL = (RelativeLayout)getView(R.id.transPriceRL);
		transPriceTXT = (TextView)getView(R.id.transPriceTXT);
		remarkRL = (RelativeLayout)getView(R.id.remarkRL);
		remarkTXT = (TextView)getView(R.id.remarkTXT);
		weightET = (EditText)getView(R.id.weightET);
		volumeET = (EditText)getView(R.id.volumeET);
	}

	@Override
	protected void initListener() {
		onBack.setOnClickListener(this);
		rl_carmodle.setOnClickListener(this);
		rl_startaddress.setOnClickListener(this);
		rl_endaddress.setOnClickListener(this);
		time_rl.setOnClickListener(this);
		extra_rl.setOnClickListener(this);
		sendtofamiliycar.setOnClickListener(this);
		sendtoaroundcar.setOnClickListener(this);
		// Attaches a MaxLengthWatcher with a limit of 4 to the amount field.
		money_edit.addTextChangedListener(new MaxLengthWatcher(CarArriveridActivity.this, 4, money_edit));
		othermoney.setOnClickListener(this);
		somekm.setOnClickListener(this);
		goodsNameRL.setOnClickListener(this);
		loadTypeRL.setOnClickListener(this);
		payTypeRL.setOnClickListener(this);
		transPriceRL.setOnClickListener(this);
		remarkRL.setOnClickListener(this);
	}

	@Override
	protected void initData() {
        // Pre-fills the shipper's phone and pickup address from the "account" store; both may be
        // replaced later by picker results or by the intentFlag branch.
        shipperPhone = Utils.obtainData(CarArriveridActivity.this, "myphone", "", "account");
		str_startaddress = Utils.obtainData(CarArriveridActivity.this,
				"locationaddress", "", "account");

		startaddress.setTextColor(getResources().getColor(R.color.tab_bottom));

		// An incoming car type, driver id and price mean the order targets a known driver. In that
		// case the related inputs are locked so they cannot disagree with what the caller
		// supplied.
		carType = getIntent().getStringExtra("cartype");
		driverId = getIntent().getStringExtra("driverId");
		goodPrice = getIntent().getStringExtra("price");
		
		if(!TextUtils.isEmpty(goodPrice)){
			
			money_edit.setText(goodPrice);
			// Disabled so the driver's quoted price is what sendGoodToDriver submits from this
			// field.
			money_edit.setEnabled(false);
			
		}
		
		if(!TextUtils.isEmpty(carType)){
			
			rl_carmodle.setEnabled(false);
			// Codes "1" to "6" map to fixed size and load labels; any other non-empty code
			// disables the row but leaves its label as laid out.
			if ("1".equals(carType)) {
				carmodel.setText("小面包车(车长<=2.5米,载重<=1.0吨)");
			} else if ("2".equals(carType)) {
				carmodel.setText("中面包车(车长<=3.5米,载重<=1.5吨)");
			} else if ("3".equals(carType)) {
				carmodel.setText("微型货车(车长<=4.5米,载重<=2.0吨)");
			} else if ("4".equals(carType)) {
				carmodel.setText("轻型货车(车长<=6.0米,载重<=5.0吨)");
			} else if ("5".equals(carType)) {
				carmodel.setText("中型货车(车长<=10米,载重<=10吨)");
			} else if ("6".equals(carType)) {
				carmodel.setText("大型货车(车长<=15米,载重<=12吨)");
			}
		}

		title.setText("我要发货");
		
		initSendgoodBtn();

		// Stored coordinates are read with a null default, so the start point is built only when
		// both were saved. Both must then be numeric strings, or Double.valueOf throws.
		startLatitude = Utils.obtainData(CarArriveridActivity.this, "la",
				null, "account");
		startLongitude = Utils.obtainData(CarArriveridActivity.this, "lo",
				null, "account");

		if (startLatitude != null && startLongitude != null) {
			startLatLonPoint = new LatLonPoint(Double.valueOf(startLatitude),
					Double.valueOf(startLongitude));

			startLatLng = new LatLng(Double.valueOf(startLatitude),
					Double.valueOf(startLongitude));
		}

		// One geocoder serves both addresses; each Handler message installs its own result
		// listener on it.
		geocoderSearch = new GeocodeSearch(this);

		Intent intent = getIntent();
		// With intentFlag 1, every form field is refilled from the intent's extras. carType here
		// receives the same string shown in the car-model label, not a numeric code.
		if (intent.getIntExtra("intentFlag", 0) == 1) {
			startaddress.setText(intent.getStringExtra("origin"));
			end_address.setText(intent.getStringExtra("destination"));
			deliverytime.setText(intent.getStringExtra("createTime"));
			carmodel.setText(intent.getStringExtra("carType"));
			money_edit.setText(intent.getStringExtra("price"));
			shipper = intent.getStringExtra("driverName");
			shipperPhone = intent.getStringExtra("driverPhone");
			carType = intent.getStringExtra("carType");
			str_startaddress = intent.getStringExtra("origin");
			str_endaddress = intent.getStringExtra("destination");
		}
	}

	@Override
	public void onClick(View view) {
		// The base class sees every click first, then the id selects a branch.
		super.onClick(view);
		Intent intent;
		switch (view.getId()) {
		case R.id.onback:
			finish();
			break;
		case R.id.rl_startaddress:
			intent = new Intent(CarArriveridActivity.this,
					SendGoodAddressActivity.class);
			// The same address screen serves both ends; "issend" tells it which, and request codes
			// 6 and 7 tell the results apart.
			intent.putExtra("issend", false);
			startActivityForResult(intent, 6);
			break;
		case R.id.rl_endaddress:
			intent = new Intent(CarArriveridActivity.this,
					SendGoodAddressActivity.class);
			intent.putExtra("issend", true);
			startActivityForResult(intent, 7);
			break;
		case R.id.extra_rl:
			intent = new Intent(CarArriveridActivity.this,
					SelectExtraActivity.class);
			startActivityForResult(intent, 14);
			break;
		case R.id.othermoney:
			intent = new Intent(CarArriveridActivity.this,
					OthermoneActivity.class);
			startActivity(intent);
			break;
		case R.id.sendtofamiliycar:
			// Validation compares labels with their placeholder prompts. An empty label is not the
			// placeholder, so it passes these checks.
			if (!TextUtils.isEmpty(startaddress.getText().toString())) {
				if ("请选择发货地址".equals(startaddress.getText().toString())) {
					ToastUntil.show(CarArriveridActivity.this, "请选择发货地址");
					break;
				}
			}
			if (!TextUtils.isEmpty(end_address.getText().toString())) {
				if ("请选择收货地址".equals(end_address.getText().toString())) {
					ToastUntil.show(CarArriveridActivity.this, "请选择收货地址");
					break;
				}
			}

			if (!TextUtils.isEmpty(carmodel.getText().toString())) {
				if ("请选择".equals(carmodel.getText().toString())) {
					ToastUntil.show(CarArriveridActivity.this, "请选择车辆要求");
					break;
				}
			}

			// strBoxcount starts at 1 and is never lowered here, so this check only fails if that
			// default changes.
			if (strBoxcount <= 0) {
				ToastUntil.show(CarArriveridActivity.this, "请选择箱数");
				break;
			}

			intent = new Intent(CarArriveridActivity.this,
					SendGoodForacquaintanceActivity.class);
			// Persists the form via saveData before the acquaintance screen starts.
			intentAndSaveData(intent);

			break;

		case R.id.carmodle:
			intent = new Intent(CarArriveridActivity.this,
					SelectCarTypeNewActivity.class);
			startActivityForResult(intent, 444);

			break;
		case R.id.somekm:
			startActivityForResult(new Intent(this, SelectCarTypeNoAllActivity.class), 4);
			break;
		case R.id.goodsNameRL:
			intent = new Intent(CarArriveridActivity.this,
					CarGoodsNameActivity.class);
			startActivityForResult(intent, 555);
			break;
		case R.id.time_rl:
			// Hides the keyboard first so the date popup is not covered by it.
			Utils.hideKeyboard(CarArriveridActivity.this, money_edit);
			showDataView();
			break;
		case R.id.loadTypeRL:
			intent = new Intent(CarArriveridActivity.this,
					CarLoadTypeActivity.class);
			startActivityForResult(intent, 666);
			break;
		case R.id.payTypeRL:
			intent = new Intent(CarArriveridActivity.this,
					CarPayTypeActivity.class);
			startActivityForResult(intent, 777);
			break;
		case R.id.transPriceRL:
			intent = new Intent(CarArriveridActivity.this,
					CarTransPriceActivity.class);
			startActivityForResult(intent, 888);
			break;
		case R.id.remarkRL:
			intent = new Intent(CarArriveridActivity.this,
					CarRemarkActivity.class);
			startActivityForResult(intent, 999);
			break;

		case R.id.sendtoaroundcar:
			// Unlike the acquaintance path, an empty drop-off label is rejected here as well as
			// the placeholder. Weight and volume must also be non-empty.
			if (!TextUtils.isEmpty(end_address.getText().toString())) {
				if ("请选择收货地址".equals(end_address.getText().toString())) {
					ToastUntil.show(CarArriveridActivity.this, "请选择收货地址");
					return;
				}
			}else{
				ToastUntil.show(CarArriveridActivity.this, "请选择收货地址");
				break;
			}
			if (TextUtils.isEmpty(carmodel.getText().toString())) {
				ToastUntil.show(CarArriveridActivity.this, "请选择车型要求");
				break;
			}
			if(TextUtils.isEmpty(weightET.getText().toString())){
				ToastUntil.show(CarArriveridActivity.this, "请输入重量");
				break;
			}
			if(TextUtils.isEmpty(volumeET.getText().toString())){
				ToastUntil.show(CarArriveridActivity.this, "请输入体积");
				break;
			}
			
			// The order object is built from the picker labels and typed values, but only sendGood
			// uses it; the driver-directed path sends its arguments from fields.
			NewCarOrderParam newParam = new NewCarOrderParam();
			newParam.setGoodsName(goodsNameTXT.getText().toString());
			newParam.setLoadType(loadTypeTXT.getText().toString());
			newParam.setPayType(payTypeTXT.getText().toString());
			newParam.setRemark(remarkTXT.getText().toString());
			newParam.setTransPrice(transPriceTXT.getText().toString());
			newParam.setVolume(volumeET.getText().toString());
			newParam.setWeight(weightET.getText().toString());
			newParam.setCarModel(carmodel.getText().toString());
			// The progress dialog is started before either request; each response handler stops
			// it.
			startProgressDialog();
			// A driverId from the launching intent routes the order to that driver with isSingle
			// true. Otherwise an open order is posted with isSingle false.
			if (!TextUtils.isEmpty(driverId)) {
				sendGoodToDriver(startLatitude, startLongitude, driverId, true);
				break;
			}
			sendGood(newParam,startLatitude, startLongitude , false);
			break;
		default:
			
			break;
		}
	}

	private void initSendgoodBtn() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch needs returned data, so a picker closed with no result changes nothing.
		// resultCode is not checked.
		if (data != null) {
			if (requestCode == 444) {
				// Codes 444 to 999 only copy the picked text into their row labels; they do not
				// touch pricing or flags.
				carmodel.setText(data.getStringExtra("calTypeSel"));
			}else if(requestCode == 555){
				goodsNameTXT.setText(data.getStringExtra("goodsNameSel"));
			}else if(requestCode == 666){
				loadTypeTXT.setText(data.getStringExtra("loadTypeSel"));
			}else if(requestCode == 777){
				payTypeTXT.setText(data.getStringExtra("payTypeSel"));
			}else if(requestCode == 888){
				transPriceTXT.setText(data.getStringExtra("transPriceSel"));
			}else if(requestCode == 999){
				remarkTXT.setText(data.getStringExtra("remarkSel"));
			}else  if (requestCode == 4) {
				carmodel.setText(data.getStringExtra("certype"));
				carmodel.setTextColor(getResources().getColor(
						R.color.tab_bottom));
				// The tier comes back as the "count" extra and must parse as an int, or
				// Integer.valueOf throws. The fare is then recomputed from the distance already
				// measured, so changing the car type reprices without a new route search.
				carType = data.getStringExtra("count");
				typeposition = Integer.valueOf(carType);
				getPrice(dis / 1000, typeposition);
			} else if (requestCode == 6) {
				// Shipper name and phone are taken even when no address came back. The label and
				// geocoding update only for a non-empty address.
				str_startaddress = data.getStringExtra("fromaddress");
				/*********************** 本人发货信息 *******************************/
				shipperPhone = data.getStringExtra("phone");
				shipper = data.getStringExtra("name");
				if (!TextUtils.isEmpty(str_startaddress)) {
					startaddress.setText(str_startaddress);
					// Geocoding runs through the Handler as message 6; message 7 is the drop-off
					// counterpart.
					mHandler.sendEmptyMessage(6);
				}
			} else if (requestCode == 7) {
				str_endaddress = data.getStringExtra("fromaddress");
				if (!TextUtils.isEmpty(str_endaddress)) {
					endPeople = data.getStringExtra("name");
					endTel = data.getStringExtra("phone");
					end_address.setText(str_endaddress);
					mHandler.sendEmptyMessage(7);
				}
			} else if (requestCode == 14) {
				// Builds the extras summary label and flips each flag to "0" when chosen. For
				// example, carry plus upstairs yields the text "搬运  上楼" with isCarry and
				// isUpstairs set to "0".
				StringBuffer str = new StringBuffer();
				if (data.getBooleanExtra("isshipper", false)) {
					str.append("搬运");
					isCarry = "0";
				} else {
					isCarry = "1";
				}
				if (data.getBooleanExtra("iscaixie", false)) {
					str.append("  拆卸");
					isDismantle = "0";
				} else {
					isDismantle = "1";
				}
				if (data.getBooleanExtra("isshanglou", false)) {
					str.append("  上楼");
					isUpstairs = "0";
				} else {
					isUpstairs = "1";
				}
				if (data.getBooleanExtra("isdaihuidan", false)) {
					str.append("  带回单");
					isTakeReceipt = "0";
				} else {
					isTakeReceipt = "1";
				}
				// A missing or "0" collection amount counts as no cash-on-delivery, and the amount
				// is cleared.
				if (!TextUtils.isEmpty(data.getStringExtra("money_edit"))
						&& !"0".equals(data.getStringExtra("money_edit"))) {
					str.append("  代收货款");
					isCollection = "0";
					colleprice = data.getStringExtra("money_edit");
					str.append(colleprice + "元");
				} else {
					isCollection = "1";
					colleprice = "";
				}
				additionalRemark = data.getStringExtra("tips_mark");
				if (!TextUtils.isEmpty(additionalRemark)) {
					str.append("(" + additionalRemark + ")");
				}
				// The placeholder is hidden once a summary exists, even if no extra was chosen and
				// the summary is empty.
				extraneed.setVisibility(View.GONE);
				extrastr.setText(str);
			}
		}
	}

	/**
	 * Starts an asynchronous driving-route search between the two geocoded points, with
	 * drivingMode and no waypoints or avoid areas. The listener is attached after the call and
	 * prices the first returned path.
	 */
	public void getDriveDistance(LatLonPoint startPoint, LatLonPoint endPoint) {
		routeSearch = new RouteSearch(CarArriveridActivity.this);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
				fromAndTo, drivingMode, null, null, "");
		routeSearch.calculateDriveRouteAsyn(query);

		routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

			@Override
			public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

			}

			@Override
			public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
				// Only result code 0 with at least one path is used; otherwise dis and the fare
				// keep their earlier values.
				if (rCode == 0) {
					if (result != null && result.getPaths() != null
							&& result.getPaths().size() > 0) {
						driveRouteResult = result;
						 DrivePath drivePath =
						 driveRouteResult.getPaths().get(0);
						 dis = drivePath.getDistance();
						 getPrice(dis / 1000, typeposition);
					}
				}
			}

			@Override
			public void onBusRouteSearched(BusRouteResult result, int rCode) {

			}
		});
	}

	/**
	 * Prices from the straight-line distance between the two LatLngs instead of a road route; it
	 * does nothing until both ends are known.
	 */
	public void getdistanceall() {
		if (startLatLng != null && endLatLng != null) {
			dis = AMapUtils.calculateLineDistance(startLatLng, endLatLng);
			getPrice(dis / 1000, typeposition);
		}
	}

	/**
	 * Distance fare: a flat base covers the first 10 km, then a per-km rate applies. Tier 1 is 40
	 * plus 3 per km, tier 2 is 70 plus 4, tier 3 is 90 plus 5, and tier 4 is 50 plus 3. For tier 1
	 * at 25 km: 40 + 15 × 3 = 85. At exactly 10 km the base branch wins. Other tiers leave price
	 * unchanged, but the label is still refreshed.
	 */
	public void getPrice(float distance, int type) {
		if (type == 1) {
			if (distance - 10 <= 0) {
				price = 40;
			} else if (distance - 10 >= 0) {
				price = 40 + (distance - 10) * 3;
			}
		} else if (type == 2) {
			if (distance - 10 <= 0) {
				price = 70;
			} else if (distance - 10 >= 0) {
				price = 70 + (distance - 10) * 4;
			}
		} else if (type == 3) {
			if (distance - 10 <= 0) {
				price = 90;
			} else if (distance - 10 >= 0) {
				price = 90 + (distance - 10) * 5;
			}
		} else if (type == 4) {
			if (distance - 10 <= 0) {
				price = 50;
			} else if (distance - 10 >= 0) {
				price = 50 + (distance - 10) * 3;
			}
		}
		// The fare replaces the row's text and is restyled larger and red so it reads as a price
		// rather than a prompt.
		somekm.setText(df.format(price));
		somekm.setTextSize(20);
		somekm.setTextColor(getResources().getColor(R.color.red_km));
	}

	/**
	 * Queries by address name with an empty city. The answer arrives asynchronously in whichever
	 * listener the Handler last installed on geocoderSearch.
	 */
	public void getLatlon(String name) {
		GeocodeQuery query = new GeocodeQuery(name, "");
		geocoderSearch.getFromLocationNameAsyn(query);
	}

	/**
	 * Switches a label from its prompt style to the normal 14sp text style once a real address is
	 * set.
	 */
	private void isTwoLine(TextView textView) {
		textView.setTextSize(14);
		textView.setTextColor(getResources().getColor(R.color.tetxview_color));
	}

	/**
	 * Weight/volume fare. A total weight tier sets a minimum of 30, 50, 70, 100 or 180, and a
	 * volume charge of count × volume × 40 replaces it when it is at least that large. Example: 2
	 * boxes of 20 weight make 40, so the minimum is 50; volume 0.5 gives 40, below 50, so the fare
	 * is 50; volume 1 gives 80, so the fare is 80. A total weight of 0 or less matches no tier and
	 * leaves 0. Over 1000 only shows a toast.
	 */
	public void getPrice(int count, float volume, float weigth) {

		priceEc = 0;
		if (count * weigth <= 30 && count * weigth > 0) {
			priceEc = 30;
			if (count * volume * 40 - priceEc >= 0) {
				priceEc = count * volume * 40;
			}
		} else if (count * weigth > 30 && count * weigth <= 100) {
			priceEc = 50;
			if (count * volume * 40 - priceEc >= 0) {
				priceEc = count * volume * 40;
			}
		}

		else if (count * weigth > 100 && count * weigth <= 200) {
			priceEc = 70;
			if (count * volume * 40 - priceEc >= 0) {
				priceEc = count * volume * 40;
			}
		}

		else if (count * weigth > 200 && count * weigth <= 500) {
			priceEc = 100;
			if (count * volume * 40 - priceEc >= 0) {
				priceEc = count * volume * 40;
			}
		}

		else if (count * weigth > 500 && count * weigth <= 1000) {
			priceEc = 180;
			if (count * volume * 40 - priceEc >= 0) {
				priceEc = count * volume * 40;
			}
		} else if (count * weigth > 1000) {
			ToastUntil.show(CarArriveridActivity.this, "您的货物超重，经济班车无法配送，请选择专车配送");
		}
	}

	
	/**
	 * Posts an open order from newParam and the form fields, with the computed distance fare as
	 * the price. The immediate-delivery label is replaced with the current time in the same
	 * "yyyy-MM-dd HH:mm" form the date picker produces.
	 */
	public void sendGood(final NewCarOrderParam newParam,String la,String lb,boolean isSingle) {
		HttpRequestUtil httppost = new HttpRequestUtil(CarArriveridActivity.this);
		httppost.post("http://api.example/jb-api/createInputOrder?param=",
				new RequestParam().createInputOrderNew(newParam, CarArriveridActivity.this,
						shipper, shipperPhone,
						str_startaddress, str_endaddress,
						extrastr.getText().toString(), endPeople, endTel,
						"", isSingle,la,
						lb, df.format(price),
						"", "", "",
						"马上".equals(deliverytime.getText().toString())?getNowTime(): deliverytime.getText().toString(), carType, "",
						"", "", "", "", isCarry,
						isDismantle, isUpstairs, isTakeReceipt, isCollection,
						colleprice).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
	
						stopProgressDialog();
						try {
	
							JSONObject jsonobject = new JSONObject(value);
							// Result "1" shows the server's note and keeps the screen open so the
							// user can retry.
							if (jsonobject.getString("result").equals("1")) {
								ToastUntil.show(CarArriveridActivity.this,
										jsonobject.getString("note"));
							} else {
								// Any other result must carry a "detail" object. If it is missing,
								// a JSONException skips the success steps; the dialog was already
								// stopped above.
								jsonobject.getJSONObject("detail");
								ToastUntil.show(CarArriveridActivity.this,
										jsonobject.getString("note"));
								// Saves the form before finishing, so the values remain in the
								// "account" store after this screen closes.
								saveData();
							
									ToastUntil.show(CarArriveridActivity.this,
											"发布成功！");
									finish();
							}
	
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
	
					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
	
						stopProgressDialog();
	
					}
	
				});
	}
	
	/**
	 * Opens a date/time picker anchored to the delivery label. Its answer is a coded string turned
	 * into "yyyy-MM-dd HH:mm".
	 */
	private void showDataView() {
		window = new DatePopupWindow(CarArriveridActivity.this, "",
				new DatePopupWindow.OnDateSelectListener() {
					@Override
					public void onDateSelect(String value) {
						// The first two characters select today, tomorrow or the day after, as
						// "00", "01" or "02". Any other prefix leaves time with its previous
						// value.
						if (value.subSequence(0, 2).equals("00")) {
							Date date = new Date();
							Calendar calendar = new GregorianCalendar();
							calendar.setTime(date);
							// Adding 0 days leaves today's date; the three branches differ only in
							// this offset.
							calendar.add(Calendar.DATE, 0);// 整数往后推,负数往前移动
							date = calendar.getTime();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							time = formatter.format(date);
						} else if (value.subSequence(0, 2).equals("01")) {
							Date date = new Date();
							Calendar calendar = new GregorianCalendar();
							calendar.setTime(date);
							calendar.add(Calendar.DATE, 1);// 整数往后推,负数往前移动
							date = calendar.getTime();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							time = formatter.format(date);
						} else if (value.subSequence(0, 2).equals("02")) {
							Date date = new Date();
							Calendar calendar = new GregorianCalendar();
							calendar.setTime(date);
							calendar.add(Calendar.DATE, 2);// 整数往后推,负数往前移动
							date = calendar.getTime();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							time = formatter.format(date);
						}
						// Characters 3–4 become the hour and character 7 the tens digit of the
						// minutes, with "0" appended, so minutes are always a multiple of ten. For
						// example, hour "14" and digit "3" give "14:30" on the chosen day.
						String dateTime = time + " " + value.subSequence(3, 5) + ":"
								+ value.subSequence(7, 8) + "0";

						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						try {
							Date d = sdf.parse(dateTime);
							// A time already in the past is refused with a toast, and the label
							// keeps its previous value.
							if (d.getTime() < new Date().getTime()) {
								ToastUntil.show(CarArriveridActivity.this,
										"选择时间不能小于当前时间");
							} else {
								deliverytime.setText(dateTime);
								deliverytime.setTextColor(getResources()
										.getColor(R.color.tab_bottom));
							}
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
					}
				});
		window.showWindow(deliverytime);
	}

	/**
	 * Marks the next screen as a send flow and passes the car type code, then persists the form so
	 * it is stored before that screen starts.
	 */
	private void intentAndSaveData(Intent intent) {
		intent.putExtra("issend", true);
		intent.putExtra("carType", carType);// 车型，1-小面包，2-中面包，3-微型，4-轻型，5-中型，6-大型
		saveData();
		startActivity(intent);
	}

	/**
	 * Writes every order field into the "account" store under fixed keys. The route-preference and
	 * hauler keys are always written empty. The distance is stored in kilometres and the fare as
	 * the whole number shown.
	 */
	public void saveData() {
		 Utils.saveData(CarArriveridActivity.this, "fromAddresset",
		 str_startaddress, "account");
		 Utils.saveData(CarArriveridActivity.this, "startPhone",shipperPhone,
		 "account");
		 Utils.saveData(CarArriveridActivity.this, "shipper", shipper,
		 "account");
		 Utils.saveData(CarArriveridActivity.this, "toaddress",
		 str_endaddress, "account");
		 Utils.saveData(CarArriveridActivity.this, "topeople", endPeople,
		 "account");
		 Utils.saveData(CarArriveridActivity.this, "remark",
		 extrastr.getText().toString(), "account");
		 Utils.saveData(CarArriveridActivity.this, "tophone", endTel,
		 "account");
		
		 Utils.saveData(CarArriveridActivity.this, "startLatitude",
		 startLatitude, "account");// 起始点纬度
		 Utils.saveData(CarArriveridActivity.this, "startLongitude",
		 startLongitude, "account");// 起始点经度
		 Utils.saveData(CarArriveridActivity.this, "endLatitude",
		 endLatitude, "account");
		 Utils.saveData(CarArriveridActivity.this, "endLongitude",
		 endLongitude, "account");
		 Utils.saveData(CarArriveridActivity.this, "price",
		 df.format(price), "account");
		 Utils.saveData(CarArriveridActivity.this, "distance",
		 String.valueOf(dis / 1000), "account");// 总距离
		 Utils.saveData(CarArriveridActivity.this, "avoidCongestions",
		 "", "account");// 避免拥堵(路线与路径规划中的避免拥堵相关)
		
		 Utils.saveData(CarArriveridActivity.this, "noFreeWays", "",
		 "account");// 不走收费路段(路线与路径规划中的避免收费相关)
		 Utils.saveData(CarArriveridActivity.this, "avoidChargess", "",
		 "account");// 避免收费(路线与路径规划中的避免收费相关)
		 // Like sendGood, this stores the current time when the immediate-delivery option is
		 // selected.
		 Utils.saveData(CarArriveridActivity.this, "sendtime", "马上".equals(deliverytime.getText().toString())?getNowTime(): deliverytime.getText()
				 .toString(), "account");
		 Utils.saveData(CarArriveridActivity.this, "carType", carType,
		 "account");// 车型，1-小面包，2-中面包，3-微型，4-轻型，5-中型，6-大型
		 Utils.saveData(CarArriveridActivity.this, "tuoyungong", "",
		 "account");// 拖运工
		 Utils.saveData(CarArriveridActivity.this, "isCarry", isCarry,
		 "account");// 搬运
		 Utils.saveData(CarArriveridActivity.this, "isDismantle",
		 isDismantle, "account");// 拆卸
		 Utils.saveData(CarArriveridActivity.this, "isUpstairs",
		 isUpstairs, "account");// 上楼
		 Utils.saveData(CarArriveridActivity.this, "isTakeReceipt",
		 isTakeReceipt, "account");// 拿回单
		 Utils.saveData(CarArriveridActivity.this, "isCollection",
		 isCollection, "account");// 代收货款
		 Utils.saveData(CarArriveridActivity.this, "colleprice",
		 colleprice, "account");// 代收金额
	}

	/**
	 * Asks the server how many familiar and nearby cars exist for a car type. On result "0" it
	 * writes both counts into the two send buttons' labels.
	 */
	public void queryCarCount(String carType) {
		startProgressDialog();
		
		HttpRequestUtil httppost = new HttpRequestUtil(CarArriveridActivity.this);
		httppost.post("http://api.example/jb-api/queryCarCount?param=",
				new RequestParam().queryCarCount(CarArriveridActivity.this,
						carType).toString(),
				new HttpRequestUtil.OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {

						stopProgressDialog();

						JSONObject jsonobject;
						try {
							jsonobject = new JSONObject(value);
							if (jsonobject.getString("result").equals("0")) {
								JSONObject jsonobjectcount = jsonobject
										.getJSONObject("detail");
								sendtofamiliycar.setText("发熟车("
										+ jsonobjectcount
												.getString("familiarCarCount")
										+ ")");
								sendtoaroundcar.setText("发周边("
										+ jsonobjectcount
												.getString("perimeterCarCount")
										+ ")");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Stops the dialog again on a parse failure. It was already stopped at
							// the top of onSuccess, so this is a repeat call.
							stopProgressDialog();
						}

					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {

						stopProgressDialog();

					}

				});
	}

	/**
	 * Posts an order addressed to driverid. Unlike sendGood, the price is the amount field's text
	 * and the delivery label is sent verbatim, without the immediate-time substitution.
	 */
	public void sendGoodToDriver(String la, String lb,
			String driverid, boolean isSingle) {
		HttpRequestUtil httppost = new HttpRequestUtil(CarArriveridActivity.this);
		httppost.post("http://api.example/jb-api/createInputOrder?param=",
				new RequestParam().createInputOrder(CarArriveridActivity.this,
						shipper, shipperPhone,
						str_startaddress, str_endaddress,
						extrastr.getText().toString(), endPeople, endTel,
						driverid, isSingle,la,
						lb, money_edit.getText().toString(),
						"", "", "", deliverytime.getText().toString(),
						carType, "", "", "", "", "", isCarry, isDismantle,
						isUpstairs, isTakeReceipt, isCollection, colleprice)
						.toString(), new HttpRequestUtil.OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {
						JSONObject jsonobject;
						try {
							jsonobject = new JSONObject(value);
							// "detail" is required before the result is even checked. Without it,
							// the JSONException branch stops the dialog and no note is shown.
							jsonobject.getJSONObject("detail");
							// Success opens the main screen with type 2. The server's note is
							// shown whether or not the result was "0".
							if (jsonobject.getString("result").equals("0")) {
								Intent intent = new Intent(CarArriveridActivity.this,
										NewMainActivity.class);
								intent.putExtra("type", 2);

								startActivity(intent);
							}
							stopProgressDialog();
							ToastUntil.show(CarArriveridActivity.this,
									jsonobject.getString("note"));
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {

						stopProgressDialog();

					}
				});
	}
	/**
	 * Current time in the same "yyyy-MM-dd HH:mm" form as the picker output, so stored and sent
	 * times share one format.
	 */
	public String getNowTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);

	}
	/**
	 * Created during activity construction on the main thread, so geocode setup and label
	 * restyling run on the UI looper. Message 6 handles the pickup address and message 7 the
	 * drop-off.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 6:
				isTwoLine(startaddress);
				// The name query is issued, and then the listener for its result is installed on
				// the shared geocoder, replacing any earlier one.
				getLatlon(str_startaddress);
				geocoderSearch
						.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

							@Override
							public void onRegeocodeSearched(RegeocodeResult result,
									int rCode) {
							}

							@Override
							public void onGeocodeSearched(GeocodeResult result,
									int rCode) {
								if (result != null && result.getGeocodeAddressList() != null
										&& !result.getGeocodeAddressList().isEmpty()) {
									// The first geocode candidate becomes the pickup point; its
									// coordinates are stored as strings for submission and
									// saveData.
									startLatLng = AMapUtil.convertToLatLng(result
											.getGeocodeAddressList().get(0).getLatLonPoint());
									startLatitude = String
											.valueOf(startLatLng.latitude);
									startLongitude = String
											.valueOf(startLatLng.longitude);
									startLatLonPoint = result
											.getGeocodeAddressList().get(0)
											.getLatLonPoint();
									// A route search starts even if the drop-off has not been
									// geocoded yet; a route is only priced once both points exist.
									getDriveDistance(startLatLonPoint, endLatLonPoint);
								}

							}
						});
				break;
			case 7:
				isTwoLine(end_address);
				getLatlon(str_endaddress);
				geocoderSearch
						.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

							@Override
							public void onRegeocodeSearched(RegeocodeResult result,
									int rCode) {
							}

							@Override
							public void onGeocodeSearched(GeocodeResult result,
									int rCode) {
								if (result != null && result.getGeocodeAddressList() != null
										&& !result.getGeocodeAddressList().isEmpty()) {
									// The first candidate becomes the drop-off point, mirroring
									// the pickup handling above.
									endLatLng = AMapUtil.convertToLatLng(result
											.getGeocodeAddressList().get(0)
											.getLatLonPoint());

									endLatLonPoint = result.getGeocodeAddressList()
											.get(0).getLatLonPoint();
									endLatitude = String.valueOf(endLatLng.latitude);
									endLongitude = String.valueOf(endLatLng.longitude);
									// Re-runs the route with the current pickup point, so choosing
									// the drop-off last is what usually produces the fare.
									getDriveDistance(startLatLonPoint, endLatLonPoint);
								}
							}
						});

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Route strategy value passed to every DriveRouteQuery; 0 is used throughout.
	 */
	private int drivingMode = 0;

}
