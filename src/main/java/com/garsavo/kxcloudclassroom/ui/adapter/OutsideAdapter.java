/*
 * Shows each OutSideResources entry as one line of text, its network name in textViewLeft.
 * AutoUtils sizes each row once, when its holder is created.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.OutSideResources;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * description:对外服务adapter
 */

public class OutsideAdapter extends BaseQuickAdapter<OutSideResources, BaseViewHolder> {
    public OutsideAdapter(@LayoutRes int layoutResId, @Nullable List<OutSideResources> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    /**
     * Only the network name is bound; other views in the row keep their layout defaults or
     * whatever an earlier bind left.
     */
    @Override
    protected void convert(BaseViewHolder helper, OutSideResources item) {
        helper.setText(R.id.textViewLeft,item.getNetworkName());
    }
}
