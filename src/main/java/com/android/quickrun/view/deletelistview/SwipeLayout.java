package com.android.quickrun.view.deletelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with a menu behind it: its first child is the menu, its last the surface. Swiping the
 * surface to the left opens it to show the menu, swiping it back closes it.
 */
public class SwipeLayout extends FrameLayout {

	public interface SwipeListener {
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	public interface DoubleClickListener {
		void onDoubleClick(SwipeLayout layout, boolean surface);
	}

	/** How far, in pixels, a drag must go to count as a swipe. */
	private static final float SWIPE_DISTANCE = 30;

	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private DoubleClickListener doubleClickListener;
	private final GestureDetector gestureDetector;
	private float downX;
	private boolean open;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (doubleClickListener != null) {
					doubleClickListener.onDoubleClick(SwipeLayout.this, !open);
				}
				return true;
			}
		});
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	public void setOnDoubleClickListener(DoubleClickListener listener) {
		doubleClickListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				|| event.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (dx < -SWIPE_DISTANCE && !open) {
				open();
				return true;
			} else if (dx > SWIPE_DISTANCE && open) {
				close();
				return true;
			}
		}
		return false;
	}

	public void open() {
		View menu = getChildAt(0);
		getChildAt(getChildCount() - 1).setTranslationX(-menu.getWidth());
		open = true;
		for (SwipeListener listener : listeners) {
			listener.onOpen(this);
		}
	}

	public void close() {
		getChildAt(getChildCount() - 1).setTranslationX(0);
		open = false;
		for (SwipeListener listener : listeners) {
			listener.onClose(this);
		}
	}
}
