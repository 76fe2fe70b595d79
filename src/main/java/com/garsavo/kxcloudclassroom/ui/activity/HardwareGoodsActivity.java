/*
 * Lists hardware goods in pages, and lets the user narrow them by category and reorder them
 * through two popups. Two request kinds share onReceive(Object, int), told apart by the TYPE_
 * constants passed to presenter.setType. Categories are requested once at start and fill the
 * category popup behind a leading "全部" entry. Goods pages are appended to mDatas and
 * de-duplicated, and isLoadFinished is set when a page adds nothing or the total stays under 20.
 * Picking a category or a sort option edits the shared params map and reloads from page 1.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.Classfy;
import com.garsavo.kxcloudclassroom.bean.HardwearList;
import com.garsavo.kxcloudclassroom.ui.adapter.ClassfyAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.HardwearListAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.AutoRadioGroup;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 硬件产品
 */
public class HardwareGoodsActivity extends BaseRefrshActivity implements View.OnClickListener {
    /**
     * Tag for goods-list responses, handled by the first case in onReceive(Object, int).
     */
    private static final int TYPE_GOODS = 1;
    /**
     * Tag for category responses, which fill mClassfys.
     */
    private static final int TYPE_GOODS_CLASSFYS = 2;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btnScreen)
    RadioButton btnScreen;
    @BindView(R.id.btnSort)
    RadioButton btnSort;
    @BindView(R.id.radioGroup)
    AutoRadioGroup radioGroup;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;

    private HardwearListAdapter adapter;

    /**
     * Shared with adapter, so rebuilding this list in place is what the adapter sees.
     */
    private List<HardwearList.HardwareListBean> mDatas;
    private PopupWindow popupWindowSort;
    private PopupWindow popupClassfy;
    private ClassfyAdapter classfyAdapter;
    /**
     * Entry 0 is always the synthetic "all" item with id 0, added in onReceive, so popup position
     * 0 means "no category filter".
     */
    private List<Classfy.ClassfyBean> mClassfys;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_software_goods);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mClassfys = new ArrayList<>();

        titleBar.setPageTitleText("硬件产品");

        setLinearLayoutManagerVertical(recyclerView);
        adapter = new HardwearListAdapter(R.layout.item_hardware, mDatas);
        recyclerView.setAdapter(adapter);

        //item设置监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent in = new Intent(HardwareGoodsActivity.this, HardwareGoodsDetailsActivity.class);
                in.putExtra("goodsId", mDatas.get(position).getGoodId());
                startActivity(in);
            }
        });
        // initClassfyMenu has to run before the category request is sent, because its response
        // writes to classfyAdapter, which is created there.
        initSortMenu();
        // Put into params before any request, so both the category request and every goods request
        // carry goodType 0.
        params.put("goodType", 0);
        initClassfyMenu();
        // initData requests categories only; goods arrive only through loadData.
        presenter.setType(TYPE_GOODS_CLASSFYS).getClassfys(params);
    }

    /**
     * The three buttons share this activity as their listener, and onClick tells them apart by id.
     */
    private void initSortMenu() {
        View view = View.inflate(this, R.layout.pop_sort, null);
        popupWindowSort = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.btnNew).setOnClickListener(this);
        view.findViewById(R.id.btnDefault).setOnClickListener(this);
        view.findViewById(R.id.btnCheap).setOnClickListener(this);
        popupWindowSort.setContentView(view);
        popupWindowSort.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private void initClassfyMenu() {
        // Built in code instead of inflated, and used as the popup's whole content.
        RecyclerView recyclerView = new RecyclerView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        setLinearLayoutManagerVertical(recyclerView);

        popupClassfy = new PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //RecyclerView设置适配器
        classfyAdapter = new ClassfyAdapter(R.layout.my_textview, mClassfys);
        recyclerView.setAdapter(classfyAdapter);

        popupClassfy.setContentView(recyclerView);
        popupClassfy.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        classfyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupClassfy.dismiss();
                // Position 0 is the "all" entry, so it removes the filter instead of sending id 0.
                switch (position) {
                    case 0:
                        params.remove("classfyId");
                        break;
                    default:
                        params.put("classfyId", mClassfys.get(position).getClassfyId());
                        break;
                }
                // A new category restarts at page 1, which makes loadData clear the list, and pages
                // again from the bottom.
                page = 1;
                params.put("page", page);
                isLoadFinished = false;
                swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                loadData(page);
            }
        });
    }

    @Override
    protected void loadData(int page) {
        // Only page 1 clears the list; later pages append. loadData does not itself write the page
        // into params; the category and sort handlers do that for page 1.
        if (page == 1) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        presenter.setType(TYPE_GOODS).hardwareGoodsList(params);
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());

        switch (type) {
            case TYPE_GOODS:
                disRefresh();
                HardwearList hardwearList = new Gson().fromJson(json, HardwearList.class);
                List<HardwearList.HardwareListBean> hardwareList = hardwearList.getHardwareList();
                // Size before this page, used to tell how many items the page actually added.
                // Example: with 20 items shown and a page whose de-duplicated merge leaves 35,
                // positions 20 to 34 are reported as inserted; 35 is not under 20, so loading
                // continues.
                int lastSize = mDatas.size();
                mDatas.addAll(hardwareList);
                List<HardwearList.HardwareListBean> hardwareListBeen = CommonUtils.removeDuplicate(mDatas);
                mDatas.clear();
                mDatas.addAll(hardwareListBeen);
                int currentSize = mDatas.size();
                // The check uses the whole list size, not the page size. A first page of 12 items
                // marks loading finished, and a page that adds nothing new after de-duplication
                // does as well.
                if (currentSize > lastSize) {
                    adapter.notifyItemRangeInserted(lastSize, currentSize - lastSize);
                    if (currentSize < 20) {
                        isLoadFinished = true;
                    }
                } else {
                    isLoadFinished = true;
                }
                break;
            case TYPE_GOODS_CLASSFYS:
                Classfy classfy = new Gson().fromJson(json, Classfy.class);
                // Prepended before the server's categories, so it always sits at position 0, which
                // the popup's item handler relies on.
                Classfy.ClassfyBean allbean = new Classfy.ClassfyBean();
                allbean.setClassfyName("全部");
                allbean.setClassfyId(0);
                mClassfys.add(allbean);
                mClassfys.addAll(classfy.getClassfy());
                classfyAdapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick({R.id.btnScreen, R.id.btnSort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnScreen:
                // Each button closes the other popup, so at most one is open. Tapping the same
                // button again while its popup is open leaves it open.
                if (popupWindowSort.isShowing()) {
                    popupWindowSort.dismiss();
                }
                if (!popupClassfy.isShowing()) {
                    popupClassfy.showAsDropDown(view);
                }
                break;
            case R.id.btnSort:
                if (popupClassfy.isShowing()) {
                    popupClassfy.dismiss();
                }
                if (!popupWindowSort.isShowing()) {
                    popupWindowSort.showAsDropDown(view);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The popup is closed before the switch, so any tap inside it, even on an unmatched id,
        // closes the menu.
        if (popupWindowSort.isShowing()) {
            popupWindowSort.dismiss();
        }
        // An id with no case leaves any earlier sort in params, and the list still reloads below.
        switch (v.getId()) {
            case R.id.btnDefault:
                //排序方式 0：默认综合排序 1：按价格从低到高排序 2：按新品排序
                params.put("sort", 0);
                break;
            case R.id.btnCheap:
                params.put("sort", 1);
                break;
            case R.id.btnNew:
                params.put("sort", 2);
                break;
        }
        // The chosen sort joins any current classfyId filter, and the list restarts from page 1
        // and pages again from the bottom.
        page = 1;
        params.put("page", page);
        isLoadFinished = false;
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        loadData(page);
    }
}
