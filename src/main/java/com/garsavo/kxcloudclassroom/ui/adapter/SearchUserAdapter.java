/*
 * Binds user search results: the user name, an ID line, and the user's photo in ivHeadImage,
 * loaded through CommonUtils.adapterShowImage.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.SearchUser;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * description:用户搜索列表
 */

public class SearchUserAdapter extends BaseQuickAdapter<SearchUser.UserInfoListBean, BaseViewHolder> {
    public SearchUserAdapter(@LayoutRes int layoutResId, @Nullable List<SearchUser.UserInfoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUser.UserInfoListBean item) {
        // The id is appended after a fixed label, so user id 1024 shows as ID：1024.
        helper.setText(R.id.tvName, item.getUserName()).setText(R.id.tvId, new StringBuilder().append("ID：").append(item.getUserId()));
        // Uses the adapter's mContext, unlike the school adapters, which use App's context.
        CommonUtils.adapterShowImage(mContext, item.getPhotoUrl(), helper.getView(R.id.ivHeadImage));
    }

}
