package com.garsavo.kxcloudclassroom.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the views of IdentityAuthedActivity and wires btnExplain to onViewClicked. unbind releases
 * all of these again.
 */
public class IdentityAuthedActivity_ViewBinding implements Unbinder {
  private IdentityAuthedActivity target;

  /**
   * Keeps the clicked view so unbind can detach its listener after the target field is cleared.
   */
  private View view2131755272;

  @UiThread
  public IdentityAuthedActivity_ViewBinding(IdentityAuthedActivity target) {
    // Binds against the window's decor view, so every id must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthedActivity_ViewBinding(final IdentityAuthedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, naming the field in the
    // message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.etIdNumber, "field 'etIdNumber'", EditText.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.btnImage1 = Utils.findRequiredViewAsType(source, R.id.btnImage1, "field 'btnImage1'", Button.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.btnImage2 = Utils.findRequiredViewAsType(source, R.id.btnImage2, "field 'btnImage2'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnExplain, "field 'btnExplain' and method 'onViewClicked'");
    target.btnExplain = Utils.castView(view, R.id.btnExplain, "field 'btnExplain'", AutoLinearLayout.class);
    view2131755272 = view;
    // Debounced so a rapid second tap does not open the explanation page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvStandardPrice = Utils.findRequiredViewAsType(source, R.id.tvStandardPrice, "field 'tvStandardPrice'", TextView.class);
    target.tvStudentPrice = Utils.findRequiredViewAsType(source, R.id.tvStudentPrice, "field 'tvStudentPrice'", TextView.class);
    target.btnPlan = Utils.findRequiredViewAsType(source, R.id.btnPlan, "field 'btnPlan'", AutoRelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthedActivity target = this.target;
    // Clearing twice is a programming error, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.etIdNumber = null;
    target.imageView1 = null;
    target.btnImage1 = null;
    target.imageView2 = null;
    target.btnImage2 = null;
    target.btnExplain = null;
    target.tvStandardPrice = null;
    target.tvStudentPrice = null;
    target.btnPlan = null;
    target.container = null;

    // Removing the listener drops the view's reference to the activity.
    view2131755272.setOnClickListener(null);
    view2131755272 = null;
  }
}
