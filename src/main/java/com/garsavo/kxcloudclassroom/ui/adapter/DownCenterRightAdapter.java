/*
 * Fills the right-hand resource list of the download center. Each row gets the resource name,
 * description and picture. Its download button is registered as a child click, so the hosting
 * screen learns which row's button was tapped. New rows are rescaled by AutoUtils before binding.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.DownCenter;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 *  下载中心，右侧资源列表
 */

public class DownCenterRightAdapter extends BaseQuickAdapter<DownCenter.DownloadListBean,BaseViewHolder>{

    public DownCenterRightAdapter(@LayoutRes int layoutResId, @Nullable List<DownCenter.DownloadListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownCenter.DownloadListBean item) {
        helper.setText(R.id.tvTitle,item.getResourcesName())
                .setText(R.id.tvContent,item.getContent())
                .addOnClickListener(R.id.btnDown);
        CommonUtils.adapterShowImage(mContext,item.getPicUrl(),helper.getView(R.id.iv));

    }
}
