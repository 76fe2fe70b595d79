/*
 * Stand-in for com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout, written from the app's
 * callers. The support library's SwipeRefreshLayout does the pull at the top; a pull upwards while the
 * content can't scroll further down, longer than the top's trigger distance, starts a refresh from the
 * bottom. Either reaches the OnRefreshListener with its direction, as the direction setting allows.
 */
package com.omadahealth.github.swipyrefreshlayout.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipyRefreshLayout extends SwipeRefreshLayout {
    private static final int TRIGGER_DISTANCE_DP = 64;

    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private boolean pullingUp;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    /** With BOTTOM alone the top pull is off: the content counts as scrollable upwards. */
    @Override
    public boolean canChildScrollUp() {
        return direction == SwipyRefreshLayoutDirection.BOTTOM || super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean top = super.onInterceptTouchEvent(ev);
        return trackBottomPull(ev) || top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean top = super.onTouchEvent(ev);
        boolean bottom = trackBottomPull(ev);
        // Keeps the gesture coming when only the bottom pull can use it.
        return top || bottom || ev.getActionMasked() == MotionEvent.ACTION_DOWN && direction != SwipyRefreshLayoutDirection.TOP;
    }

    /** Follows one gesture; true while it is a pull upwards at the end of the content. */
    private boolean trackBottomPull(MotionEvent ev) {
        if (direction == SwipyRefreshLayoutDirection.TOP || isRefreshing()) {
            pullingUp = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pullingUp && downY - ev.getY() > touchSlop && !canContentScrollDown()) {
                    pullingUp = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = pullingUp;
                pullingUp = false;
                if (pulled && ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getY() > triggerDistance) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
                    }
                }
                return pulled;
            default:
                break;
        }
        return pullingUp;
    }

    /** The content is the last child: SwipeRefreshLayout adds its spinner first. */
    private boolean canContentScrollDown() {
        View content = getChildAt(getChildCount() - 1);
        return content != null && content.canScrollVertically(1);
    }

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }
}
