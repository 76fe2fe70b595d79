/*
 * Lists school web page entries. Each row shows the school name, an article title and a school
 * photo loaded from photoUrl, and is sized by AutoUtils when created.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.SchoolWebs;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * description:校园网页adapter
 */
public class SchoolWebsAdapter extends BaseQuickAdapter<SchoolWebs.ArticlesBean,BaseViewHolder> {


    public SchoolWebsAdapter(@LayoutRes
                                     int layoutResId, @Nullable List<SchoolWebs.ArticlesBean> data) {
        super(layoutResId, data);
    }

    /**
     * autoSize runs once per new holder, before the base class wraps the view.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolWebs.ArticlesBean item) {
        helper.setText(R.id.tvSchoolName,item.getSchoolName())
        .setText(R.id.tvArticle,item.getArticleTitle());
        // Loads through the application context from App rather than the adapter's mContext.
        CommonUtils.adapterShowImage(App.getContext(),item.getPhotoUrl(),helper.getView(R.id.ivSchool));
    }
}
