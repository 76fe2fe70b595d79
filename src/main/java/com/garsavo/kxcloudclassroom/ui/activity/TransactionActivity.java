/*
 * Lists the user's transaction records in a paged list. initData puts userType into params, using
 * 0 when no user is stored, and binds the adapter to mDatas. loadData(1) clears the list before
 * calling presenter.transactionDetails. onReceive converts the response, appends its records and
 * notifies only the new range. An empty page sets isLoadFinished.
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
import com.garsavo.kxcloudclassroom.bean.Transaction;
import com.garsavo.kxcloudclassroom.ui.adapter.TransactionAdapter;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionActivity extends BaseRefrshActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    private List<Transaction.TransactionRecordBean> mDatas;

    private TransactionAdapter adapter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transaction);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // userType is put once here and sent with every later transactionDetails request.
        params.put("userType", SPUtils.getUser()==null?0:SPUtils.getUser().getUserType());
        mDatas = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        adapter = new TransactionAdapter(R.layout.item_transaction_details,mDatas);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onReceive(Object data) {

        disRefresh();

        BaseResponse response = (BaseResponse)data;

        // getData is untyped, so it is serialized back to JSON and parsed into Transaction.
        String json = new Gson().toJson(response.getData());


        Transaction transaction = new Gson().fromJson(json,Transaction.class);

        List<Transaction.TransactionRecordBean> courseRecord = transaction.getTransactionRecord();

        // The sizes before and after the append give the inserted range. For example, 10 existing
        // rows plus 5 new ones gives notifyItemRangeInserted(10, 5).
        int lastSize = mDatas.size();

        mDatas.addAll(courseRecord);

        int currentSize = mDatas.size();

        if(currentSize>lastSize){

            adapter.notifyItemRangeInserted(lastSize,currentSize-lastSize);
        }else{

            // A response that adds no rows marks the list as having no further pages.
            isLoadFinished = true;

        }



    }

    @Override
    protected void loadData(int page) {
        if(page == 1){
            // Page 1 starts over, so the old rows are dropped and the adapter is refreshed before
            // the request.
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        presenter.transactionDetails(params);
    }

    @Override
    public void onReceive(Object data, int type) {

    }


}
