/*
 * Loads and shows a student's check records in a list that grows upward, one page per load.
 * initData picks one of two presenter requests: a student-specific one when a nonzero "userId"
 * extra is given, otherwise a general one. Each response is re-parsed into a CheckRecord. Its
 * records are reversed and placed above the rows already shown, so every older page lands at the
 * top.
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
import com.garsavo.kxcloudclassroom.bean.CheckRecord;
import com.garsavo.kxcloudclassroom.ui.adapter.CheckRecordAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckRecordsActivity extends BaseTopRefrshActivity {



    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    private List<CheckRecord.RecordsBean> mDatas;
    private CheckRecordAdapter adapter;
    private int userId;
    private boolean isUser = false;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_records);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which means no student filter; any nonzero id is also written
        // into the shared request params as "studentId".
        userId = getIntent().getIntExtra("userId", 0);
        if (userId!=0){
            isUser = true;
            params.put("studentId",userId);
        }
        mDatas = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        adapter = new CheckRecordAdapter(R.layout.item_check_record,mDatas);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(int page) {
        // The isUser flag set in initData decides which presenter call is made; both are given the
        // same params map.
        if (isUser){
           presenter.byIdCheckRecords(params);
        }else {
            presenter.checkRecords(params);
        }
    }

    @Override
    public void onReceive(Object data) {
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        CheckRecord checkRecord = new Gson().fromJson(json, CheckRecord.class);
        // An empty page only shows a "no more" toast and leaves the list and adapter untouched.
        if (checkRecord.getRecords().isEmpty()){
            AppToast.makeToast("没有更多消息");
        }else {
            // With 10 rows shown and 5 new ones, position is 10 and the new size is 15, so rows 0
            // to 4 are reported as inserted.
            int position = mDatas.size();
            List<CheckRecord.RecordsBean> records = checkRecord.getRecords();
            Collections.reverse(records);
            mDatas.addAll(0,records);
            int positionStart = mDatas.size();
            adapter.notifyItemRangeInserted(0,positionStart-position);
            // On the first page the list scrolls toward its end.
            if (page==1){
                recyclerView.smoothScrollToPosition(mDatas.size());
            }
        }    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
