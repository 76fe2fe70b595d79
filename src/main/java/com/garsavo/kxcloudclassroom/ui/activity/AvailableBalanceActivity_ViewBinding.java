package com.garsavo.kxcloudclassroom.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

/**
 * Binds the views of AvailableBalanceActivity and routes both button clicks to onViewClicked.
 */
public class AvailableBalanceActivity_ViewBinding implements Unbinder {
  private AvailableBalanceActivity target;

  private View view2131755225;

  private View view2131755226;

  @UiThread
  public AvailableBalanceActivity_ViewBinding(AvailableBalanceActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvailableBalanceActivity_ViewBinding(final AvailableBalanceActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if an id is missing from the layout or the view has a different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.avaiableBalance = Utils.findRequiredViewAsType(source, R.id.avaiableBalance, "field 'avaiableBalance'", TextView.class);
    target.tvMinMoney = Utils.findRequiredViewAsType(source, R.id.tvMinMoney, "field 'tvMinMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRecharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    view2131755225 = view;
    // The debouncing listener ignores further clicks until the current one is handled, so one tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWithdrawals, "field 'btnWithdrawals' and method 'onViewClicked'");
    target.btnWithdrawals = Utils.castView(view, R.id.btnWithdrawals, "field 'btnWithdrawals'", Button.class);
    view2131755226 = view;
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
    AvailableBalanceActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.avaiableBalance = null;
    target.tvMinMoney = null;
    target.btnRecharge = null;
    target.btnWithdrawals = null;

    // Removing the listeners drops the buttons' references back to the activity.
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
    view2131755226.setOnClickListener(null);
    view2131755226 = null;
  }
}
