package com.android.quickrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.android.quickrun.activity.findcar.AddNewAddressActivity;
import com.android.quickrun.activity.findcar.ContactListActivity;
import com.android.quickrun.activity.findcar.SelectCityActivity;
import com.android.quickrun.activity.findcar.SendGoodAddressActivity;
import com.android.quickrun.activity.set.SelectXiangxiActivity;
import com.android.quickrun.adapter.SendAdsAdapter;
import com.android.quickrunzz.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressBookTest extends AppTestBase {

	/** The phone's contacts, served for the contacts authority. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// addRow needs exactly one value per projected column, so this row fits a query for
			// two columns: name, then number.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Only the phone-number table holds a contact; any other uri gets an empty cursor.
			if (ContactsContract.CommonDataKinds.Phone.CONTENT_URI.equals(uri)) {
				// The number carries a country code and spaces; the add test expects it shown as
				// 13800001111.
				cursor.addRow(new Object[] { "周先生", "+86 138 0000 1111" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Reads one page of stored sender addresses straight from the backend, with source 1, to check
	 * what the screens saved.
	 */
	private JSONArray senders(int page) throws Exception {
		return backend.call("queryAddressList", new JSONObject().put("source", "1").put("pageNo", page))
				.getJSONObject("detail").getJSONArray("addressList");
	}

	/**
	 * Passes viewOnly as the "notclick" extra.
	 */
	private static SendGoodAddressActivity book(boolean viewOnly) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SendGoodAddressActivity.class);
		SendGoodAddressActivity book = start(SendGoodAddressActivity.class, intent.putExtra("notclick", viewOnly));
		// More than 2 means rows have arrived, since header and footer alone already count 2.
		waitFor(() -> book.listview.getAdapter().getCount() > 2);
		return book;
	}

	/**
	 * Unwraps the adapter ListView puts around the rows to add header and footer, so counts and
	 * positions here exclude them.
	 */
	private static SendAdsAdapter rows(ListView list) {
		return (SendAdsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void listShowsTenAPageLoadsMoreAndRefreshes() {
		signedIn();
		SendGoodAddressActivity book = book(true);
		// The first page shows ten addresses.
		assertEquals(10, rows(book.listview).getCount());
		// In view-only mode, tapping an address leaves the screen open.
		tapRow(book.listview, 3);
		assertFalse(book.isFinishing());
		// Position 11 is the footer (header 0, rows 1 to 10), so the tap loads the next page,
		// which adds two addresses.
		tapRow(book.listview, 11);
		waitFor(() -> rows(book.listview).getCount() == 12);
		// Adapter row 11 is the twelfth address, the first one of page two.
		assertTrue(rowText(rows(book.listview), 11, book.listview).contains("中山路1号"));
		// Dragging from y 10 to y 300 pulls 290 px, past the pull distance, so the list refreshes
		// back to the first ten.
		drag(book.listview, 10, 300);
		waitFor(() -> rows(book.listview).getCount() == 10);
	}

	@Test
	public void failedLoadsAndHeaderTapsLeaveTheBookWorking() throws Exception {
		signedIn();
		// With the backend down the list starts empty, and the loading dialog must still close,
		// both on start and after a pull.
		offline();
		SendGoodAddressActivity empty = start(SendGoodAddressActivity.class);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		drag(empty.listview, 10, 300);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		online();
		SendGoodAddressActivity book = book(false);
		// Tapping the header row leaves the screen open.
		tapRow(book.listview, 0);
		assertFalse(book.isFinishing());
		offline();
		// A load-more while offline must end with the dialog closed; after online() brings a newly
		// seeded backend, the same tap loads page two.
		tapRow(book.listview, 11);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		online();
		tapRow(book.listview, 11);
		waitFor(() -> rows(book.listview).getCount() == 12);
		// A refresh that fails offline empties the list.
		offline();
		drag(book.listview, 10, 300);
		// Only header and footer remain, so the ListView's own count is 2.
		waitFor(() -> book.listview.getCount() == 2);
	}

	@Test
	public void addAnAddressWithRegionStreetAndContact() throws Exception {
		signedIn();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		SendGoodAddressActivity book = book(false);
		click(book, R.id.addnewaddress);
		AddNewAddressActivity add = follow(book, AddNewAddressActivity.class);
		assertEquals("新增发货地址", text(add, R.id.title));
		click(add, R.id.addnewaddress);
		// Saving with nothing filled in is refused with a toast.
		assertEquals("请完善地址信息", ShadowToast.getTextOfLatestToast());

		click(add, R.id.cityselect);
		SelectCityActivity city = follow(add, SelectCityActivity.class);
		((com.android.quickrun.view.city.WheelView) city.findViewById(R.id.id_city)).setCurrentItem(1);
		click(city, R.id.btn_confirm);
		// Hands the picker's result intent back to the add screen.
		returnResult(add, city);
		assertEquals("江苏省苏州市姑苏区", text(add, R.id.et));

		click(add, R.id.xiangxidizhi_rl);
		SelectXiangxiActivity street = follow(add, SelectXiangxiActivity.class);
		// The street page shows the chosen region without its province.
		assertEquals("苏州市姑苏区", text(street, R.id.city));
		click(street, R.id.sure);
		// An empty street is refused.
		assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
		type(street, R.id.et, "干将路3号");
		click(street, R.id.sure);
		returnResult(add, street);

		click(add, R.id.selectcontat);
		ContactListActivity contacts = follow(add, ContactListActivity.class);
		tapRow((ListView) contacts.findViewById(R.id.listview), 0);
		returnResult(add, contacts);
		// "+86 138 0000 1111" comes back with the country code and spaces removed.
		assertEquals("13800001111", text(add, R.id.tophones));

		type(add, R.id.et_door, "2单元");
		click(add, R.id.addnewaddress);
		// Saving closes the add screen once the backend has answered.
		waitFor(add::isFinishing);
		JSONObject added = senders(1).getJSONObject(0);
		// Region, "-", street and door joined: "江苏省苏州市姑苏区" + "-" + "干将路3号" + "2单元".
		assertEquals("江苏省苏州市姑苏区-干将路3号2单元", added.getString("addressName"));
		assertEquals("周先生", added.getString("consignee"));
		assertEquals("13800001111", added.getString("consigneeTel"));
	}

	@Test
	public void editAndDeleteFromTheRows() throws Exception {
		signedIn();
		SendGoodAddressActivity book = book(false);
		View first = rows(book.listview).getView(0, null, book.listview);
		first.findViewById(R.id.modify).performClick();
		AddNewAddressActivity edit = follow(book, AddNewAddressActivity.class);
		assertEquals("修改地址", text(edit, R.id.title));
		assertEquals("江苏省南京市玄武区", text(edit, R.id.et));
		type(edit, R.id.topeoples, "张经理");
		click(edit, R.id.addnewaddress);
		waitFor(edit::isFinishing);
		assertEquals("张经理", senders(1).getJSONObject(0).getString("consignee"));
		// The part after "-", the street, is kept when only the consignee changes.
		assertEquals("草场门大街12号", senders(1).getJSONObject(0).getString("addressName").split("-")[1]);

		// Rebinding the same view to position 4 points its menu at that row, so the menu click
		// deletes the fifth address.
		rows(book.listview).getView(4, first, book.listview);
		first.findViewById(R.id.ll_menu).performClick();
		// The backend held twelve addresses across two pages; one is gone.
		waitFor(() -> rows(book.listview).getCount() == 9);
		assertEquals(11, senders(1).length() + senders(2).length());
		// 进香河路8号 is the deleted fifth address.
		assertFalse(senders(1).toString().contains("进香河路8号"));
		// Position 5, counting the header, is now the former sixth address; outside view-only mode
		// the tap sets it as the screen's result.
		tapRow(book.listview, 5);
		Intent picked = shadowOf(book).getResultIntent();
		assertEquals("江苏省南京市玄武区-长江路7号", picked.getStringExtra("fromaddress"));
	}
}
