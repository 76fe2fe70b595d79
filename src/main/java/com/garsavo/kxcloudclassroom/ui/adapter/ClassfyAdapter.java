/*
 * Shows each category as a single text row holding its name, with row views scaled to the screen
 * when the holder is created.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.Classfy;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 分类 适配器
 */
public class ClassfyAdapter extends BaseQuickAdapter<Classfy.ClassfyBean, BaseViewHolder> {
    public ClassfyAdapter(@LayoutRes int layoutResId, @Nullable List<Classfy.ClassfyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Classfy.ClassfyBean item) {
        // Only the name is bound, and no child clicks are registered for the row.
        helper.setText(R.id.textView,item.getClassfyName());
    }
}
