/*
 * Shows incoming friend invitations, each with sender name, request reason and head image, and
 * exposes the agree button through BaseQuickAdapter's child-click listener.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.InviteMessage;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NewFriendsMsgAdapter extends BaseQuickAdapter<InviteMessage, BaseViewHolder> {

    public NewFriendsMsgAdapter(@LayoutRes int layoutResId, @Nullable List<InviteMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        AutoUtils.autoSize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteMessage item) {
        // addOnClickListener registers btnAgree, so the adapter's item-child click listener
        // receives taps on that button with the row's position.
        helper.setText(R.id.userName, item.getUserName()).addOnClickListener(R.id.btnAgree).setText(R.id.applyMsg, item.getReason());
        // Logs the whole item as JSON, and its head image value, on every bind.
        KLog.e("InviteMessage----" + new Gson().toJson(item));
        KLog.e("item.getHeadImage()" + item.getHeadImage());
        CommonUtils.adapterShowImage(mContext, item.getHeadImage(), helper.getView(R.id.headImage));
    }
}
