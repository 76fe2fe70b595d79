/*
 * Fills the home page's hottest-section cells from coaching course data. Each cell shows the
 * course name and picture and reports taps on its container as child clicks. Cells are rescaled by
 * AutoUtils when created.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.HomeData;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 *
 * 首页最热专区
 *
 */

public class HomeCouldCoachAdapter extends BaseQuickAdapter<HomeData.CoachBean,BaseViewHolder> {

    public HomeCouldCoachAdapter(@LayoutRes int layoutResId, @Nullable List<HomeData.CoachBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData.CoachBean item) {
        helper.setText(R.id.name,item.getCoursesName())
                .addOnClickListener(R.id.autoLinearLayout);
        // Loads the picture with adapterShowImage, whereas the famous-teacher cells use
        // showProdutImage.
        CommonUtils.adapterShowImage(mContext,item.getCoursesPic(),helper.getView(R.id.imageView));

    }
}
