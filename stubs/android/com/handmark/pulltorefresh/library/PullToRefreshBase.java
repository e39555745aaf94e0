package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the pull-to-refresh library: a vertical wrapper around a refreshable view. A
 * downward drag that starts while the view is at its top asks for a refresh (PULL_FROM_START), an
 * upward drag while it is at its end asks for more (PULL_FROM_END), as far as the mode allows.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** How far, in pixels, a drag must go to count as a pull. */
	private static final float PULL_DISTANCE = 50;

	protected final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getCurrentMode() {
		return currentMode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		currentMode = Mode.PULL_FROM_START;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = event.getY() - downY;
			boolean fromStart = mode == Mode.BOTH || mode == Mode.PULL_FROM_START;
			boolean fromEnd = mode == Mode.BOTH || mode == Mode.PULL_FROM_END;
			if (dy > PULL_DISTANCE && fromStart && isReadyForPullStart()) {
				pulled(Mode.PULL_FROM_START);
			} else if (dy < -PULL_DISTANCE && fromEnd && isReadyForPullEnd()) {
				pulled(Mode.PULL_FROM_END);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private void pulled(Mode from) {
		currentMode = from;
		if (listener != null) {
			listener.onRefresh(this);
		}
	}
}
