/*
 * Binds the layout's title bar, RecyclerView and SwipyRefreshLayout, then gives the RecyclerView a
 * vertical linear layout through the base class helper.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

public class DeliveryAddressManagerActivity extends BaseRefrshActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_address_manager);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Relies on recyclerView having been bound by ButterKnife.bind in setContentView.
        setLinearLayoutManagerVertical(recyclerView);
    }

    @Override
    protected void loadData(int page) {
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
