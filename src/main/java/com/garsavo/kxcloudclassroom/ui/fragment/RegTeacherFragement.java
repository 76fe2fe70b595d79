/*
 * Teacher sign-up form shown as one page of the pager in RegActivity. initView hands its layout to
 * that pager at position 1 and prepares a 60-second resend countdown. onClick checks the form,
 * fills the params map shared from BaseFragment, and passes it to presenter with the clicked
 * view's id as the request code. The reply comes back through the two-argument onReceive or
 * through onError, keyed by that same id. Those callbacks either start the countdown, move on to
 * login, or re-enable the button that sent the request. If RegActivity holds third-party login
 * data, registration sends it along.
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
import com.garsavo.kxcloudclassroom.uitls.Validator;

public class RegTeacherFragement extends BaseFragment {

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

    @BindView(R.id.editTextInvitationCode)
    EditText editTextInvitationCode;

    /**
     * Sixty seconds in milliseconds; with the 1000 ms interval below, the timer ticks about once a
     * second.
     */
    private static final int DELAY_RECODE = 60 * 1000;
    /**
     * Created in initView and started only after a successful code request. onDestroy cancels it
     * without a null check, so it relies on initView having run.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_reg_teacher;
    }

    @Override
    protected void initView(View layoutView) {

        try {
            // The cast fails if the fragment sits in another activity. The catch only prints the
            // stack trace, so the rest of the view setup still runs, but the pager does not get
            // this layout for position 1.
            RegActivity regActivity = (RegActivity)getActivity();
            regActivity.viewPager.setObjectForPosition(layoutView , 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike setInputType, setRawInputType leaves the field's key listener and transformation
        // method as they are. Only the soft keyboard switches to digits.
        editTextPwd.setRawInputType(InputType.TYPE_CLASS_NUMBER );

        countDownTimer = new CountDownTimer(DELAY_RECODE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. For example, 45,300 ms left becomes 45, followed by
                // the resend suffix.
                buttonGetCode.setText(String.valueOf(millisUntilFinished/1000+"秒后可重发"));
            }

            @Override
            public void onFinish() {
                // The button was disabled when the code was requested and stays disabled for the
                // whole countdown. It becomes usable again only here or in onError.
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

        // Stops the countdown with the fragment; while it is only paused the countdown runs on.
        countDownTimer.cancel();
    }

    @OnClick({R.id.buttonGetCode, R.id.buttonReg, R.id.btnRegAgreement})
    public void onClick(View view) {

        // The phone number is read once for all three buttons; the agreement case does not use it.
        String phone = editTextPhone.getText().toString();
        switch (view.getId()) {
            case R.id.buttonGetCode:
                // params is shared with the base class, so it is cleared first to keep keys from
                // an earlier request out of this one.
                params.clear();
                if(!CommonUtils.isMobileNumber(phone)){
                    AppToast.makeToast("请正确输入电话号码");
                    return;
                }
                params.put("phone", phone);
                // A fixed type value of 1 goes with the phone number for the code request.
                params.put("type", 1);
                // Passing the view id as the request code lets onReceive and onError tell this
                // reply apart from the registration reply.
                presenter.verify(params , view.getId());
                // Disabling the button stops repeat requests while one is pending. onError or the
                // finished countdown turns it back on.
                buttonGetCode.setEnabled(false);

                break;

            case R.id.buttonReg:
                // Checks run in order: phone, code, password, name. The first failure shows a
                // toast and returns before anything is sent, so the button stays enabled.
                params.clear();
                if(!CommonUtils.isMobileNumber(phone)){
                    AppToast.makeToast("请正确输入电话号码");
                    return;
                }

                String msgCode = editTextMsgCode.getText().toString();
                if(TextUtils.isEmpty(msgCode)){
                    AppToast.makeToast("请输入短信验证码");
                    return;
                }

                String password = editTextPwd.getText().toString();
                // The accepted password format is defined by Validator.isPassword.
                if(!Validator.isPassword(password)){
                    AppToast.makeToast("密码格式错误");
                    return;
                }

                String name = editTextName.getText().toString();
                if(TextUtils.isEmpty(name)){
                    AppToast.makeToast("请输入你的名字");
                    return;
                }

                String invitationCode = editTextInvitationCode.getText().toString();
                // The invitation code is optional. When it is empty, the key is left out rather
                // than sent blank.
                if(!TextUtils.isEmpty(invitationCode)){
                    params.put("inviteCode", invitationCode);
                }

                // thridLogin is read from the host activity. When it is null, the request carries
                // only the form fields. This cast is not wrapped in a try, so another host
                // activity would throw here.
                ThridLogin thridLogin = ((RegActivity)getActivity()).thridLogin;
                if(thridLogin != null){
                    params.put("thirdType", thridLogin.getThirdType());
                    params.put("thirdId", thridLogin.getThirdId());
                    params.put("thirdName", thridLogin.getThirdName());
                    params.put("thirdIconUrl", thridLogin.getThirdIconUrl());
                }

                params.put("phone", phone);
                params.put("code" , msgCode);
                params.put("name", name);
                params.put("password", password);



                // The request code is the button id again, so the reply is routed to the buttonReg
                // branches.
                presenter.registerTeacher(params , view.getId());
                // The button is re-enabled only in onError; on success the screen is closed
                // instead.
                buttonReg.setEnabled(false);

                break;
            case R.id.btnRegAgreement:
                // The full agreement text is passed inline as the "type" extra, alongside a
                // "title" extra for the heading.
                Intent intent = new Intent(getActivity() , AgreementActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("type", "《孔校云平台及孔校通APP用户注册协议》\n" +
                        "一、特别提示 并约定\n" +
                        "在此特别提醒您在注册成为孔校云用户之前，请认真阅读本《孔校云用户服务协议》（以下简称“协议”），确保您充分理解本协议中各条款。请您审慎阅读并选择接受或不接受本协议。除非您接受本协议所有条款，否则您无权注册、登录或使用本协议所涉服务。您的注册、登录、使用等行为将视为对本协议的接受，并同意接受本协议各项条款的约束。 \n" +
                        "本协议约定孔校云用户之间关于“孔校云”服务（以下简称“服务”）的权利义务。“用户”是指注册、登录、使用本服务的个人。本协议可由孔校云随时更新，更新后的协议条款一旦公布即代替原来的协议条款，恕不再另行通知，用户可在本APP中查阅最新版协议条款。在修改协议条款后，如果用户不接受修改后的条款，请立即停止使用孔校云提供的服务，用户继续使用孔校云提供的服务将被视为接受修改后的协议。 \n" +
                        "二、账号注册 \n" +
                        "1、用户在使用本平台前需要注册一个“孔校云”账号。此账号应当使用手机号码绑定注册，请用户使用尚未与“孔校云”账号绑定的手机号码，以及未被孔校云根据本协议封禁的手机号码注册账号。孔校云可以根据用户需求或产品需要对账号注册和绑定的方式进行变更，而无须事先通知用户。 \n" +
                        "2、如果注册申请者有被孔校云封禁的先例或涉嫌虚假注册及滥用他人名义注册，及其他不能得到许可的理由， 孔校云将拒绝其注册申请。 \n" +
                        "3、鉴于“孔校云”账号的绑定注册方式，您同意在账号注册时将允许您的手机号码及手机设备识别码等信息用于注册。 \n" +
                        "4、在用户注册及使用本服务时，孔校云需要搜集能识别用户身份的个人信息以便孔校云后台可以在必要时联系用户，或为用户提供更好的使用体验。孔校云搜集的信息包括但不限于用户的姓名、地址；孔校云同意对这些信息的使用将受限于第三条用户个人隐私信息保护的约束。 \n" +
                        "5、教师上传视频文件交易时要进行认证，须及时交清平台年认证费并通过认证后，才能正常使用平台；若未认证，教师将无法正常使用账号，不能上传下载视频、账户里余额无法提现，所有视频产品将会下架；如有逾期的，在逾期期间也无法正常使用。\n" +
                        "6、为保证教师分销体制下的利益，请在注册时认证填写邀请码。没有填写的视作放弃平台奖励，造成的损失由用户本人负责。\n" +
                        "三、账户安全 \n" +
                        "1、用户一旦注册成功，成为孔校云的用户，将得到一个用户名和密码，并有权利使用自己的用户名及密码随时登陆孔校云平台或孔校通APP。\n" +
                        "2、用户对用户名和密码的安全负全部责任，同时对以其用户名进行的所有活动和安全事件负全责。 \n" +
                        "3、用户不得以任何形式擅自转让或授权他人使用自己的孔校云用户名。 \n" +
                        "4、如果用户泄漏了密码，有可能导致不利的法律后果，因此不管任何原因导致用户的密码安全受到威胁，应该立即和孔校云客服人员取得联系，否则后果自负。 \n" +
                        "5、为了保障教师资金安全，教师用户同意余额需达到500元后才能申请提现，后台需要7个工作日的审核时间，通过后才能安全提现。\n" +
                        "四、用户声明与保证 \n" +
                        "1、用户承诺其为具有完全民事行为能力的民事主体，且具有达成交易履行其义务的能力。 \n" +
                        "2、教师用户出售自己的课堂产品时要遵守教育部门的相关规定，不得强行或者变相让家长及学生不自愿去购买，如有违反相关规定的由教师自己承担后果，与孔校云平台无关。\n" +
                        "3、用户有义务在注册时提供自己的真实资料，并保证诸如手机号码、姓名、所在地区等内容的有效性及安全性，保证孔校云工作人员可以通过上述联系方式与用户取得联系。同时，用户也有义务在相关资料实际变更时及时更新有关注册资料。 \n" +
                        "4、用户通过使用孔校云的过程中所制作、上载、复制、发布、传播的任何内容，包括但不限于账号头像、名称、用户说明等注册信息及认证资料，或文字、语音、图片、视频、图文等发送、回复和相关链接页面，以及其他使用账号或本服务所产生的内容，不得违反国家相关法律制度，包含但不限于如下原则： \n" +
                        "（1）反对宪法所确定的基本原则的； \n" +
                        "（2）危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的； （3）损害国家荣誉和利益的； \n" +
                        "（4）煽动民族仇恨、民族歧视，破坏民族团结的； （5）破坏国家宗教政策，宣扬邪教和封建迷信的； （6）散布谣言，扰乱社会秩序，破坏社会稳定的； \n" +
                        "（7）散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的； （8）侮辱或者诽谤他人，侵害他人合法权益的； （9）含有法律、行政法规禁止的其他内容的。 \n" +
                        "5、用户不得利用“孔校云”账号或本服务制作、上载、复制、发布、传播下干扰“孔校云”正常运营，以及侵犯其他用户或第三方合法权益的内容： \n" +
                        "（1）含有任何性或性暗示的； （2）含有辱骂、恐吓、威胁内容的； \n" +
                        "（3）含有骚扰、垃圾广告、恶意信息、诱骗信息的； \n" +
                        "（4）涉及他人隐私、个人信息或资料的； \n" +
                        "（5）侵害他人名誉权、肖像权、知识产权、商业秘密等合法权利的； \n" +
                        "（6）含有其他干扰本服务正常运营和侵犯其他用户或第三方合法权益内容的信息。 \n" +
                        "五、服务内容 \n" +
                        "1、孔校云具体服务内容由孔校云根据实际情况提供，包括但不限于： （1）在线咨询服务； \n" +
                        " （2）服务商收入结算和用户支付费用：具体金额以孔校云产生的统计数据为准。 \n" +
                        "2、孔校云有权随时审核或删除用户发布/传播的涉嫌违法或违反社会主义精神文明，或者被孔校云认为不妥当的内容（包括但不限于文字、语音、图片、视频、图文等）。 \n" +
                        "3、所有发给用户的通告及其他消息都可通过APP或者用户所提供的联系方式发送。孔校云平台不对用户没有及时提供或更改电话负责。 \n" +
                        "六、服务的终止 \n" +
                        "1、在下列情况下，孔校云有权终止向用户提供服务： \n" +
                        "（1）在用户违反本服务协议相关规定时，孔校云有权终止向该用户提供服务。如该用户再一次直接或间接或以他人名义注册为用户的，一经发现，孔校云有权直接单方面终止向该用户提供服务； \n" +
                        "（2）如孔校云通过用户提供的信息与用户联系时，发现用户在注册时填写的联系方式已不存在或无法接通，孔校云以其它联系方式通知用户更改，而用户在三个工作日内仍未能提供新的联系方式，孔校云有权终止向该用户提供服务； \n" +
                        "（3）用户不得通过程序或人工的方式刷量，若发现用户有作弊行为，孔校云将立即终止服务，并有权扣留账户内金额； \n" +
                        "（4）一旦发现用户提供的数据或信息中含有虚假内容，孔校云有权随时终止向该用户提供服务； \n" +
                        "（5）本服务条款终止或更新时，用户明示不愿接受新的服务条款；\n" +
                        "（6）其它孔校云认为需终止服务的情况。 \n" +
                        "2、服务终止后，孔校云没有义务为用户保留原账号中或与之相关的任何信息，或转发任何未曾阅读或发送的信息给用户或第三方。\n" +
                        "3、因不可抗力或者其他意外事件，使得本协议的履行不可能、不必要或者无意义的，双方均不承担责任。本协议所称之不可抗力意指不能预见、不能避免并不能克服的客观情况，包括但不限于战争、台风、水灾、火灾、雷击或地震、罢工、暴动、法定疾病、黑客攻击、网络病毒、电信部门技术管制、政府行为或任何其它自然或人为造成的灾难等客观情况。\n" +
                        "4、协议有效期：从用户同意本协议或使用孔校云APP平台起至用户注销孔校云APP平台服务止。\n" +
                        "5、本协议最终解释权归孔校云APP平台所有\n");
                 startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Left empty; this fragment handles replies in the two-argument overload below.
     */
    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onError(Throwable e, int requestCode) {
        // Base handling runs first. Then the button for the failed request is re-enabled so the
        // user can retry. A failed code request never starts the countdown.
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
        // Every reply for these request codes is assumed to be a BaseResponse; any other type
        // throws ClassCastException here.
        BaseResponse baseResponse = (BaseResponse)data;
        switch (requestCode) {

            case R.id.buttonGetCode:
                AppToast.makeToast(baseResponse.getMsg());

                // The countdown starts only after the server accepts the request, so a failed send
                // does not lock the button for 60 seconds.
                countDownTimer.start();
                break;

            case R.id.buttonReg:
                AppToast.makeToast(baseResponse.getMsg());
                // After a successful registration the user goes to LoginActivity. Finishing the
                // host means Back does not return to this form.
                startActivity(new Intent(getActivity() , LoginActivity.class));
                getActivity().finish();
                break;

            default:
                break;
        }
    }

}
