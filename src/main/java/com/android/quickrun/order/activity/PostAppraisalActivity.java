/*
 * Lets the user rate a driver on three bars whose rounded average is written into a summary bar,
 * then posts the summary, a comment and the order's driver and order ids. The order is read from
 * the "order" extra in initData and must be present before the post button is tapped. On success
 * it shows a thank-you toast, returns PayCompleteActivity.RESULT_PAY_COMPLETED and closes; any
 * result from a screen it started is passed straight back to its own caller.
 */
package com.android.quickrun.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunzz.R;

public class PostAppraisalActivity extends BaseAcitivty{
	
	private Button mPostAppraisalBtn;
	private RatingBar mSumRB;
	private RatingBar mServiceRB;
	private RatingBar mArrialRB;
	private RatingBar mOtherRB;
	private EditText mContentET;
	private OrderListBean mOrder;
	public static final int POST_COMPLETED = 10001;
	public static final int UNPOST_APPRAISAL_BACK = 1000;
	
	@Override
	public int getContentView() {
		return R.layout.fragment_post_appraisal;
	}
	
	@Override
	protected void initViews() {
		mPostAppraisalBtn = (Button) getView(R.id.post_opt_btn);
		mSumRB = (RatingBar) getView(R.id.sum_rb);
		mServiceRB = (RatingBar) getView(R.id.service_rb);
		mArrialRB = (RatingBar) getView(R.id.arrival_rb);
		mOtherRB = (RatingBar) getView(R.id.other_unknown_rb);
		mContentET = (EditText) getView(R.id.appraisal_content_et);
		
	}

	/**
	 * Shared by the three detail bars only; the summary bar has no listener, so setting its
	 * progress cannot set off another recalculation.
	 */
	RatingBar.OnRatingBarChangeListener mRatingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
			// Works on progress units, not star ratings, so the average depends on each bar's max
			// and step from the layout.
			mSumRB.setProgress(calAvgRating());
		}
	};
	
	@Override
	protected void initListener() {
		mPostAppraisalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    addDriAssess();
			}
		});
		
		mServiceRB.setOnRatingBarChangeListener(mRatingBarChangeListener);
		mArrialRB.setOnRatingBarChangeListener(mRatingBarChangeListener);
		mOtherRB.setOnRatingBarChangeListener(mRatingBarChangeListener);
	}

	public int calAvgRating(){
		// Example: progress 3, 4 and 4 sum to 11, giving 3 remainder 2, which rounds up to 4; a
		// sum of 10 gives 3 remainder 1 and stays 3.
		int sumRating = mServiceRB.getProgress() + mArrialRB.getProgress() + mOtherRB.getProgress();
		int avgRating;
		//四舍五入
		if(sumRating%3 >= 2){
			avgRating = sumRating/3 +1;
		}else{
			avgRating = sumRating/3;
		}
		return avgRating;
	}
	
	/*
	 * 提交对司机的评价
	 */
	public void addDriAssess() {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post("http://server.example/api/addDriAssess?param=",
					new RequestParam().addDriAssess(this,
					           mOrder.getDriverId(),
					           mOrder.getOrderId(),
					           mContentET.getText().toString(),
					           mSumRB.getProgress())
							.toString(), new HttpRequestUtil.OnRequestListener() {

						@Override
						public void onSuccess(int statusCode, String value) {
							ToastUntil.show(PostAppraisalActivity.this, "感谢你的评价");
							// Returns PayCompleteActivity.RESULT_PAY_COMPLETED, not POST_COMPLETED.
							setResult(PayCompleteActivity.RESULT_PAY_COMPLETED);
							finish();
						}

						// Failures are ignored, so the screen stays open and the user can tap post
						// again.
						@Override
						public void onFailure(int statusCode, String value, Throwable t) {
						}
					});
	}

	@Override
	protected void initData() {
		mTitle = "评价";
		mOrder = (OrderListBean)getIntent().getExtras().get("order");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever result code the child screen returned is passed on unchanged, and this screen
		// closes with it.
		setResult(resultCode);
		this.finish();
	}
	
}
