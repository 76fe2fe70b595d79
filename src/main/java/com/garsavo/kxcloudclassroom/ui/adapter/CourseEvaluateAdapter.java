/*
 * Shows course comments as list rows. For each comment, convert writes its time, author name and
 * text into the row and loads the author's photo into the head image. AutoUtils rescales each row
 * when it is first created, before convert fills it.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.CourseComment;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 课程 评价 adapter
 */

public class CourseEvaluateAdapter extends BaseQuickAdapter<CourseComment.CoursesCommentBean,BaseViewHolder> {

    public CourseEvaluateAdapter(@LayoutRes int layoutResId, @Nullable List<CourseComment.CoursesCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Rescales the inflated row for the current screen before the holder wraps it, so every
        // row reaches convert already sized.
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseComment.CoursesCommentBean item) {
        helper.setText(R.id.tvDate,item.getTime())
                .setText(R.id.userName,item.getUserName())
                .setText(R.id.tvContent,item.getContent());
        // mContext is the context BaseQuickAdapter keeps. The actual photo loading is done by
        // CommonUtils.adapterShowImage.
        CommonUtils.adapterShowImage(mContext,item.getPhoto(),helper.getView(R.id.headImage));
    }
}
