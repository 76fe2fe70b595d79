/*
 * Shows a paged list of cloud tutoring course entries and lets the user open one, filter, or
 * re-sort it. initData builds the list, its adapter, the sort popup and the fixed request
 * parameters. loadData(page) sends the shared params map, with the page number added, to
 * presenter.cloudCourseList. onReceive appends each returned page to mTeachers, which is the same
 * list the adapter draws, and decides when paging stops. Sort buttons in the popup write a "sort"
 * value into params and restart loading from page 1.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudCoachActivity extends BaseRefrshActivity implements View.OnClickListener{

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.imageViewSearch)
    ImageButton imageViewSearch;
    @BindView(R.id.btnScreen)
    Button btnScreen;
    @BindView(R.id.btnSort)
    Button btnSort;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    /**
     * The adapter holds this same list object, so every clear or append here must be followed by
     * the matching adapter notify call for the rows to stay in step.
     */
    private List<HomeCourseDetails.TeacherListBean> mTeachers;
    private CouldCourseAdapter adapter;
    private PopupWindow popupWindow;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated layout.
        setContentView(R.layout.activity_cloud_teacher);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mTeachers = new ArrayList<>();
        titleBar.setPageTitleText("云辅导");
        setLinearLayoutManagerVertical(recyclerView);
        adapter = new CouldCourseAdapter(R.layout.item_cloud_teacher, mTeachers);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a stored user, both userType and id fall back to 0, so the check below
                // fails and the generic course details screen opens.
                int userType = SPUtils.getUser() == null ? 0 : SPUtils.getUser().getUserType();
                int id = SPUtils.getUser() == null ? 0 : SPUtils.getUser().getId();
                // Only the course's own teacher gets CourseDetailsActivity: for example, a user of
                // type 1 with id 42 tapping a row whose teacher_id is 42. Both branches send the
                // same extras.
                if(userType == 1 && id == mTeachers.get(position).getTeacher_id()){
                    Intent in = new Intent(CloudCoachActivity.this, CourseDetailsActivity.class);
                    in.putExtra("courseId", mTeachers.get(position).getCourses_id());
                    in.putExtra("type", 1);
                    startActivity(in);
                }else{
                    Intent in = new Intent(CloudCoachActivity.this, HomeCourseDetailsActivity.class);
                    in.putExtra("courseId", mTeachers.get(position).getCourses_id());
                    in.putExtra("type", 1);
                    startActivity(in);
                }
            }
        });
        // The popup content is inflated once here and reused; its three buttons all route to this
        // activity's onClick(View).
        View view = View.inflate(this, R.layout.pop_sort, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.btnNew).setOnClickListener(this);
        view.findViewById(R.id.btnDefault).setOnClickListener(this);
        view.findViewById(R.id.btnCheap).setOnClickListener(this);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // userType and type are set once and stay in params, so every later page or sort request
        // also carries them.
        params.put("userType", SPUtils.getUser() == null ? 0 : SPUtils.getUser().getUserType());
        params.put("type", 1);

    }

    @Override
    protected void loadData(int page) {
        // Page 1 is a fresh load, so old rows are cleared before the request and onReceive then
        // appends to an empty list.
        if(page == 1){
            mTeachers.clear();
            adapter.notifyDataSetChanged();
        }
        params.put("page", page);
        presenter.cloudCourseList(params);
    }

    @OnClick({R.id.imageViewSearch, R.id.btnScreen, R.id.btnSort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.btnScreen:
                // The sort popup is closed first so it is not left showing over the screen when
                // the user returns.
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                startActivity(new Intent(this, ScreenActivity.class));
                break;
            case R.id.btnSort:
                // A second tap while the popup is open does not close it; the popup is dismissed
                // from onClick(View) once a sort is chosen.
                if(!popupWindow.isShowing()){
                    popupWindow.showAsDropDown(btnSort);
                }
                break;
        }
    }

    @Override
    public void onReceive(Object data) {
        // The refresh indicator is stopped before parsing, so it ends even if the page turns out
        // empty.
        disRefresh();
        BaseResponse baseResponse = (BaseResponse) data;
        // The untyped data object is serialized back to JSON and parsed again as HomeCourseDetails
        // to get typed rows.
        String json = new Gson().toJson(baseResponse.getData());
        HomeCourseDetails homeCourseDetails = new Gson().fromJson(json, HomeCourseDetails.class);
        List<HomeCourseDetails.TeacherListBean> teacherList = homeCourseDetails.getTeacherList();
        // The size is taken before appending so the inserted range starts at the old end: with 20
        // rows held and 20 new ones, rows 20 to 39 are inserted and paging continues.
        int lastSize = mTeachers.size();
        mTeachers.addAll(teacherList);
        int currentSize = mTeachers.size();
        KLog.e("currentSize-----"+currentSize);
        KLog.e("lastSize-----"+lastSize);
        // A page shorter than 20 ends loading, as does a page that adds nothing (else branch).
        // For example, a page of 12 rows sets isLoadFinished.
        if(currentSize > lastSize){
            adapter.notifyItemRangeInserted(lastSize, (currentSize - lastSize));
            if(teacherList.size() < 20){
                isLoadFinished = true;
            }
        }else {
            isLoadFinished = true;
        }
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Override
    public void onClick(View v) {
        // Any popup button closes the popup before the chosen sort value is stored.
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        switch (v.getId()){
            case R.id.btnDefault:
                //按默认排序
                params.put("sort", 0);
                break;
            case R.id.btnCheap:
                //按价格的
                params.put("sort", 1);
                break;
            case R.id.btnNew:
                //按最新发布的排序
                params.put("sort", 2);
                break;
        }
        // Changing the sort reloads from page 1, which clears the list, and pages again from the
        // bottom. The "sort" key stays in params for later pages.
        page = 1;
        isLoadFinished = false;
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        loadData(page);
    }
}
