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
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MyRecommendActivity's views and click handlers. unbind reverses every step so the activity
 * stops holding its views after teardown.
 */
public class MyRecommendActivity_ViewBinding implements Unbinder {
  private MyRecommendActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these two views.
   */
  private View btnExplainView;
  private View btnCopyView;

  @UiThread
  public MyRecommendActivity_ViewBinding(MyRecommendActivity target) {
    // Looks up views from the window's decor view, so every id below must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecommendActivity_ViewBinding(final MyRecommendActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btnExplain, "field 'btnExplain' and method 'onViewClicked'");
    target.btnExplain = Utils.castView(view, R.id.btnExplain, "field 'btnExplain'", AutoLinearLayout.class);
    btnExplainView = view;
    // Both buttons go to the same onViewClicked, which tells them apart by the clicked view. The
    // debouncing listener drops a click that comes too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCopy, "field 'btnCopy' and method 'onViewClicked'");
    target.btnCopy = Utils.castView(view, R.id.btnCopy, "field 'btnCopy'", TextView.class);
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewRecommendMe = Utils.findRequiredViewAsType(source, R.id.viewRecommendMe, "field 'viewRecommendMe'", AutoLinearLayout.class);
    target.viewMyRecommend = Utils.findRequiredViewAsType(source, R.id.viewMyRecommend, "field 'viewMyRecommend'", AutoLinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    target.recyclerViewMeRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerViewMeRecommend, "field 'recyclerViewMeRecommend'", RecyclerView.class);
    target.recommendMeHeadImage = Utils.findRequiredViewAsType(source, R.id.recommendMeHeadImage, "field 'recommendMeHeadImage'", CircleImageView.class);
    target.tvRecommendMeName = Utils.findRequiredViewAsType(source, R.id.tvRecommendMeName, "field 'tvRecommendMeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommendActivity target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call fails the check above.
    this.target = null;

    target.titleBar = null;
    target.btnExplain = null;
    target.tvRecommend = null;
    target.btnCopy = null;
    target.viewRecommendMe = null;
    target.viewMyRecommend = null;
    target.scrollView = null;
    target.recyclerViewMeRecommend = null;
    target.recommendMeHeadImage = null;
    target.tvRecommendMeName = null;

    // The anonymous listeners capture the activity, so they are removed along with the view
    // references.
    btnExplainView.setOnClickListener(null);
    btnExplainView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
  }
}
