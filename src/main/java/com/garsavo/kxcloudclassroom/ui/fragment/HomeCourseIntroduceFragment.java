/*
 * Fills a course introduction page from the course object held by the hosting
 * HomeCourseDetailsActivity, and registers its root view at position 0 of that activity's pager.
 * The price rows depend on two things: the course type, and whether the teacher, looked up under
 * the name "<teacher_id>_1", is found among KXCloudHelper's contacts. When the teacher is a
 * contact, a special price shows on top and the regular price is struck through below. Otherwise
 * only the regular price shows. Tapping the teacher row opens TeacherDetailsActivity for that
 * teacher. The paging and receive callbacks do nothing.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.easeui.domain.EaseUser;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.HomeCourseDetails;
import com.garsavo.kxcloudclassroom.ui.activity.HomeCourseDetailsActivity;
import com.garsavo.kxcloudclassroom.ui.activity.TeacherDetailsActivity;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.KXCloudHelper;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeCourseIntroduceFragment extends BaseFragment {
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvPress)
    TextView tvPress;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.teacherHeadImage)
    CircleImageView teacherHeadImage;
    @BindView(R.id.tvTeacherName)
    TextView tvTeacherName;
    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;
    @BindView(R.id.tvCourseIntroduce)
    TextView tvCourseIntroduce;
    @BindView(R.id.btnTeacher)
    AutoRelativeLayout btnTeacher;
    Unbinder unbinder1;
    @BindView(R.id.tvTopYearPrice)
    TextView tvTopYearPrice;
    @BindView(R.id.tvButtomYearPrice)
    TextView tvButtomYearPrice;
    @BindView(R.id.viewRigtPrice)
    AutoLinearLayout viewRigtPrice;
    @BindView(R.id.tvTopPrice)
    TextView tvTopPrice;
    @BindView(R.id.tvbuttomPrice)
    TextView tvbuttomPrice;
    /**
     * Course copied from the host activity in initView. It stays null when the activity has none,
     * and onViewClicked checks for that.
     */
    private HomeCourseDetails.TeacherListBean mCourse;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    protected void initView(View layoutView) {
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        HomeCourseDetailsActivity homeCourseDetailsActivity = (HomeCourseDetailsActivity) getActivity();
        // Position 0 belongs to this page; the key-points fragment registers at position 1 of the
        // same pager.
        homeCourseDetailsActivity.viewPager.setObjectForPosition(layoutView, 0);

        mCourse = homeCourseDetailsActivity.mCourse;
        // Returning here sets no text at all, so every view keeps its layout default.
        if (mCourse == null) {
            KLog.e("数据为空。。。");
            return;
        }
        int type = mCourse.getType();
        KLog.e("type------" + type);
        int teacher_id = mCourse.getTeacher_id();
        // The contact name is the teacher id plus "_1"; for example, id 42 gives "42_1". A
        // non-null contact selects the contact pricing in both cases below.
        String userName = new StringBuffer().append(teacher_id).append("_").append(1).toString();
        EaseUser contact = KXCloudHelper.getInstance().getContact(userName);
        // A type other than 0 or 1 matches no case, so the price views keep their layout text.
        switch (type) {
            // 0 - 单次课程
            case 0:
                // The right-hand column holds only the yearly prices, so it is hidden for
                // single-session courses.
                viewRigtPrice.setVisibility(View.GONE);
                if (contact != null) {
                    KLog.e("老师学员:" + contact.toString());
                    // For a contact, the student price goes on top and the standard price goes
                    // below as the crossed-out comparison.
                    tvTopPrice.setText(new StringBuilder().append("￥").append(mCourse.getStudent_price()).append("/次"));
                    tvbuttomPrice.setText(new StringBuilder().append("￥").append(mCourse.getStandard_price()).append("/次"));
                    tvbuttomPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
                    tvbuttomPrice.setTextColor(UiUtils.getColor(R.color.color_777777));
                    // The strike-through flag is OR-ed into the existing paint flags so that flags
                    // already set stay on. The size 22 is in raw pixels.
                    tvbuttomPrice.getPaint().setFlags(tvbuttomPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    KLog.e("不是老师学员");
                    // For a non-contact, only the standard price shows; for example,
                    // standard_price 50 gives "￥50/次".
                    tvTopPrice.setText(new StringBuilder().append("￥").append(mCourse.getStandard_price()).append("/次"));
                    tvbuttomPrice.setVisibility(View.GONE);
                }
                break;

            // 1 - 全年课程
            case 1:
                viewRigtPrice.setVisibility(View.VISIBLE);
                if (contact != null) {
                    tvTopPrice.setVisibility(View.VISIBLE);
                    tvButtomYearPrice.setVisibility(View.VISIBLE);

                    // Contact pricing pairs each spec price on top with the matching regular price
                    // below: monthly on the left column and yearly on the right.
                    tvTopPrice.setText(new StringBuffer().append("￥").append(mCourse.getMonSpec()).append("/包月"));
                    tvbuttomPrice.setText(new StringBuffer().append("￥").append(mCourse.getMonPrice()).append("/包月"));
                    tvTopYearPrice.setText(new StringBuffer().append("￥").append(mCourse.getYearPriceSpec()).append("/包年"));
                    tvButtomYearPrice.setText(new StringBuffer().append("￥").append(mCourse.getYearPrice()).append("/包年"));

                    tvbuttomPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
                    tvbuttomPrice.setTextColor(UiUtils.getColor(R.color.color_777777));
                    tvbuttomPrice.getPaint().setFlags(tvbuttomPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    tvButtomYearPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
                    tvButtomYearPrice.setTextColor(UiUtils.getColor(R.color.color_777777));
                    tvButtomYearPrice.getPaint().setFlags(tvButtomYearPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {

                    // For non-contacts, both crossed-out rows are hidden and the top rows show the
                    // regular monthly and yearly prices.
                    tvbuttomPrice.setVisibility(View.GONE);
                    tvButtomYearPrice.setVisibility(View.GONE);

                    tvTopPrice.setText(new StringBuffer().append("￥").append(mCourse.getMonPrice()).append("/包月"));
                    tvTopYearPrice.setText(new StringBuffer().append("￥").append(mCourse.getYearPrice()).append("/包年"));
                }
                break;
        }

        tvCourseName.setText(mCourse.getCourses_name());
        // Builds the class name, five spaces, the subject, and then the press name in full-width
        // parentheses.
        tvClass.setText(new StringBuffer().append(mCourse.getClass_name()).append("     ").append(mCourse.getSubject_name()).append("（").append(mCourse.getPress_name()).append("）"));
        tvCourseIntroduce.setText(mCourse.getContent());
        // Type 0 gets the first label; any other type value, including 1, gets the second.
        tvType.setText(mCourse.getType() == 0 ? "云名师" : "云辅导");
        tvTeacherName.setText(mCourse.getTeacherName());
        tvSchoolName.setText(mCourse.getSchool_name());
        tvPress.setText(new StringBuffer().append("更新于：").append(mCourse.getCreate_time()));
        // Loads the teacher photo URL into the round head image, using the application context
        // rather than the activity.
        CommonUtils.adapterShowImage(App.getContext(), mCourse.getPhotoUrl(), teacherHeadImage);
    }

    /**
     * Nothing is paged here; the whole page is filled once in initView.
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


    @OnClick(R.id.btnTeacher)
    public void onViewClicked() {
        // Without a course from initView there is no teacher id, so the tap is ignored.
        if (mCourse == null) {
            return;
        }
        Intent in = new Intent(getActivity(), TeacherDetailsActivity.class);
        // The teacher id goes in as an int extra under the key "id".
        in.putExtra("id", mCourse.getTeacher_id());
        startActivity(in);
    }
}
