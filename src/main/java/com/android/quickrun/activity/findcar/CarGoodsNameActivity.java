/*
 * Lets the user pick a cargo name from a fixed grid, or type another one. The choice goes back to
 * the caller with RESULT_OK as the "goodsNameSel" extra on the launching intent, and the screen
 * closes. The cancel icon closes it without setting a result.
 */
package com.android.quickrun.activity.findcar;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.CarGoodsNameAdapter;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunzz.R;

public class CarGoodsNameActivity extends BaseAcitivty
{
    private GridView cargoodsGV;
    private ImageView cancle;
    private CarGoodsNameAdapter adapter;
    /**
     * Grid position maps straight to this array, so its order must match the order the adapter
     * shows.
     */
    private String[] adapterData =
    {"普货", "重货", "泡货", "快递", "设备", "配件", "百货", "建材", "食品", "饮料", "化工", "水果", "蔬菜", "木材", "煤炭", "石灰", "家具", "树苗", "化肥", "粮食", "钢材", "饲料"};
    private EditText otherET;
    private TextView confitTXT;

    @Override
    public int getContentView()
    {
        return R.layout.cargoodsnameactivity;
    }

    @Override
    protected void initViews()
    {
        cargoodsGV = (GridView) getView(R.id.cargoodsGV);
        cancle = (ImageView) getView(R.id.cancle);
        otherET = (EditText) getView(R.id.otherET);
        confitTXT = (TextView) getView(R.id.confitTXT);
    }

    @Override
    protected void initListener()
    {
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        cargoodsGV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String value = adapterData[position];
                // putExtra changes the launching intent and returns it, so the caller gets back
                // its own extras plus "goodsNameSel".
                setResult(RESULT_OK, getIntent().putExtra("goodsNameSel", value));
                finish();
            }
        });

        confitTXT.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String value = otherET.getText().toString();//获取输入内容
                // An empty typed value only shows a toast, and the screen stays open.
                if (TextUtils.isEmpty(value))
                {
                    ToastUntil.show(CarGoodsNameActivity.this, "请输入其他内容");//输入内容为空
                } else
                {
                    setResult(RESULT_OK, getIntent().putExtra("goodsNameSel", value));
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData()
    {
        adapter = new CarGoodsNameAdapter(this, adapterData);
        cargoodsGV.setAdapter(adapter);
    }
}
