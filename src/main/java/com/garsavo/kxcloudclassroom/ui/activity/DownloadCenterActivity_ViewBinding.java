package com.garsavo.kxcloudclassroom.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

/**
 * Binds the annotated view fields of DownloadCenterActivity by id. Each lookup is required and
 * throws if the view is missing or has another type.
 */
public class DownloadCenterActivity_ViewBinding implements Unbinder {
  private DownloadCenterActivity target;

  @UiThread
  public DownloadCenterActivity_ViewBinding(DownloadCenterActivity target) {
    // Searches from the window's decor view, so ids resolve over the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadCenterActivity_ViewBinding(DownloadCenterActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeft, "field 'recyclerViewLeft'", RecyclerView.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recyclerViewRight, "field 'recyclerViewRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadCenterActivity target = this.target;
    // Unbinding is allowed only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds its views after unbinding.
    target.titleBar = null;
    target.recyclerViewLeft = null;
    target.recyclerViewRight = null;
  }
}
