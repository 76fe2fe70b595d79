/*
 * Screen for binding an invite code. A click on the title bar's right button reads the trimmed
 * input. Empty input shows the field's hint as a toast; otherwise the code is sent with
 * presenter.bindInviteCode. On a response, the screen shows the message, posts
 * EventRefreshMyRecommend on the default EventBus and closes.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefreshMyRecommend;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定我的推荐码
 */

public class BindRecommendActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editText)
    EditText editText;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_recommend);
        // Views are bound here because the base class calls initData right after this hook, and
        // initData uses titleBar and editText.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inviteCode = editText.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    // The field's hint text is reused as the error message.
                    AppToast.makeToast(editText.getHint().toString());
                } else {
                    // On a repeated click, the new code replaces the earlier "inviteCode" value in
                    // params.
                    params.put("inviteCode",inviteCode);
                    presenter.bindInviteCode(params);
                }
            }
        });

    }


    @Override
    public void onReceive(Object data) {
        // Relies on the presenter passing a BaseResponse.
        BaseResponse response = (BaseResponse) data;
        AppToast.makeToast(response.getMsg());
        // Posted before finish so that subscribers to EventRefreshMyRecommend can reload.
        EventBus.getDefault().post(new EventRefreshMyRecommend());
        finish();
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
