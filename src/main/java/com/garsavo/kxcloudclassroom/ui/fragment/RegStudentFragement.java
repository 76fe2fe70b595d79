/*
 * Student sign-up page, the first page of RegActivity's pager. The get-code button checks the
 * phone number, asks the presenter for an SMS code and disables itself; success starts a 60-second
 * countdown that re-enables it, and failure re-enables it at once. The register button checks
 * phone, code, password and name in that order, adds third-party login data when RegActivity
 * carries it, and sends the request. Success opens LoginActivity and closes RegActivity. Each
 * request passes the tapped button's id as its request code, which onReceive and onError use to
 * tell the replies apart.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.ThridLogin;
import com.garsavo.kxcloudclassroom.ui.activity.AgreementActivity;
import com.garsavo.kxcloudclassroom.ui.activity.LoginActivity;
import com.garsavo.kxcloudclassroom.ui.activity.RegActivity;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.Constants;
import com.garsavo.kxcloudclassroom.uitls.Validator;

/**
 * 学生注册，RegActivity的第一页
 */
public class RegStudentFragement extends BaseFragment {

    @BindView(R.id.buttonGetCode)
    Button buttonGetCode;
    @BindView(R.id.buttonReg)
    Button buttonReg;
    @BindView(R.id.editTextPhone)
    EditText editTextPhone;
    @BindView(R.id.editTextMsgCode)
    EditText editTextMsgCode;
    @BindView(R.id.editTextPwd)
    EditText editTextPwd;
    @BindView(R.id.editTextName)
    EditText editTextName;

    /**
     * 60 seconds in milliseconds; with the 1000 ms interval, onTick updates the label about once a
     * second.
     */
    private static final int DELAY_RECODE = 60 * 1000;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_reg_student;
    }

    @Override
    protected void initView(View layoutView) {
        ((RegActivity) getActivity()).viewPager.setObjectForPosition(layoutView, 0);
        // Brings up a numeric keyboard; unlike setInputType, it leaves the field's key listener
        // and transformation as they are.
        editTextPwd.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // Created here but started only after a code request succeeds.
        countDownTimer = new CountDownTimer(DELAY_RECODE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction before concatenation, so 45300 ms becomes
                // "45秒后可重发".
                buttonGetCode.setText(String.valueOf(millisUntilFinished / 1000 + "秒后可重发"));
            }

            @Override
            public void onFinish() {
                // Re-enables the button that was disabled when the request was sent.
                buttonGetCode.setEnabled(true);
                buttonGetCode.setText("重新获取");
            }
        };
    }

    @Override
    protected void loadData(int page) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from touching the button after the fragment is gone; initView must
        // have run, since it creates the timer.
        countDownTimer.cancel();
    }

    @OnClick({R.id.buttonGetCode, R.id.buttonReg, R.id.btnRegAgreement})
    public void onClick(View view) {
        // Read for every button, including the agreement link, although only the two request
        // buttons use it.
        String phone = editTextPhone.getText().toString();
        switch (view.getId()) {
            case R.id.buttonGetCode:
                // params is shared between requests, so it is cleared first to drop keys left by
                // the previous request.
                params.clear();
                if (!CommonUtils.isMobileNumber(phone)) {
                    AppToast.makeToast("请正确输入电话号码");
                    return;
                }
                params.put("phone", phone);
                params.put("type", 1);
                presenter.verify(params, view.getId());
                // Stays disabled until onFinish or onError re-enables it, which blocks repeated
                // requests.
                buttonGetCode.setEnabled(false);
                break;

            case R.id.buttonReg:
                params.clear();
                if (!CommonUtils.isMobileNumber(phone)) {
                    AppToast.makeToast("请正确输入电话号码");
                    return;
                }
                String msgCode = editTextMsgCode.getText().toString();
                if (TextUtils.isEmpty(msgCode)) {
                    AppToast.makeToast("请输入短信验证码");
                    return;
                }
                String password = editTextPwd.getText().toString();
                if (!Validator.isPassword(password)) {
                    AppToast.makeToast("密码格式错误");
                    return;
                }
                String name = editTextName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    AppToast.makeToast("请输入你的名字");
                    return;
                }
                // Present only when sign-up came from a third-party login; otherwise only the four
                // form fields are sent.
                ThridLogin thridLogin = ((RegActivity) getActivity()).thridLogin;
                if (thridLogin != null) {
                    params.put("thirdType", thridLogin.getThirdType());
                    params.put("thirdId", thridLogin.getThirdId());
                    params.put("thirdName", thridLogin.getThirdName());
                    params.put("thirdIconUrl", thridLogin.getThirdIconUrl());
                }
                params.put("phone", phone);
                params.put("code", msgCode);
                params.put("name", name);
                params.put("password", password);
                presenter.registerStudent(params, view.getId());
                // Only onError re-enables this button; on success the activity is finished
                // instead.
                buttonReg.setEnabled(false);
                break;

            case R.id.btnRegAgreement:
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("type", Constants.AGREEMENT.REGISRER);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onError(Throwable e, int requestCode) {
        // The request code is the view id given to the presenter, so each failure restores only
        // its own button.
        super.onError(e, requestCode);
        switch (requestCode) {
            case R.id.buttonGetCode:
                buttonGetCode.setEnabled(true);
                break;
            case R.id.buttonReg:
                buttonReg.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(Object data, int requestCode) {
        BaseResponse baseResponse = (BaseResponse) data;
        switch (requestCode) {
            case R.id.buttonGetCode:
                AppToast.makeToast(baseResponse.getMsg());
                // The countdown starts only on success, so the button stays disabled until
                // onFinish runs.
                countDownTimer.start();
                break;
            case R.id.buttonReg:
                AppToast.makeToast(baseResponse.getMsg());
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Finishing RegActivity removes it from the back stack, so Back from the login
                // screen does not return here.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
