/*
 * Shows coupon rows with start date, end date, face value and remaining balance from each Coupons
 * entry. getView reuses rows through a ViewHolder tag and rewrites all four fields on every call,
 * so recycled rows never keep another coupon's text.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrun.model.Coupons;
import com.android.quickrunzz.R;

import java.util.List;

public class YouhuiquanAdapter extends BaseAdapter {
    private List<Coupons> couponList;
    private Context mContext;

    public YouhuiquanAdapter(Context mContext, List<Coupons> couponList) {
        this.mContext = mContext;
        this.couponList = couponList;
    }

    @Override
    public int getCount() {
        return couponList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Coupons model = couponList.get(position);

        ViewHolder holder;// 判断是否缓存
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.youhuiquanadapter, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.time2 = (TextView) convertView.findViewById(R.id.time2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the text before the first space is kept, so a date followed by a clock time shows
        // as the date alone. A value without a space is shown whole, and a null start time throws
        // NullPointerException.
        holder.time.setText("自  " + model.getStartTime().split(" ")[0]);
        // Balance and face value are shown as given, with the 元 unit appended.
        holder.count.setText(model.getBalance() + "元");
        holder.name.setText(model.getCoupons() + "元");
        holder.time2.setText(model.getEndTime().split(" ")[0]);
        holder.time2.setTextColor(mContext.getResources().getColor(R.color.black));

        return convertView;
    }

    public final class ViewHolder {
        public TextView time;
        public TextView count;
        public TextView name;
        public TextView time2;
    }

}
