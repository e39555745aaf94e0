/*
 * Checks paging, refreshing and opening of the main screen's order lists. Each list sits in a
 * PullToRefreshBase, which pullUp and a downward drag operate as a finger would. Row counts
 * include one row at position 0 that is not an order, so 11 rows mean a page of ten; tapping
 * position 1 opens the first order.
 */
package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.order.activity.OrderDetailActivity;
import com.android.quickrunzz.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTestBase {

	/**
	 * The pull-to-refresh wrapper is the order list's direct parent.
	 */
	private static PullToRefreshBase<?> pull(NewMainActivity main) {
		return (PullToRefreshBase<?>) orderList(main).getParent();
	}

	private static void pullUp(NewMainActivity main, ListView list) {
		// Scrolls to the last row and lays the rows out so the wrapper sees the list at its end,
		// then drags from y 300 to y 50, an upward swipe that asks for the next page.
		list.setSelection(list.getCount() - 1);
		shadowOf(list).populateItems();
		drag((ViewGroup) list.getParent(), 300, 50);
	}

	@Test
	public void waitingOrdersPageByTenAndOpenTheirDetail() {
		signedIn();
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewMainActivity.class);
		ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class,
				intent.putExtra("type", 2)).setup();
		NewMainActivity main = controller.get();
		// Extra type 2 opens the main screen on the waiting orders: 11 rows are the first page of
		// ten plus position 0, and the second page adds two, making 13.
		waitFor(() -> orderList(main).getCount() == 11);
		pullUp(main, orderList(main));
		waitFor(() -> orderList(main).getCount() == 13);
		assertTrue(orderList(main).getFirstVisiblePosition() > 0);
		// A third pull finds no more orders, so the wrapper falls back to pull-from-start only;
		// the no-data view stays hidden because orders exist.
		pullUp(main, orderList(main));
		waitFor(() -> pull(main).getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals(View.GONE, main.findViewById(R.id.nodata).getVisibility());

		tapRow(orderList(main), 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("货物抢单中...", detail.getStringExtra("order_status"));
		OrderListBean order = (OrderListBean) detail.getSerializableExtra("order");
		assertEquals("江苏省南京市玄武区-中山路12号", order.getStartAddress());

		// Pausing and resuming reloads from the first page, back to 11 rows.
		controller.pause().resume();
		waitFor(() -> orderList(main).getCount() == 11);
		assertEquals("江苏省南京市玄武区-中山路12号", rowText(orderList(main).getAdapter(), 1, orderList(main)).split("\\|")[0]);
	}

	@Test
	public void aFailedLoadSaysSoAndTheNextAsksForTheSamePage() throws Exception {
		signedIn();
		NewMainActivity main = onTab(0);
		waitFor(() -> orderList(main).getCount() == 11);
		offline();
		// A pull while offline fails with a toast; the next pull online must ask for the same page
		// again, so the count reaches 13 rather than skipping a page.
		pullUp(main, orderList(main));
		waitForToast("加载失败");
		online();
		pullUp(main, orderList(main));
		waitFor(() -> orderList(main).getCount() == 13);
		offline();
		// Clears earlier toasts so the wait below matches only the refresh failure.
		ShadowToast.reset();
		orderList(main).setSelection(0);
		shadowOf(orderList(main)).populateItems();
		// Dragging down from the top asks for a refresh; its failure leaves only the single row
		// that is not an order.
		drag(pull(main), 50, 300);
		waitForToast("加载失败");
		assertEquals(1, orderList(main).getCount());
	}

	@Test
	public void ordersWaitingForPickupOpenAsSuch() {
		signedIn();
		NewMainActivity main = onTab(1);
		// Tab 1 holds one order awaiting pickup, whose detail opens with that status and the
		// driver's name.
		waitFor(() -> orderList(main).getCount() == 2);
		tapRow(orderList(main), 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("待接货...", detail.getStringExtra("order_status"));
		assertEquals("王师傅", ((OrderListBean) detail.getSerializableExtra("order")).getDriverName());
	}
}
