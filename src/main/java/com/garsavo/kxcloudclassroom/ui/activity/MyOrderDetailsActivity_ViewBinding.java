package com.garsavo.kxcloudclassroom.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds MyOrderDetailsActivity's views and the btnPay click. Every view is required, so a layout
 * missing any listed id fails at bind time with an exception.
 */
public class MyOrderDetailsActivity_ViewBinding implements Unbinder {
    private MyOrderDetailsActivity target;

    private View btnPayView;

    @UiThread
    public MyOrderDetailsActivity_ViewBinding(MyOrderDetailsActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderDetailsActivity_ViewBinding(MyOrderDetailsActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
        target.textViewNumber = Utils.findRequiredViewAsType(source, R.id.textViewNumber, "field 'textViewNumber'", TextView.class);
        target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textViewAddress, "field 'textViewAddress'", TextView.class);
        target.viewPersionInfos = Utils.findRequiredViewAsType(source, R.id.viewPersionInfos, "field 'viewPersionInfos'", AutoLinearLayout.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
        target.imageViewUrl = Utils.findRequiredViewAsType(source, R.id.imageViewUrl, "field 'imageViewUrl'", ImageView.class);
        target.textViewDes = Utils.findRequiredViewAsType(source, R.id.textViewDes, "field 'textViewDes'", TextView.class);
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tvUnitPrice, "field 'tvUnitPrice'", TextView.class);
        target.textViewNum = Utils.findRequiredViewAsType(source, R.id.textViewNum, "field 'textViewNum'", TextView.class);
        target.autoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.autoRelativeLayout, "field 'autoRelativeLayout'", AutoRelativeLayout.class);
        target.tvDateLong = Utils.findRequiredViewAsType(source, R.id.tvDateLong, "field 'tvDateLong'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
        target.tvOrderNum1 = Utils.findRequiredViewAsType(source, R.id.tvOrderNum1, "field 'tvOrderNum1'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        target.textViewRight = Utils.findRequiredViewAsType(source, R.id.textViewRight, "field 'textViewRight'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        View view;
        // btnPay is looked up once for both the field and the click handler. The view is kept in
        // btnPayView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
        btnPayView = view;
        // The debouncing listener drops repeat clicks arriving in quick succession, so a double
        // tap opens one pay dialog rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.viewPay = Utils.findRequiredViewAsType(source, R.id.viewPay, "field 'viewPay'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderDetailsActivity target = this.target;
        // unbind works once; a second call throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the activity holding no view references after unbind.
        target.titleBar = null;
        target.textViewName = null;
        target.textViewNumber = null;
        target.textViewAddress = null;
        target.viewPersionInfos = null;
        target.tvOrderNum = null;
        target.imageViewUrl = null;
        target.textViewDes = null;
        target.tvUnitPrice = null;
        target.textViewNum = null;
        target.autoRelativeLayout = null;
        target.tvDateLong = null;
        target.tvOrderState = null;
        target.tvOrderNum1 = null;
        target.tvCreateTime = null;
        target.textViewRight = null;
        target.tvTotalPrice = null;
        target.btnPay = null;
        target.viewPay = null;

        // Removing the listener drops the view's reference back to the activity through the
        // anonymous click handler.
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
