package com.android.quickrun.activity.findcar;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.SendAdsAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.GetAddress;
import com.android.quickrun.view.deletelistview.XListView;
import com.android.quickrunzz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged address list. The "issend" extra chooses receiving addresses (source "2") or sending
 * addresses (source "1"). Picking a row returns the address, consignee and phone with result code
 * 2.
 */
public class SendGoodAddressActivity extends BaseAcitivty {

	private List<GetAddress> list;
	private SendAdsAdapter adapter;
	public XListView listview;
	private Button addnewaddress;
	private TextView title; //发货地址/收货地址
	private ImageView goback;
	private TextView nodata;
	private boolean issend = false;
	private List<GetAddress> allList;
	/**
	 * 1-based page number sent with each request. A refresh resets it to 1 and load-more
	 * increments it.
	 */
	private int pageNo = 1;
	
	public int getContentView() {
		return R.layout.sendgoodaddressactivity;
	}
	@Override
	protected void initViews() {
		listview = (XListView) getView(R.id.listview);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// A refresh starts again from page 1 and empties the accumulated rows before the
				// request.
				allList.clear();
				pageNo = 1;
				queryAddressList();
			}
			
			@Override
			public void onLoadMore() {
				pageNo++;
				queryAddressList();
			}
		});
		
		addnewaddress = (Button) getView(R.id.addnewaddress);
		title = (TextView) getView(R.id.title);
		goback = (ImageView) getView(R.id.onback);
		nodata = (TextView) getView(R.id.nodata);
	}

	@Override
	protected void initListener() {
		addnewaddress.setOnClickListener(this);
		goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// With "notclick" set, the list is view-only: a tap can only trigger load-more.
				if (getIntent().getBooleanExtra("notclick", false)) {
					// Data rows are read at position - 1. Position allList.size() + 1 is the row
					// after the last item, and tapping it loads the next page.
					if (position == allList.size() + 1) {
						listview.startLoadMore();
					}
					return;
				}
				if (position > 0 && position <= allList.size()) {
					setResult(2, getIntent().putExtra("fromaddress", allList
							.get(position - 1).getAddressName())
							.putExtra("name", allList.get(position - 1).getConsignee())
							.putExtra("phone", allList.get(position - 1).getConsigneeTel()));
					finish();
				} else if (position == allList.size() + 1) {
					listview.startLoadMore();
				}
			}
		});
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Auto-load fires only if the last page had more than 9 items, i.e. a full page of
				// 10 (there is no page before the first answer). This matches the list.size() < 10
				// check in the response.
				if (list != null && list.size() > 9 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& listview.getLastVisiblePosition() == listview.getCount() - 1){//加载更多
					listview.startLoadMore();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}
	@Override
	protected void initData() {
		issend = getIntent().getBooleanExtra("issend", false);
		if (issend) {
			title.setText("收货地址");
			addnewaddress.setText("新增收货地址");
		} else {
			title.setText("发货地址");
			addnewaddress.setText("新增发货地址");
		}
		allList = new ArrayList<GetAddress>();
		adapter = new SendAdsAdapter(SendGoodAddressActivity.this, allList, issend);
		listview.setAdapter(adapter);
		// Load-more stays off until a response shows a full page.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		queryAddressList();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent(SendGoodAddressActivity.this,
				AddNewAddressActivity.class);
		intent.putExtra("issend", issend);
		startActivityForResult(intent, 1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the add screen, whatever its resultCode, reloads from page 1.
		allList.clear();
		pageNo = 1;
		queryAddressList();
	}
	
	public void queryAddressList() {
		startProgressDialog();
		String source = "1";
		if (issend) {
			source = "2";
		}
		HttpRequestUtil httppost = new HttpRequestUtil(SendGoodAddressActivity.this);
		httppost.post("http://api.example/jb-api/queryAddressList?param=",
				new RequestParam().queryAddressList(SendGoodAddressActivity.this,
						source, pageNo).toString(), new HttpRequestUtil.OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {
						// The new page is appended to allList, which the adapter shows (after a
						// refresh it holds this page alone), so a row deleted in the adapter is
						// gone from the rows a tap picks from too.
						list = new JsonParseUtil().getAddress(value);
						allList.addAll(list);
						nodata.setVisibility(View.GONE);
						adapter.list = allList;
						if (adapter.getCount() == 0) {
							nodata.setVisibility(View.VISIBLE);
						} else {
							nodata.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
						listview.stopRefresh();
						listview.stopLoadMore();
						stopProgressDialog();
						// Fewer than 10 items means no further page, so pull-to-load is turned
						// off.
						if (list.size() < 10) {
							listview.setPullLoadEnable(false);
						} else {
							listview.setPullLoadEnable(true);
						}
					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						// A failed load-more steps the page back, so the next one asks for the same
						// page again; the list view is told of the rows a refresh cleared.
						if (pageNo > 1) {
							pageNo--;
						}
						adapter.notifyDataSetChanged();
						listview.stopRefresh();
						listview.stopLoadMore();
						stopProgressDialog();
					}
				});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Also dismisses the dialog here in case a request is still pending when the screen
		// closes.
		stopProgressDialog();
	}
}
