/*
 * Shows the account balance and its payment records, fetched once when the view is set up. A
 * button opens the recharge screen. A reply with result "0" fills the record list and the balance
 * text. Any other result shows the server's "note" in a toast. Parse errors are only printed, and
 * network failure is silent.
 */
package com.android.quickrun.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.activity.set.ChongzhiActivity;
import com.android.quickrun.adapter.YueAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.YueBean;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunzz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuEFragment extends BaseFragment {

	ListView listview4;
	private YueAdapter adapter;
	private Button chongzhi;
	private TextView tv;

	@Override
	public void initView(View view) {
		listview4 = (ListView) getView(view, R.id.listview4);
		chongzhi = (Button) getView(view, R.id.chongzhi);
		tv = (TextView) getView(view, R.id.tv);
		// Opening ChongzhiActivity does not reload the balance when the user comes back, because
		// getUserAccount runs only from initView.
		chongzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ChongzhiActivity.class);
				startActivity(intent);
			}
		});

		getUserAccount();
	}

	@Override
	public int getContentView() {
		return R.layout.yuefragment;
	}

	public void getUserAccount() {
		HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
		httppost.post("http://api.example/api/getUserAccount?param=", new RequestParam().getUserAccount(getActivity()).toString(), new HttpRequestUtil.OnRequestListener() {

			@Override
			public void onSuccess(int statusCode, String result) {
				try {
					JSONObject jsonobject = new JSONObject(result);
					if (jsonobject.getString("result").equals("0")) {
						JSONObject detail = jsonobject.getJSONObject("detail");
						// A missing "paymentRecordList" throws before the balance line is reached,
						// so neither the list nor the balance is shown.
						JSONArray jsonarray = detail.getJSONArray("paymentRecordList");
						List<YueBean> list = new ArrayList<YueBean>();
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject item = jsonarray.getJSONObject(i);
							YueBean record = new YueBean();
							record.setAmount(item.getString("amount"));
							record.setOperateTime(item.getString("operateTime"));
							// The record's "type" is stored through setTypeJINE.
							record.setTypeJINE(item.getString("type"));
							list.add(record);
						}
						// The balance is set only after every record parses. Example: an account
						// of "12.50" shows as "余额：12.50元".
						tv.setText("余额：" + detail.getString("account") + "元");
						// A fresh adapter is built for each successful reply.
						adapter = new YueAdapter(getActivity(), list);
						listview4.setAdapter(adapter);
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
