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
 * Binds the title bar and the two class lists by id. Each id must exist with the declared view
 * type, or construction throws.
 */
public class ChooseClassGroupActivity_ViewBinding implements Unbinder {
  private ChooseClassGroupActivity target;

  @UiThread
  public ChooseClassGroupActivity_ViewBinding(ChooseClassGroupActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseClassGroupActivity_ViewBinding(ChooseClassGroupActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerViewSchoolClass = Utils.findRequiredViewAsType(source, R.id.recyclerViewSchoolClass, "field 'recyclerViewSchoolClass'", RecyclerView.class);
    target.recyclerViewCoachClass = Utils.findRequiredViewAsType(source, R.id.recyclerViewCoachClass, "field 'recyclerViewCoachClass'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseClassGroupActivity target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views from the activity after unbinding.
    target.titleBar = null;
    target.recyclerViewSchoolClass = null;
    target.recyclerViewCoachClass = null;
  }
}
