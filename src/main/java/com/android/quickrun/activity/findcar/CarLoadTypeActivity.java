/*
 * Shows a fixed list of loading and unloading arrangements. A tap returns the chosen text to the
 * caller as the "loadTypeSel" extra with RESULT_OK and closes the screen; the cancel icon closes
 * it with no result.
 */
package com.android.quickrun.activity.findcar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.adapter.CarGoodsNameAdapter;
import com.android.quickrunzz.R;

public class CarLoadTypeActivity extends BaseAcitivty
{

    private ListView loadTypeLV;
    private ImageView cancle;
    private CarGoodsNameAdapter adapter;
    /**
     * List position indexes this array directly, so its order must match what the adapter shows.
     */
    private String[] adapterData =
    {"一装一卸", "一装两卸", "一装多卸", "两装一卸", "两装两卸", "多装多卸"};

    @Override
    public int getContentView()
    {
        return R.layout.carloadtypeactivity;
    }

    @Override
    protected void initViews()
    {
        loadTypeLV = (ListView) getView(R.id.loadTypeLV);
        cancle = (ImageView) getView(R.id.cancle);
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

        loadTypeLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String value = adapterData[position];
                setResult(RESULT_OK, getIntent().putExtra("loadTypeSel", value));
                finish();
            }
        });
    }

    @Override
    protected void initData()
    {
        // Reuses the cargo-name adapter with this array as its items.
        adapter = new CarGoodsNameAdapter(this, adapterData);
        loadTypeLV.setAdapter(adapter);
    }
}
