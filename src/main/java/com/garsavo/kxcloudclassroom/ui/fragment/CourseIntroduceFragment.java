/*
 * Shows the introduction page of the course held by the hosting CourseDetailsActivity. initView
 * hands this page's root view to the activity's pager as position 0 and takes the activity's
 * mCourse. It fills the name, class line, description, type label and price views from that
 * course, while the teacher name, school and photo come from the stored user via SPUtils.
 * ButterKnife binds the views in onCreateView and releases them in onDestroyView, and the teacher
 * block opens TeacherDetailsActivity for the course's teacher id.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.CourseList;
import com.garsavo.kxcloudclassroom.ui.activity.CourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.TeacherDetailsActivity;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseIntroduceFragment extends BaseFragment {


    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvPress)
    TextView tvPress;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvTopPrice)
    TextView tvTopPrice;
    @BindView(R.id.tvbuttomPrice)
    TextView tvbuttomPrice;
    @BindView(R.id.tvTopYearPrice)
    TextView tvTopYearPrice;
    @BindView(R.id.tvButtomYearPrice)
    TextView tvButtomYearPrice;
    @BindView(R.id.viewRigtPrice)
    AutoLinearLayout viewRigtPrice;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.teacherHeadImage)
    CircleImageView teacherHeadImage;
    @BindView(R.id.tvTeacherName)
    TextView tvTeacherName;
    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;
    @BindView(R.id.btnTeacher)
    AutoRelativeLayout btnTeacher;
    @BindView(R.id.tvCourseIntroduce)
    TextView tvCourseIntroduce;
    Unbinder unbinder;
    private CourseList.CourseManageListBean mCourse;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    protected void initView(View layoutView) {
        // The cast only succeeds when this fragment is hosted by CourseDetailsActivity; any other
        // host throws ClassCastException here.
        CourseDetailsActivity activity = (CourseDetailsActivity) getActivity();
        // Hands this page's view to the activity's pager under position 0, the first page.
        activity.viewPager.setObjectForPosition(layoutView, 0);
        mCourse = activity.mCourse;

        // The course is logged as JSON before the null check, so a missing course is logged as
        // null.
        KLog.e("-------" + new Gson().toJson(mCourse));
        // With no course every view keeps its layout default, and the teacher button later ignores
        // clicks.
        if (mCourse == null) {
            KLog.e("数据为空。。。");
            return;
        }

        // The course type picks the price layout: 0 shows one per-session pair, 1 shows monthly
        // and yearly pairs, and any other value leaves the price views as laid out.
        int type = mCourse.getType();
        int teacher_id = mCourse.getTeacher_id();
        String key = new StringBuffer().append(teacher_id).append("_").append(1).toString();
        switch (type) {
            case 0:
                viewRigtPrice.setVisibility(View.GONE);
                // Example: a student price of 30 and a standard price of 50 give "￥30/次" on top
                // and a struck-out "￥50/次" below.
                tvTopPrice.setText(new StringBuilder().append("￥").append(mCourse.getStudent_price()).append("/次"));
                tvbuttomPrice.setText(new StringBuilder().append("￥").append(mCourse.getStandard_price()).append("/次"));
                // The bottom price is drawn as the crossed-out reference price: 22 raw pixels,
                // grey, and with the strike-through flag ORed onto the existing paint flags so
                // other flags are kept.
                tvbuttomPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
                tvbuttomPrice.setTextColor(UiUtils.getColor(R.color.color_777777));
                tvbuttomPrice.getPaint().setFlags(tvbuttomPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;

            case 1:
                // Shows the right-hand block and the top and bottom price views so that both the
                // monthly and the yearly pairs appear.
                viewRigtPrice.setVisibility(View.VISIBLE);
                tvTopPrice.setVisibility(View.VISIBLE);
                tvButtomYearPrice.setVisibility(View.VISIBLE);

                tvTopPrice.setText(new StringBuffer().append("￥").append(mCourse.getMonthly_special()).append("/包月"));
                tvbuttomPrice.setText(new StringBuffer().append("￥").append(mCourse.getMonthly_price()).append("/包月"));
                tvTopYearPrice.setText(new StringBuffer().append("￥").append(mCourse.getPack_years_special()).append("/包年"));
                tvButtomYearPrice.setText(new StringBuffer().append("￥").append(mCourse.getPack_years_price()).append("/包年"));
                tvbuttomPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
                tvbuttomPrice.setTextColor(UiUtils.getColor(R.color.color_777777));
                tvbuttomPrice.getPaint().setFlags(tvbuttomPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // The yearly regular price gets the same struck-out grey style as the monthly one.
                tvButtomYearPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
                tvButtomYearPrice.setTextColor(UiUtils.getColor(R.color.color_777777));
                tvButtomYearPrice.getPaint().setFlags(tvButtomYearPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
        }

        tvCourseName.setText(mCourse.getCourses_name());
        // Example: class "Grade 3", subject "Math" and press "X" give "Grade 3     Math（X）", with
        // five spaces between class and subject.
        tvClass.setText(new StringBuffer().append(mCourse.getClassName()).append("     ").append(mCourse.getSubjectName()).append("（").append(mCourse.getPressName()).append("）"));
        tvCourseIntroduce.setText(mCourse.getContent());
        // Type 0 gets the first label; every other type value, including ones the switch ignored,
        // gets the second.
        tvType.setText(mCourse.getType() == 0 ? "云名师" : "云辅导");
        // Teacher name, school and photo are read from the stored user through SPUtils, not from
        // the course, so a stored user must exist here.
        tvTeacherName.setText(SPUtils.getUser().getName());
        tvSchoolName.setText(SPUtils.getUser().getSchool_name());
        tvPress.setText(new StringBuffer().append("更新于：").append(mCourse.getCreate_time()));
        // The photo is loaded with the application context rather than the activity.
        CommonUtils.adapterShowImage(App.getContext(),SPUtils.getUser().getPhoto(),teacherHeadImage);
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


    @OnClick(R.id.btnTeacher)
    public void onViewClicked() {
        // mCourse is only set when initView ran, so before that, or with no course, the click is
        // ignored.
        if (mCourse == null) {
            return;
        }
        Intent in=new Intent(getActivity(), TeacherDetailsActivity.class);
        // The teacher id is passed as an int under the extra key "id".
        in.putExtra("id",mCourse.getTeacher_id());
        startActivity(in);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the fragment's references to the destroyed layout's views.
        unbinder.unbind();
    }
}
