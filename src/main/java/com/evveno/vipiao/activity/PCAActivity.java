/*
 * Shows a three-page picker for province, city and area, with swiping turned off so the pages only
 * change in code. Each page reports its pick through onPCAselected. The pick is stored as the next
 * page's parameter before moving forward. The last pick returns all three to the caller.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.PCAPageAdapter;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.vipiao.fragment.PCAFragment;
import com.evveno.vipiao.model.PCAModel;
import com.evveno.vipiao.viewmodel.PCAVModel;
import com.evveno.widget.indicator.NoScrollViewPager;

/**
 * 省市区选择
 */

public class PCAActivity extends BaseFragmentActivity implements View.OnClickListener, PCAFragment.PCAListener {

    private PCAPageAdapter pageAdapter;

    private NoScrollViewPager pager;
    private View back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pca);

        pager = (NoScrollViewPager) findViewById(R.id.pca_pager);
        // Swiping is off, so the user cannot skip a level before a parent has been picked.
        pager.setScanScroll(false);
        pageAdapter = new PCAPageAdapter(getSupportFragmentManager());
        pageAdapter.setPcaListener(this);
        pager.setAdapter(pageAdapter);

        back = findViewById(R.id.pca_back);
        back.setOnClickListener(this);
    }

    @Override
    public void onPCAselected(int step, PCAModel.BodyItem data) {
        // The adapter's model list must hold at least three entries. The param of page 1 is the
        // province and the param of page 2 is the city.
        if (step == 0) {
            pageAdapter.getModels().get(1).setParam(data);
            pager.setCurrentItem(1);
        } else if (step == 1) {
            pageAdapter.getModels().get(2).setParam(data);
            pager.setCurrentItem(2);
        } else if (step == 2) {
            Intent intent = new Intent();
            intent.putExtra("province", pageAdapter.getModels().get(1).getParam());
            intent.putExtra("city", pageAdapter.getModels().get(2).getParam());
            intent.putExtra("area", data);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pca_back: {
                // 返回上一级,已在第一级时关闭页面
                int p = pager.getCurrentItem();
                // Back goes up one level, and on the first page it closes the picker with no
                // result.
                if (p > 0) {
                    pager.setCurrentItem(p - 1);
                } else {
                    finish();
                }
                break;
            }
        }
    }

}
