/*
 * Lists group members with name and avatar, and offers send-message, call and check-record buttons
 * whose clicks reach the owning screen through child-click listeners. One flag, set through
 * setShowCheck, decides whether the call and check-record buttons are visible; the send-message
 * button is never touched here.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.SearchUser;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 群管理 群成员管理  适配器
 */
public class ClassGroupDetailsAdapter extends BaseQuickAdapter<SearchUser.UserInfoListBean, BaseViewHolder> {

    /**
     * Defaults to false, so the two extra buttons stay hidden until setShowCheck(true) is called.
     */
    private  boolean isShowCheck;
    /**
     * Only stores the flag; rows already bound keep their state until the adapter is refreshed and
     * they are rebound.
     */
    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public ClassGroupDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<SearchUser.UserInfoListBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUser.UserInfoListBean item) {
        helper.setText(R.id.tvUserName,item.getUserName())
                .addOnClickListener(R.id.btnSendMsg)
                .addOnClickListener(R.id.btnCallPhone)
                .addOnClickListener(R.id.btnCheckRecord);

        String photoUrl = item.getPhotoUrl();
        ImageView ivHeadImage=helper.getView(R.id.ivHeadImage);
        CommonUtils.adapterShowImage(mContext, photoUrl, ivHeadImage);
        // Hidden buttons take no taps, even though their child clicks were registered above.
        if (isShowCheck){
            helper.getView(R.id.btnCheckRecord).setVisibility(View.VISIBLE);
            helper.getView(R.id.btnCallPhone).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.btnCheckRecord).setVisibility(View.GONE);
            helper.getView(R.id.btnCallPhone).setVisibility(View.GONE);

        }
    }
}
