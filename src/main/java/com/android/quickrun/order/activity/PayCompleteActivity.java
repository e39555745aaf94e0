/*
 * Shows a payment confirmation for the order passed in the "order" extra: its id, the amount taken
 * from the separate "priceNoew" extra and the order's creation time in the pay time field. The
 * back icon is hidden, so the OK button, which opens the main screen with type 2, is the on-screen
 * way out.
 */
package com.android.quickrun.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrunzz.R;

public class PayCompleteActivity extends BaseAcitivty{
	private ImageView mBackView;
	private Button mOkBtn;
	private TextView mPayTimeTV;
	private TextView mOrderNumberTV;
	private TextView mPaySumTV;
	/**
	 * PostAppraisalActivity also returns this code after a successful review.
	 */
	public static final int RESULT_PAY_COMPLETED = 10005;
	private String priceNoew="";
	
	@Override
	public int getContentView() {
		return R.layout.fragment_pay_complete;
	}

	@Override
	protected void initViews() {
		mOkBtn = (Button) getView(R.id.ok_opt_btn);
		mBackView = (ImageView) getView(R.id.onback);
		mPayTimeTV = (TextView) getView(R.id.pay_time_tv);
		mOrderNumberTV = (TextView) getView(R.id.order_number_tv);
		mPaySumTV = (TextView) getView(R.id.pay_sum_tv);
		mBackView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initListener() {
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newIntent = new Intent(PayCompleteActivity.this,NewMainActivity.class);
				newIntent.putExtra("type", 2);
				startActivity(newIntent);
			}
		});
	}

	@Override
	protected void initData() {
		mTitle = "支付详情";
		priceNoew = getIntent().getStringExtra("priceNoew");
		// Requires extras holding an OrderListBean under "order"; with no extras at all getExtras
		// returns null and this line throws.
		OrderListBean order = (OrderListBean) getIntent().getExtras().get("order");
		mOrderNumberTV.setText(order.getOrderId());
		mPaySumTV.setText(priceNoew);
		// The pay time field shows the order's creation time; this screen has no separate payment
		// timestamp.
		mPayTimeTV.setText(order.getCreateTime());
	}

}
