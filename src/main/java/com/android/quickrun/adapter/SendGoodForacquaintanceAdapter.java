/*
 * Shows familiar drivers in swipeable rows, each with name, plate, vehicle label and photo, and
 * highlights one chosen row. generateView inflates a row and fillValues binds a CarList to it.
 * setSeclection stores the highlighted position that fillValues compares against, so the caller
 * must redraw the list afterwards. deleteFamiliyCar posts to the server and edits the shared
 * public list only when the reply's result is "0". checkCar toggles an entry's check flag and
 * reports it through the Handler the caller supplied.
 */
package com.android.quickrun.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CarList;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.view.deletelistview.BaseSwipeAdapter;
import com.android.quickrun.view.deletelistview.SimpleSwipeListener;
import com.android.quickrun.view.deletelistview.SwipeLayout;
import com.android.quickrunzz.R;

import java.math.BigDecimal;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendGoodForacquaintanceAdapter extends BaseSwipeAdapter {
    private Context mContext;
    public List<CarList> list;
    private ProgressDialog progressDialog;
    private ImageView mDriverDetailIV;
    /**
     * One FinalBitmap instance per adapter loads driver photos into row image views by URL.
     */
    private FinalBitmap fb;
    private LayoutInflater mInflater;
    /**
     * -1 means no row is highlighted; positions start at 0, so no row matches until setSeclection
     * is called.
     */
    private int clickTemp = -1;
    public Handler mHandler;

    public final class ViewHolder {
        public TextView carnum;
        public TextView name;
        public TextView carmodel;
        public ImageView headurl;
        public RatingBar satisfiction_rb;
        public ImageView radiobox;
        public TextView distance;
    }

    public SendGoodForacquaintanceAdapter(Context mContext, List<CarList> list,Handler mHandler) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.fb = FinalBitmap.create(mContext);
        this.list = list;
        this.mHandler = mHandler;
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("推送中");
    }

    /**
     * Only stores the position. Rows already on screen keep their old background until the list is
     * redrawn, e.g. by notifyDataSetChanged.
     */
    public void setSeclection(int seclection) {
        clickTemp = seclection;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.sendgoodforacquaintanceadapter, parent, false);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {

            }
        });
        swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {
            }
        });
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        // The menu behind the swiped surface deletes the driver the row shows now (rows are
        // reused).
        convertView.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteFamiliyCar(list.get(position).getDriverId(),position);
                swipeLayout.close();
            }
        });
        CarList carList = list.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView carnum = (TextView) convertView.findViewById(R.id.carnum);
        TextView carmodel = (TextView) convertView.findViewById(R.id.carmodel);
        ImageView headurl = (ImageView) convertView.findViewById(R.id.headurl);
        ImageView carstate = (ImageView) convertView.findViewById(R.id.carstate);
        RelativeLayout viewrl = (RelativeLayout) convertView.findViewById(R.id.viewrl);

        // Both branches set the background so a highlight does not carry over to another driver in
        // a reused row.
        if (clickTemp == position) {
            viewrl.setBackgroundColor(mContext.getResources().getColor(R.color.save_gray));
        } else {
            viewrl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Model codes "1" to "6" map to fixed labels. Any other code leaves the label empty.
        carmodel.setText("");
        if (!TextUtils.isEmpty(carList.getModels())) {
            if (carList.getModels().equals("1")) {
                carmodel.setText("车型：小面包车");
            } else if (carList.getModels().equals("2")) {
                carmodel.setText("车型：中面包车");
            } else if (carList.getModels().equals("3")) {
                carmodel.setText("车型：微型货车");
            } else if (carList.getModels().equals("4")) {
                carmodel.setText("车型：轻型货车");
            } else if (carList.getModels().equals("5")) {
                carmodel.setText("车型：中型货车");
            } else if (carList.getModels().equals("6")) {
                carmodel.setText("车型：大型货车");
            }
        }

        // State "1", "2" or "3" picks the green, blue or yellow icon; any other value keeps
        // whatever image the reused row had.
        if (!TextUtils.isEmpty(carList.getState())) {
            if("2".equals(carList.getState())){
                carstate.setImageResource(R.drawable.state_blue);
            }else if ("1".equals(carList.getState())){
                carstate.setImageResource(R.drawable.state_green);
            }else if ("3".equals(carList.getState())){
                carstate.setImageResource(R.drawable.state_yellow);
            }
        }

        // The state view is hidden on every row, whatever image was picked above.
        carstate.setVisibility(View.GONE);

        // The literal text "null" counts as no image, the same as empty. In that case no load is
        // started and the row shows the fallback image.
        if (!TextUtils.isEmpty(carList.getCarImg())
                && !"null".equals(carList.getCarImg())) {
            // Both the loading and the failure placeholder are the fallback image, so a slow or
            // failed load looks the same as a row with no photo.
            fb.configLoadfailImage(R.drawable.carfail);
            fb.configLoadingImage(R.drawable.carfail);
            // The image name is appended to a fixed image path on the server, so getCarImg must be
            // a file name relative to that path.
            fb.display(headurl,
                    "http://api.example:999/image/" + carList.getCarImg());
        } else {
            headurl.setImageResource(R.drawable.carfail);
        }

        LinearLayout driverline = (LinearLayout) convertView.findViewById(R.id.driverline);
        // The same divider rule as other lists: hidden only on the last row, set in both branches
        // because rows are reused.
        if (list != null && list.size() > 0) {
            if (position == list.size() - 1) {
                driverline.setVisibility(View.GONE);
            } else {
                driverline.setVisibility(View.VISIBLE);
            }
        }

        name.setText(carList.getDriverName());
        // String concatenation turns a null plate into the text "null" after the label.
        carnum.setText("车牌：" + carList.getPlateNum());
    }

    /**
     * When unchecking, it sends what=2. When checking, it sends a new Message whose what stays 0
     * and whose arg1 carries the position. Either way it then redraws all rows.
     */
    private void checkCar(ImageView radiobox, int position) {
        if (list.get(position).isIscheck()) {
            list.get(position).setIscheck(false);
            mHandler.sendEmptyMessage(2);
        } else {
            list.get(position).setIscheck(true);
            Message message = new Message();
            message.arg1 = position;
            mHandler.sendMessage(message);
        }
        notifyDataSetChanged();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public double round(double v,int scale){
        // A negative scale is refused before any arithmetic.
        if(scale<0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the short decimal form: 2.675 stays 2.675 instead of
        // its binary value 2.67499999…, so round(2.675, 2) gives 2.68.
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale does the rounding, e.g. round(1.005, 2) gives 1.01
        // under HALF_UP.
        return b.divide(one,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public double div(double v1,double v2,int scale){
        if(scale<0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // For example, div(10, 3, 2) gives 3.33. A zero divisor makes BigDecimal.divide throw
        // ArithmeticException.
        return b1.divide(b2, scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Asks the server to remove this driver from the familiar list. The local row is removed only
     * when the reply's result is "0", wherever the driver stands in the list by then.
     */
    public void deleteFamiliyCar(String driverId, final int position){
        // The entry object is captured because remove(Object) is used in the callback; it drops
        // the first element equal to this object.
        final CarList car = list.get(position);
        final HttpRequestUtil httppost = new HttpRequestUtil(
                mContext);
        httppost.post("http://api.example/app-api/deleteFamiliarCar?param=",
                new RequestParam().deleteFamiliyCar(mContext, driverId).toString(),
                new HttpRequestUtil.OnRequestListener() {

                    @Override
                    public void onSuccess(int statusCode, String value) {
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // Any other result leaves the list as it is and shows nothing. A reply
                            // that is not JSON or lacks "result" throws JSONException, which is
                            // only printed.
                            if(jsonObject.getString("result").equals("0")){
                                list.remove(car);
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String value,
                                          Throwable throwable) {
                        // The message means "delete failed"; the list is untouched.
                        ToastUntil.show(mContext, "删除失败");
                    }
                });
    }

}
