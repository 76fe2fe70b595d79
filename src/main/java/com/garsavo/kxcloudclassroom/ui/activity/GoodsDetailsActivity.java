/*
 * Binds the goods detail layout: an auto-scrolling image pager with a page indicator, text fields
 * for name, price, type, specifications, freight, stock, sales and quantity, and two tappable
 * rows. On start it reads the "goodsId" extra and requests that item's data through
 * presenter.hardwareGoods.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.rd.PageIndicatorView;
import com.garsavo.kxcloudclassroom.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class GoodsDetailsActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    AutoScrollViewPager viewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvSpecifications)
    TextView tvSpecifications;
    @BindView(R.id.btnSpecifications)
    AutoRelativeLayout btnSpecifications;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.tvStock)
    TextView tvStock;
    @BindView(R.id.tvSalesVolume)
    TextView tvSalesVolume;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.btnNumber)
    AutoRelativeLayout btnNumber;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // An intent without the "goodsId" extra yields 0, and 0 is still sent in the request.
        int goodsId = getIntent().getIntExtra("goodsId", 0);
        params.put("goodsId", goodsId);
        presenter.hardwareGoods(params);
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }

    /**
     * One handler serves both rows, which are told apart by view id.
     */
    @OnClick({R.id.btnSpecifications, R.id.btnNumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSpecifications:
                break;
            case R.id.btnNumber:
                break;
        }
    }
}
