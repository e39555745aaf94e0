/*
 * Reads every phone row from the contacts provider into a list of name and number maps, shows it
 * through a SimpleAdapter and returns the tapped row to the caller.
 */
package com.android.quickrun.activity.findcar;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunzz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts with their numbers; a tap returns the contact as "name" and "mun".
 */
public class ContactListActivity extends BaseAcitivty {

	private ListView listview;
	/**
	 * One map per phone number, so a contact with two numbers appears twice; positions match the
	 * adapter rows.
	 */
	private List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();

	@Override
	public int getContentView() {
		return R.layout.listview1;
	}

	@Override
	protected void initViews() {
		mTitle = "选择联系人";
		listview = (ListView) getView(R.id.listview);
	}

	@Override
	protected void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The result is the launching intent with the two extras added; the position
				// indexes contacts directly because the adapter shows that same list in order.
				setResult(RESULT_OK, getIntent().putExtra("name", contacts.get(position).get("name"))
						.putExtra("mun", contacts.get(position).get("mun")));
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		// A null cursor leaves the list empty, but the adapter is still set.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Map<String, String> contact = new HashMap<String, String>();
				// Indexes 0 and 1 follow the order of the projection above: display name, then
				// number.
				contact.put("name", cursor.getString(0));
				contact.put("mun", cursor.getString(1));
				contacts.add(contact);
			}
			cursor.close();
		}
		listview.setAdapter(new SimpleAdapter(this, contacts, R.layout.contactadapter,
				new String[] { "name", "mun" }, new int[] { R.id.name, R.id.phone }));
	}
}
