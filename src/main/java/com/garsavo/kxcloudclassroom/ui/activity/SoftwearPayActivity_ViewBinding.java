package com.garsavo.kxcloudclassroom.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds SoftwearPayActivity's views by id and wires btnPay to onViewClicked; unbind releases them
 * all.
 */
public class SoftwearPayActivity_ViewBinding implements Unbinder {
	private SoftwearPayActivity target;

	/**
	 * Keeps the btnPay view so unbind can still detach its click listener after the target fields
	 * are cleared.
	 */
	private View view2131755251;

	@UiThread
	public SoftwearPayActivity_ViewBinding(SoftwearPayActivity target) {
		// The window's decor view is the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SoftwearPayActivity_ViewBinding(final SoftwearPayActivity target, View source) {
		this.target = target;

		View view;
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
		target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
		// btnPay is first found as a plain view because it needs both the field and the click
		// listener.
		view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
		target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
		view2131755251 = view;
		// The debouncing listener drops rapid repeat clicks before onViewClicked is reached.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		target.viewPay = Utils.findRequiredViewAsType(source, R.id.viewPay, "field 'viewPay'", AutoRelativeLayout.class);
		target.imageViewUrl = Utils.findRequiredViewAsType(source, R.id.imageViewUrl, "field 'imageViewUrl'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tvUnitPrice, "field 'tvUnitPrice'", TextView.class);
		target.tvBuyDate = Utils.findRequiredViewAsType(source, R.id.tvBuyDate, "field 'tvBuyDate'", TextView.class);
		target.tvActivityInfos = Utils.findRequiredViewAsType(source, R.id.tvActivityInfos, "field 'tvActivityInfos'", TextView.class);
		target.recyclerViewPayType = Utils.findRequiredViewAsType(source, R.id.recyclerViewPayType, "field 'recyclerViewPayType'", RecyclerView.class);
		target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", MyScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SoftwearPayActivity target = this.target;
		// A second unbind throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.tvTotalPrice = null;
		target.btnPay = null;
		target.viewPay = null;
		target.imageViewUrl = null;
		target.tvTitle = null;
		target.tvUnitPrice = null;
		target.tvBuyDate = null;
		target.tvActivityInfos = null;
		target.recyclerViewPayType = null;
		target.container = null;

		view2131755251.setOnClickListener(null);
		view2131755251 = null;
	}
}
