/*
 * Searches courses by keyword and lists them page by page, in a swipe layout that reloads from the
 * top and fetches further pages from the bottom. The title bar's right button starts a search: it
 * stores the text under "message" in the inherited params and calls loadData with page 1. The
 * swipe listener calls loadData with page 1 or with the next page. loadData clears the list on
 * page 1, shows the spinner and asks the presenter for the course list. onReceive appends the
 * parsed page, stops the spinner and sets isLoadFinished once a page comes back short or empty,
 * and onError steps page back after a failed request.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.HomeCourseDetails;
import com.garsavo.kxcloudclassroom.ui.adapter.CouldCourseAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索课程
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //数据集合
    private CouldCourseAdapter adapter;
    /**
     * Backing list owned by the adapter; it is only emptied in loadData and appended to in
     * onReceive, each time followed by an adapter notification.
     */
    private List<HomeCourseDetails.TeacherListBean> mTeachers;
    //是否加载完毕
    private boolean isLoadFinished = false;
    /**
     * Page to request next; it starts at 1, goes up by one per bottom pull and returns to 1 on a
     * new search or a top pull.
     */
    private int page = 1;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Search type 2 and rows 20 are sent with every request; 20 is also the page size
        // onReceive compares against to detect the last page.
        params.put("type", 2);
        params.put("rows",20);
        params.put("userType", SPUtils.getUser().getUserType());
        //初始化
        mTeachers = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        adapter = new CouldCourseAdapter(R.layout.item_cloud_teacher, mTeachers);
        recyclerView.setAdapter(adapter);
        //条目点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int userType=SPUtils.getUser().getUserType();
                int type = mTeachers.get(position).getType();
                int id = SPUtils.getUser().getId();
                // A user of type 1 who is this course's own teacher opens CourseDetailsActivity;
                // everyone else opens HomeCourseDetailsActivity, both with the same course id and
                // type extras.
                if (userType==1&&id==mTeachers.get(position).getTeacher_id()){
                    Intent in = new Intent(SearchActivity.this, CourseDetailsActivity.class);
                    in.putExtra("courseId", mTeachers.get(position).getCourses_id());
                    in.putExtra("type",type);
                    startActivity(in);
                }else{
                    Intent in = new Intent(SearchActivity.this, HomeCourseDetailsActivity.class);
                    in.putExtra("courseId", mTeachers.get(position).getCourses_id());
                    in.putExtra("type",type);
                    startActivity(in);
                }

            }
        });
        //右边按钮点击事件
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchText = editSearch.getText().toString().trim();
                // A blank entry shows the field's hint as a toast and sends no request.
                if (TextUtils.isEmpty(searchText)) {
                    AppToast.makeToast(editSearch.getHint().toString());
                } else {
                    CommonUtils.closeKeybord(SearchActivity.this);
                    //1,设置参数,2,请求数据
                    params.put("message", searchText);
                    // Resetting page and isLoadFinished lets a new keyword page from the start,
                    // even after an earlier search ran out of results.
                    page = 1;
                    isLoadFinished = false;
                    loadData(page);
                }
            }
        });
        initRefresh(swipyRefreshLayout);
    }

    @Override
    public void onReceive(Object data) {
        disRefresh();
        BaseResponse response=(BaseResponse)data;
        // Serializing the untyped data payload to JSON and parsing it back turns it into a
        // HomeCourseDetails bean.
        String json = new Gson().toJson(response.getData());
        HomeCourseDetails homeCourseDetails = new Gson().fromJson(json, HomeCourseDetails.class);
        List<HomeCourseDetails.TeacherListBean> teacherList = homeCourseDetails.getTeacherList();
        //记录旧值
        int lastSize = mTeachers.size();
        //请求成功更新UI
        mTeachers.addAll(teacherList);
        //获取新值
        int currentSize = mTeachers.size();
        // Example: 20 items are shown and a page of 7 arrives, so currentSize 27 > 20, rows 20 to
        // 26 are inserted and, as 7 < 20, the list is marked finished; an empty page leaves both
        // sizes equal and also marks it finished.
        if (currentSize > lastSize) {
            adapter.notifyItemRangeInserted(lastSize, currentSize - lastSize);
            if(teacherList.size()<20){
                isLoadFinished =true;
            }
        } else {
            isLoadFinished = true;
        }
    }
    @Override
    public void onReceive(Object data, int type) {
    }

    /**
     * 初始化刷新加载事件
     *
     * @param swipyRefreshLayout
     */
    private void initRefresh(final SwipyRefreshLayout swipyRefreshLayout) {
        swipyRefreshLayout.setColorSchemeColors(Color.GREEN, Color.CYAN, Color.RED, Color.BLUE);
        SwipyRefreshLayout.OnRefreshListener onRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
            /**
             * Called when a swipe gesture triggers a refresh.
             *
             * @param direction Direction in which the swipe gesture was performed.
             */
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // A top pull turns bottom pulls back on after a finished list had limited the
                    // layout to top pulls only.
                    swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                    page = 1;
                    params.put("page", page);
                    loadData(page);
                    isLoadFinished = false;
                } else {
                    // Once the list is finished, a bottom pull sends no request, so its spinner is
                    // stopped here and only top pulls stay enabled until the next refresh or
                    // search.
                    if (isLoadFinished) {
                        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                        AppToast.makeToast("已加载完毕");
                        disRefresh();
                    } else {
                        page++;
                        params.put("page", page);
                        loadData(page);
                    }
                }
            }
        };
        swipyRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * 加载数据
     */
    private void loadData(int page) {
        // Page 1 replaces the results instead of extending them, so the list is emptied and bottom
        // pulls are re-enabled before the request goes out.
        if (page == 1) {
            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mTeachers.clear();
            adapter.notifyDataSetChanged();
        }
        showRefresh();
        params.put("page", page);
        presenter.cloudCourseList(params);
    }

    /**
     * 显示刷新
     */
    private void showRefresh() {
        // Both spinner helpers check for null and for the current state, so asking for the state
        // the spinner is already in does nothing.
        if (swipyRefreshLayout != null && !swipyRefreshLayout.isRefreshing()) {
            swipyRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 关闭刷新
     */
    private void disRefresh() {
        if (swipyRefreshLayout != null && swipyRefreshLayout.isRefreshing()) {
            swipyRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(Throwable throwable, int type) {
        // As in BaseRefrshActivity: the spinner stops, and a bottom pull's failed page is asked
        // again by the next pull.
        super.onError(throwable, type);
        if (swipyRefreshLayout.isRefreshing() && page > 1) {
            page--;
        }
        disRefresh();
    }

}
