/*
 * Sizes the pager to the height of one registered page view. Pages register their views by
 * position, resetHeight chooses the position and requests a layout, and onMeasure then measures
 * that view and uses its height.
 */
package com.garsavo.kxcloudclassroom.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * 高度随当前页内容变化的ViewPager：每页在initView中用setObjectForPosition登记自己的根布局，
 * 切换页面时调用resetHeight(position)。
 */
public class CustomViewPager extends ViewPager {
    /**
     * Page views keyed by position; a second put for the same position replaces the first view.
     */
    private SparseArray<View> mChildrenViews = new SparseArray<>();
    /**
     * Position whose view decides the height; it stays 0 until resetHeight is called.
     */
    private int mCurrent;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(mCurrent);
        if (child != null) {
            // The view is measured with an unspecified height so it reports its full content
            // height, which then becomes an exact spec for the pager; with no view registered for
            // mCurrent, the caller's height spec is used unchanged.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int current) {
        mCurrent = current;
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
