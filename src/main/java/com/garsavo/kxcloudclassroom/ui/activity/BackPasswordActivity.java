/*
 * Resets a forgotten password in two steps. First an SMS code is requested for a checked phone
 * number, then the phone, code and new password are submitted. Both clicks clear and refill the
 * shared params map and pass the button id along with the call. In onReceive(Object, int), the
 * code reply toasts its message, disables the code button and starts a 60-second countdown that
 * relabels it each second and re-enables it at the end. The submit reply closes the screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.Validator;

/**
 * 类描述: 找回密码界面
 */
public class BackPasswordActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editTextPhone)
    EditText editTextPhone;
    @BindView(R.id.editTextMsgCode)
    EditText editTextMsgCode;
    @BindView(R.id.editTextPwd)
    EditText editTextPwd;
    @BindView(R.id.buttonGetCode)
    Button buttonGetCode;
    @BindView(R.id.buttonSubmit)
    Button buttonSubmit;

    /**
     * Built in initData and started only when the code reply arrives.
     */
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, with a tick every 1000 ms.
     */
    private static final int DELAY_RECODE = 60 * 1000;
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_back_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled when the screen is destroyed; onFinish does not run in that
        // case.
        countDownTimer.cancel();
    }

    @Override
    protected void initData() {
        countDownTimer = new CountDownTimer(DELAY_RECODE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left by integer division, e.g. 45300 / 1000 = 45, so the label
                // reads 45秒后可重发.
                buttonGetCode.setText(String.valueOf(millisUntilFinished / 1000 + "秒后可重发"));
            }

            @Override
            public void onFinish() {
                // This is the only place the button is re-enabled, so another code can be
                // requested only after the full minute.
                buttonGetCode.setEnabled(true);
                buttonGetCode.setText("重新获取");
            }
        };
    }

    @Override
    public void onReceive(Object o) {
    }

    @Override
    public void onReceive(Object o, int id) {
        // The id passed with the request picks the branch, and any other id does nothing.
        BaseResponse response = (BaseResponse) o;
        switch (id){
            case R.id.buttonGetCode:
                AppToast.makeToast(response.getMsg());
                // Disabled before the countdown starts, so no new code can be requested while it
                // runs.
                buttonGetCode.setEnabled(false);
                countDownTimer.start();
                break;
            case R.id.buttonSubmit:
                AppToast.makeToast("密码修改成功");
                finish();
                break;
        }
    }

    @OnClick({R.id.buttonGetCode, R.id.buttonSubmit})
    public void onViewClicked(View view) {
        String phone = editTextPhone.getText().toString();
        switch (view.getId()) {
            case R.id.buttonGetCode:
                // Cleared first so that keys from an earlier submit, such as code and password,
                // are not sent with the code request.
                params.clear();
                if (!CommonUtils.isMobileNumber(phone)) {
                    AppToast.makeToast("请正确输入电话号码");
                    return;
                }
                params.put("phone", phone);
                presenter.verify(params, view.getId());
                break;
            case R.id.buttonSubmit:
                // On submit the phone is not checked again; only a non-empty code and
                // Validator.isPassword gate the request.
                String code = editTextMsgCode.getText().toString();
                String password = editTextPwd.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    AppToast.makeToast("请输入短信验证码");
                    return;
                }
                if (!Validator.isPassword(password)) {
                    AppToast.makeToast("密码格式错误");
                    return;
                }
                params.clear();
                params.put("phone", phone);
                params.put("code", code);
                params.put("password", password);
                // The submit id goes to both setType and forgetPwd, and it is the id that
                // onReceive(Object, int) switches on.
                presenter.setType(R.id.buttonSubmit).forgetPwd(params,view.getId());
                break;
        }
    }
}
