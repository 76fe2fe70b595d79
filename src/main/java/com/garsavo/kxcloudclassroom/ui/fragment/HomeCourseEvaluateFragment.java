/*
 * Shows the comment page of the course held by the hosting HomeCourseDetailsActivity, as page 2 of
 * its pager. initView builds the list, then either shows a purchase prompt when the course status
 * is 0 or asks the inherited presenter for the course's comments. onReceive appends the comments,
 * disables the activity's evaluate button once the user has rated, and resizes the container by
 * the number of comments. An EventRefrshComment posted on EventBus reloads the comments, but only
 * after a comment request was made; the fragment registers in initView and unregisters in
 * onDestroy.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.CourseComment;
import com.garsavo.kxcloudclassroom.bean.EventRefrshComment;
import com.garsavo.kxcloudclassroom.ui.activity.HomeCourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.adapter.CourseEvaluateAdapter;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeCourseEvaluateFragment extends BaseFragment {


    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.autoRelativeLayout)
    AutoRelativeLayout autoRelativeLayout;
    @BindView(R.id.viewBuy)
    AutoRelativeLayout viewBuy;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private List<CourseComment.CoursesCommentBean> mDatas;
    private HomeCourseDetailsActivity activity;
    private CourseEvaluateAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_evaluate;
    }

    @Override
    protected void initView(View layoutView) {
        EventBus.getDefault().register(this);
        activity = (HomeCourseDetailsActivity) getActivity();
        activity.viewPager.setObjectForPosition(layoutView, 2);

        mDatas = new ArrayList<>();
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        adapter = new CourseEvaluateAdapter(R.layout.item_course_evaluate, mDatas);
        recyclerView.setAdapter(adapter);
        // The adapter is bound to the list so that setEmptyView can later show the no-comment
        // layout inside it.
        adapter.bindToRecyclerView(recyclerView);
        // With no course the page stays empty, as the intro page does.
        if (activity.mCourse == null) {
            return;
        }

        int status = activity.mCourse.getStatus();

        KLog.e("status---------" + status);
        // Status 0 shows the purchase prompt instead of comments and sends no request, so params
        // never gets coursesId and refresh events are ignored.
        if (status == 0) {
            viewBuy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            int scrnHight = CommonUtils.getScrrenHight(getActivity());

            // The prompt is a third of the screen high, for example 640 px on a 1920 px screen,
            // with a 30 px top margin.
            AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrnHight / 3);
            layoutParams.topMargin = 30;
            viewBuy.setLayoutParams(layoutParams);
            KLog.e("显示未购买------");
        } else {
            viewBuy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Putting coursesId into params also marks that comments were requested, which
            // onMainThread checks.
            params.put("coursesId", activity.mCourse.getCourses_id());
            params.put("userType", SPUtils.getUser().getUserType());
            presenter.coursesComment(params);

        }
    }

    @Override
    protected void loadData(int page) {

    }

    @Override
    public void onReceive(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        String json = new Gson().toJson(baseResponse.getData());
        CourseComment courseComment = new Gson().fromJson(json, CourseComment.class);
        // An isThumbsUp of 1 means the user has already rated, so the activity's evaluate button
        // becomes unclickable and shows the disabled image.
        if(courseComment.getIsThumbsUp()==1){
            activity.btnEvaluate.setClickable(false);
            activity.btnEvaluate.setImageResource(R.mipmap.btn_disabled);
        }
         // Rows are appended, so a reload must clear mDatas first, as onMainThread does.
         mDatas.addAll(courseComment.getCoursesComment());
        adapter.notifyDataSetChanged();


        // Up to two comments keep the container at a third of the screen height.
        if (mDatas.size() <= 2) {
            int scrnHight = CommonUtils.getScrrenHight(getActivity());
            AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrnHight / 3);
            layoutParams.topMargin = 30;
            autoRelativeLayout.setLayoutParams(layoutParams);
        }

        // With no comments the adapter shows the no-comment layout, and the container is set to a
        // third of the screen again.
        if (mDatas.size()==0){
            adapter.setEmptyView(R.layout.view_not_comment);
            int scrnHight = CommonUtils.getScrrenHight(getActivity());
            AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrnHight / 3);
            layoutParams.topMargin = 30;
            autoRelativeLayout.setLayoutParams(layoutParams);
            KLog.e("显示------数据为空");
        }

        // More than two comments let the container wrap its content, with a 130 px bottom margin
        // added.
        if(mDatas.size()>2){
            AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 30;
            layoutParams.bottomMargin = 130;
            if (autoRelativeLayout != null) {
                autoRelativeLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Subscribe
    public void onMainThread(EventRefrshComment refrshComment){
        // Only a page that already requested comments reloads; the list is emptied and notified
        // before the request, so the response replaces the rows rather than duplicating them.
        if(params.containsKey("coursesId")){
            mDatas.clear();
            adapter.notifyDataSetChanged();
            params.put("coursesId", activity.mCourse.getCourses_id());
            params.put("userType", SPUtils.getUser().getUserType());
            presenter.coursesComment(params);
            KLog.e("刷新");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends EventBus delivery of refresh events to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
