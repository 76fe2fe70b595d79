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
 * Binds the views of ModifyPhoneStep2Activity by id and sends clicks on buttonGetCode and
 * btnFinish to onViewClicked. unbind reverses all of it.
 */
public class ModifyPhoneStep2Activity_ViewBinding implements Unbinder {
  private ModifyPhoneStep2Activity target;

  private View view2131755230;

  private View view2131755323;

  @UiThread
  public ModifyPhoneStep2Activity_ViewBinding(ModifyPhoneStep2Activity target) {
    // The activity form binds against the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneStep2Activity_ViewBinding(final ModifyPhoneStep2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the view is missing or has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
    target.editTextMsgCode = Utils.findRequiredViewAsType(source, R.id.editTextMsgCode, "field 'editTextMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonGetCode, "field 'buttonGetCode' and method 'onViewClicked'");
    target.buttonGetCode = Utils.castView(view, R.id.buttonGetCode, "field 'buttonGetCode'", Button.class);
    // Kept so that unbind can detach the listener.
    view2131755230 = view;
    // The debouncing listener ignores a tap that arrives right after one it has already
    // dispatched, so a double tap sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
    view2131755323 = view;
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
    ModifyPhoneStep2Activity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editTextPhone = null;
    target.editTextMsgCode = null;
    target.buttonGetCode = null;
    target.btnFinish = null;

    // Removing the listeners stops the views from still calling into the activity after unbind.
    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755323.setOnClickListener(null);
    view2131755323 = null;
  }
}
