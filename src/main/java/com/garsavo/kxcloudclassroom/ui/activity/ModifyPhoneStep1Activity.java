/*
 * First step of changing the account phone number: the user re-enters the number already stored
 * for the current user and requests a text verification code for it. A get-code click validates
 * the number, sends it through the presenter tagged with the button id, and disables the button.
 * The success callback for that id starts a 60-second countdown that re-enables the button, while
 * the error callback re-enables it at once. The next click checks the input only locally and hands
 * the number and code to the second step. This screen stays open until that step posts a close
 * event on EventBus.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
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
import com.garsavo.kxcloudclassroom.bean.EventCloseModifyPhone;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.Validator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ModifyPhoneStep1Activity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editTextPhone)
    EditText editTextPhone;
    @BindView(R.id.editTextMsgCode)
    EditText editTextMsgCode;
    @BindView(R.id.buttonGetCode)
    Button buttonGetCode;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Built in initData and started only when the server confirms a code was sent, so the
     * countdown runs from the successful send, not from the click.
     */
    private CountDownTimer countDownTimer;
    /**
     * Resend wait in milliseconds; with the 1000 ms tick the label shows whole seconds left, e.g.
     * 42300 ms remaining divides and truncates to 42.
     */
    private static final int DELAY_RECODE = 60000;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone_step1);
        ButterKnife.bind(this);
        // Registered here so the close event posted by the second step reaches onMainThread;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        countDownTimer = new CountDownTimer(DELAY_RECODE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                buttonGetCode.setText(millisUntilFinished / 1000 + "秒后可重发");
            }

            @Override
            public void onFinish() {
                buttonGetCode.setEnabled(true);
                buttonGetCode.setText("重新获取");
            }
        };
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the button after the screen is gone.
        countDownTimer.cancel();
    }

    @OnClick({R.id.buttonGetCode, R.id.btnNext})
    public void onViewClicked(View view) {
        String phone = editTextPhone.getText().toString();
        // The stored user's number is the reference: both buttons refuse to proceed unless the
        // typed number matches it exactly, so this step only confirms the current number.
        String oldPhone = SPUtils.getUser().getPhone();
        switch (view.getId()) {
            case R.id.buttonGetCode:
                if (!Validator.isMobile(phone)) {
                    AppToast.makeToast("请正确输入电话号码");
                    return;
                }
                if (!TextUtils.equals(phone, oldPhone)) {
                    AppToast.makeToast("该电话号码与原电话号码不一致");
                    return;
                }
                params.put("phone", phone);
                // The button id is passed as the request type so the response and error callbacks
                // below can tell which action they belong to.
                presenter.verify(params, view.getId());
                // Disabled right away to block repeat sends while the request is in flight;
                // onError or the countdown's onFinish turn it back on.
                buttonGetCode.setEnabled(false);
                break;
            case R.id.btnNext:
                if (!Validator.isMobile(phone)) {
                    AppToast.makeToast("请正确输入电话号码");
                    return;
                }
                if (!TextUtils.equals(phone, oldPhone)) {
                    AppToast.makeToast("该电话号码与原电话号码不一致");
                    return;
                }
                // The code is not checked against the server here; it travels with the old number
                // to step two, which submits both together with the new number.
                String msgCode = editTextMsgCode.getText().toString().trim();
                if (TextUtils.isEmpty(msgCode)) {
                    // An empty code shows the field's hint text as the prompt.
                    AppToast.makeToast(editTextMsgCode.getHint().toString());
                    return;
                }

                Intent intent = new Intent(this, ModifyPhoneStep2Activity.class);
                intent.putExtra("oldPhone", phone);
                intent.putExtra("oldMsgCode", msgCode);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {
        // Only the get-code result is handled; it shows the server's message and starts the
        // countdown.
        BaseResponse response = (BaseResponse) data;
        switch (type) {
            case R.id.buttonGetCode:
                AppToast.makeToast(response.getMsg());
                countDownTimer.start();
                break;
        }
    }

    @Override
    public void onError(Throwable e, int type) {
        super.onError(e, type);
        switch (type) {
            case R.id.buttonGetCode:
                // A failed send re-enables the button immediately, without a countdown.
                buttonGetCode.setEnabled(true);
                break;
        }
    }

    @Subscribe
    public void onMainThread(EventCloseModifyPhone event) {
        // Closes this step once step two reports a successful change.
        finish();
    }
}
