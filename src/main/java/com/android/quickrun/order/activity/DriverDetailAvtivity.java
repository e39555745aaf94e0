/*
 * Shows one driver's avatar, half-star rating, name with plate number and list of past reviews,
 * all loaded from a single network request keyed by the "driverid" extra. The request starts from
 * initData, and the response fills the views in its success callback, which also uses the image
 * loader made in initListener, so that loader must exist before the response arrives. The send
 * button forwards the driver id and vehicle type to the order screen unless the screen was opened
 * with the "isfromfalimily" flag. The two BigDecimal helpers snap the rating to the nearest half
 * star.
 */
package com.android.quickrun.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.main.CarArriveridActivity;
import com.android.quickrun.adapter.DriverAppraisalAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.DriverDetailBean;
import com.android.quickrunzz.R;

import java.math.BigDecimal;

import net.tsz.afinal.FinalBitmap;

public class DriverDetailAvtivity extends BaseAcitivty {
	private RatingBar mDriverRT;
	private ImageView driver_avatar_iv;
	private TextView driver_info_tv;
	private Button tosendgood;
	private ListView mAppraisalLV;
	private DriverAppraisalAdapter mDriverAppraisalAdapter;
	/**
	 * Image loader created in initListener and used only inside the request callback to fetch the
	 * avatar.
	 */
	private FinalBitmap fb;
	private DriverDetailBean driverdetailbean;
	
	@Override
	public int getContentView() {
		return R.layout.driver_detail_activity;
	}

	@Override
	protected void initViews() {
		mDriverRT = (RatingBar) getView(R.id.driver_rt);
		driver_avatar_iv = (ImageView) getView(R.id.driver_avatar_iv);
		driver_info_tv = (TextView) getView(R.id.driver_info_tv);
		tosendgood = (Button) getView(R.id.tosendgood);

		mAppraisalLV = (ListView) getView(R.id.more_driver_appraisal_lv);
	}

	@Override
	protected void initData() {
		mTitle = "司机详情";
		// Defaults to false, so the button shows unless the caller sets this flag explicitly.
		if(getIntent().getBooleanExtra("isfromfalimily", false)){//是从家人帮忙发货过来的，不显示按钮了
			tosendgood.setVisibility(View.GONE);
		}else{
			tosendgood.setVisibility(View.VISIBLE);
		}
		queryDriAssess();
	}

	@Override
	protected void initListener() {
		fb = FinalBitmap.create(this);
		tosendgood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent newIntent=new Intent(DriverDetailAvtivity.this, CarArriveridActivity.class);
				// Extras are renamed on the way through: "driverid" goes out as "driverId" and
				// "models" goes out as "cartype".
				newIntent.putExtra("driverId", getIntent().getStringExtra("driverid"));
				newIntent.putExtra("cartype", getIntent().getStringExtra("models"));
				startActivity(newIntent);
			}
		});
	}

	public void queryDriAssess() {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post("http://server.example/api/queryDriAssess?param=",
					new RequestParam().queryDriAssess(getIntent().getStringExtra("driverid")).toString(),
					new HttpRequestUtil.OnRequestListener() {

						@Override
						public void onSuccess(int statusCode, String value) {
							driverdetailbean = new JsonParseUtil().getDriverInfo(value);
							// Skips both an empty value and the literal text "null", which leaves
							// the avatar view at its layout default.
							if (!TextUtils.isEmpty(driverdetailbean.getDriverImg())
									&& !"null".equals(driverdetailbean.getDriverImg())) {
								// The same drawable serves as loading and failure placeholder, so
								// a failed load looks the same as one still in progress.
								fb.configLoadfailImage(R.drawable.carfail);
								fb.configLoadingImage(R.drawable.carfail);
								String avatar_img_url = "http://server.example:999/image/" + driverdetailbean.getDriverImg();
								fb.display(driver_avatar_iv, avatar_img_url);
							}
							if(!TextUtils.isEmpty(driverdetailbean.getSatisification()) && !"null".equals(driverdetailbean.getSatisification())){
								// Doubling, rounding to a whole number and halving gives the
								// nearest half star: 3.7 becomes 7.4, then 7, then 3.5, while 3.8
								// becomes 7.6, then 8, then 4.0; text that Double.valueOf cannot
								// parse throws NumberFormatException here.
								mDriverRT.setRating((float) div(round(Double.valueOf(driverdetailbean.getSatisification())*2,0),2,1));
							}
							driver_info_tv.setText(driverdetailbean
									.getUserName() + "    " +driverdetailbean.getPlateNum());
							
							// The adapter is set only when reviews exist; with a null or empty
							// list the ListView is left without one.
							if (driverdetailbean.getList() != null && driverdetailbean.getList().size() > 0) {
								mDriverAppraisalAdapter = new DriverAppraisalAdapter(DriverDetailAvtivity.this, driverdetailbean.getList());
								mAppraisalLV.setAdapter(mDriverAppraisalAdapter);
							}
						}
						
						// Failures are ignored, so the views keep their layout defaults and no
						// retry happens.
						@Override
						public void onFailure(int statusCode, String value, Throwable t) {
						}

					});
	}
	
	/** 
     * 提供精确的小数位四舍五入处理。 
     *  
     * @param v 需要四舍五入的数字  
     * @param scale 小数点后保留几位  
     * @return 四舍五入后的结果  
     */  
    public double round(double v,int scale){  
        if(scale<0){  
            throw new IllegalArgumentException(  
                "The scale must be a positive integer or zero");  
        }  
        // Going through Double.toString keeps the short decimal form, so 2.675 rounds half up to
        // 2.68 at scale 2 instead of using the long binary expansion of the double.
        BigDecimal b = new BigDecimal(Double.toString(v));  
        BigDecimal one = new BigDecimal("1");  
        // Dividing by one at the given scale with HALF_UP is what performs the rounding; a
        // negative scale is rejected above.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();  
    }  
	
	/** 
     * 提供精确的除法运算方法div 
     * @param v1被除数 
     * @param v2除数 
     * @param scale表示表示需要精确到小数点以后几位。 
     * @return 两个参数的除法结果 
     */  
    public double div(double v1,double v2,int scale){  
        if(scale<0){  
            throw new IllegalArgumentException(  
                "The scale must be a positive integer or zero");  
        }  
        BigDecimal b1 = new BigDecimal(Double.toString(v1));  
        BigDecimal b2 = new BigDecimal(Double.toString(v2));  
        // Both operands are converted through their string form before dividing, so div(7, 2, 1)
        // returns exactly 3.5; a zero divisor makes BigDecimal throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();  
    }
}
