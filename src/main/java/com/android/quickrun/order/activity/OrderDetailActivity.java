/*
 * Shows one freight order passed in through the launching Intent and offers the actions that fit
 * its status label. initViews looks up the views and reads the "order" and "order_status" extras.
 * It then picks which button group is visible and gives each button an action tag; initData fills
 * text and images from the order. One shared click listener reads the clicked view's tag and
 * either starts another screen, dials a number, or asks for confirmation before posting to the
 * server to update, delete, mark arrived or raise the order. Each reply handler parses JSON and
 * branches on whether its "result" field equals "0".
 */
package com.android.quickrun.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.findcar.CallCareWaitActivity;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.activity.main.MonitorActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrunzz.R;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseAcitivty {

	private TextView mOrderStatusTV;

	private ImageView mHelpIV;

	private TextView mOrderCreateTimeTV;

	private TextView mOriginTV;

	private TextView mDestinationTV;

	private TextView mCarTypeTV;

	private TextView mPriceTV;

	private TextView mRemarkTV;

	private TextView mGoodTypeTV;

	/**
	 * The left and right buttons sit in the two-button group; their tag strings, set in initOpt or
	 * initData, pick the branch taken in mClickListener.
	 */
	private Button mLeftOptBtn;
	private Button mRightOptBtn;

	/**
	 * The single button and its group; initOpt tags the button only for the awaiting-payment and
	 * awaiting-review labels.
	 */
	private Button mSingleOptBtn;
	private View mSingleOptView;
	private View mMulOptView;

	/**
	 * Status label taken from the "order_status" extra; every layout and button decision compares
	 * it against fixed display strings, so a label outside those strings keeps the layout's
	 * defaults.
	 */
	private String mOrderStatus;

	/**
	 * Order read from the "order" extra in initViews; most handlers dereference it directly, so
	 * the launching Intent must supply it.
	 */
	private OrderListBean mOrder;

	/**
	 * Sub section that is hidden while the order is being grabbed and shown for the running and
	 * awaiting-pickup labels.
	 */
	private View mSubView;

	private ImageView mCarImgIV;
	private TextView mDriverInfoTV;

	private ImageView mContactDriverIV;
	private TextView mCarIdTV;
	private TextView mCarTypeInfoTV;
	/**
	 * Car model text, with null and the literal "null" mapped to empty; reused for two labels and
	 * the copy-order extras.
	 */
	private String mCarType;
	/**
	 * Two image loaders: fb fills car_img_iv at 80 by 60 with the carfail placeholder, and mFb
	 * fills mCarImgIV with default_pic.
	 */
	private FinalBitmap mFb;
	private RelativeLayout car_type_rl;
	private FinalBitmap fb;
	private RelativeLayout chongzhi;
	private ImageView car_img_iv;
	private TextView weight_tv;

	/**
	 * Layout resource handed to the base class.
	 */
	@Override
	public int getContentView() {
		return R.layout.fragment_order_detail;
	}

	/**
	 * Left empty; listeners are attached in initViews and initOpt instead.
	 */
	@Override
	protected void initListener() {

	}

	/**
	 * Fills the screen from mOrder and the status label; it reads views and mOrder that only
	 * initViews assigns, so initViews must have run first.
	 */
	@Override
	protected void initData() {
		// The car-type row shows only for the grabbing label; this reads the raw extra, which
		// after initViews equals mOrderStatus.
		if ("货物抢单中...".equals(getIntent().getStringExtra("order_status"))) {
			car_type_rl.setVisibility(View.VISIBLE);
		} else {
			car_type_rl.setVisibility(View.GONE);
		}
		mTitle = "订单详情";
		mOrderStatusTV.setText(getOrderStatus());

		// initOpt sets no tags for the awaiting-pickup label, so this is where the left button
		// becomes the cancel action and the right one is hidden.
		if ("待接货...".equals(getOrderStatus())) {
			mRightOptBtn.setVisibility(View.GONE);
			mLeftOptBtn.setText("取消订单");
			mLeftOptBtn.setTag("cancle_order_opt");
		}
		if (getOrder() != null) {
			fb = FinalBitmap.create(this);
			// A value equal to the text "null" counts as absent, like null or empty; the optional
			// fields below are checked the same way.
			if (!TextUtils.isEmpty(getOrder().getCarImg()) && !"null".equals(getOrder().getCarImg())) {
				fb.configLoadfailImage(R.drawable.carfail);
				fb.configLoadingImage(R.drawable.carfail);
				// The image path is the server image folder plus carImg, decoded to 80 by 60.
				fb.display(car_img_iv, "http://server.example:999/image/" + getOrder().getCarImg(), 80, 60);
			}
		}

		mOrderCreateTimeTV.setText(getOrder().getDeliveryTime());
		mOriginTV.setText(getOrder().getStartAddress());
		mDestinationTV.setText(getOrder().getEndAddress());

		mCarType = (getOrder().getCarModels() == null || "null".equals(getOrder().getCarModels())) ? "" : getOrder()
				.getCarModels();
		mCarTypeTV.setText(mCarType);
		// The price is rendered from HTML: a price of 120 shows as a red 120 followed by a
		// non-breaking space and the unit.
		mPriceTV.setText(Html.fromHtml("<font color=red>" + getOrder().getPrice() + "</font>&nbsp;元"));
		// Pay type and transport price are joined with no space between them and the other parts
		// with single spaces; a null part appears as the text null.
		mRemarkTV.setText(mOrder.getGoodsName() + " " + mOrder.getLoadType() + " " + mOrder.getPayType()
				+ mOrder.getTransPrice() + " " + mOrder.getRemark());
		// For a weight of 2 and a volume of 3 this shows "2吨,3方".
		weight_tv.setText(mOrder.getPerWeight() + "吨," + mOrder.getPerVolume() + "方");

		mFb = FinalBitmap.create(this);
		if (!TextUtils.isEmpty(mOrder.getCarImg()) && !"null".equals(mOrder.getCarImg())) {
			mFb.configLoadfailImage(R.drawable.default_pic);
			mFb.configLoadingImage(R.drawable.default_pic);
			mFb.display(mCarImgIV, "http://server.example:999/image/" + mOrder.getCarImg());
		}

		String driverName = "";
		if (mOrder.getDriverName() != null && !"null".equals(mOrder.getDriverName())) {
			driverName = mOrder.getDriverName();
		}
		String driverPhone = "";
		if (mOrder.getPhone() != null && !"null".equals(mOrder.getPhone())) {
			driverPhone = mOrder.getPhone();
		}
		// The driver line is shown only when a phone is present; with a name but no phone, the
		// fixed fallback line is shown instead.
		String driverInfo = "司机：" + driverName + " " + driverPhone;
		if (!TextUtils.isEmpty(driverPhone)) {
			mDriverInfoTV.setText(driverInfo);
		} else {
			mDriverInfoTV.setText("司机：快运司机4000000000");
		}
		// The plate number falls back to a fixed label when it is missing.
		if (!TextUtils.isEmpty(mOrder.getPlateNum()) && !"null".equals(mOrder.getPlateNum())) {
			mCarIdTV.setText(mOrder.getPlateNum());
		} else {
			mCarIdTV.setText("快运司机");
		}
		mCarTypeInfoTV.setText(mCarType);
	}

	/**
	 * Looks up views and reads the Intent extras; the status must be stored before
	 * hideOrShowOptView and initOpt, which both branch on it.
	 */
	@Override
	protected void initViews() {
		mOrderStatusTV = (TextView) getView(R.id.order_status_tv);
		mHelpIV = (ImageView) getView(R.id.help_iv);
		// These tags route taps on the two icons to the dialing branches of mClickListener.
		mHelpIV.setTag("call_customer_service_number");
		mContactDriverIV = (ImageView) getView(R.id.contact_driver_iv);
		mContactDriverIV.setTag("call_driver_number");

		mGoodTypeTV = (TextView) getView(R.id.good_type_tv);
		mOrderCreateTimeTV = (TextView) getView(R.id.order_create_time_tv);
		mOriginTV = (TextView) getView(R.id.origin_tv);
		mDestinationTV = (TextView) getView(R.id.destination_tv);
		mCarTypeTV = (TextView) getView(R.id.car_type_tv);
		mPriceTV = (TextView) getView(R.id.price_tv);
		mRemarkTV = (TextView) getView(R.id.remark_tv);
		mLeftOptBtn = (Button) getView(R.id.left_opt_btn);
		mLeftOptBtn.setOnClickListener(mClickListener);
		mRightOptBtn = (Button) getView(R.id.right_opt_btn);
		mRightOptBtn.setOnClickListener(mClickListener);

		mSingleOptBtn = (Button) getView(R.id.single_opt_btn);

		mSubView = getView(R.id.sub_view_rl);
		mMulOptView = getView(R.id.mul_opt_ll);
		mSingleOptView = getView(R.id.single_opt_ll);

		mDriverInfoTV = (TextView) getView(R.id.driver_info_tv);
		mCarIdTV = (TextView) getView(R.id.car_id_tv);
		mCarTypeInfoTV = (TextView) getView(R.id.car_type_info_tv);
		car_type_rl = (RelativeLayout) getView(R.id.car_type_rl);
		chongzhi = (RelativeLayout) getView(R.id.chongzhi);
		car_img_iv = (ImageView) getView(R.id.car_img_iv);
		mCarImgIV = (ImageView) getView(R.id.car_img);
		weight_tv = (TextView) getView(R.id.weight_tv);
		// getExtras() must be non-null and its "order" value must be an OrderListBean, or this
		// line throws.
		mOrder = (OrderListBean) getIntent().getExtras().get("order");

		setOrderStatus(getIntent().getStringExtra("order_status"));
		hideOrShowOptView();
		initOpt();

	}

	/**
	 * Picks the button group for the status. Grabbing hides the sub view, while running and
	 * awaiting pickup show it, and all three show the two-button group. Any other label leaves
	 * visibility as inflated.
	 */
	public void hideOrShowOptView() {
		if ("货物抢单中...".equals(getOrderStatus())) {
			mSingleOptView.setVisibility(View.GONE);
			mMulOptView.setVisibility(View.VISIBLE);
			mSubView.setVisibility(View.GONE);
		} else if ("货物运行中...".equals(getOrderStatus())) {
			mSingleOptView.setVisibility(View.GONE);
			mMulOptView.setVisibility(View.VISIBLE);
			mSubView.setVisibility(View.VISIBLE);
		} else if ("待接货...".equals(getOrderStatus())) {
			mSingleOptView.setVisibility(View.GONE);
			mMulOptView.setVisibility(View.VISIBLE);
			mSubView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Gives the buttons text and action tags per status, then attaches mClickListener to every
	 * clickable view. Example: for the running label with randomNumber null or "null", the left
	 * button stays cancel; any other randomNumber turns it into track viewing with the confirm
	 * background.
	 */
	public void initOpt() {
		if ("货物抢单中...".equals(getOrderStatus())) {
			mLeftOptBtn.setText("取消订单");
			mLeftOptBtn.setTag("cancle_order_opt");

			mRightOptBtn.setText("成交");
			mRightOptBtn.setTag("finish_grab_order_opt");
		} else if ("货物运行中...".equals(getOrderStatus())) {
			if (mOrder.getRandomNumber() == null || "null".equals(mOrder.getRandomNumber())) {
				mLeftOptBtn.setText("取消订单");
				mLeftOptBtn.setTag("cancle_order_opt");
			} else {
				mLeftOptBtn.setText("查看轨迹");
				mLeftOptBtn.setTag("track_run_order_opt");
				mLeftOptBtn.setBackgroundResource(R.drawable.confirm_opt_btn);
			}

			mRightOptBtn.setTag("confirm_run_order_opt");
			mRightOptBtn.setText("收货确认");
		} else if ("待支付...".equals(getOrderStatus())) {
			mSingleOptBtn.setText("去支付");
			mSingleOptBtn.setTag("pay_opt");
		} else if ("等待评价中...".equals(getOrderStatus())) {
			// The awaiting-review label reuses the grab-finish tag, so its action depends on
			// mOrder's orderStatus code, not on this label.
			mSingleOptBtn.setTag("finish_grab_order_opt");
			mSingleOptBtn.setText("再次发布");
		}

		mLeftOptBtn.setOnClickListener(mClickListener);
		mRightOptBtn.setOnClickListener(mClickListener);
		mSingleOptBtn.setOnClickListener(mClickListener);
		mHelpIV.setOnClickListener(mClickListener);
		mContactDriverIV.setOnClickListener(mClickListener);

	}

	/**
	 * Dispatches on the clicked view's tag, so every view given this listener needs a non-null
	 * tag. Branches that build an Intent fall through to one startActivityForResult call with
	 * request code 0; dialog branches leave intent null and act on confirm.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String optTag = v.getTag().toString();
			Intent intent = null;
			if ("pay_opt".equals(optTag)) {
				intent = new Intent(OrderDetailActivity.this, PreparePayActivity.class);
				intent.putExtra("order", mOrder);
			} else if ("appraisal_opt".equals(optTag)) {
				intent = new Intent(OrderDetailActivity.this, PostAppraisalActivity.class);
				intent.putExtra("order", mOrder);
			} else if ("call_customer_service_number".equals(optTag)) {
				// ACTION_CALL dials without showing a dialer screen and needs the CALL_PHONE
				// permission on Android.
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			} else if ("call_driver_number".equals(optTag)) {
				// The driver phone is used only when it has exactly 11 characters; otherwise the
				// service number is dialed.
				if (!checkCellNumber(mOrder.getPhone())) {
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
				} else {
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mOrder.getPhone()));
				}
			} else if ("cancle_order_opt".equals(optTag)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
				builder.setMessage("确认取消订单？");

				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A confirmed cancel sends the order id and the order's phone to
						// deleteOrder.
						deleteOrder(mOrder.getOrderId(), mOrder.getPhone());
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();

			} else if ("finish_grab_order_opt".equals(optTag)) {
				String status = "";
				String desc = "";
				// Toggles on the order's status code: "1" sends "6" with the deal prompt, and "6"
				// sends "1" with the republish prompt. Any other code still shows a dialog, with
				// an empty message, and posts an empty status.
				if ("1".equals(mOrder.getOrderStatus())) {
					status = "6";
					desc = "确认成交订单？";
				} else if ("6".equals(mOrder.getOrderStatus())) {
					status = "1";
					desc = "确认再次发布？";
				} else {
					status = "";
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
				builder.setMessage(desc);
				builder.setTitle("提示");
				// Copied to a final local so the anonymous dialog listener can capture it.
				final String finalStatus = status;
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dealOrder(mOrder.getOrderId(), finalStatus);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();

			} else if ("confirm_run_order_opt".equals(optTag)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
				builder.setMessage("确认已收到货物？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Order fields are stored locally before the arrival call, whatever its
						// outcome.
						saveData();
						orderArrival();

					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();

			} else if ("copy_order_opt".equals(optTag)) {
				// Prefills CarArriveridActivity with the order's fields and intentFlag 1; a null
				// remark is sent as empty.
				intent = new Intent(OrderDetailActivity.this, CarArriveridActivity.class);
				intent.putExtra("intentFlag", 1);
				intent.putExtra("origin", mOrder.getStartAddress());
				intent.putExtra("destination", mOrder.getEndAddress());
				intent.putExtra("carType", mCarType);
				intent.putExtra("createTime", mOrder.getCreateTime());
				intent.putExtra("merType", mOrder.getMerType());
				intent.putExtra("driverName", mOrder.getDriverName());
				intent.putExtra("driverPhone", mOrder.getPhone());
				intent.putExtra("merType", mOrder.getMerType());
				intent.putExtra("price", mOrder.getPrice());
				intent.putExtra("remark", (mOrder.getRemark() == null) ? "" : mOrder.getRemark());
			} else if ("republish_grab_order_opt".equals(optTag)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
				builder.setMessage("确定重新发布订单？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						saveData();
						// The raise uses the stored values under "la" and "lo", empty when absent,
						// and a price amount of "0".
						raiseOrder(mOrder.getOrderId(),
								Utils.obtainData(OrderDetailActivity.this, "la", "", "account"),
								Utils.obtainData(OrderDetailActivity.this, "lo", "", "account"), "0");

					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();

			} else if ("track_run_order_opt".equals(optTag)) {
				// Track viewing passes only the driver id to MonitorActivity.
				intent = new Intent(OrderDetailActivity.this, MonitorActivity.class);
				intent.putExtra("driverid", mOrder.getDriverId());

			}

			if (intent != null) {
				OrderDetailActivity.this.startActivityForResult(intent, 0);
			}
		}

	};

	/**
	 * Writes the order's addresses, parties, price, time and car fields into the "account" store
	 * through Utils, and clears the three routing options and "tuoyungong" to empty. The "la"
	 * value is saved back under "la", and the "lo" value is saved under "lb".
	 */
	public void saveData() {
		Utils.saveData(this, "fromAddresset", mOrder.getStartAddress(), "account");
		Utils.saveData(this, "startPhone", mOrder.getShipperPhone(), "account");
		Utils.saveData(this, "shipper", mOrder.getShipper(), "account");
		Utils.saveData(this, "toaddress", mOrder.getEndAddress(), "account");
		Utils.saveData(this, "topeople", mOrder.getDriverName(), "account");
		Utils.saveData(this, "remark", mOrder.getRemark(), "account");
		Utils.saveData(this, "tophone", mOrder.getPhone(), "account");
		Utils.saveData(this, "la", Utils.obtainData(this, "la", null, "account"), "account");
		Utils.saveData(this, "lb", Utils.obtainData(this, "lo", null, "account"), "account");
		Utils.saveData(this, "price", mOrder.getPrice(), "account");
		Utils.saveData(this, "avoidCongestions", "", "account");
		Utils.saveData(this, "noFreeWays", "", "account");
		Utils.saveData(this, "avoidChargess", "", "account");
		Utils.saveData(this, "sendtime", mOrder.getCreateTime(), "account");
		Utils.saveData(this, "carType", mOrder.getCarModels(), "account");
		Utils.saveData(this, "goodType", mOrder.getCarLength(), "account");
		Utils.saveData(this, "tuoyungong", "", "account");
	}

	/**
	 * True only for a non-null string of exactly 11 characters; digits are not checked, so
	 * "abcdefghijk" passes and a 10-digit number fails.
	 */
	public boolean checkCellNumber(String number) {
		if (number == null || "".equals(number) || number.length() != 11)
			return false;
		return true;
	}

	/**
	 * Posts {"cmd":"updateOrderStatus","params":{"orderId","orderStatus"}} as the request body
	 * string, with a progress dialog stopped in both callbacks. On result "0" the activity
	 * finishes; any other result leaves it open with no message.
	 */
	public void dealOrder(String orderId, String orderStatus) {
		startProgressDialog();
		JSONObject object = new JSONObject();
		try {
			object.put("cmd", "updateOrderStatus");
			JSONObject params = new JSONObject();
			params.put("orderId", orderId);
			params.put("orderStatus", orderStatus);
			object.put("params", params);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post("http://server.example/jb-api/updateOrderStatus?param=", object.toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						stopProgressDialog();
						try {
							JSONObject jsonobject = new JSONObject(value);
							// getString throws when "result" is absent; the catch then only logs,
							// with the dialog already stopped.
							if (jsonobject.getString("result").equals("0")) {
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
	 * The body comes from RequestParam.deleteOrder with the id and phone. On result "0", back()
	 * runs first; the "note" text is toasted for every reply that parses, success or not.
	 */
	public void deleteOrder(String orderId, String driverPhone) {

		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post("http://server.example/jb-api/deleteOrder?param=", new RequestParam().deleteOrder(
				orderId, driverPhone).toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String value) {

				stopProgressDialog();
				try {
					JSONObject jsonobject = new JSONObject(value);
					if (jsonobject.getString("result").equals("0")) {
						back();
					}
					ToastUntil.show(OrderDetailActivity.this, jsonobject.getString("note"));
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
	 * On result "0" this goes back and toasts the arrival string resource; otherwise it toasts the
	 * server note. stopProgressDialog runs after the try, so an exception while parsing still
	 * closes the dialog.
	 */
	public void orderArrival() {
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post("http://server.example/jb-api/orderArrived?param=",
				new RequestParam().orderArrival(this, mOrder.getOrderId()).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonobject = new JSONObject(value);

							if (jsonobject.getString("result").equals("0")) {
								back();
								ToastUntil.show(OrderDetailActivity.this,
										getResources().getString(R.string.confirm_arrivaled_msg));
							} else {
								ToastUntil.show(OrderDetailActivity.this, jsonobject.getString("note"));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						stopProgressDialog();
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						stopProgressDialog();
					}
				});
	}

	/**
	 * Closes this screen when a started screen returns one of four codes: pay completed, 2000,
	 * appraisal posted or appraisal back. The request code is not checked, since every start here
	 * uses 0.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == PayCompleteActivity.RESULT_PAY_COMPLETED || resultCode == 2000
				|| resultCode == PostAppraisalActivity.POST_COMPLETED
				|| resultCode == PostAppraisalActivity.UNPOST_APPRAISAL_BACK) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * RequestParam.raise receives the id, then the price amount, then lb, then la. On result "0"
	 * this opens CallCareWaitActivity with the new orderId from "detail" and keeps this screen
	 * open; a failure toasts a fixed message.
	 */
	public void raiseOrder(String orderid, String la, String lb, String priceamount) {
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post("http://server.example/jb-api/raise?param=",
				new RequestParam().raise(orderid, priceamount, lb, la).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonobject = new JSONObject(value);
							if (jsonobject.getString("result").equals("0")) {
								JSONObject detail = jsonobject.getJSONObject("detail");
								ToastUntil.show(OrderDetailActivity.this, "订单已发送成功");
								Intent intent = new Intent(OrderDetailActivity.this, CallCareWaitActivity.class);
								intent.putExtra("orderid", detail.getString("orderId"));
								startActivity(intent);
							} else {
								ToastUntil.show(OrderDetailActivity.this, jsonobject.getString("note"));
							}
							// The dialog is stopped on each path, including the JSONException
							// catch.
							stopProgressDialog();
						} catch (JSONException e) {
							e.printStackTrace();
							stopProgressDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						ToastUntil.show(OrderDetailActivity.this, "失败");
						stopProgressDialog();
					}

				});
	}

	/**
	 * The accessors below only read or replace fields; replacing a view or the order after startup
	 * redraws nothing until initData, hideOrShowOptView or initOpt run again.
	 */
	public OrderListBean getOrder() {
		return mOrder;
	}

	public void setOrder(OrderListBean order) {
		this.mOrder = order;
	}

	public TextView getOrderStatusTV() {
		return mOrderStatusTV;
	}

	public void setOrderStatusTV(TextView orderStatusTV) {
		this.mOrderStatusTV = orderStatusTV;
	}

	public ImageView getHelpIV() {
		return mHelpIV;
	}

	public void setHelpIV(ImageView helpIV) {
		this.mHelpIV = helpIV;
	}

	public TextView getOrderCreateTimeTV() {
		return mOrderCreateTimeTV;
	}

	public void setOrderCreateTimeTV(TextView orderCreateTimeTV) {
		this.mOrderCreateTimeTV = orderCreateTimeTV;
	}

	public TextView getOriginTV() {
		return mOriginTV;
	}

	public void setOriginTV(TextView originTV) {
		this.mOriginTV = originTV;
	}

	public TextView getDestinationTV() {
		return mDestinationTV;
	}

	public void setDestinationTV(TextView destinationTV) {
		this.mDestinationTV = destinationTV;
	}

	public TextView getCarTypeTV() {
		return mCarTypeTV;
	}

	public void setCarTypeTV(TextView carTypeTV) {
		this.mCarTypeTV = carTypeTV;
	}

	public TextView getPriceTV() {
		return mPriceTV;
	}

	public void setPriceTV(TextView priceTV) {
		this.mPriceTV = priceTV;
	}

	public TextView getRemarkTV() {
		return mRemarkTV;
	}

	public void setRemarkTV(TextView remarkTV) {
		this.mRemarkTV = remarkTV;
	}

	public TextView getGoodTypeTV() {
		return mGoodTypeTV;
	}

	public void setGoodTypeTV(TextView goodTypeTV) {
		this.mGoodTypeTV = goodTypeTV;
	}

	public String getOrderStatus() {
		return mOrderStatus;
	}

	/**
	 * The status must be set before hideOrShowOptView and initOpt run; changing it later updates
	 * nothing by itself.
	 */
	public void setOrderStatus(String orderStatus) {
		this.mOrderStatus = orderStatus;
	}

	public Button getLeftOptBtn() {
		return mLeftOptBtn;
	}

	public void setLeftOptBtn(Button leftOptBtn) {
		this.mLeftOptBtn = leftOptBtn;
	}

	public Button getRightOptBtn() {
		return mRightOptBtn;
	}

	public void setRightOptBtn(Button rightOptBtn) {
		this.mRightOptBtn = rightOptBtn;
	}

	public Button getSingleOptBtn() {
		return mSingleOptBtn;
	}

	public void setSingleOptBtn(Button singleOptBtn) {
		this.mSingleOptBtn = singleOptBtn;
	}

	public View getSubView() {
		return mSubView;
	}

	public void setSubView(View subView) {
		this.mSubView = subView;
	}

	public View getSingleOptView() {
		return mSingleOptView;
	}

	public void setSingleOptView(View singleOptView) {
		this.mSingleOptView = singleOptView;
	}

	public View getMulOptView() {
		return mMulOptView;
	}

	public void setMulOptView(View mulOptView) {
		this.mMulOptView = mulOptView;
	}

}
