/*
 * Collects a contact name, phone number, region and detailed address, then posts them to the
 * server as a new address or as a change to an existing one. Three wheels pick province, city and
 * district in a cascade: a province change calls updateCities, which calls updateAreas, and both
 * write the shared current-name fields that the confirm button and the detail picker read. The
 * region can also come back from SelectCityActivity, the contact from ContactListActivity and the
 * detail line from SelectXiangxiActivity, all through onActivityResult. A "modle" extra switches
 * the screen to edit mode, and the "issend" extra picks the title and the send flag.
 */
package com.android.quickrun.activity.findcar;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.set.SelectXiangxiActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.GetAddress;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.city.OnWheelChangedListener;
import com.android.quickrun.view.city.WheelView;
import com.android.quickrun.view.city.adapter.ArrayWheelAdapter;
import com.android.quickrunzz.R;

/**
 * Implements OnWheelChangedListener so that one onChanged method handles all three wheels, and
 * TextWatcher so that it can register itself on the detail-address field.
 */
public class AddNewAddressActivity extends BaseAcitivty implements
		OnWheelChangedListener, TextWatcher
{
	/**
	 * Province, city and district wheels, in cascade order; each later wheel's items depend on the
	 * item chosen in the one before it.
	 */
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private RelativeLayout cityselect;
	/**
	 * Shows the chosen region; the text "所在地区" or an empty text counts as no region chosen, both
	 * for enabling the button and for the submit guard.
	 */
	private TextView et;
	private TextView selectcontat;
	private EditText et_door;
	private TextView btn_confirm;
	private TextView quxiao;
	private EditText tophone;
	private EditText topeople;
	private TextView title;
	private ImageView onback;
	/**
	 * Counts calls to updateCities. The city wheel is reset to its first item from the second call
	 * (the first province change) on.
	 */
	private int updateCitiesCount = 0;
	private Button addnewaddress;
	private boolean isempty = false;
	/**
	 * Request code for SelectCityActivity; 2 is the contact list and 4 the detail picker.
	 */
	private final static int GETCITYNAME = 3;
	private TextView xiangxidizhi;
	private RelativeLayout xiangxidizhi_rl;
	/**
	 * Non-null only when the launching intent carried a "modle" extra; it selects modify instead
	 * of add on submit and supplies the address id.
	 */
	private GetAddress addressModle;
	private boolean issend;

	@Override
	public int getContentView()
	{
		return R.layout.addnewaddressactivity;
	}

	private RelativeLayout rl3;

	@Override
	protected void initViews()
	{
		et_door = (EditText) getView(R.id.et_door);
		addnewaddress = (Button) getView(R.id.addnewaddress);
		cityselect = (RelativeLayout) getView(R.id.cityselect);
		xiangxidizhi_rl = (RelativeLayout) getView(R.id.xiangxidizhi_rl);
		xiangxidizhi = (TextView) getView(R.id.xiangxidizhi);
		// The detail-address row stays disabled until a region is set, either by btn_confirm or by
		// a result from SelectCityActivity.
		xiangxidizhi.setEnabled(false);
		title = (TextView) getView(R.id.title);
		et = (TextView) getView(R.id.et);
		btn_confirm = (TextView) getView(R.id.btn_confirm);
		quxiao = (TextView) getView(R.id.quxiao);
		onback = (ImageView) getView(R.id.onback);
		selectcontat = (TextView) getView(R.id.selectcontat);
		tophone = (EditText) getView(R.id.tophones);
		topeople = (EditText) getView(R.id.topeoples);
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		if (getIntent().getBooleanExtra("issend", false))
		{
			title.setText("新增收货地址");
		}
		else
		{
			title.setText("新增发货地址");
		}
		rl3 = (RelativeLayout) getView(R.id.rl3);
		// The rl3 row is hidden on this screen.
		rl3.setVisibility(View.GONE);

	}

	@Override
	protected void initListener()
	{
		xiangxidizhi_rl.setOnClickListener(this);
		addnewaddress.setOnClickListener(this);
		onback.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		selectcontat.setOnClickListener(this);
		quxiao.setOnClickListener(this);

		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		// The activity's own TextWatcher methods are all empty, so this registration reacts to
		// nothing.
		xiangxidizhi.addTextChangedListener(this);
		cityselect.setOnClickListener(this);

		topeople.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// When a name is typed, the submit button is turned on only if the phone is
				// filled, the region text is not "所在地区", and the detail text is neither empty nor
				// "详细地址".
				if (!TextUtils.isEmpty(s.toString()))
				{
					if (!TextUtils.isEmpty(tophone.getText().toString())
							&& !"所在地区".equals(et.getText().toString())
							&& !"详细地址".equals(xiangxidizhi.getText().toString())
							&& !TextUtils.isEmpty(xiangxidizhi.getText()
									.toString()))
					{
						addnewaddress.setBackgroundResource(R.drawable.greencorner);
						addnewaddress.setTextColor(getResources().getColor(
								R.color.white));
						addnewaddress.setEnabled(true);
					}
				}
				else
				{
					addnewaddress.setBackgroundResource(R.drawable.greencorner);
					addnewaddress.setTextColor(getResources().getColor(
							R.color.white));
					addnewaddress.setEnabled(true);
				}
			}
		});
		tophone.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Same test as the name watcher, with the roles of name and phone swapped.
				if (!TextUtils.isEmpty(s.toString())
						&& !"所在地区".equals(et.getText().toString())
						&& !"详细地址".equals(xiangxidizhi.getText().toString())
						&& !TextUtils.isEmpty(xiangxidizhi.getText()
								.toString()))
				{
					if (!TextUtils
							.isEmpty(topeople.getText().toString()))
					{
						addnewaddress.setBackgroundResource(R.drawable.greencorner);
						addnewaddress.setTextColor(getResources().getColor(R.color.white));
						addnewaddress.setEnabled(true);
					}
				}
				else
				{
					addnewaddress.setBackgroundResource(R.drawable.greencorner);
					addnewaddress.setTextColor(getResources().getColor(
							R.color.white));
					addnewaddress.setEnabled(true);
				}

			}
		});
	}

	@Override
	protected void initData()
	{

		// Stored here, but addAddressList and modifyAddressList read the extra from the intent
		// again.
		issend = getIntent().getBooleanExtra("issend", false);

		// Must run before the adapter is built, because it supplies mProvinceDatas and the maps
		// that updateCities and updateAreas look up.
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas));

		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewProvince.setCurrentItem(0);
		mViewProvince.stopScrolling();
		mViewCity.setVisibleItems(7);
		mViewCity.setCurrentItem(0);
		mViewCity.setActivated(false);
		mViewCity.stopScrolling();
		mViewDistrict.setVisibleItems(7);
		// First call, so updateCitiesCount becomes 1 and the city wheel keeps item 0; updateCities
		// already calls updateAreas, so the next line fills the district wheel a second time with
		// the same data.
		updateCities();
		updateAreas();

		addressModle = (GetAddress) getIntent().getSerializableExtra("modle");
		if (addressModle != null)
		{
			title.setText("修改地址");
			topeople.setText(addressModle.getConsignee());
			tophone.setText(addressModle.getConsigneeTel());
			// Saved names are split on "-": "RegionX-Road 1Rm 2" puts "RegionX" in the region
			// field and "Road 1Rm 2" in the detail field, because the door number was appended
			// with no separator. Only the first two pieces are kept, and a name with no "-" leaves
			// both fields unchanged.
			if (addressModle.getAddressName().contains("-"))
			{
				et.setText(addressModle.getAddressName().split("-")[0]);
				xiangxidizhi.setText(addressModle.getAddressName().split("-")[1]);
			}
			// Enables submit only when every field read back from the model is filled in and no
			// field still shows its default text.
			if (!TextUtils.isEmpty(topeople.getText().toString())
					&& !TextUtils.isEmpty(tophone.getText().toString())
					&& !"所在地区".equals(et.getText().toString())
					&& !"详细地址".equals(xiangxidizhi.getText().toString())
					&& !TextUtils.isEmpty(xiangxidizhi.getText()
							.toString()))
			{
				addnewaddress.setBackgroundResource(R.drawable.greencorner);
				addnewaddress.setTextColor(getResources().getColor(R.color.white));
				addnewaddress.setEnabled(true);
			}
		}
	}

	/**
	 * Uses the city wheel's index to pick the city under mCurrentProviceName, so updateCities must
	 * set the province first. A city with no district list gets a single "" entry, which makes
	 * mCurrentDistrictName "" instead of null.
	 */
	private void updateAreas()
	{
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null)
		{
			areas = new String[]
			{ "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
		mCurrentDistrictName = areas[0];
	}

	private void showSelectedResult()
	{
		Toast.makeText(
				this,
				"当前选中:" + mCurrentProviceName + "," + mCurrentCityName + ","
						+ mCurrentDistrictName + "," + mCurrentZipCode,
				Toast.LENGTH_SHORT).show();
	}

	private ArrayAdapter<String> aAdapter;
	private PoiSearch poiSearch;
	private PoiResult poiResult;
	private PoiSearch.Query query;

	/**
	 * Sets mCurrentProviceName from the province wheel, reloads the city wheel and then the
	 * districts. Example: the province changes from index 0 to 3, the count becomes 2, and the
	 * city wheel goes back to item 0 so that its index cannot point past the new, shorter list.
	 */
	private void updateCities()
	{
		updateCitiesCount++;
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null)
		{
			cities = new String[]
			{ "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// The first call keeps the item that initData gave the city wheel.
		if (updateCitiesCount > 1)
		{
			mViewCity.setCurrentItem(0);
		}
		updateAreas();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		// Request code 2: the contact picker returns "mun" and "name" extras.
		case R.id.selectcontat:
			Intent intent = new Intent(this, ContactListActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.cityselect:
			Intent intentad = new Intent(this, SelectCityActivity.class);
			startActivityForResult(intentad, GETCITYNAME);
			// Hides the keyboard for both text fields so it does not stay over the city picker.
			Utils.hideKeyboard(this, topeople);
			Utils.hideKeyboard(this, tophone);
			break;
		case R.id.xiangxidizhi_rl:
			Intent intentxx = new Intent(this, SelectXiangxiActivity.class);
			// The detail picker gets the current district and city names, which the wheels or the
			// city picker have set.
			intentxx.putExtra("mCurrentDistrictName", mCurrentDistrictName);
			intentxx.putExtra("mCurrentCityName", mCurrentCityName);
			startActivityForResult(intentxx, 4);
			break;
		case R.id.quxiao:
			// Clears the region; an empty region text blocks submission just as "所在地区" does.
			et.setText("");
			break;
		case R.id.btn_confirm:
			// Joins the names with no separator, so "A", "B" and "C" become "ABC".
			et.setText(mCurrentProviceName + mCurrentCityName
					+ mCurrentDistrictName);
			xiangxidizhi.setEnabled(true);
			break;
		case R.id.addnewaddress:
			// Only the region is checked here; the name and phone may still be empty when the
			// request is sent.
			if ("所在地区".equals(et.getText().toString())
					|| TextUtils.isEmpty(et.getText().toString()))
			{
				ToastUntil.show(this, "请完善地址信息");
				return;
			}
			if (addressModle != null)
			{
				modifyAddressList();
			}
			else
			{
				addAddressList();
			}
			break;
		case R.id.onback:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no data and is ignored; resultCode is never checked.
		if (data == null)
		{

		}
		else
		{
			if (requestCode == 2)
			{
				// Removes every space and then a leading "+86", so "+86 138 0000 0000" becomes
				// "13800000000".
				tophone.setText(data.getStringExtra("mun").replaceAll(" ", "")
						.replaceAll("^[+]86", ""));
				topeople.setText(data.getStringExtra("name"));

			}
			else if (requestCode == GETCITYNAME)
			{
				// The city and district names are stored for later detail lookups, but the
				// province name only goes into the region text.
				mCurrentDistrictName = data
						.getStringExtra("mCurrentDistrictName");
				mCurrentCityName = data.getStringExtra("mCurrentCityName");
				et.setText(data.getStringExtra("mCurrentProviceName")
						+ data.getStringExtra("mCurrentCityName")
						+ data.getStringExtra("mCurrentDistrictName"));
				xiangxidizhi.setEnabled(true);
				if (!TextUtils.isEmpty(topeople.getText().toString())
						&& !TextUtils.isEmpty(tophone.getText().toString())
						&& !TextUtils.isEmpty(xiangxidizhi.getText().toString())
						&& !"详细地址".equals(xiangxidizhi.getText().toString()))
				{
					addnewaddress.setBackgroundResource(R.drawable.greencorner);
					addnewaddress.setTextColor(getResources().getColor(
							R.color.white));
					addnewaddress.setEnabled(true);
				}
				else
				{
					addnewaddress.setBackgroundResource(R.drawable.greencorner);
					addnewaddress.setTextColor(getResources().getColor(
							R.color.white));
					addnewaddress.setEnabled(true);
				}

			}
			else if (requestCode == 4)
			{
				// The "addressxx" extra becomes the detail text, which submit joins to the region
				// with "-".
				xiangxidizhi.setText(data.getStringExtra("addressxx"));
				if (!TextUtils.isEmpty(topeople.getText().toString())
						&& !TextUtils.isEmpty(tophone.getText().toString())
						&& !TextUtils.isEmpty(et.getText().toString()))
				{
					addnewaddress.setBackgroundResource(R.drawable.greencorner);
					addnewaddress.setTextColor(getResources().getColor(
							R.color.white));
					addnewaddress.setEnabled(true);
				}
				else
				{
					addnewaddress.setBackgroundResource(R.drawable.greencorner);
					addnewaddress.setTextColor(getResources().getColor(
							R.color.white));
					addnewaddress.setEnabled(true);
				}
			}
		}
	}

	/**
	 * 添加地址
	 */
	public void addAddressList()
	{
		// Send flag "2" when "issend" is true, otherwise "1". The address is the region text, plus
		// "-" and the detail text unless it is empty or "详细地址", plus the door number with no
		// separator: "RegionX", "Road 1" and "Rm 2" give "RegionX-Road 1Rm 2". Name and phone are
		// trimmed. On success it sets result 1 and closes.
		String send;
		if (getIntent().getBooleanExtra("issend", false))
		{
			send = "2";
		}
		else
		{
			send = "1";
		}
		String address = et.getText().toString();
		if (!TextUtils.isEmpty(xiangxidizhi.getText().toString())
				&& !"详细地址".equals(xiangxidizhi.getText().toString()))
		{
			address = address + "-" + xiangxidizhi.getText().toString();
		}
		if (!TextUtils.isEmpty(et_door.getText().toString()))
		{
			address = address + et_door.getText().toString();
		}
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post("http://api.example/app-api/addAddressList?param=",
				new RequestParam().addAddressList(this, send, address,
						topeople.getText().toString().trim(),
						tophone.getText().toString().trim()).toString(),
				new HttpRequestUtil.OnRequestListener()
				{
					@Override
					public void onSuccess(int resultStatus, String result)
					{
						ToastUntil.show(AddNewAddressActivity.this, "添加成功");
						setResult(1);
						finish();
					}

					// A failed request says so and the screen stays open.
					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable)
					{
						ToastUntil.show(AddNewAddressActivity.this, "添加失败");
					}
				});

	}

	/**
	 * 修改地址
	 */
	public void modifyAddressList()
	{
		// Builds the send flag, address, name and phone exactly as addAddressList does, adds the
		// model's address id, and posts to the modify endpoint.
		String send;
		if (getIntent().getBooleanExtra("issend", false))
		{
			send = "2";
		}
		else
		{
			send = "1";
		}
		String address = et.getText().toString();
		if (!TextUtils.isEmpty(xiangxidizhi.getText().toString())
				&& !"详细地址".equals(xiangxidizhi.getText().toString()))
		{
			address = address + "-" + xiangxidizhi.getText().toString();
		}
		if (!TextUtils.isEmpty(et_door.getText().toString()))
		{
			address = address + et_door.getText().toString();
		}
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post("http://api.example/app-api/modAddress?param=",
				new RequestParam().modAddress(this, send, address,
						topeople.getText().toString().trim(),
						tophone.getText().toString().trim(),
						addressModle.getAddressId()).toString(),
				new HttpRequestUtil.OnRequestListener()
				{
					@Override
					public void onSuccess(int resultStatus, String result)
					{
						ToastUntil.show(AddNewAddressActivity.this, "修改成功");
						setResult(1);
						finish();
					}

					// On failure a toast is shown and the screen stays open, so the user can try
					// again.
					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable)
					{
						ToastUntil.show(AddNewAddressActivity.this, "修改失败");
					}
				});

	}

	private String getContactPhone(Cursor cursor)
	{
		int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
		int phoneNum = cursor.getInt(phoneColumn);

		String result = "";
		if (phoneNum > 0)
		{
			// 获得联系人的ID号
			int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			String contactId = cursor.getString(idColumn);
			Cursor phone = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

			if (phone.moveToFirst())
			{
				for (; !phone.isAfterLast(); phone.moveToNext())
				{
					int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int typeindex = phone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					phone.getInt(typeindex);
					result = phone.getString(index);
				}
			}
			if (!phone.isClosed())
			{
				phone.close();
			}
		}
		return result;
	}

	/**
	 * A province change reloads cities and districts, a city change reloads districts, and a
	 * district change only updates the name and zip code.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		if (wheel == mViewProvince)
		{
			updateCities();
		}
		else if (wheel == mViewCity)
		{
			updateAreas();
		}
		else if (wheel == mViewDistrict)
		{
			// Indexes the district list of mCurrentCityName, which updateAreas set when it loaded
			// the same list into this wheel.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

}
