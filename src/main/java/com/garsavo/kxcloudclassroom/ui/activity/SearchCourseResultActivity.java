/*
 * Lists the courses matching filters passed in by the launching screen, page by page. initData
 * copies those filters from the intent into the inherited params and sets up the list and its
 * click routing. Paging state, the spinner and isLoadFinished come from BaseRefrshActivity; this
 * class supplies the loadData override and onReceive. loadData clears the list on page 1 and asks
 * the presenter for the course list with the page number, and onReceive appends each parsed page
 * and decides whether more can be loaded.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchCourseResultActivity extends BaseRefrshActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CouldCourseAdapter adapter;
    private List<HomeCourseDetails.TeacherListBean> mTeachers;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_course_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The extras must hold a parcelable list under "list" whose first element is itself a list
        // of maps; only the first map is read, and each of its entries becomes a request
        // parameter.
        ArrayList list = bundle.getParcelableArrayList("list");
        List<Map<String, Object>> lists = (List) list.get(0);
        Map<String, Object> objectMap = lists.get(0);
        for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        // These are put after the copied filters, so userType and type 2 replace any same-named
        // keys from the passed map.
        params.put("userType", SPUtils.getUser().getUserType());
        params.put("type", 2);
        mTeachers = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        adapter = new CouldCourseAdapter(R.layout.item_cloud_teacher, mTeachers);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int userType=SPUtils.getUser().getUserType();
                int id = SPUtils.getUser().getId();
                // Same routing as the keyword search: a type 1 user who teaches this course gets
                // CourseDetailsActivity, anyone else gets HomeCourseDetailsActivity.
                if (userType==1&&id==mTeachers.get(position).getTeacher_id()){
                    Intent in = new Intent(SearchCourseResultActivity.this, CourseDetailsActivity.class);
                    in.putExtra("courseId", mTeachers.get(position).getCourses_id());
                    in.putExtra("type",mTeachers.get(position).getType());
                    startActivity(in);
                }else{
                    Intent in = new Intent(SearchCourseResultActivity.this, HomeCourseDetailsActivity.class);
                    in.putExtra("courseId", mTeachers.get(position).getCourses_id());
                    in.putExtra("type",mTeachers.get(position).getType());
                    startActivity(in);
                }

            }
        });

    }

    @Override
    protected void loadData(int page) {
        // Page 1 empties the list and allows pulls in both directions before requesting, so a
        // refresh replaces the old results.
        if (page == 1) {
            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mTeachers.clear();
            adapter.notifyDataSetChanged();
        }
        params.put("page", page);
        presenter.cloudCourseList(params);
    }

    @Override
    public void onReceive(Object data) {
        disRefresh();
        BaseResponse response = (BaseResponse) data;
        // A JSON round trip converts the untyped payload into a HomeCourseDetails bean.
        String json = new Gson().toJson(response.getData());
        HomeCourseDetails homeCourseDetails = new Gson().fromJson(json, HomeCourseDetails.class);
        List<HomeCourseDetails.TeacherListBean> teacherList = homeCourseDetails.getTeacherList();
        //记录旧值
        int lastSize = mTeachers.size();
        //请求成功更新UI
        mTeachers.addAll(teacherList);
        //获取新值
        int currentSize = mTeachers.size();
        if (currentSize > lastSize) {
            adapter.notifyItemRangeInserted(lastSize,currentSize - lastSize);
            // This compares the total list size, not the page size: a first page of 12 items gives
            // 12 < 20 and ends loading, but once 20 or more items are shown, only an empty page
            // sets isLoadFinished.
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
