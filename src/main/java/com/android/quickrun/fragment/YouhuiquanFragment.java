/*
 * Loads the customer's coupons once, when the view is set up, and shows them in a list. A reply
 * with result "0" is parsed by hand into Coupons objects and bound through a new adapter. Any
 * other result shows the server's "note" in a toast. A JSONException is only printed, and network
 * failure is silent.
 */
package com.android.quickrun.fragment;

import android.view.View;
import android.widget.ListView;

import com.android.quickrun.adapter.YouhuiquanAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.Coupons;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunzz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouhuiquanFragment extends BaseFragment {
	
	private YouhuiquanAdapter adapter;
	private ListView	listview;
	private List<Coupons> orderList;

	@Override
	public void initView(View view) {
		listview=(ListView) getView(view, R.id.listview);
		// Called only from initView, so the list is not refreshed while the view is reused.
		queryCoupons();
	}
	

	@Override
	public int getContentView() {
		return R.layout.youhuiquanfragment;
	}
	
	public void queryCoupons(){
		HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
		httppost.post("http://api.example/api/queryCoupons?param=", new RequestParam().queryCoupons(getActivity()).toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String result) {
				try {
					JSONObject jsonobject = new JSONObject(result);
					// result is compared as a string, so a success code of "0" must arrive in
					// string form to be matched.
					if(jsonobject.getString("result").equals("0")){
						JSONObject detail = jsonobject.getJSONObject("detail");
						JSONArray jsonarray = detail.getJSONArray("couponsList");
						List<Coupons> list = new ArrayList<Coupons>();
						for (int i = 0; i < jsonarray.length(); i++) {
							// Each coupon must have all five keys. A missing key throws
							// JSONException, which ends the loop before the adapter is set, so
							// nothing is shown.
							JSONObject item = jsonarray.getJSONObject(i);
							Coupons coupons = new Coupons();
							coupons.setId(item.getString("id"));
							coupons.setEndTime(item.getString("endTime"));
							coupons.setBalance(item.getString("balance"));
							coupons.setStartTime(item.getString("startTime"));
							coupons.setCoupons(item.getString("coupons"));
							list.add(coupons);
						}
						// A new adapter is built for each successful reply, replacing any earlier
						// one.
						adapter=new YouhuiquanAdapter(getActivity(),list);
						listview.setAdapter(adapter);
					} else {
						ToastUntil.show(getActivity(), jsonobject.getString("note"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(int statusCode, String value, Throwable throwable) {
			}
		});
	}
}
