/*
 * Backs a list of SelectItem entries, one text row per entry, and marks selected entries only by
 * color. getView reuses rows through a ViewHolder kept as the row's tag, so each call sets both
 * background and text color for the current entry; without that, a recycled row would keep the
 * colors of the entry it showed before. The list is held by reference, so a caller that changes it
 * or flips an entry's selection must then call notifyDataSetChanged to redraw.
 */
package com.android.quickrun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.quickrun.model.SelectItem;
import com.android.quickrunzz.R;

import java.util.List;

/**
 * List adapter that highlights the selected {@link SelectItem}.
 */
public class SelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<SelectItem> mSettings;

    public SelectAdapter(Context context, List<SelectItem> settings) {
        mSettings = settings;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mSettings.size();
    }

    @Override
    public Object getItem(int position) {
        return mSettings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows a row's place in the list, not the
        // entry that sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_item, parent, false);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.me_item_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        SelectItem item = mSettings.get(position);
        if(item.isSelect()) {
            holder.nameTV.setBackgroundColor(mContext.getResources().getColor(R.color.base_orange));
            holder.nameTV.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.nameTV.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.nameTV.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.nameTV.setText(mSettings.get(position).getValue());

        return convertView;
    }

    static class ViewHolder {
        TextView nameTV;
    }
}
