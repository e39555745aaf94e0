package com.android.quickrun.view.deletelistview;

/**
 * A SwipeListener that does nothing, to override in part.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

	@Override
	public void onOpen(SwipeLayout layout) {
	}

	@Override
	public void onClose(SwipeLayout layout) {
	}
}
