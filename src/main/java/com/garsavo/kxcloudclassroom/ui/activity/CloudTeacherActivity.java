/*
 * Shows a paged, sortable list of cloud-classroom teacher courses and sends a tap on a row to a
 * course-details screen. initData builds the adapter over mTeachers, seeds the shared request
 * params and builds the sort popup. loadData asks the presenter for a page, and onReceive appends
 * that page's teachers and decides whether paging has ended. The popup's sort buttons rewrite the
 * "sort" param and restart from page 1, while the search and screen buttons open other activities.
 * mTeachers, params, page and isLoadFinished are shared by these methods, so the list must be
 * emptied on page 1 before the new rows arrive.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.HomeCourseDetails;
import com.garsavo.kxcloudclassroom.ui.adapter.CouldCourseAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.AutoRadioGroup;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 云课堂单独的老师界面
 */
public class CloudTeacherActivity extends BaseRefrshActivity implements View.OnClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.imageViewSearch)
    ImageButton imageViewSearch;
    @BindView(R.id.btnSort)
    Button btnSort;
    @BindView(R.id.btnScreen)
    Button btnScreen;
    @BindView(R.id.radioGroup)
    AutoRadioGroup radioGroup;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    private CouldCourseAdapter adapter;
    private List<HomeCourseDetails.TeacherListBean> mTeachers;
    /**
     * Sort popup, built once in initData and reused; onViewClicked, onClick and onKeyDown each
     * check isShowing before acting on it.
     */
    private PopupWindow popupWindow;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cloud_teacher);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        mTeachers = new ArrayList<>();

        setLinearLayoutManagerVertical(recyclerView);
        adapter = new CouldCourseAdapter(R.layout.item_cloud_teacher, mTeachers);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // With no saved user both userType and id fall back to 0, so a guest never takes
                // the teacher branch and always opens HomeCourseDetailsActivity. A logged-in user
                // of type 1 whose id equals the row's teacher_id opens CourseDetailsActivity
                // instead. Both branches pass the row's course id with type 0.
                int userType = SPUtils.getUser() == null ? 0 : SPUtils.getUser().getUserType();
                final int id = SPUtils.getUser() == null ? 0 : SPUtils.getUser().getId();
                //如果是老师，进入自己的课程详情
                if (userType == 1 && id == mTeachers.get(position).getTeacher_id()) {
                    Intent in = new Intent(CloudTeacherActivity.this, CourseDetailsActivity.class);
                    in.putExtra("courseId", mTeachers.get(position).getCourses_id());
                    in.putExtra("type", 0);
                    startActivity(in);

                } else {
                    //否则进入课程详情
                    Intent in=new Intent(CloudTeacherActivity.this,HomeCourseDetailsActivity.class);
                    in.putExtra("courseId",mTeachers.get(position).getCourses_id());
                    in.putExtra("type",0);
                    startActivity(in);
                }
            }
        });

        //设置默认参数
        params.put("userType", SPUtils.getUser() == null ? 0 : SPUtils.getUser().getUserType());
        params.put("type", 0);


        // The popup content is inflated without a parent, and its three sort buttons are routed to
        // this activity's onClick.
        View view = View.inflate(this, R.layout.pop_sort, null);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.btnNew).setOnClickListener(this);
        view.findViewById(R.id.btnDefault).setOnClickListener(this);
        view.findViewById(R.id.btnCheap).setOnClickListener(this);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    protected void loadData(int page) {

        // On page 1 the old rows are removed and the adapter is notified before the request, so
        // the append in onReceive starts from an empty list and its inserted range begins at 0.
        if (page == 1) {
            mTeachers.clear();
            adapter.notifyDataSetChanged();
        }

        params.put("page", page);
        presenter.cloudCourseList(params);

    }

    @OnClick({R.id.imageViewSearch, R.id.btnScreen, R.id.btnSort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewSearch:      //进入搜索页面
                startActivity(new Intent(CloudTeacherActivity.this, SearchActivity.class));
                break;
            case R.id.btnScreen:        //显示老师筛选条件
                // Any open sort popup is closed first, so it is not left showing when
                // ScreenActivity opens.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                startActivity(new Intent(CloudTeacherActivity.this, ScreenActivity.class));
                break;
            case R.id.btnSort:  //显示排序
                // Tapping sort while the popup is already open does nothing; the popup closes when
                // an option is picked or back is pressed.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(btnSort);
                }
                break;
        }
    }

    @Override
    public void onReceive(Object data) {
        //关闭刷新
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        // The response data arrives as an untyped object, so it is serialised back to JSON and
        // parsed as HomeCourseDetails to get typed teacher rows.
        String json = new Gson().toJson(response.getData());
        HomeCourseDetails homeCourseDetails = new Gson().fromJson(json, HomeCourseDetails.class);
        List<HomeCourseDetails.TeacherListBean> teacherList = homeCourseDetails.getTeacherList();

        // The sizes before and after the append give the inserted range. With 20 rows loaded and a
        // page of 15, the adapter is told that 15 rows were inserted at position 20, and since 15
        // < 20 paging is marked finished. An empty page leaves both sizes equal and also ends
        // paging.
        int lastSize = mTeachers.size();
        mTeachers.addAll(teacherList);
        int currentSize = mTeachers.size();

        if (currentSize > lastSize) {
            //刷新部分数据
            adapter.notifyItemRangeInserted(lastSize, currentSize - lastSize);
            //不足20条视为已加载完毕
            if (teacherList.size() <20) {
                isLoadFinished = true;
            }
        } else {        //是否已经加载完毕
            isLoadFinished = true;
        }

    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Override
    public void onClick(View v) {

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Sort codes sent to the server are default 0, cheapest 1 and newest 2. Any other id
        // leaves the previous sort in params but still reloads.
        switch (v.getId()) {
            case R.id.btnDefault:
                params.put("sort", 0);
                break;
            case R.id.btnCheap:
                params.put("sort", 1);
                break;
            case R.id.btnNew:
                params.put("sort", 2);
                break;
        }
        // Resetting to page 1 clears the list, so the new sort replaces the old rows, and pages
        // again from the bottom.
        page = 1;
        isLoadFinished = false;
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        loadData(page);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back first closes an open sort popup, and only a later back, with the popup gone,
            // finishes the activity. Other keys fall through, and the method returns false for
            // every key.
            case KeyEvent.KEYCODE_BACK:
                KLog.d("按下返回键");
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    finish();
                }
                break;
        }
        return false;
    }
}
