/*
 * Loads the user's orders for request type 2 into a paged, pull-to-refresh list, and opens the
 * details screen for an order on tap. loadData fills the shared params and calls the inherited
 * presenter, and the reply comes back through onReceive(Object), which merges the page into
 * myOrders and notifies the adapter.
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

public class NotDeliveryOrderFragment extends BaseFragment {

    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<MyOrder.OrderBean> myOrders;
    private MyOrderAdapter adapter;


    @Override
    public void onReceive(Object data) {
        // Stops the refresh indicator before the reply is parsed.
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        MyOrder myOrder = new Gson().fromJson(new Gson().toJson(response.getData()), MyOrder.class);
        List<MyOrder.OrderBean> orders = myOrder.getOrder();
        // Appends the page, removes duplicates and reports only the growth as inserted at the old
        // end. With 10 rows shown and 8 new, 8 rows are inserted at index 10, and paging then
        // stops because 18 is under 20.
        int lastSize = myOrders.size();
        myOrders.addAll(orders);
        List<MyOrder.OrderBean> orders1 = CommonUtils.removeDuplicate(myOrders);
        myOrders.clear();
        myOrders.addAll(orders1);
        int currentSize = myOrders.size();
        if (currentSize > lastSize) {
            adapter.notifyItemRangeInserted(lastSize, currentSize - lastSize);
            if (currentSize < 20) {
                isLoadFinished = true;
            }
        } else {
            // A reply that adds no new rows also ends paging.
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
        // The adapter keeps this list, so it is only cleared and refilled, never replaced.
        myOrders = new ArrayList<>();
        adapter = new MyOrderAdapter(R.layout.item_my_order, myOrders);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MyOrderDetailsActivity.class);
                // The details screen gets the whole order as JSON rather than an id.
                intent.putExtra("data", new Gson().toJson(myOrders.get(position)));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData(int page) {
        // The first page clears the list, so the reply's insert range starts at 0.
        if (page == 1) {
            myOrders.clear();
            adapter.notifyDataSetChanged();
        }
        params.put("type", 2);
        // userType falls back to 0 when SPUtils holds no user.
        params.put("userType", SPUtils.getUser()==null?0:SPUtils.getUser().getUserType());
        presenter.myOrder(params);
    }
}
