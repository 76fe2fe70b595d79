/*
 * Shows the users recommended by the current user, one row each with name, head image and amount
 * earned, through BaseQuickAdapter's convert hook.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.MyRecommend;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MeRecommendAdapter extends BaseQuickAdapter<MyRecommend.RecommendUserSubBean, BaseViewHolder> {

    public MeRecommendAdapter(@LayoutRes int layoutResId, @Nullable List<MyRecommend.RecommendUserSubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Scales the inflated layout once, when a holder is created, rather than on every bind.
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRecommend.RecommendUserSubBean item) {
        // The amount gets a leading plus sign, so a money value of 12.5 appears as "+12.5".
        helper.setText(R.id.tvTeacherName,item.getUserNameSub()).setText(R.id.tvPrice,"+"+item.getMoney());
        CommonUtils.adapterShowImage(mContext, item.getPhotoUrl(), helper.getView(R.id.teacherHeadImage));
    }
}
