/*
 * Shows saved addresses in swipeable rows and lets each row be edited or deleted. generateView
 * inflates a row and fillValues binds the current GetAddress to it. That binding wires the swipe
 * menu to deleteAddressList and the edit icon to AddNewAddressActivity, which the hosting Activity
 * starts with request code 100. Deletion posts a request and changes the shared public list only
 * inside the success callback, followed by notifyDataSetChanged. The context passed in must be an
 * Activity, because the edit click casts it.
 */
package com.android.quickrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quickrun.activity.findcar.AddNewAddressActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.GetAddress;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.view.deletelistview.BaseSwipeAdapter;
import com.android.quickrun.view.deletelistview.SimpleSwipeListener;
import com.android.quickrun.view.deletelistview.SwipeLayout;
import com.android.quickrunzz.R;

import java.util.List;

public class SendAdsAdapter extends BaseSwipeAdapter {
	private Context mContext;
	public List<GetAddress> list;
	/**
	 * Passed unchanged to the edit screen as the "issend" extra; this adapter reads it nowhere
	 * else.
	 */
	private boolean issend;

	public SendAdsAdapter(Context mContext, List<GetAddress> list, boolean issend) {
		this.mContext = mContext;
		this.list = list;
		this.issend = issend;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.sendadressadapter, parent, false);
        // getSwipeLayoutResourceId returns the same id for every position, so fillValues finds the
        // same container in any reused row.
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {

            }
        });
        swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {
            }
        });
        return v;
    }

	@Override
	public void fillValues(final int position, View convertView) {
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        // The menu behind the swiped surface deletes the address the row shows now (rows are
        // reused). The row is removed only when the request succeeds.
        convertView.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAddressList(list.get(position).getAddressId(),position);
                swipeLayout.close();
            }
        });
		TextView address = (TextView) convertView.findViewById(R.id.address);
		TextView phonenum = (TextView) convertView.findViewById(R.id.phonenum);
		TextView name = (TextView) convertView.findViewById(R.id.name);

        ImageView modify = (ImageView)convertView.findViewById(R.id.modify);
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,
                        AddNewAddressActivity.class);
                // The whole GetAddress goes in as the "modle" extra. The result comes back to the
                // Activity's onActivityResult with request code 100, not to this adapter.
                intent.putExtra("modle",list.get(position));
                intent.putExtra("issend",issend);
                ((Activity) mContext).startActivityForResult(intent, 100);
            }
        });

        LinearLayout driverline = (LinearLayout) convertView.findViewById(R.id.driverline);

        // The divider under a row is hidden only on the last row, so the list does not end with a
        // line. Both branches set visibility because a reused row may have been the last one
        // before.
        if (list != null && list.size() > 0) {
            if (position == list.size() - 1) {
                driverline.setVisibility(View.GONE);
            } else {
                driverline.setVisibility(View.VISIBLE);
            }
        }

        // Dashes are stripped for display, e.g. "A-B-C" shows as "ABC".
        address.setText(list.get(position).getAddressName().replace("-", ""));
		phonenum.setText(list.get(position).getConsigneeTel());
		name.setText(list.get(position).getConsignee());
	}

	public final class ViewHolder {
		public TextView address;
		public TextView phonenum;
		public TextView name;
	}

	/**
	 * Sends a delete request for the address with this id. On success it removes that entry,
	 * wherever it stands in the list by then, and refreshes. On failure the list is left as it was.
	 */
	public void deleteAddressList(String id,final int position) {
		// The entry object is captured now because list.remove(Object) is used later; it drops the
		// first element equal to this object, not whatever sits at the index then.
		final GetAddress address = list.get(position);
		final HttpRequestUtil httppost = new HttpRequestUtil(mContext);
		httppost.post("http://api.example/app-api/deleteAddress?param=", new RequestParam().deleteAddressList(id).toString(),
                new HttpRequestUtil.OnRequestListener() {

                    @Override
                    public void onSuccess(int statusCode, String value) {
                        list.remove(address);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, String value,
                            Throwable throwable) {
                        // The message means "delete failed"; the swipe row was already closed by
                        // the click.
                        ToastUntil.show(mContext, "删除失败");
                    }
                });

	}
}
