package com.android.quickrun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.fragment.RunningOrderFragment;
import com.android.quickrun.fragment.SettingFragment;
import com.android.quickrun.fragment.UnOrderFragment;
import com.android.quickrun.fragment.YouhuiquanFragment;
import com.android.quickrun.fragment.YuEFragment;
import com.android.quickrun.utils.Utils;
import com.android.quickrunzz.R;

/**
 * The main screen: "我要发货" and a tab for each part of the app. With no signed-in user it opens
 * the sign-in screen instead. The orders on their way (待送达) and waiting for payment (待支付) are
 * listed by RunningOrderFragment with their own list type. It starts on "我的"; extra "type" 2 opens
 * the orders waiting for a driver.
 */
public class NewMainActivity extends BaseAcitivty {

	private static final String[] TABS = { "待抢单", "待接货", "待送达", "待支付", "余额", "优惠券", "我的" };

	private LinearLayout tabs;
	private Button sendgood;
	private int current = -1;

	@Override
	public int getContentView() {
		return R.layout.newmainactivity;
	}

	@Override
	protected void initViews() {
		tabs = (LinearLayout) getView(R.id.tabs);
		sendgood = (Button) getView(R.id.sendgood);
		for (int i = 0; i < TABS.length; i++) {
			TextView tab = new TextView(this);
			tab.setText(TABS[i]);
			tab.setGravity(android.view.Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	protected void initListener() {
		sendgood.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTitle = "首页";
		if (TextUtils.isEmpty(Utils.obtainData(this, "userId", null, "account"))) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		showTab(getIntent().getIntExtra("type", 0) == 2 ? 0 : TABS.length - 1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == sendgood) {
			startActivity(new Intent(this, CarArriveridActivity.class));
		} else if (v.getTag() instanceof Integer) {
			showTab((Integer) v.getTag());
		}
	}

	/** The customer's orders of one list type, opened with the given status. */
	private static Fragment orders(String type, String status) {
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("order_status", status);
		Fragment fragment = new RunningOrderFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void showTab(int index) {
		if (index == current) {
			return;
		}
		current = index;
		Fragment[] fragments = { new UnOrderFragment(), new RunningOrderFragment(),
				orders("delivering", "货物运行中..."), orders("waitPay", "待支付..."), new YuEFragment(),
				new YouhuiquanFragment(), new SettingFragment() };
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, fragments[index]).commit();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(i == index ? getResources().getColor(
					R.color.base_orange) : Color.DKGRAY);
		}
	}
}
