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
 * Assigns titleBar, recyclerView and swipyRefreshLayout from the layout; unbind clears them along
 * with the target.
 */
public class DeliveryAddressManagerActivity_ViewBinding implements Unbinder {
  private DeliveryAddressManagerActivity target;

  @UiThread
  public DeliveryAddressManagerActivity_ViewBinding(DeliveryAddressManagerActivity target) {
    // With no explicit root, the window's decor view is used for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressManagerActivity_ViewBinding(DeliveryAddressManagerActivity target,
      View source) {
    this.target = target;

    // Each lookup fails fast if the id is absent or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressManagerActivity target = this.target;
    // Unbinding twice throws IllegalStateException, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.swipyRefreshLayout = null;
  }
}
