package com.garsavo.kxcloudclassroom.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

/**
 * Binds the activity's title bar, list and pull-to-refresh layout by id. Each id must exist in the
 * layout with the declared view type, or binding throws at construction time.
 */
public class CheckBuyRecordActivity_ViewBinding implements Unbinder {
  private CheckBuyRecordActivity target;

  @UiThread
  public CheckBuyRecordActivity_ViewBinding(CheckBuyRecordActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckBuyRecordActivity_ViewBinding(CheckBuyRecordActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckBuyRecordActivity target = this.target;
    // Unbinding twice throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.swipyRefreshLayout = null;
  }
}
