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
 * Binds the three view fields of ClassGroupActivity by id. unbind nulls them again.
 */
public class ClassGroupActivity_ViewBinding implements Unbinder {
    private ClassGroupActivity target;

    @UiThread
    public ClassGroupActivity_ViewBinding(ClassGroupActivity target) {
        // With no source view given, the window's decor view is the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassGroupActivity_ViewBinding(ClassGroupActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type. The quoted field name appears
        // in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.recyclerViewSchoolClass = Utils.findRequiredViewAsType(source, R.id.recyclerViewSchoolClass, "field 'recyclerViewSchoolClass'", RecyclerView.class);
        target.recyclerViewCoachClass = Utils.findRequiredViewAsType(source, R.id.recyclerViewCoachClass, "field 'recyclerViewCoachClass'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassGroupActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerViewSchoolClass = null;
        target.recyclerViewCoachClass = null;
    }
}
