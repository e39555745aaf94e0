package com.android.quickrun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.order.activity.OrderDetailActivity;
import com.android.quickrun.utils.Utils;
import com.android.quickrunzz.R;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.BackendServer;

/**
 * Runs each test against a fresh backend stand-in, reached through the HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer server;
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		server = new BackendServer(0);
		server.start();
		server.useAsProxy();
		backend = server.backend();
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	/** Stops the backend: requests fail until online(). */
	protected void offline() {
		server.stop();
	}

	/** A newly seeded backend, reached as before. */
	protected void online() throws Exception {
		startBackend();
	}

	/** What a sign-in and a location fix leave in the preferences. */
	protected void signedIn() {
		save("userId", "10001");
		save("myphone", Backend.PHONE);
		save("password", Backend.PASSWORD);
		save("la", "32.0486");
		save("lo", "118.7977");
	}

	protected static void save(String key, String value) {
		Utils.saveData(RuntimeEnvironment.getApplication(), key, value, "account");
	}

	protected static String saved(String key) {
		return Utils.obtainData(RuntimeEnvironment.getApplication(), key, null, "account");
	}

	protected String balance() throws Exception {
		return backend.call("getUserAccount", new JSONObject().put("userId", "10001"))
				.getJSONObject("detail").getString("account");
	}

	/** The order sent last, first among those waiting for a driver. */
	protected JSONObject newestWaitingOrder() throws Exception {
		return backend.call("queryMyRobbingOrderList", new JSONObject().put("pageNo", 1))
				.getJSONObject("detail").getJSONArray("orderList").getJSONObject(0);
	}

	/** A finger drawn down (or up) the view from fromY to toY. */
	protected static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** The main screen on one of its tabs: 0 待抢单, 1 待接货, 2 待送达, 3 待支付, 4 余额, 5 优惠券, 6 我的. */
	protected static NewMainActivity onTab(int tab) {
		NewMainActivity main = start(NewMainActivity.class);
		((LinearLayout) main.findViewById(R.id.tabs)).getChildAt(tab).performClick();
		waitFor(() -> true);
		return main;
	}

	/** The orders list that the main screen shows; row 0 is the pull-to-refresh header. */
	protected static ListView orderList(Activity main) {
		ViewGroup pull = (ViewGroup) main.findViewById(R.id.fragment_container).findViewById(R.id.listview);
		return pull == null ? new ListView(main) : (ListView) pull.getChildAt(0);
	}

	/** Taps the order at row (from 1) of an orders tab and opens its detail. */
	protected static OrderDetailActivity openOrder(int tab, int row) {
		NewMainActivity main = onTab(tab);
		waitFor(() -> orderList(main).getCount() > row);
		tapRow(orderList(main), row);
		return follow(main, OrderDetailActivity.class);
	}

	/** Runs the main looper until the condition holds (answers come from other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Starts the Activity that caller started last, with the intent it was given. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity caller, Class<T> expected) {
		Intent intent = shadowOf(caller).peekNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
		}
		shadowOf(caller).getNextStartedActivity();
		return start(expected, intent);
	}

	/** Hands the result that picker finished with back to caller, as Android would. */
	protected static void returnResult(Activity caller, Activity picker) {
		ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
		ShadowActivity picked = shadowOf(picker);
		shadowOf(caller).receiveResult(asked.intent, picked.getResultCode(), picked.getResultIntent());
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the row at position (headers count) as a user would. */
	protected static void tapRow(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, (ViewGroup) list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		ShadowLooper.idleMainLooper();
	}

	/** The texts of the row at position. */
	protected static String rowText(ListAdapter adapter, int position, ViewGroup parent) {
		StringBuilder texts = new StringBuilder();
		collect(adapter.getView(position, null, parent), texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
