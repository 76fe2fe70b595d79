/*
 * Shows the course's key-points page and registers its view at position 1 of the host activity's
 * pager. When the course status is 0, the buy panel is shown and the points text is hidden; any
 * other status shows the points text instead. The block that stays visible gets a height of one
 * third of the screen and a top margin of 30.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.HomeCourseDetails;
import com.garsavo.kxcloudclassroom.ui.activity.HomeCourseDetailsActivity;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomeCoursePointsFragment extends BaseFragment{

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.autoRelativeLayout)
    AutoRelativeLayout autoRelativeLayout;
    @BindView(R.id.viewBuy)
    AutoRelativeLayout viewBuy;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_points;
    }

    @Override
    protected void initView(View layoutView) {
        HomeCourseDetailsActivity homeCourseDetailsActivity = (HomeCourseDetailsActivity) getActivity();
        homeCourseDetailsActivity.viewPager.setObjectForPosition(layoutView,1);
        HomeCourseDetails.TeacherListBean mCourse = homeCourseDetailsActivity.mCourse;
        // As on the intro page, with no course every view keeps its layout default.
        if (mCourse == null) {
            return;
        }
        int status = mCourse.getStatus();
        AutoRelativeLayout.LayoutParams mParams;
        // The integer product is taken before dividing; for example, a height of 1920 gives 1920 *
        // 1 / 3 = 640.
        int scrrenHight = CommonUtils.getScrrenHight(getActivity());

        if (status == 0) {
            viewBuy.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            // These new params replace the view's existing ones, so any positioning rules set in
            // the layout no longer apply.
            mParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrrenHight * 1 / 3);
            mParams.topMargin = 30;
            viewBuy.setLayoutParams(mParams);

        } else {
            viewBuy.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            mParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrrenHight * 1 / 3);
            mParams.topMargin = 30;
            // In this branch, the new size goes on the container around the text, not on textView
            // itself.
            autoRelativeLayout.setLayoutParams(mParams);
            textView.setText(mCourse.getPoint());
        }

    }


    /**
     * Nothing is paged here; the content comes only from the host's course in initView.
     */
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
