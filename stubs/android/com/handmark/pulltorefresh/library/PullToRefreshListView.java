/*
 * The header row is added before any adapter, so list positions count it: isReadyForPullStart
 * tests position 0, which is the header.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library: a ListView with one header row, placed before the
 * items, that shows "加载中..." while showHeader(true) holds.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView header;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView list = new ListView(context);
		header = new TextView(context);
		header.setText("加载中...");
		header.setPadding(0, 20, 0, 20);
		header.setGravity(android.view.Gravity.CENTER);
		FrameLayout row = new FrameLayout(context);
		row.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		list.addHeaderView(row, null, false);
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getFirstVisiblePosition() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return refreshableView.getLastVisiblePosition() >= refreshableView.getCount() - 1;
	}

	public void showHeader(boolean show) {
		header.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}
}
