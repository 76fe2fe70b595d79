/*
 * Shows a paged list of software goods with a category popup and a sort popup. initData builds
 * both popups and requests only the categories. That reply fills the category list, with an added
 * all entry at position 0. Picking a category or a sort option updates params, resets paging to
 * page 1 and calls loadData. loadData clears the list on page 1 and requests goods. Each request
 * is tagged through presenter.setType, and onReceive(data, type) uses that tag to parse the reply.
 * Goods replies are appended, deduplicated, and set isLoadFinished when a page brings nothing new
 * or the list stays under 20 items.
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
import com.garsavo.kxcloudclassroom.bean.SoftwearGoods;
import com.garsavo.kxcloudclassroom.ui.adapter.ClassfyAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.SoftwearListAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.AutoRadioGroup;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SoftwareGoodsActivity extends BaseRefrshActivity implements View.OnClickListener{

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
    /**
     * Backs the goods adapter; an item click reads the goodId at the clicked position and passes
     * it to the details screen.
     */
    private List<SoftwearGoods.SoftwareGoodsBean> mData;
    private SoftwearListAdapter adapter;
    private PopupWindow popupWindowSort;
    private PopupWindow popupClassfy;
    private List<Classfy.ClassfyBean> mClassfys;
    private ClassfyAdapter classfyAdapter;
    /**
     * Tags passed to presenter.setType that come back as the type argument of onReceive(data,
     * type), telling goods replies from category replies.
     */
    private static final int TYPE_GOODS_LIST = 3;
    private static final int TYPE_GOODS_CLASSFYS = 2;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_software_goods);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mClassfys = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        adapter = new SoftwearListAdapter(R.layout.item_hardware,mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent in = new Intent(SoftwareGoodsActivity.this,SoftwareGoodsDetailsActivity.class);
                in.putExtra("goodsId",mData.get(position).getGoodId());
                startActivity(in);
            }
        });
        // Set once here and never removed, so goodType goes with the category request and every
        // goods request.
        params.put("goodType",1);
        // Both popups and classfyAdapter are built before the category request is sent, so its
        // reply always has an adapter to notify.
        initClassfyMenu();
        initSortMenu();
        presenter.setType(TYPE_GOODS_CLASSFYS).getClassfys(params);
    }

    private void initSortMenu() {
        View view = View.inflate(this,R.layout.pop_sort,null);
        this.popupWindowSort = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.btnNew).setOnClickListener(this);
        view.findViewById(R.id.btnDefault).setOnClickListener(this);
        view.findViewById(R.id.btnCheap).setOnClickListener(this);
        popupWindowSort.setContentView(view);
        popupWindowSort.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private void initClassfyMenu() {
        // This list is built in code rather than inflated, and it serves as the popup's whole
        // content.
        RecyclerView recyclerView = new RecyclerView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        setLinearLayoutManagerVertical(recyclerView);
        popupClassfy = new PopupWindow(recyclerView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        classfyAdapter = new ClassfyAdapter(R.layout.my_textview,mClassfys);
        recyclerView.setAdapter(classfyAdapter);
        popupClassfy.setContentView(recyclerView);
        popupClassfy.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        classfyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupClassfy.dismiss();
                // Position 0 is the all entry added in onReceive, which has no id set, so choosing
                // it drops the category filter instead of sending an id.
                switch (position){
                    case 0:
                        params.remove("classfyId");
                        break;
                    default:
                        params.put("classfyId",mClassfys.get(position).getClassfyId());
                }
                // Any new filter starts again from page 1 and clears the finished flag so more
                // pages can load.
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
        // On page 1 the old rows are cleared and notified before the request, so results are never
        // appended to a stale list.
        if(page == 1){
            mData.clear();
            adapter.notifyDataSetChanged();
        }
        presenter.setType(TYPE_GOODS_LIST).softwareGoodsList(params);
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {
        BaseResponse response = (BaseResponse) data;
        // The generic reply data is turned back into JSON so it can be parsed into the bean
        // matching the request tag.
        String json = new Gson().toJson(response.getData());
        switch (type){
            case TYPE_GOODS_CLASSFYS:
                Classfy classfy = new Gson().fromJson(json,Classfy.class);
                // A synthetic all entry goes in before the server's categories, which keeps it at
                // position 0 for the click handler.
                Classfy.ClassfyBean all = new Classfy.ClassfyBean();
                all.setClassfyName("全部");
                mClassfys.add(all);
                mClassfys.addAll(classfy.getClassfy());
                classfyAdapter.notifyDataSetChanged();
                break;
            case TYPE_GOODS_LIST:
                disRefresh();
                SoftwearGoods softwearGoods = new Gson().fromJson(json,SoftwearGoods.class);
                List<SoftwearGoods.SoftwareGoodsBean> goods = softwearGoods.getSoftwareGoods();
                // Size before appending; after deduplication it marks where newly inserted rows
                // begin.
                int lastSize = mData.size();
                mData.addAll(goods);
                //去重
                List<SoftwearGoods.SoftwareGoodsBean> softwareGoodsBeen = CommonUtils.removeDuplicate(mData);

                // The deduplicated copy replaces the list's contents in place, keeping the same
                // list object the adapter holds.
                mData.clear();
                mData.addAll(softwareGoodsBeen);

                int currentSize = mData.size();

                // Example: a first page of 12 items gives 12 > 0, notifies rows 0 to 11, and since
                // 12 < 20 marks loading finished. A later page made up only of duplicates leaves
                // the size unchanged and also marks it finished.
                if(currentSize > lastSize){
                    adapter.notifyItemRangeInserted(lastSize,currentSize - lastSize);
                    if(currentSize < 20){
                        isLoadFinished = true;
                    }
                }else{
                    isLoadFinished = true;
                }
                break;
        }
    }

    @OnClick({R.id.btnScreen, R.id.btnSort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnScreen:
                // Each button closes the other popup first, so at most one popup is shown. Tapping
                // a button while its own popup is open leaves it open.
                if(popupWindowSort.isShowing()){
                    popupWindowSort.dismiss();
                }
                if(!popupClassfy.isShowing()){
                    popupClassfy.showAsDropDown(view);
                }
                break;
            case R.id.btnSort:
                if(popupClassfy.isShowing()){
                    popupClassfy.dismiss();
                }
                if(!popupWindowSort.isShowing()){
                    popupWindowSort.showAsDropDown(view);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three sort buttons registered in initSortMenu. Each one closes the sort
        // popup and stores its sort code: default 0, cheap 1, new 2.
        if(popupWindowSort.isShowing()){
            popupWindowSort.dismiss();
        }
        switch (v.getId()){
            case R.id.btnDefault:
                params.put("sort",0);
                break;
            case R.id.btnCheap:
                params.put("sort",1);
                break;
            case R.id.btnNew:
                params.put("sort",2);
                break;
        }
        // Same paging reset as a category pick, so the new sort is applied from page 1.
        page = 1;
        params.put("page", page);
        isLoadFinished = false;
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        loadData(page);
    }
}
