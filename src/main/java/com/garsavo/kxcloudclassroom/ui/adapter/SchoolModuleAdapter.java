/*
 * Binds school article entries: the title, a creation-time line with a fixed label before the
 * time, and a picture loaded from picUrl through CommonUtils.adapterShowImage.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.SchoolModule;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SchoolModuleAdapter extends BaseQuickAdapter<SchoolModule.ArticlesBean,BaseViewHolder> {
    public SchoolModuleAdapter(@LayoutRes int layoutResId, @Nullable List<SchoolModule.ArticlesBean> data) {
        super(layoutResId, data);
    }

    /**
     * Rows are sized once per created holder, not on every bind.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolModule.ArticlesBean item) {
       // The image loads with the application context from App, not the adapter's mContext.
       helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.tvContent,new StringBuffer().append("创建时间:").append(item.getCreateTime()));
        CommonUtils.adapterShowImage(App.getContext(),item.getPicUrl(),helper.getView(R.id.imageView));
    }
}
