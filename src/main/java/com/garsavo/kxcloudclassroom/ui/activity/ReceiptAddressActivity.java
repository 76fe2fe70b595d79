/*
 * Shows the user's receipt addresses in a pull-to-refresh list and lets the user set or clear the
 * default, edit, delete, add, or pick an address. Each load clears the list and sends a
 * receiptAddress request. The one-argument onReceive appends the returned addresses and stores any
 * default one through SPUtils. Item actions send a request tagged with the tapped button's id and
 * remember the row in mPosition. The typed onReceive then updates that row in place instead of
 * reloading. An EventRefrshAddress on the EventBus, subscribed between setContentView and
 * onDestroy, reloads from page 1.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.Address;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefrshAddress;
import com.garsavo.kxcloudclassroom.ui.adapter.AddressAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收货地址
 */
public class ReceiptAddressActivity extends BaseRefrshActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list shared with addressAdapter; each change to it is followed by a notify call so
     * the list and the adapter stay in step.
     */
    private List<Address.AddressBean> mDaras;
    private AddressAdapter addressAdapter;
    /**
     * Row whose default-toggle or delete request is pending, -1 before the first such tap; the
     * typed onReceive indexes mDaras with it, so it must still name the same row when the response
     * arrives.
     */
    private int mPosition = -1;
    @BindView(R.id.btnAddAddress)
    Button btnAddAddress;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_receipt_address);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so onMainThread gets reload events only while
        // this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Defaults to true when the extra is absent; only then does a row tap post the address on
        // the EventBus and close the screen.
        final boolean isCheck = getIntent().getBooleanExtra("isCheck", true);
        mDaras = new ArrayList<>();
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        setLinearLayoutManagerVertical(recyclerView);
        // userType goes into the shared params map once, before any request is made from this
        // screen.
        params.put("userType", SPUtils.getUser().getUserType());
        addressAdapter = new AddressAdapter(R.layout.item_address, mDaras);
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnDefaultAddress://设置默认地址
                        // Toggle: a row with status 0 asks to become the default (status 1), and
                        // any other status asks to be cleared to 0. The full address is resent
                        // with the new status, e.g. tapping the current default sends status 0
                        // with its own addressId, city and receipt names.
                        int status = mDaras.get(position).getStatus();//1,默认地址
                        if (status == 0) {
                            params.put("status", 1);
                        } else {
                            params.put("status", 0);
                        }
                        params.put("addressId", mDaras.get(position).getAddrId());
                        params.put("addressDetails", mDaras.get(position).getDetailsAddress());
                        params.put("city", mDaras.get(position).getCity());
                        params.put("receiptName", mDaras.get(position).getReceiptName());
                        params.put("receiptPhone", mDaras.get(position).getReceiptPhone());
                        // The button id is used as the request type, so the typed onReceive can
                        // tell a default toggle from a delete.
                        presenter.setType(view.getId()).saveAddress(params);
                        mPosition = position;
                        break;
                    case R.id.btnEdit://编辑
                        // The whole address is serialized to JSON under the "data" extra for
                        // AddAddressActivity to prefill.
                        startActivity(new Intent(ReceiptAddressActivity.this, AddAddressActivity.class)
                                .putExtra("data", new Gson().toJson(mDaras.get(position))));
                        break;
                    case R.id.btnDel://删除
                        params.put("addressId", mDaras.get(position).getAddrId());
                        presenter.setType(view.getId()).deleteAddress(params);
                        mPosition = position;
                        break;
                    case R.id.btnItem://items
                        // With isCheck false a row tap does nothing.
                        if (isCheck) {
                            EventBus.getDefault().post(mDaras.get(position));
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData(int page) {
        // Clears before requesting because onReceive appends to the list; the page argument is not
        // used here.
        mDaras.clear();
        addressAdapter.notifyDataSetChanged();
        presenter.setType(0).receiptAddress(params);
    }

    @Override
    public void onReceive(Object data) {
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        // Round-trips the untyped data through JSON to bind it to the Address class.
        String json = new Gson().toJson(response.getData());
        Address address = new Gson().fromJson(json, Address.class);
        mDaras.addAll(address.getAddress());
        addressAdapter.notifyDataSetChanged();
        //刷新方向
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);

        // Each status-1 address is stored in turn, so if several come back the last one in list
        // order is the stored default.
        for (Address.AddressBean addressBean : mDaras) {//保存默认地址
            if (addressBean.getStatus() == 1) {
                SPUtils.putDefLocation(addressBean);
            }
        }
    }

    @Override
    public void onReceive(Object data, int type) {
        BaseResponse response = (BaseResponse) data;
        switch (type) {
            case R.id.btnDefaultAddress://设置默认地址
                // Read before the reset loop below, which zeroes this same row when it is the
                // current default.
                int status = mDaras.get(mPosition).getStatus();
                int lastDefLoc = -1;
                // Finds only the first row with status 1 and clears it locally and in the adapter.
                for (int i = 0; i < mDaras.size(); i++) {
                    int status1 = mDaras.get(i).getStatus();
                    if (status1 == 1) {
                        lastDefLoc = i;
                        break;
                    }
                }

                if (lastDefLoc != -1) {
                    mDaras.get(lastDefLoc).setStatus(0);
                    addressAdapter.notifyItemChanged(lastDefLoc);
                }

                // Applies the same toggle the request asked for: a non-default row becomes the
                // default and is stored, while a default row ends at status 0 and the stored
                // default is cleared.
                if (status == 0) {
                    mDaras.get(mPosition).setStatus(1);
                    SPUtils.putDefLocation(mDaras.get(mPosition));
                } else {
                    mDaras.get(mPosition).setStatus(0);
                    SPUtils.putDefLocation(null);
                }
                addressAdapter.notifyItemChanged(mPosition);

                break;
            case R.id.btnDel://删除地址
                AppToast.makeToast(response.getMsg());
                // This assumes mDaras has not been reloaded or reordered since the delete was
                // requested. A deleted default is no longer the stored default.
                if (mDaras.get(mPosition).getStatus() == 1) {
                    SPUtils.putDefLocation(null);
                }
                // Removing by index and calling notifyItemRemoved shifts the later rows without a
                // full rebind.
                mDaras.remove(mPosition);
                addressAdapter.notifyItemRemoved(mPosition);
                break;
        }
    }

    @OnClick(R.id.btnAddAddress)
    public void onViewClicked() {
        startActivity(new Intent(ReceiptAddressActivity.this, AddAddressActivity.class));
    }

    @Subscribe
    public void onMainThread(EventRefrshAddress addrress) {
        // Resets paging before reloading; loadData clears the old rows itself.
        page = 1;
        loadData(page);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
