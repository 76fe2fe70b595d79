/*
 * Pages one purchase-record list per tab into a single RecyclerView and swaps adapters when the
 * tab changes. page, params, isLoadFinished, disRefresh and the loadData(int) hook come from
 * BaseRefrshActivity. loadData clears both lists on page 1 and sends the current tab as both the
 * request type and the reply tag. Each reply appends rows to its own list and sets isLoadFinished
 * once a page holds fewer than 20 rows.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.CourseCloudCoach;
import com.garsavo.kxcloudclassroom.bean.CourseCloudTeacher;
import com.garsavo.kxcloudclassroom.ui.adapter.CourseCloudCoachAdapter;
import com.garsavo.kxcloudclassroom.ui.adapter.CourseCloudTeacherAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程购买记录：云名师/云辅导两个标签，"type" 0/1 分别请求
 */
public class CourseBuyRecordActivity extends BaseRefrshActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Both lists survive tab changes; only loadData on page 1 empties them.
     */
    private List<CourseCloudTeacher.BuyRecordBean> mTeachers = new ArrayList<>();
    private List<CourseCloudCoach.BuyRecordBean> mCoachs = new ArrayList<>();
    private CourseCloudTeacherAdapter teacherAdapter;
    private CourseCloudCoachAdapter coachAdapter;
    /**
     * 0 云名师（回到onReceive(data)），1 云辅导（回到onReceive(data, type)）
     */
    private int type = 0;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_buy_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        teacherAdapter = new CourseCloudTeacherAdapter(R.layout.item_course_cloud_teacher, mTeachers);
        coachAdapter = new CourseCloudCoachAdapter(R.layout.item_course_cloud_coach, mCoachs);
        // Only the teacher list has a child-click handler; it opens the course using the row's id
        // and type.
        teacherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent in = new Intent(CourseBuyRecordActivity.this, HomeCourseDetailsActivity.class);
                in.putExtra("courseId", mTeachers.get(position).getCoursesId());
                in.putExtra("type", mTeachers.get(position).getType());
                startActivity(in);
            }
        });
        // Tab 0 becomes selected when the first tab is added, before the listener below exists, so
        // no onTabSelected fires for it; this line sets the adapter that matches tab 0.
        recyclerView.setAdapter(teacherAdapter);

        tabLayout.addTab(tabLayout.newTab().setText("云名师"));
        tabLayout.addTab(tabLayout.newTab().setText("云辅导"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // loadData reads type, so it must change before the reload.
                type = tab.getPosition();
                recyclerView.setAdapter(type == 0 ? teacherAdapter : coachAdapter);
                // Switching tabs restarts paging. page is written into params here because
                // loadData does not add it, and the end flag is cleared so that loading more works
                // again.
                page = 1;
                params.put("page", page);
                isLoadFinished = false;
                loadData(page);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void loadData(int page) {
        // Page 1 clears both lists, not only the current one, and refreshes both adapters.
        if (page == 1) {
            mTeachers.clear();
            mCoachs.clear();
            teacherAdapter.notifyDataSetChanged();
            coachAdapter.notifyDataSetChanged();
        }
        // The same value serves as the request's type field and as the reply tag.
        params.put("type", type);
        presenter.setType(type).buyRecord(params);
    }

    @Override
    public void onReceive(Object data) {
        disRefresh();
        String json = new Gson().toJson(((BaseResponse) data).getData());
        List<CourseCloudTeacher.BuyRecordBean> records = new Gson().fromJson(json, CourseCloudTeacher.class).getBuyRecord();
        // A page of 20 rows counts as full; a page of, say, 7 rows sets isLoadFinished to true and
        // marks the end of the list.
        isLoadFinished = records.size() < 20;
        mTeachers.addAll(records);
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReceive(Object data, int type) {
        disRefresh();
        String json = new Gson().toJson(((BaseResponse) data).getData());
        List<CourseCloudCoach.BuyRecordBean> records = new Gson().fromJson(json, CourseCloudCoach.class).getBuyRecord();
        isLoadFinished = records.size() < 20;
        mCoachs.addAll(records);
        coachAdapter.notifyDataSetChanged();
    }
}
