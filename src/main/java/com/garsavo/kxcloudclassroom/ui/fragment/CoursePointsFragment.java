/*
 * Shows the key points of the course held by the hosting CourseDetailsActivity as page 1 of its
 * pager. initView hides the purchase prompt, shows the text view with the course's point text and
 * sizes its container to a third of the screen height, whatever the course status is.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.CourseList;
import com.garsavo.kxcloudclassroom.ui.activity.CourseDetailsActivity;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.AutoRelativeLayout;

public class CoursePointsFragment extends BaseFragment {


    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.autoRelativeLayout)
    AutoRelativeLayout autoRelativeLayout;
    @BindView(R.id.viewBuy)
    AutoRelativeLayout viewBuy;
    Unbinder unbinder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_points;
    }

    @Override
    protected void initView(View layoutView) {
        CourseDetailsActivity activity = (CourseDetailsActivity) getActivity();
        // Hands this page's view to the activity's pager under position 1.
        activity.viewPager.setObjectForPosition(layoutView, 1);
        CourseList.CourseManageListBean mCourse = activity.mCourse;
        // As on the intro page, with no course every view keeps its layout default.
        if (mCourse == null) {
            return;
        }
        int status = mCourse.getStatus();
        int scrnHight = CommonUtils.getScrrenHight(getActivity());
        viewBuy.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        // The container gets full width and a third of the screen height, for example 640 px on a
        // 1920 px screen, plus a 30 px top margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,scrnHight/3);
        layoutParams.topMargin = 30;
        autoRelativeLayout.setLayoutParams(layoutParams);
        textView.setText(mCourse.getPoint());
    }

    @Override
    protected void loadData(int page) {

    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
