package com.garsavo.kxcloudclassroom.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

/**
 * Binds titleBar and btnBackHome and sends button clicks to onViewClicked.
 */
public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * The button is kept so that unbind can detach its click listener.
   */
  private View view2131755352;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btnBackHome, "field 'btnBackHome' and method 'onViewClicked'");
    target.btnBackHome = Utils.castView(view, R.id.btnBackHome, "field 'btnBackHome'", Button.class);
    view2131755352 = view;
    // A debouncing listener filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnBackHome = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    view2131755352.setOnClickListener(null);
    view2131755352 = null;
  }
}
