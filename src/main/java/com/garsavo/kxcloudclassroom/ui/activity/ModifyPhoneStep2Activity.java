/*
 * Second step of the phone change: the user enters a new number, gets a verification code for it,
 * and submits it together with the old number and code carried over from step one. Get-code clicks
 * follow the same pattern as step one: disable the button, send the request, start the countdown
 * on success and re-enable the button on error, with the button id as the request type. A
 * successful submit writes the new number into the locally stored user and posts
 * EventCloseModifyPhone so step one closes. It then finishes this screen.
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
import com.garsavo.kxcloudclassroom.bean.EventCloseModifyPhone;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.Validator;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhoneStep2Activity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editTextPhone)
    EditText editTextPhone;
    @BindView(R.id.editTextMsgCode)
    EditText editTextMsgCode;
    @BindView(R.id.buttonGetCode)
    Button buttonGetCode;
    @BindView(R.id.btnFinish)
    Button btnFinish;

    private CountDownTimer countDownTimer;
    private static final int DELAY_RECODE = 60000;
    /**
     * Old number and code from step one's intent extras; they are sent unchanged as oldPhone and
     * oldCode.
     */
    private String oldPhone;
    private String oldMsgCode;
    /**
     * Number typed at the last button click; the finish success handler stores this value into the
     * saved user, so it must hold the number that was submitted.
     */
    private String phone;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone_step2);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        oldPhone = getIntent().getStringExtra("oldPhone");
        oldMsgCode = getIntent().getStringExtra("oldMsgCode");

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
        // There is no EventBus registration on this screen, so only the timer needs stopping.
        super.onDestroy();
        countDownTimer.cancel();
    }

    @OnClick({R.id.buttonGetCode, R.id.btnFinish})
    public void onViewClicked(View view) {
        phone = editTextPhone.getText().toString();
        switch (view.getId()) {
            case R.id.buttonGetCode:
                if (!Validator.isMobile(phone)) {
                    AppToast.makeToast("请正确输入电话号码");
                    return;
                }
                params.put("phone", phone);
                // setType and the verify call both receive the button id, which comes back as the
                // type checked in onReceive and onError.
                presenter.setType(R.id.buttonGetCode).verify(params, view.getId());
                buttonGetCode.setEnabled(false);
                break;
            case R.id.btnFinish:
                if (!Validator.isMobile(phone)) {
                    AppToast.makeToast("请正确输入电话号码");
                    return;
                }

                // Rejects a new number identical to the one confirmed in step one.
                if (TextUtils.equals(oldPhone, phone)) {
                    AppToast.makeToast("新电话号码与旧电话号码不能一致");
                    return;
                }

                String msgCode = editTextMsgCode.getText().toString().trim();
                if (TextUtils.isEmpty(msgCode)) {
                    AppToast.makeToast(editTextMsgCode.getHint().toString());
                    return;
                }

                // The four keys carry both verifications in one request; locally, the new code is
                // only checked for being non-empty.
                params.put("oldPhone", oldPhone);
                params.put("oldCode", oldMsgCode);
                params.put("newPhone", phone);
                params.put("newCode", msgCode);
                presenter.setType(view.getId()).modifyPhone(params);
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
            case R.id.buttonGetCode:
                AppToast.makeToast(response.getMsg());
                countDownTimer.start();
                break;
            case R.id.btnFinish:
                // Updates the cached user so later reads of SPUtils.getUser return the new number.
                User user = SPUtils.getUser();
                user.setPhone(phone);
                SPUtils.putUser(user);
                // Posted before finishing so step one, still registered, closes too and the user
                // leaves both steps at once.
                EventBus.getDefault().post(new EventCloseModifyPhone());
                finish();
                break;
        }
    }

    @Override
    public void onError(Throwable e, int type) {
        super.onError(e, type);
        switch (type) {
            case R.id.buttonGetCode:
                buttonGetCode.setEnabled(true);
                break;
        }
    }
}
