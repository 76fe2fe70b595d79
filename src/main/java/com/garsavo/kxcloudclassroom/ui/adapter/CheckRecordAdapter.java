/*
 * Shows each check record as a row of two text fields, its push time and its check message, with
 * the row views scaled to the screen when the holder is created.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.CheckRecord;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 查看记录列表 适配器
 */
public class CheckRecordAdapter extends BaseQuickAdapter<CheckRecord.RecordsBean, BaseViewHolder> {
    public CheckRecordAdapter(@LayoutRes int layoutResId, @Nullable List<CheckRecord.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckRecord.RecordsBean item) {
        // Nothing here is clickable or conditional; the row only reads out the two getters, and
        // both are set on every bind.
        helper.setText(R.id.tvDate,item.getPushTime()).setText(R.id.tvContent,item.getCheckMessage());
    }
}
