/*
 * Displays a paged list of the customer's orders, filtered by the "type" and "order_status" values
 * passed in the arguments. Pull gestures and onResume set pageNo and may clear allorderList, then
 * queryOrderList posts the request. Each successful response appends one page to allorderList, the
 * list the adapter was built on, and calls notifyDataSetChanged. Tapping a row opens
 * OrderDetailActivity with that order and the status text.
 */
package com.android.quickrun.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.adapter.UnOrderAdapter16;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.model.VoiceFinish;
import com.android.quickrun.order.activity.OrderDetailActivity;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunzz.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RunningOrderFragment extends Fragment {

    private String TAG = "RunningOrderFragment";
    /**
     * getData compares these strings with getCurrentMode().toString(), so both sides must come
     * from the same Mode enum's toString.
     */
    public static final String PULL_TO_REFRESH = PullToRefreshBase.Mode.PULL_FROM_START.toString();
    public static final String PULL_TO_LOADMORE = PullToRefreshBase.Mode.PULL_FROM_END.toString();
    private PullToRefreshListView listview;
    private UnOrderAdapter16 adapter;
    private List<OrderListBean> orderList;
    private List<OrderListBean> allorderList;
    private TextView nodata;
    private MediaPlayer mPlayer = null;
    private List<VoiceFinish> list;
    private int pageNo = 1;
    /**
     * The defaults apply only when there is no arguments bundle; if a bundle lacks either key,
     * Bundle.getString returns null and replaces the default.
     */
    private String type = "waitDeliver";
    private String orderStatus = "待接货...";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview, null);
        initView(view);
        return view;
    }

    public void initView(View view) {
        allorderList = new ArrayList<>();
        list = new ArrayList<>();
        if (getArguments() != null) {
            type = getArguments().getString("type");
            orderStatus = getArguments().getString("order_status");
        }
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        nodata = (TextView) view.findViewById(R.id.nodata);
        // BOTH enables pulling at either edge, so one listener serves both refresh and load-more.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.showHeader(true);
        // The fragment only changes allorderList in place (clear, addAll) and never assigns it a
        // new list, so the adapter built here always sees the current rows.
        adapter = new UnOrderAdapter16(getActivity(), allorderList, list, mPlayer);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current mode reports which edge was pulled, and getData turns that into a
                // page number.
                getData(refreshView.getCurrentMode().toString());
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // position is offset by the pull-to-refresh header row
                OrderListBean order = allorderList.get(position - 1);
                intent.putExtra("order", order);
                intent.putExtra("order_status", orderStatus);
                startActivity(intent);
            }
        });
    }

    public void getData(String mode) {
        // Example: page 1 is shown and a pull from the end gives pageNo 2, whose rows are
        // appended. A pull from the start then resets pageNo to 1 and empties the list first. Any
        // other mode string keeps pageNo and still queries.
        if (PULL_TO_REFRESH.equals(mode)) {
            pageNo=1;
            allorderList.clear();
        }else if(PULL_TO_LOADMORE.equals(mode)){
            pageNo++;
        }
        queryOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the return from the detail screen, reloads from page 1 with an
        // empty list, so the pages loaded earlier are dropped.
        pageNo = 1;
        allorderList.clear();
        queryOrderList();
    }

    public void queryOrderList() {
        HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
        // type and pageNo are read when the request is built, so they must be set before this
        // call.
        httppost.post("http://api.example/api/queryCustomerOrderList?param=", new RequestParam().queryCustomerOrderList(getActivity(),type,pageNo).toString(), new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                listview.showHeader(false);
                listview.onRefreshComplete();
                // orderList holds only the latest page; allorderList is the running total across
                // pages.
                orderList = new JsonParseUtil().getOrderListBean(result);
                allorderList.addAll(orderList);
                adapter.notifyDataSetChanged();
                // The empty-state text is shown only when no rows were loaded at all, not when a
                // later page comes back empty.
                if (allorderList.size() > 0) {
                    nodata.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, String value, Throwable throwable) {
                // A failed load-more steps the page back; a failed refresh shows its cleared list.
                listview.showHeader(false);
                listview.onRefreshComplete();
                if (pageNo > 1) {
                    // Example: a load-more from page 2 to 3 fails, so pageNo returns to 2 and the
                    // next pull asks for page 3 again. pageNo never drops below 1.
                    pageNo--;
                }
                adapter.notifyDataSetChanged();
                ToastUntil.show(listview.getContext(), "加载失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns whichever adapter the field holds; queryOrderList notifies that same field.
     */
    public UnOrderAdapter16 getAdapter() {
        return adapter;
    }

    /**
     * Replaces only the field. The list view keeps the adapter set in initView, but later
     * responses notify the new one.
     */
    public void setAdapter(UnOrderAdapter16 adapter) {
        this.adapter = adapter;
    }
}
