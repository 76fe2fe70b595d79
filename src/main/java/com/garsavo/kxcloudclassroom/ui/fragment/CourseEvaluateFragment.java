/*
 * Third page of the course-details pager: hides the purchase bar, shows the hosting activity's
 * praise count and lists the course's comments. initView registers the page with the activity's
 * pager, sets up the list and, when a course exists, asks the presenter for comments. onReceive
 * parses the response, appends its comments and falls back to an empty-state view when there are
 * none.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.CourseComment;
import com.garsavo.kxcloudclassroom.ui.activity.CourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.adapter.CourseEvaluateAdapter;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * CourseDetailsActivity的第三页：自己上传课程的评价列表和点赞数
 */
public class CourseEvaluateFragment extends BaseFragment {

    @BindView(R.id.viewBuy)
    AutoRelativeLayout viewBuy;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<CourseComment.CoursesCommentBean> mDatas;
    private CourseEvaluateAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_evaluate;
    }

    @Override
    protected void initView(View layoutView) {
        CourseDetailsActivity activity = (CourseDetailsActivity) getActivity();
        // Index 2 must match this page's position in the pager.
        activity.viewPager.setObjectForPosition(layoutView, 2);
        viewBuy.setVisibility(View.GONE);

        mDatas = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        adapter = new CourseEvaluateAdapter(R.layout.item_course_evaluate, mDatas);
        recyclerView.setAdapter(adapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so this binding
        // must come before onReceive.
        adapter.bindToRecyclerView(recyclerView);
        // With no course the page stays empty, as the intro page does.
        if (activity.mCourse == null) {
            return;
        }

        activity.tvPraise.setText(String.valueOf(activity.mCourse.getThumbs_up()));
        params.put("coursesId", activity.mCourse.getCourses_id());
        params.put("userType", SPUtils.getUser().getUserType());
        presenter.coursesComment(params);
    }

    @Override
    protected void loadData(int page) {

    }

    @Override
    public void onReceive(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        // The generic payload is serialised to JSON and parsed again to turn it into a typed
        // CourseComment.
        String json = new Gson().toJson(baseResponse.getData());
        CourseComment courseComment = new Gson().fromJson(json, CourseComment.class);
        mDatas.addAll(courseComment.getCoursesComment());
        adapter.notifyDataSetChanged();
        // The empty view is set only when the list is still empty after appending, as when zero
        // comments come back.
        if (mDatas.isEmpty()) {
            adapter.setEmptyView(R.layout.view_not_comment);
        }
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
