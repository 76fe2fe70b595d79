/*
 * Reuses the parent's list and selection but changes what happens with the result. onChoose sends
 * the picked ids to addStudent with tag 1. That reply arrives in onReceive(Object, int), which
 * toasts the message, posts EventRefreshExperience and closes the screen. The student list itself
 * still arrives through the parent's onReceive(Object).
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefreshExperience;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 从好友（学生）中选择赠送体验名额的对象，人数不超过剩余名额"num"
 */
public class ChooseFriendsActivity2 extends ChooseFriendsActivity {

    private static final int TYPE_ADD_STUDENT = 1;

    @Override
    protected void initData() {
        super.initData();
        titleBar.setPageTitleText("赠送体验名额");
        titleBar.setPageRightText("确定");
    }

    @Override
    protected void onChoose(ArrayList<Integer> selectIds) {
        // A missing "num" extra counts as 0, so any non-empty selection is refused.
        if (selectIds.size() > getIntent().getIntExtra("num", 0)) {
            AppToast.makeToast("体验名额不足");
            return;
        }
        // Here the ids are sent as Integers, unlike the parent's string list.
        params.put("userIds", selectIds);
        presenter.setType(TYPE_ADD_STUDENT).addStudent(params);
    }

    @Override
    public void onReceive(Object data, int type) {
        AppToast.makeToast(((BaseResponse) data).getMsg());
        EventBus.getDefault().post(new EventRefreshExperience());
        finish();
    }
}
