/*
 * Lists the user's orders requested with type 3 in a refreshable vertical list, and opens
 * MyOrderDetailsActivity for a tapped entry. initView creates myOrders and binds it to
 * MyOrderAdapter, so it has to run before loadData or onReceive touch that list. loadData fills
 * params and calls presenter.myOrder. onReceive appends the reply, removes duplicates, tells the
 * adapter which rows are new and sets isLoadFinished.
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

public class NotReceiptOrderFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;

    private MyOrderAdapter adapter;
    /**
     * Shared by the adapter and onReceive. Its size before each merge marks where the new rows
     * begin.
     */
    private List<MyOrder.OrderBean> myOrders;

    @Override
    public void onReceive(Object data) {
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        // Gson round trip: getData() is written to JSON and read back as MyOrder.
        MyOrder myOrder = new Gson().fromJson(new Gson().toJson(response.getData()), MyOrder.class);
        List<MyOrder.OrderBean> orders = myOrder.getOrder();

        int lastSize = myOrders.size();
        myOrders.addAll(orders);

        // The merged list is rebuilt without duplicates, so the inserted count is the real growth.
        // Example: 40 shown and 8 arrive, none repeated: 48, so rows 40 to 47 are inserted and
        // paging stops because 48 is not below 20 only if the count…
        List<MyOrder.OrderBean> orders1 = CommonUtils.removeDuplicate(myOrders);
        myOrders.clear();
        myOrders.addAll(orders1);

        int currentSize = myOrders.size();
        if (currentSize > lastSize) {
            adapter.notifyItemRangeInserted(lastSize, currentSize - lastSize);
            // Ending paging depends on the total count, not the page size. A total under 20 after
            // growth, for example 7, sets isLoadFinished, while 48 leaves it false.
            if (currentSize < 20) {
                isLoadFinished = true;
            }
        } else {
            // A reply that adds nothing new also ends paging.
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
        myOrders = new ArrayList<>();
        adapter = new MyOrderAdapter(R.layout.item_my_order, myOrders);
        recyclerView.setAdapter(adapter);
        // 点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MyOrderDetailsActivity.class);
                // The tapped order is passed as JSON under "data"; position indexes myOrders
                // directly.
                intent.putExtra("data", new Gson().toJson(myOrders.get(position)));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData(int page) {
        // Page 1 clears the old rows first, so a refresh does not stack onto earlier results.
        if (page == 1) {
            myOrders.clear();
            adapter.notifyDataSetChanged();
        }
        params.put("type", 3);
        // A missing user falls back to userType 0.
        params.put("userType", SPUtils.getUser() == null ? 0 : SPUtils.getUser().getUserType());
        presenter.myOrder(params);
    }
}
