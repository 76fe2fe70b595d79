/*
 * Changes the user's password: the submit click checks the three fields and, only when every check
 * passes, sends the old and new passwords through the presenter; a reply in onReceive logs the
 * user out and returns to login.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.Validator;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etSurePwd)
    EditText etSurePwd;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_password);

        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String surePwd = etSurePwd.getText().toString();

        // Checks run in order and only the first failure is shown: old password empty, new
        // password rejected by Validator.isPassword, confirmation empty, and finally confirmation
        // differing from the new password.
        if (TextUtils.isEmpty(oldPwd)) {
            AppToast.makeToast("请输入原密码");
        } else if (!Validator.isPassword(newPwd)) {
            AppToast.makeToast("密码格式错误");
        } else if (TextUtils.isEmpty(surePwd)) {
            AppToast.makeToast("请再次输入新密码");
        } else if (!TextUtils.equals(newPwd,surePwd)){
            AppToast.makeToast("两次密码输入不一致");
        }else {
            // Only the old and new passwords are sent; the confirmation is compared locally and
            // never leaves the screen.
            params.put("oldPassword", oldPwd);
            params.put("newPassword", newPwd);
            presenter.modifyPwd(params);
        }

    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        // The response body is not read; any call of this method is taken as success.
        AppToast.makeToast("修改成功，请重新登录");
        // The password change ends the session. The stored login is cleared, every activity is
        // finished and login starts as a new task, so no screen from the old session remains.
        SPUtils.putLogin(false);
        App.getActivityManager().finishAll();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
