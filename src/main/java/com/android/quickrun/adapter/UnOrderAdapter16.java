/*
 * Shows one row per OrderListBean with the start and end address, the delivery time, the vehicle,
 * the weight and volume, and a line of goods, loading, payment and remark details. getView
 * inflates a row only when none is recycled and caches its TextViews in a ViewHolder set as the
 * tag. Each call must therefore reset every field it fills, or a recycled row would show the
 * previous order's text.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.model.VoiceFinish;
import com.android.quickrunzz.R;

import java.util.List;

public class UnOrderAdapter16 extends BaseAdapter{
    private List<OrderListBean> orderList;
    private Context mContext;

    public UnOrderAdapter16(Context mContext, List<OrderListBean> orderList,
                            List<VoiceFinish> voiceList, MediaPlayer mPlayer) {
        this.mContext = mContext;
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderList.size();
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
        ViewHolder holder;// 判断是否缓存
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.unorderfragment16, null);
            holder.fromaddress = (TextView) convertView
                    .findViewById(R.id.fromaddress);
            holder.toaddress = (TextView) convertView
                    .findViewById(R.id.toaddress);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.pricecount = (TextView) convertView
                    .findViewById(R.id.pricecount);
            holder.cartype = (TextView) convertView.findViewById(R.id.cartype);
            holder.detailTXT = (TextView) convertView.findViewById(R.id.detailTXT);
            holder.weightTXT = (TextView) convertView.findViewById(R.id.weightTXT);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The price view is hidden on every row; text is still written below when a price exists,
        // but it stays invisible.
        holder.pricecount.setVisibility(View.INVISIBLE);

        // The literal text "null" counts as missing, the same as empty. In that case the address
        // field is emptied (rows are reused).
        if (!TextUtils.isEmpty(orderList.get(position).getStartAddress())
                && !orderList.get(position).getStartAddress()
                .equals("null")) {
            holder.fromaddress.setText(orderList.get(position)
                    .getStartAddress());
        } else {
            holder.fromaddress.setText("");
        }

        if (!TextUtils.isEmpty(orderList.get(position).getEndAddress())
                && !orderList.get(position).getEndAddress()
                .equals("null")) {
            holder.toaddress.setText(orderList.get(position)
                    .getEndAddress());
        } else {
            holder.toaddress.setText("");
        }

        // Unlike the addresses, a missing price does not clear the field, so a reused row keeps
        // the old price text behind the hidden view.
        if (!TextUtils.isEmpty(orderList.get(position).getPrice())
                && !orderList.get(position).getPrice().equals("null")) {
            holder.pricecount.setText("￥"
                    + orderList.get(position).getPrice());
        }

        OrderListBean model = orderList.get(position);
        holder.cartype.setText(model.getCarModels());
        // Weight "2" and volume "5" give "2吨, 5方"; null values print as "null".
        holder.weightTXT.setText(model.getPerWeight() + "吨, " + model.getPerVolume() + "方");
        // Parts are joined with single spaces, except that payment type and transport price are
        // joined directly; any null part prints as "null".
        holder.detailTXT.setText(model.getGoodsName() + " " + model.getLoadType() + " " + model.getPayType() + model.getTransPrice() + " " + model.getRemark());

        holder.time.setText(orderList.get(position).getDeliveryTime());

        return convertView;
    }

    public final class ViewHolder {
        private TextView fromaddress;
        private TextView toaddress;
        private TextView time;
        private TextView pricecount;
        private TextView cartype;
        private TextView detailTXT;
        private TextView weightTXT;
    }

}
