/*
 * Lists outside resources. It requests them on start, parses the response data into a list of
 * OutSideResources and shows them in a vertical list. Tapping an item passes its network URL to
 * startBrowserActivity.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.OutSideResources;
import com.garsavo.kxcloudclassroom.ui.adapter.OutsideAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

import java.util.List;

public class OutsideResourcesActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_outside_resources);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setLinearLayoutManagerVertical(recyclerView);
        // The answer is handled by onReceive(Object) below; the typed callback is left empty.
        presenter.outsideResources(params);
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        // The TypeToken keeps the generic List<OutSideResources> type so Gson can build the list.
        final List<OutSideResources> outSideResources = new Gson().fromJson(json, new TypeToken<List<OutSideResources>>() {
        }.getType());
        OutsideAdapter adapter = new OutsideAdapter(R.layout.item_outside, outSideResources);
        recyclerView.setAdapter(adapter);
        // The list is final so the click listener can look up the tapped position in it; each
        // response builds a new adapter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startBrowserActivity(0, outSideResources.get(position).getNetworkUrl());
            }
        });

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
