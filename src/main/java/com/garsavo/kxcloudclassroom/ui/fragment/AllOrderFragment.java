/*
 * Shows the user's orders in a pull-to-refresh list. BaseFragment's refresh listener calls
 * loadData with a page number, and loadData clears the list on page 1 before asking the presenter
 * for orders. The reply lands in onReceive, which merges, de-duplicates and appends rows, and it
 * marks loading finished when no more rows can come. Tapping a row opens the order details screen
 * with that order passed as JSON.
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

public class AllOrderFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;

    private List<MyOrder.OrderBean> myOrders;
    private MyOrderAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refresh;
    }

    @Override
    protected void initView(View layoutView) {
        setLinearLayoutManagerVertical(recyclerView);
        myOrders = new ArrayList<>();
        adapter = new MyOrderAdapter(R.layout.item_my_order, myOrders);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MyOrderDetailsActivity.class);
                // The tapped order is serialized with Gson into the 'data' extra, so the details
                // screen receives it as text.
                intent.putExtra("data", new Gson().toJson(myOrders.get(position)));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void loadData(int page) {
        if (page == 1) {
            myOrders.clear();
            // Notifying right after clearing keeps the adapter's item count in step with the now
            // empty list before the new page arrives.
            adapter.notifyDataSetChanged();
        }
        params.put("type", 0);
        // User type falls back to 0 when no user is stored. 'rows' (20) and 'page' are already in
        // params from BaseFragment.
        params.put("userType", SPUtils.getUser() != null ? SPUtils.getUser().getUserType() : 0);
        presenter.myOrder(params);
    }

    @Override
    public void onReceive(Object data) {
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        MyOrder myOrder = new Gson().fromJson(new Gson().toJson(response.getData()), MyOrder.class);
        List<MyOrder.OrderBean> orders = myOrder.getOrder();
        int lastSize = myOrders.size();
        myOrders.addAll(orders);
        List<MyOrder.OrderBean> orders1 = CommonUtils.removeDuplicate(myOrders);
        myOrders.clear();
        myOrders.addAll(orders1);
        int currentSize = myOrders.size();
        // For example, with 20 rows held and 20 new ones arriving, 40 remain after de-duplication,
        // so 20 rows are inserted at position 20 and loading goes on. A first page of 12 inserts
        // 12 at 0 and, being under the 20-row page size, ends loading. A reply that adds nothing
        // also ends it.
        if (currentSize > lastSize) {
            adapter.notifyItemRangeInserted(lastSize, currentSize - lastSize);
            if (currentSize < 20) {
                isLoadFinished = true;
            }
        } else {
            isLoadFinished = true;
        }
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
