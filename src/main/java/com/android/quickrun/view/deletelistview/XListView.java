package com.android.quickrun.view.deletelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header row (position 0) and a footer row after the items. A downward drag at
 * the top asks the listener for a refresh; the footer shows whether more can be loaded, and
 * startLoadMore() asks the listener for the next page.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** How far, in pixels, a drag must go to count as a pull. */
	private static final float PULL_DISTANCE = 50;

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private boolean refreshEnable = true;
	private boolean loadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context);
		header.setPadding(0, 0, 0, 0);
		footer = row(context);
		addHeaderView(header, null, false);
		addFooterView(footer);
		setPullLoadEnable(true);
	}

	private TextView row(Context context) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 20, 0, 20);
		return row;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footer.setText(enable ? "查看更多" : "没有更多了");
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText("");
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText(loadEnable ? "查看更多" : "没有更多了");
	}

	public void startLoadMore() {
		if (loadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("加载中...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && refreshEnable && !refreshing
				&& listener != null && getFirstVisiblePosition() == 0
				&& event.getY() - downY > PULL_DISTANCE) {
			refreshing = true;
			header.setText("刷新中...");
			listener.onRefresh();
		}
		return super.onTouchEvent(event);
	}
}
