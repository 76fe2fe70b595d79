/*
 * Resets the payment password for the stored user's phone: btnGetCode asks for an SMS code, and
 * btnFinish checks the code and the new password, entered twice, before sending the reset. Both
 * requests go through the presenter and return in onReceive(data, type), keyed by TYPE_REST_PWD or
 * by the btnGetCode view id. A 60-second CountDownTimer built in initData locks btnGetCode after a
 * code is sent and is cancelled in onDestroy.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.Validator;

/**
 * 重设支付密码
 */

public class RestPayPasswordActivity extends BaseActivity {


    private static final int TYPE_CODE = 1;
    private static final int TYPE_REST_PWD = 2;
    /**
     * Resend lock in milliseconds; the timer ticks every 1000 ms.
     */
    private static final long DELAY_RECODE = 60000;
    @BindView(R.id.phoneNumber)
    TextView phoneNumber;
    @BindView(R.id.editTextMsgCode)
    EditText editTextMsgCode;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.surePassword)
    EditText surePassword;
    @BindView(R.id.btnFinish)
    Button btnFinish;
    @BindView(R.id.btnGetCode)
    Button btnGetCode;

    private CountDownTimer countDownTimer;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rest_pay_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        countDownTimer = new CountDownTimer(DELAY_RECODE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 42500 ms / 1000 = 42 gives "42秒后可重发".
                btnGetCode.setText(String.valueOf(millisUntilFinished / 1000 + "秒后可重发"));
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText("重新获取");
            }
        };
        User user = SPUtils.getUser();
        // The phone is shown from the stored user and read back from this TextView on every click,
        // so requests use the number shown.
        phoneNumber.setText(user.getPhone());
    }

    @OnClick({R.id.btnFinish, R.id.btnGetCode})
    public void onViewClicked(View view) {
        String phone = phoneNumber.getText().toString();
        switch (view.getId()) {
            case R.id.btnFinish:

                String msgCode = editTextMsgCode.getText().toString();
                String pwd = password.getText().toString();
                String surePwd = surePassword.getText().toString();
                // Checks run in order and the first failure shows a toast and stops; empty fields
                // use their hint text as the message.
                if (TextUtils.isEmpty(msgCode)) {
                    AppToast.makeToast(editTextMsgCode.getHint().toString());
                    return;
                }
                if (!Validator.isPassword(pwd)) {
                    AppToast.makeToast("密码格式错误");
                    return;
                }
                if (TextUtils.isEmpty(surePwd)) {
                    AppToast.makeToast(surePassword.getHint().toString());
                    return;
                }
                if (!TextUtils.equals(pwd, surePwd)) {
                    AppToast.makeToast("两次密码输入不一致");
                    return;
                }
                // At this point surePwd equals pwd, so either one could be sent.
                params.put("newPwd", surePwd);
                params.put("phone", phone);
                params.put("code", msgCode);
                presenter.setType(TYPE_REST_PWD).resetPayPwd(params);
                break;
            case R.id.btnGetCode:
                params.put("phone", phone);
                // The view id serves as the response tag, so the reply is handled under case
                // R.id.btnGetCode.
                presenter.verify(params, view.getId());
                break;
        }
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

        BaseResponse response = (BaseResponse) data;

        switch (type) {
            case TYPE_REST_PWD:

                AppToast.makeToast(response.getMsg());
                finish();
                break;

            case R.id.btnGetCode:


                AppToast.makeToast(response.getMsg());
                // The button is locked and the timer started only after the server answers;
                // onFinish unlocks it.
                btnGetCode.setEnabled(false);
                countDownTimer.start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that ticks stop updating the button once the screen is destroyed.
        countDownTimer.cancel();
    }
}
