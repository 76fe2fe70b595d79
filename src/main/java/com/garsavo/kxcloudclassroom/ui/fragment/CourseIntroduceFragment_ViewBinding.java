package com.garsavo.kxcloudclassroom.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseIntroduceFragment_ViewBinding implements Unbinder {
  private CourseIntroduceFragment target;

  /**
   * Keeps the button itself so unbind can detach its listener after the fragment's field is
   * cleared.
   */
  private View view2131755252;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(final CourseIntroduceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so layout
    // ids and field types must stay in step.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tvPress, "field 'tvPress'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.tvTopPrice = Utils.findRequiredViewAsType(source, R.id.tvTopPrice, "field 'tvTopPrice'", TextView.class);
    target.tvbuttomPrice = Utils.findRequiredViewAsType(source, R.id.tvbuttomPrice, "field 'tvbuttomPrice'", TextView.class);
    target.tvTopYearPrice = Utils.findRequiredViewAsType(source, R.id.tvTopYearPrice, "field 'tvTopYearPrice'", TextView.class);
    target.tvButtomYearPrice = Utils.findRequiredViewAsType(source, R.id.tvButtomYearPrice, "field 'tvButtomYearPrice'", TextView.class);
    target.viewRigtPrice = Utils.findRequiredViewAsType(source, R.id.viewRigtPrice, "field 'viewRigtPrice'", AutoLinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.teacherHeadImage = Utils.findRequiredViewAsType(source, R.id.teacherHeadImage, "field 'teacherHeadImage'", CircleImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tvTeacherName, "field 'tvTeacherName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tvSchoolName, "field 'tvSchoolName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTeacher, "field 'btnTeacher' and method 'onViewClicked'");
    target.btnTeacher = Utils.castView(view, R.id.btnTeacher, "field 'btnTeacher'", AutoRelativeLayout.class);
    view2131755252 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one teacher
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.tvCourseIntroduce, "field 'tvCourseIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroduceFragment target = this.target;
    // Unbinding twice fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvPress = null;
    target.tvClass = null;
    target.tvTopPrice = null;
    target.tvbuttomPrice = null;
    target.tvTopYearPrice = null;
    target.tvButtomYearPrice = null;
    target.viewRigtPrice = null;
    target.tvType = null;
    target.teacherHeadImage = null;
    target.tvTeacherName = null;
    target.tvSchoolName = null;
    target.btnTeacher = null;
    target.tvCourseIntroduce = null;

    // Removing the listener stops the view from holding a path back to the fragment.
    view2131755252.setOnClickListener(null);
    view2131755252 = null;
  }
}
