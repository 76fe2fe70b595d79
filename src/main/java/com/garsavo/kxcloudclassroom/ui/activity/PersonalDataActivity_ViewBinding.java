package com.garsavo.kxcloudclassroom.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the activity's views by id, wires the btnAuth click, and clears everything again on
 * unbind.
 */
public class PersonalDataActivity_ViewBinding implements Unbinder {
    private PersonalDataActivity target;

    @UiThread
    public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
        // Looks views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
        target.textViewAuth = Utils.findRequiredViewAsType(source, R.id.textViewAuth, "field 'textViewAuth'", TextView.class);
        // The required lookups throw if the id is absent, and the message names the field.
        View view = Utils.findRequiredView(source, R.id.btnAuth, "field 'btnAuth' and method 'onViewClicked'");
        target.btnAuth = Utils.castView(view, R.id.btnAuth, "field 'btnAuth'", AutoLinearLayout.class);
        view2131755308 = view;
        // The debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.autoFrameLayout = Utils.findRequiredViewAsType(source, R.id.autoFrameLayout, "field 'autoFrameLayout'", AutoFrameLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", MyScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDataActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.recyclerView1 = null;
        target.textViewAuth = null;
        target.btnAuth = null;
        target.autoFrameLayout = null;
        target.container = null;

        // Detaching the listener drops its reference to the activity.
        view2131755308.setOnClickListener(null);
        view2131755308 = null;
    }

    private View view2131755308;
}
