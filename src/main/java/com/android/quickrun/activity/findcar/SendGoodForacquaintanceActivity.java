/*
 * Loads the customer's familiar drivers into a list and lets the user pick one by tapping. The
 * send button posts an order built from values read back from the "account" store together with
 * the chosen driver's id. A successful order opens the main screen with type 2, which shows its
 * first tab; any other reply only shows the server's note.
 */
package com.android.quickrun.activity.findcar;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.adapter.SendGoodForacquaintanceAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CarList;
import com.android.quickrun.order.activity.DriverDetailAvtivity;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrunzz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the shipment that CarArriveridActivity.saveData() stored to one familiar driver: a tap
 * chooses the driver, a long press shows the driver's details.
 */
public class SendGoodForacquaintanceActivity extends BaseAcitivty {

	private ListView listview;
	private TextView nodata;
	private Button send;
	private List<CarList> list = new ArrayList<CarList>();
	private SendGoodForacquaintanceAdapter adapter;
	/**
	 * Index into list of the tapped driver; -1 means none has been tapped yet.
	 */
	private int chosen = -1;

	@Override
	public int getContentView() {
		return R.layout.sendgoodforacquaintanceactivity;
	}

	@Override
	protected void initViews() {
		mTitle = "发熟车";
		listview = (ListView) getView(R.id.listview);
		nodata = (TextView) getView(R.id.nodata);
		send = (Button) getView(R.id.sendgood);
	}

	@Override
	protected void initListener() {
		send.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chosen = position;
				// The adapter only redraws the highlight; the choice used for sending is the
				// chosen field.
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
			}
		});
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SendGoodForacquaintanceActivity.this, DriverDetailAvtivity.class);
				intent.putExtra("driverid", adapter.list.get(position).getDriverId());
				intent.putExtra("models", adapter.list.get(position).getModels());
				startActivity(intent);
				// Returning true consumes the long press, so it does not also count as a tap that
				// would change the chosen driver.
				return true;
			}
		});
	}

	@Override
	protected void initData() {
		// The adapter is attached to the still-empty list before the request; later rows are added
		// to that list and announced with notifyDataSetChanged.
		adapter = new SendGoodForacquaintanceAdapter(this, list, new Handler());
		listview.setAdapter(adapter);
		startProgressDialog();
		new HttpRequestUtil(this).post("http://api.example/app-api/queryFamiliarCarList?param=",
				new RequestParam().queryFamiliarCarList(this).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						stopProgressDialog();
						try {
							JSONObject answer = new JSONObject(value);
							// With a result other than "0" nothing is added, so the empty-list
							// text is shown.
							if ("0".equals(answer.getString("result"))) {
								JSONArray cars = answer.getJSONObject("detail").getJSONArray("carList");
								for (int i = 0; i < cars.length(); i++) {
									// optString turns a missing field into an empty string, so one
									// incomplete entry does not drop the rest.
									JSONObject o = cars.getJSONObject(i);
									CarList car = new CarList();
									car.setDriverId(o.optString("driverId"));
									car.setDriverName(o.optString("driverName"));
									car.setPlateNum(o.optString("plateNum"));
									car.setModels(o.optString("models"));
									car.setState(o.optString("state"));
									car.setCarImg(o.optString("carImg"));
									list.add(car);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after the try block, so the empty-list text also reflects a reply
						// that failed part way through parsing.
						nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						// On a failed request the list and the empty-list text are left as they
						// were.
						stopProgressDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != send) {
			return;
		}
		// Also rejects an index that no longer fits the list.
		if (chosen < 0 || chosen >= list.size()) {
			ToastUntil.show(this, "请选择熟车");
			return;
		}
		startProgressDialog();
		// Every other order field comes from saved(), so a key never stored is sent as an empty
		// string; the four empty strings and the true flag are fixed arguments in their positions.
		new HttpRequestUtil(this).post("http://api.example/jb-api/createInputOrder?param=",
				new RequestParam().createInputOrder(this, saved("shipper"), saved("startPhone"),
						saved("fromAddresset"), saved("toaddress"), saved("remark"),
						saved("topeople"), saved("tophone"), list.get(chosen).getDriverId(), true,
						saved("startLatitude"), saved("startLongitude"), saved("price"),
						saved("avoidCongestions"), saved("noFreeWays"), saved("avoidChargess"),
						saved("sendtime"), saved("carType"), "", "", "", "", saved("tuoyungong"),
						saved("isCarry"), saved("isDismantle"), saved("isUpstairs"),
						saved("isTakeReceipt"), saved("isCollection"), saved("colleprice")).toString(),
				new HttpRequestUtil.OnRequestListener() {
					@Override
					public void onSuccess(int statusCode, String value) {
						stopProgressDialog();
						try {
							JSONObject answer = new JSONObject(value);
							// The note is shown for success and failure alike.
							ToastUntil.show(SendGoodForacquaintanceActivity.this, answer.getString("note"));
							if ("0".equals(answer.getString("result"))) {
								startActivity(new Intent(SendGoodForacquaintanceActivity.this,
										NewMainActivity.class).putExtra("type", 2));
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
	 * Reads the "account" store with an empty-string default.
	 */
	private String saved(String key) {
		return Utils.obtainData(this, key, "", "account");
	}
}
