package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;

public class DataItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DataItemAdapter.ViewHolder target;

  @UiThread
  public DataItemAdapter$ViewHolder_ViewBinding(DataItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks either id or holds a different view type there.
    target.textViewLeft = Utils.findRequiredViewAsType(source, R.id.textViewLeft, "field 'textViewLeft'", TextView.class);
    target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textViewRight, "field 'textViewRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is cleared before its fields, so a second unbind throws instead of running twice.
    DataItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the holder no longer keeps the row's views.
    target.textViewLeft = null;
    target.textViewRight = null;
  }
}
