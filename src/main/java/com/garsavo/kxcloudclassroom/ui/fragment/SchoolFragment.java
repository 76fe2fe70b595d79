/*
 * Shows one module's articles in a paged vertical list and opens ArticleDetailsActivity for a
 * tapped article. initView reads the module id from the "id" argument into params and binds mDatas
 * to the adapter. loadData calls presenter.sysRecords, and onReceive appends each page.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.SchoolModule;
import com.garsavo.kxcloudclassroom.ui.activity.ArticleDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.adapter.SchoolModuleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SchoolFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;

    /**
     * Backing list of the adapter, appended to by each response and cleared on page 1.
     */
    private List<SchoolModule.ArticlesBean> mDatas;
    private SchoolModuleAdapter adapter;

    @Override
    public void onReceive(Object data) {
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        SchoolModule schoolModule = new Gson().fromJson(json, SchoolModule.class);
        List<SchoolModule.ArticlesBean> articles = schoolModule.getArticles();
        // A page with fewer than 20 articles is taken as the last one. A full page of 20 keeps
        // paging on.
        if (articles.size() < 20) {
            isLoadFinished = true;
        }
        int size = mDatas.size() ;
        mDatas.addAll(articles);
        // New rows are reported from the old size. Example: 20 shown and 13 arrive gives rows 20
        // to 32, and paging ends.
        adapter.notifyItemRangeInserted(size, articles.size());
        // Each response installs this listener, which sends the tapped article as JSON under
        // "data". Before the first response, the empty listener set in initView is the one in
        // effect.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                intent.putExtra("data",new Gson().toJson(mDatas.get(position)));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_school;
    }

    @Override
    protected void initView(View layoutView) {
        mDatas = new ArrayList<>();
        // The module id comes from the fragment arguments and stays in params for every later
        // request.
        int id = getArguments().getInt("id");
        params.put("moduleId",id);
        setLinearLayoutManagerVertical(recyclerView);
        adapter = new SchoolModuleAdapter(R.layout.item_school_modlue, mDatas);
        recyclerView.setAdapter(adapter);
        KLog.e("moduleId----"+id);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void loadData(int page) {
        // Page 1 empties the list and redraws before the new request.
        if (page == 1) {
            mDatas.clear();
            adapter.notifyDataSetChanged();

        }
        presenter.sysRecords(params);
    }
}
