/*
 * Shows balance records in the coupon row layout, hiding the parts of it that these records do not
 * use. getView reuses rows through a ViewHolder tag. Each call puts the operation time in one
 * field and a payment-type label with the amount in the time2 field.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.model.YueBean;
import com.android.quickrunzz.R;

import java.util.List;

public class YueAdapter extends BaseAdapter {
    private List<YueBean> recordList;
    private Context mContext;

    public YueAdapter(Context mContext, List<YueBean> recordList) {
        this.mContext = mContext;
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        return recordList.size();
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
        YueBean model = recordList.get(position);

        ViewHolder holder;// 判断是否缓存
        if (convertView == null) {
            holder = new ViewHolder();
            // This is the coupon row layout. Here the zhi and rl views are hidden, and name and
            // count are left unfilled.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.youhuiquanadapter, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.time2 = (TextView) convertView.findViewById(R.id.time2);
            holder.zhi = (TextView) convertView.findViewById(R.id.zhi);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.rl.setVisibility(View.GONE);
        // Both are hidden on every call, so recycled rows stay consistent.
        holder.zhi.setVisibility(View.GONE);

        holder.time.setText(model.getOperateTime());

        // This blue is overwritten by the red set after the label, so every row ends up red.
        holder.time2.setTextColor(mContext.getResources().getColor(R.color.blue));

        // The type code picks the label: e.g. "zf_wx" with amount "12" shows "微信付款：12元". Any
        // unlisted code falls to "其他" ("other"). A null code throws NullPointerException, since
        // equals is called on it.
        if (model.getTypeJINE().equals("zf_zfb")) {
            holder.time2.setText("支付宝付款：" + model.getAmount() + "元");
        } else if (model.getTypeJINE().equals("zf_wx")) {
            holder.time2.setText("微信付款：" + model.getAmount() + "元");
        } else if (model.getTypeJINE().equals("zf_balance_customer")) {
            holder.time2.setText("余额支付：" + model.getAmount() + "元");
        } else if (model.getTypeJINE().equals("cz_zfb")) {
            holder.time2.setText("支付宝充值：" + model.getAmount() + "元");
        } else if (model.getTypeJINE().equals("active_qd_xtzs")) {
            holder.time2.setText("签到活动：" + model.getAmount() + "元");
        } else if (model.getTypeJINE().equals("active_dd_xtzs")) {
            holder.time2.setText("给力送钱：" + model.getAmount() + "元");
        } else {
            holder.time2.setText("其他：" + model.getAmount() + "元");
        }
        holder.time2.setTextColor(mContext.getResources().getColor(R.color.red));

        return convertView;
    }

    public final class ViewHolder {
        public TextView time;
        public TextView count;
        public TextView name;
        public TextView time2;
        public TextView zhi;
        public RelativeLayout rl;
    }

}
