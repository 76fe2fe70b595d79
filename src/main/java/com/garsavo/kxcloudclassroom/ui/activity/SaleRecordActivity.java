/*
 * Shows a paged list of course sale records: the refresh base class calls loadData with a page
 * number, the presenter fetches the records, and onReceive appends each page to mDatas and tells
 * the adapter about just the inserted range. Page 1 clears the list first, and isLoadFinished is
 * set once the local count equals the server's total.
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
import com.garsavo.kxcloudclassroom.bean.CourseSaleRecord;
import com.garsavo.kxcloudclassroom.ui.adapter.CourseSaleRecordAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/*
 *课程售卖记录
 */
public class SaleRecordActivity extends BaseRefrshActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;

    private CourseSaleRecordAdapter adapter;
    private List<CourseSaleRecord.SaleRecordBean> mDatas;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sale_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        mDatas = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        adapter = new CourseSaleRecordAdapter(R.layout.item_course_sale_record, mDatas);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void loadData(int page) {

        // Page 1 is a refresh: the old rows are cleared before the request so that new results
        // don't append to them.
        if (page==1){
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        presenter.saleRecord(params);
    }

    @Override
    public void onReceive(Object data) {

        // Called before parsing, so the refresh state ends even if parsing later throws.
        disRefresh();
        BaseResponse response = (BaseResponse) data;

        String json = new Gson().toJson(response.getData());
        CourseSaleRecord courseSaleRecord = new Gson().fromJson(json, CourseSaleRecord.class);
        List<CourseSaleRecord.SaleRecordBean> saleRecord = courseSaleRecord.getSaleRecord();
        int lastSize = mDatas.size();
        mDatas.addAll(saleRecord);
        int currentSize = mDatas.size();
        // Only new rows are announced, e.g. with 20 rows held and a page of 10, 10 items are
        // inserted at index 20.
        adapter.notifyItemRangeInserted(lastSize, currentSize - lastSize);
        // Exact equality: with a total of 25, loading ends after pages of 10, 10 and 5.
        if (mDatas.size() == courseSaleRecord.getTotal()) {
            isLoadFinished = true;
        }

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
