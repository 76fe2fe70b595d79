package com.garsavo.kxcloudclassroom.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the views of SendVideoToServceActivity to its fields and routes the clicks of the six
 * choose buttons to onViewClicked. unbind reverses both.
 */
public class SendVideoToServceActivity_ViewBinding implements Unbinder {
  private SendVideoToServceActivity target;

  private View view2131755377;

  private View view2131755345;

  private View view2131755380;

  private View view2131755385;

  private View view2131755387;

  private View view2131755389;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * window.
   */
  @UiThread
  public SendVideoToServceActivity_ViewBinding(SendVideoToServceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendVideoToServceActivity_ViewBinding(final SendVideoToServceActivity target, View source
      ) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout has no such id, so a renamed or
    // removed view fails at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.btnChooseVideo, "field 'btnChooseVideo' and method 'onViewClicked'");
    // castView fails if the view is not an AutoRelativeLayout.
    target.btnChooseVideo = Utils.castView(view, R.id.btnChooseVideo, "field 'btnChooseVideo'", AutoRelativeLayout.class);
    // Kept only so that unbind can remove this listener later.
    view2131755377 = view;
    // The debouncing listener ignores further clicks until the main loop re-enables it, so a
    // double tap runs onViewClicked once. All six buttons share onViewClicked, which has to tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChooseImage, "field 'btnChooseImage' and method 'onViewClicked'");
    target.btnChooseImage = Utils.castView(view, R.id.btnChooseImage, "field 'btnChooseImage'", AutoRelativeLayout.class);
    view2131755345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChooseType, "field 'btnChooseType' and method 'onViewClicked'");
    target.btnChooseType = Utils.castView(view, R.id.btnChooseType, "field 'btnChooseType'", AutoRelativeLayout.class);
    view2131755380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.edTitle, "field 'edTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnChooseGrade, "field 'btnChooseGrade' and method 'onViewClicked'");
    target.btnChooseGrade = Utils.castView(view, R.id.btnChooseGrade, "field 'btnChooseGrade'", AutoRelativeLayout.class);
    view2131755385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChooseSubject, "field 'btnChooseSubject' and method 'onViewClicked'");
    target.btnChooseSubject = Utils.castView(view, R.id.btnChooseSubject, "field 'btnChooseSubject'", AutoRelativeLayout.class);
    view2131755387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChooseTeachingMaterial, "field 'btnChooseTeachingMaterial' and method 'onViewClicked'");
    target.btnChooseTeachingMaterial = Utils.castView(view, R.id.btnChooseTeachingMaterial, "field 'btnChooseTeachingMaterial'", AutoRelativeLayout.class);
    view2131755389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edDes = Utils.findRequiredViewAsType(source, R.id.edDes, "field 'edDes'", EditText.class);
    target.edPoint = Utils.findRequiredViewAsType(source, R.id.edPoint, "field 'edPoint'", EditText.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tvVideoName, "field 'tvVideoName'", TextView.class);
    target.tvImageName = Utils.findRequiredViewAsType(source, R.id.tvImageName, "field 'tvImageName'", TextView.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tvCourseType, "field 'tvCourseType'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvTeachingMaterial = Utils.findRequiredViewAsType(source, R.id.tvTeachingMaterial, "field 'tvTeachingMaterial'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.edStandardPrice = Utils.findRequiredViewAsType(source, R.id.edStandardPrice, "field 'edStandardPrice'", EditText.class);
    target.edStudentPrice = Utils.findRequiredViewAsType(source, R.id.edStudentPrice, "field 'edStudentPrice'", EditText.class);
    target.viewPrice = Utils.findRequiredViewAsType(source, R.id.viewPrice, "field 'viewPrice'", AutoLinearLayout.class);
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    SendVideoToServceActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.btnChooseVideo = null;
    target.btnChooseImage = null;
    target.btnChooseType = null;
    target.edTitle = null;
    target.btnChooseGrade = null;
    target.btnChooseSubject = null;
    target.btnChooseTeachingMaterial = null;
    target.edDes = null;
    target.edPoint = null;
    target.tvVideoName = null;
    target.tvImageName = null;
    target.tvCourseType = null;
    target.tvGrade = null;
    target.tvSubject = null;
    target.tvTeachingMaterial = null;
    target.titleBar = null;
    target.edStandardPrice = null;
    target.edStudentPrice = null;
    target.viewPrice = null;

    // The listeners capture target, so they are removed to keep the views from reaching the
    // activity.
    view2131755377.setOnClickListener(null);
    view2131755377 = null;
    view2131755345.setOnClickListener(null);
    view2131755345 = null;
    view2131755380.setOnClickListener(null);
    view2131755380 = null;
    view2131755385.setOnClickListener(null);
    view2131755385 = null;
    view2131755387.setOnClickListener(null);
    view2131755387 = null;
    view2131755389.setOnClickListener(null);
    view2131755389 = null;
  }
}
