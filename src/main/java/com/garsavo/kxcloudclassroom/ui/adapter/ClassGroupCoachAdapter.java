/*
 * Displays coaching class groups as plain rows of grade name and subject name. There is no click
 * wiring or selection state; the choose variant over the same bean adds a tick image.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.ClassGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 群管理 辅导 适配器
 */
public class ClassGroupCoachAdapter extends BaseQuickAdapter<ClassGroup.CoachClassBean, BaseViewHolder> {
    public ClassGroupCoachAdapter(@LayoutRes int layoutResId, @Nullable List<ClassGroup.CoachClassBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassGroup.CoachClassBean item) {
        // Both texts are set on every bind, so recycled rows never keep an earlier group's values.
        helper.setText(R.id.tvClassName,item.getGradeName())
                .setText(R.id.tvSubject,item.getSubjectName());
    }
}
