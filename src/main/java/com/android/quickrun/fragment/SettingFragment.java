/*
 * Builds the account page. At setup it fills the phone number and avatar from locally saved
 * values, then on each resume it fetches the customer's profile, updates the name, phone and
 * avatar, and saves the name and phone locally. A fixed three-row menu opens the sender or
 * consignee address screens or the settings screen. The header row opens the profile screen with
 * the most recently fetched profile.
 */
package com.android.quickrun.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.quickrun.activity.findcar.SendGoodAddressActivity;
import com.android.quickrun.activity.set.PersonInfoActivity;
import com.android.quickrun.activity.set.SetActivity;
import com.android.quickrun.adapter.MeAdapter;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.PersonInfo;
import com.android.quickrun.model.Setting;
import com.android.quickrun.utils.Utils;
import com.android.quickrunzz.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SettingFragment extends BaseFragment {

    private ImageView mPersonInfoIV;
    private View mPersonInfoView;
    private ListView mMeGV;
    private MeAdapter mMeAdapter;
    private List<Setting> mSettings;
    private ImageView mAvatarIV; //头像
    private Bitmap bitmap;
    private TextView mUsernameTV;//昵称
    private TextView mCellnumberTV;//电话号码
    /**
     * Stays null until queryInformation succeeds, and is replaced by each later success.
     */
    private PersonInfo personInfo;

    /**
     * Created in initView and shared by initData and the query callback for loading the avatar.
     */
    private FinalBitmap fb;

    /**
     * The views must be found before initListener and initData, because both use these fields
     * right away.
     */
    @Override
    public void initView(View view) {
        fb = FinalBitmap.create(getActivity());
        mMeGV = (ListView) getView(view, R.id.me_gv);
        mPersonInfoIV = (ImageView) getView(view, R.id.right_arrow_iv);
        mPersonInfoView = getView(view, R.id.user_info_rl);

        mAvatarIV = (ImageView) getView(view, R.id.avatar_iv);
        mUsernameTV = (TextView) getView(view, R.id.name_tv);
        mCellnumberTV = (TextView) getView(view, R.id.cellnumber_tv);

        initListener();

        initData();

        setAdapter();
    }

    /**
     * The order of these adds sets the positions used by the switch in initListener: 0 for
     * senders, 1 for consignees, 2 for settings. Reordering them means changing the switch too.
     */
    public void setAdapter() {
        Setting shipAddr = new Setting(R.drawable.icon_send2, "常用发货人");
        Setting consigneeAddr = new Setting(R.drawable.icon_consignee2, "常用收货人");
        Setting meSetting = new Setting(R.drawable.icon_setting2, "我的设置");

        mSettings = new ArrayList<Setting>();
        mSettings.add(shipAddr);
        mSettings.add(consigneeAddr);
        mSettings.add(meSetting);

        mMeAdapter = new MeAdapter(getActivity(), mSettings);
        mMeGV.setAdapter(mMeAdapter);
    }

    @Override
    public int getContentView() {
        return R.layout.settingactivity;
    }

    void initListener() {

        mMeGV.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside 0–2 fall to default and do nothing.
                switch (position) {
                    case 0:
                        Intent sendersIntent = new Intent(getActivity(), SendGoodAddressActivity.class);
                        sendersIntent.putExtra("notclick", true);
                        startActivity(sendersIntent);
                        break;
                    case 1:
                        // Both address rows open the same activity with "notclick"; only this row
                        // adds "issend", which tells the two lists apart.
                        Intent receiversIntent = new Intent(getActivity(), SendGoodAddressActivity.class);
                        receiversIntent.putExtra("notclick", true);
                        receiversIntent.putExtra("issend", true);
                        startActivity(receiversIntent);
                        break;
                    case 2:
                        Intent settingsIntent = new Intent(getActivity(), SetActivity.class);
                        startActivity(settingsIntent);
                        break;
                    default:
                        break;
                }
            }
        });

        mPersonInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                // If no profile query has succeeded yet, the extra is null.
                intent.putExtra("personInfo", personInfo);
                startActivity(intent);
            }
        });
    }

    public void initData() {
        // Shows the phone number saved by an earlier queryInformation, so the header has content
        // before the network call returns.
        mCellnumberTV.setText(Utils.obtainData(getActivity(), "cellnumber", "", "account"));

        // The avatar is loaded only when a saved head-image path exists; otherwise the layout's
        // own image stays.
        if (!TextUtils.isEmpty(Utils.obtainData(getActivity(), "userheadurl", "", "accountpic"))) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx);
            // The same tx drawable is passed for both bitmap arguments of display, and the URL is
            // the image base joined to the saved path.
            fb.display(mAvatarIV, "http://api.example:999/image/" + Utils.obtainData(getActivity(), "userheadurl", "", "accountpic"), bitmap, bitmap);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so profile edits made in PersonInfoActivity show up on return.
        queryInformation();
    }

    public void queryInformation() {
        HttpRequestUtil httppost = new HttpRequestUtil(getActivity());
        httppost.post("http://api.example/api/queryCustInformation?param=", new RequestParam().queryInformation(getActivity()).toString(), new HttpRequestUtil.OnRequestListener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                personInfo = new JsonParseUtil().getInfo(result);
                // Skips an empty name and the literal string "null". The phone is shown and saved
                // only together with a valid name.
                if (!TextUtils.isEmpty(personInfo.getUsername()) && !personInfo.getUsername().equals("null")) {
                    mUsernameTV.setText(personInfo.getUsername());
                    mCellnumberTV.setText(personInfo.getPhone());
                    Utils.saveData(getActivity(), "nickname", personInfo.getUsername(), "account");
                    Utils.saveData(getActivity(), "cellnumber", personInfo.getPhone(), "account");
                }
                // With no image path in the response, the avatar set by initData is left as is.
                if (!TextUtils.isEmpty(personInfo.getCustImg())) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx);
                    fb.display(mAvatarIV, "http://api.example:999/image/" + personInfo.getCustImg(), bitmap, bitmap);
                }
            }

            @Override
            public void onFailure(int statusCode, String value, Throwable throwable) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only drops this field's reference to the placeholder bitmap.
        if (bitmap != null) {
            bitmap = null;
        }
    }
}
