/*
 * Shows a paged list of percentage detail entries for the teacher whose id comes in the launching
 * Intent, loading through the base refresh activity's presenter. initData puts that id into the
 * shared params and binds the adapter to mDatas. loadData empties the list on page 1 before each
 * request. onReceive appends the reply and either announces the new rows or marks loading
 * finished.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.PercentageDetails;
import com.garsavo.kxcloudclassroom.ui.adapter.PercentageDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class PercentageDetailsActivity extends BaseRefrshActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    private List<PercentageDetails.DetailBean> mDatas;
    private PercentageDetailsAdapter adapter;
    private int id;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_percentage_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        Intent intent = getIntent();
        // A missing "id" extra falls back to 0, which is still sent as teacherId.
        id = intent.getIntExtra("id", 0);
        params.put("teacherId", id);
        setLinearLayoutManagerVertical(recyclerView);
        adapter = new PercentageDetailsAdapter(R.layout.item_percentage_details, mDatas);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(int page) {
        if(page == 1){
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        presenter.percentageDetails(params);
    }

    @Override
    public void onReceive(Object data) {
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        // getData() is re-serialized to JSON and parsed again so the generic payload becomes a
        // typed PercentageDetails.
        String responseStr = new Gson().toJson(response.getData());
        PercentageDetails percentageDetails = new Gson().fromJson(responseStr, PercentageDetails.class);
        int originSize = mDatas.size();
        mDatas.addAll(percentageDetails.getDetail());
        int nowSize = mDatas.size();
        // Example: with 10 rows held and 5 arriving, rows 10 to 14 are announced as inserted; when
        // nothing new arrives, isLoadFinished is set instead.
        if(nowSize > originSize){
            adapter.notifyItemRangeInserted(originSize,nowSize - originSize);
        }else {
            isLoadFinished  =true;
        }
    }

    @Override
    public void onReceive(Object data, int mark) {

    }
}
