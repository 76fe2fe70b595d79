package com.garsavo.kxcloudclassroom.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

/**
 * Binds the views of BackPasswordActivity; both buttons route to onViewClicked, which branches on
 * the view id.
 */
public class BackPasswordActivity_ViewBinding implements Unbinder {
  private BackPasswordActivity target;

  private View view2131755230;

  private View view2131755232;

  @UiThread
  public BackPasswordActivity_ViewBinding(BackPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackPasswordActivity_ViewBinding(final BackPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
    target.editTextMsgCode = Utils.findRequiredViewAsType(source, R.id.editTextMsgCode, "field 'editTextMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonGetCode, "field 'buttonGetCode' and method 'onViewClicked'");
    target.buttonGetCode = Utils.castView(view, R.id.buttonGetCode, "field 'buttonGetCode'", Button.class);
    view2131755230 = view;
    // Debounced so a rapid double tap sends one code request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTextPwd = Utils.findRequiredViewAsType(source, R.id.editTextPwd, "field 'editTextPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonSubmit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.buttonSubmit, "field 'buttonSubmit'", Button.class);
    view2131755232 = view;
    // Same debouncing for submit, so one tap sends one reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackPasswordActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editTextPhone = null;
    target.editTextMsgCode = null;
    target.buttonGetCode = null;
    target.editTextPwd = null;
    target.buttonSubmit = null;

    // Removing the listeners drops the buttons' references back to the activity.
    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755232.setOnClickListener(null);
    view2131755232 = null;
  }
}
