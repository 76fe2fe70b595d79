/*
 * Purchase-record list built on the two-way refresh base. loadData clears the list for page 1 and
 * asks the presenter for records using the shared params, which already hold "rows" and "page".
 * onReceive hides the spinner, turns the response data into a CheckBuyRecord, appends its records,
 * and marks the list finished when a page has fewer than 20 entries.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.CheckBuyRecord;
import com.garsavo.kxcloudclassroom.ui.adapter.CheckBuyRecordAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买记录
 */

public class CheckBuyRecordActivity extends BaseRefrshActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The same view the base class finds by id, bound again here by ButterKnife.
     */
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    private List<CheckBuyRecord.BuyRecordBean> mDatas;
    private CheckBuyRecordAdapter adapter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_buy_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        adapter = new CheckBuyRecordAdapter(R.layout.item_check_buy_record, mDatas);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(int page) {
        // Page 1 means a top pull, so the old rows are cleared before the new request goes out.
        if (page == 1) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        // page is not passed on. The base class has already put it into params before calling
        // loadData.
        presenter.checkBuyRecord(params);
    }

    @Override
    public void onReceive(Object data) {
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        // The data is serialized back to JSON and parsed again, so it can be read as a
        // CheckBuyRecord whatever object type the response holds.
        String json = new Gson().toJson(response.getData());
        CheckBuyRecord checkBuyRecord = new Gson().fromJson(json, CheckBuyRecord.class);
        // 20 matches the "rows" value the base class sends. Example: a page of 13 records sets
        // isLoadFinished, so the next bottom pull only shows the "all loaded" toast. An empty page
        // is covered by the same "< 20" test.
        if (checkBuyRecord.getBuyRecord().size() == 0 || checkBuyRecord.getBuyRecord().size() < 20) {
            isLoadFinished = true;
        }

        // Records are appended, so the pages build up until a top pull clears them.
        mDatas.addAll(checkBuyRecord.getBuyRecord());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
