/*
 * Lists the user's finished orders in a pull-to-refresh list and opens an order's details on tap.
 * loadData asks the inherited presenter for orders of type 4 and clears the list first on page 1.
 * onReceive appends each returned page, removes duplicates and tells the adapter how many rows
 * were added. The shared myOrders list is both the adapter's data and the source for click
 * lookups, so it is refilled in place rather than replaced, and paging stops through the inherited
 * isLoadFinished flag.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.MyOrder;
import com.garsavo.kxcloudclassroom.ui.activity.MyOrderDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.adapter.MyOrderAdapter;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成
 */

public class FinishedOrderFragment extends BaseFragment{


    private MyOrderAdapter adapter;
    private List<MyOrder.OrderBean> myOrders;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;

    @Override
    public void onReceive(Object data) {
        // The refresh indicator is stopped first, before any parsing of the response.
        disRefresh();
        BaseResponse rspBase= (BaseResponse) data;
        // The generic response data is turned back into JSON and parsed as MyOrder to get typed
        // order rows.
        String str=new Gson().toJson(rspBase.getData());
        MyOrder myOrder=new Gson().fromJson(str, MyOrder.class);
        List<MyOrder.OrderBean> order = myOrder.getOrder();
        // The size before merging marks the index where new rows start.
        int sixe = myOrders.size();
        myOrders.addAll(order);
        // The merged rows pass through CommonUtils.removeDuplicate, and the result is written back
        // into the same list object that the adapter holds.
        List<MyOrder.OrderBean> orderBeen= CommonUtils.removeDuplicate(myOrders);
        myOrders.clear();
        myOrders.addAll(orderBeen);
        int newSize = myOrders.size();
        if (newSize  > sixe) {
            // Example: 20 rows before and 20 new unique rows give newSize 40, so 20 rows are
            // inserted at index 20; because that page had 20 rows, paging continues.
            adapter.notifyItemRangeInserted(sixe,newSize - sixe);
            // A page shorter than 20 rows is the last; a response that adds no rows also ends
            // paging.
            if (order.size() < 20) {
                isLoadFinished = true;
            }
        } else {
            isLoadFinished = true;
        }
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh;
    }

    @Override
    protected void initView(View layoutView) {
        setLinearLayoutManagerVertical(recyclerView);
        // The list is created here, so loadData and onReceive rely on initView having run first.
        myOrders=new ArrayList<>();
        adapter = new MyOrderAdapter(R.layout.item_my_order,myOrders);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), MyOrderDetailsActivity.class);
                // The clicked order is passed to the details screen as JSON under the extra key
                // "data".
                intent.putExtra("data",new Gson().toJson(myOrders.get(position)));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void loadData(int page) {
        // Page 1 is a fresh load, so old rows are dropped before the request and the response is
        // appended to an empty list.
        if(page==1){
            myOrders.clear();
            adapter.notifyDataSetChanged();
        }
        // The request uses order type 4, and userType falls back to 0 when no user is stored.
        params.put("type",4);
        params.put("userType",SPUtils.getUser()==null?0:SPUtils.getUser().getUserType());
        presenter.myOrder(params);
    }
}
