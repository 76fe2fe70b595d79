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

/**
 * Fills the fragment's view fields from the inflated layout and wires the teacher button click.
 * unbind undoes both.
 */
public class HomeCourseIntroduceFragment_ViewBinding implements Unbinder {
  private HomeCourseIntroduceFragment target;

  /**
   * Keeps the clicked view itself, so unbind can detach its listener after the target fields are
   * nulled.
   */
  private View view2131755252;

  @UiThread
  public HomeCourseIntroduceFragment_ViewBinding(final HomeCourseIntroduceFragment target,
                                                 View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or has another type, so every
    // id here must exist in the layout.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tvPress, "field 'tvPress'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.teacherHeadImage = Utils.findRequiredViewAsType(source, R.id.teacherHeadImage, "field 'teacherHeadImage'", CircleImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tvTeacherName, "field 'tvTeacherName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tvSchoolName, "field 'tvSchoolName'", TextView.class);
    target.tvCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.tvCourseIntroduce, "field 'tvCourseIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTeacher, "field 'btnTeacher' and method 'onViewClicked'");
    target.btnTeacher = Utils.castView(view, R.id.btnTeacher, "field 'btnTeacher'", AutoRelativeLayout.class);
    view2131755252 = view;
    // The debouncing listener drops near-simultaneous repeat clicks, so a quick double tap starts
    // the teacher page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTopYearPrice = Utils.findRequiredViewAsType(source, R.id.tvTopYearPrice, "field 'tvTopYearPrice'", TextView.class);
    target.tvButtomYearPrice = Utils.findRequiredViewAsType(source, R.id.tvButtomYearPrice, "field 'tvButtomYearPrice'", TextView.class);
    target.viewRigtPrice = Utils.findRequiredViewAsType(source, R.id.viewRigtPrice, "field 'viewRigtPrice'", AutoLinearLayout.class);
    target.tvTopPrice = Utils.findRequiredViewAsType(source, R.id.tvTopPrice, "field 'tvTopPrice'", TextView.class);
    target.tvbuttomPrice = Utils.findRequiredViewAsType(source, R.id.tvbuttomPrice, "field 'tvbuttomPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCourseIntroduceFragment target = this.target;
    // A second unbind throws. Clearing target first keeps the binding from being used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvClass = null;
    target.tvPress = null;
    target.tvType = null;
    target.teacherHeadImage = null;
    target.tvTeacherName = null;
    target.tvSchoolName = null;
    target.tvCourseIntroduce = null;
    target.btnTeacher = null;
    target.tvTopYearPrice = null;
    target.tvButtomYearPrice = null;
    target.viewRigtPrice = null;
    target.tvTopPrice = null;
    target.tvbuttomPrice = null;

    // Removing the listener drops the view's reference, through the listener, to the fragment.
    view2131755252.setOnClickListener(null);
    view2131755252 = null;
  }
}
