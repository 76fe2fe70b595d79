/*
 * Shows the order summary for one teacher's course, given as a JSON "course" extra, and pays for
 * it by WeChat, Alipay or account password. initData parses the course, picks the friend or the
 * standard price and seeds params. The pay button then adds the payment fields and either asks the
 * presenter for a third-party payment order or opens a bottom dialog for the password. Replies
 * tagged 1 or 2 by setType are parsed into WeChat or Alipay orders and handed to PayUtils; an
 * untagged reply opens the success screen, and an error opens the failure screen. btnPay is
 * disabled while a payment runs and is re-enabled by the dialog's close buttons or by an EventPay
 * event.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.AliPay;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventPay;
import com.garsavo.kxcloudclassroom.bean.HomeCourseDetails;
import com.garsavo.kxcloudclassroom.bean.WeChatPay;
import com.garsavo.kxcloudclassroom.ui.adapter.PayTypeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.KXCloudHelper;
import com.garsavo.kxcloudclassroom.uitls.PayUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 云课堂选择老师支付的界面
 */
public class CloudTeacherPayActivity extends BaseActivity {
    //支付类型：微信
    private static final int TYPE_WEIXIN_PAY = 1;
    //支付类型：支付宝
    private static final int TYPE_ALIPAY_PAY = 2;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ivCourse)
    ImageView ivCourse;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTeacherName)
    TextView tvTeacherName;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.viewPay)
    AutoRelativeLayout viewPay;
    private PayTypeAdapter adapter;
    /**
     * 是否为好友的标识 0否，1是
     */
    private int isFriend = 0;
    /**
     * Kept as a field so the dialog's own buttons, onReceive and onError can all dismiss the same
     * instance; it stays null until the password option is first used.
     */
    private BottomDialog bottomDialog;
    /**
     * 支付宝支付标记
     */
    private static final int SDK_PAY_FLAG = 1;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cloud_teacher_pay);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy and lets onMainThread
        // receive EventPay and re-enable the pay button.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

        String courseStr = getIntent().getStringExtra("course");
        // The extra is a JSON-serialised TeacherListBean whose fields fill the course name, the
        // "class    subject（press）" line, the teacher name and the image.
        HomeCourseDetails.TeacherListBean teacherListBean = new Gson().fromJson(courseStr, HomeCourseDetails.TeacherListBean.class);
        tvCourseName.setText(teacherListBean.getCourses_name());
        tvClass.setText(new StringBuilder().append(teacherListBean.getClass_name()).append("    ")
                .append(teacherListBean.getSubject_name()).append("（").append(teacherListBean.getPress_name()).append("）"));

        //判断是否为好友
        int teacher_id = teacherListBean.getTeacher_id();
        // The teacher's chat user name is the teacher id followed by "_1", so teacher 42 becomes
        // "42_1". Finding that contact marks the buyer as a friend, which shows student_price
        // instead of standard_price in both price fields and is sent later as isFriend.
        String userName = new StringBuffer().append(teacher_id).append("_").append(1).toString();
        EaseUser contact = KXCloudHelper.getInstance().getContact(userName);
        if (contact != null) {   //是好友
            isFriend = 1;
            tvTotalPrice.setText(new StringBuilder().append("￥").append(teacherListBean.getStudent_price()));
            tvPrice.setText(new StringBuilder().append("￥").append(teacherListBean.getStudent_price()));
        } else {
            tvTotalPrice.setText(new StringBuilder().append("￥").append(teacherListBean.getStandard_price()));
            tvPrice.setText(new StringBuilder().append("￥").append(teacherListBean.getStandard_price()));
        }

        tvTeacherName.setText(teacherListBean.getTeacherName());
        CommonUtils.adapterShowImage(App.getContext(), teacherListBean.getPic_url(), ivCourse);

        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        adapter = new PayTypeAdapter(payTypeImages, payTypeTitles);
        recyclerView.setAdapter(adapter);

        //默认参数
        params.put("coursesId", teacherListBean.getCourses_id());
        // getUser() is dereferenced here without a null check, so this screen expects a saved
        // user.
        params.put("userType", SPUtils.getUser().getUserType());


    }

    /**
     * On an untagged success reply the password dialog is closed, the success screen is opened and
     * this activity finishes.
     */
    @Override
    public void onReceive(Object data) {
        //密码支付
        bottomDialog.dismiss();
        startActivity(new Intent(this, PaySuccessActivity.class));
        finish();
    }


    @Override
    public void onReceive(Object data, int type) {
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        // The type is the tag set with setType in onViewClicked: 1 parses a WeChatPay and passes
        // its wx part to PayUtils, and 2 parses an AliPay. Any other tag is ignored.
        switch (type) {
            case TYPE_WEIXIN_PAY:
                WeChatPay weChatPay = new Gson().fromJson(json, WeChatPay.class);
                PayUtils.pay(this, weChatPay.getWx());
                break;
            case TYPE_ALIPAY_PAY:
                AliPay pay = new Gson().fromJson(json, AliPay.class);
                PayUtils.pay(this, pay);
                break;
        }
    }

    @Override
    public void onError(Throwable throwable, int type) {
        super.onError(throwable, type);
        // bottomDialog is still null when a WeChat or Alipay request fails before the password
        // dialog was ever opened, hence the check.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        //跳转支付失败的界面
        startActivity(new Intent(this, PayFailedActivity.class));
    }

    @OnClick(R.id.btnPay)
    public void onViewClicked() {

        // The button is disabled first so that a repeated tap cannot send a second payment; later
        // paths re-enable it.
        btnPay.setEnabled(false);
        // These keys are rewritten on every tap, with transactionType fixed at 2, while
        // payPassword stays in params once it has been set.
        params.put("isFriend", isFriend);
        params.put("transactionType", 2);

        int selectedPosition = adapter.getSelectedPosition();
        // The position in the pay-type list picks the path: 0 is WeChat (server type 0, tag 1), 1
        // is Alipay (server type 1, tag 2), and 2 opens the password dialog.
        switch (selectedPosition) {
            case 0: //微信支付
                params.put("type", 0);
                presenter.setType(TYPE_WEIXIN_PAY)
                        .payTeacher(params);
                break;
            case 1: //支付宝支付
                params.put("type", 1);
                presenter.setType(TYPE_ALIPAY_PAY)
                        .payTeacher(params);
                break;
            case 2: //密码支付
                //底部dialog的布局
                BottomDialog.ViewListener listener = new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        final EditText etPwd = v.findViewById(R.id.etPwd);
                        // Close and cancel both dismiss the dialog and re-enable btnPay, since no
                        // request has been sent.
                        v.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialog.dismiss();
                                btnPay.setEnabled(true);
                            }
                        });
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialog.dismiss();
                                btnPay.setEnabled(true);
                            }
                        });
                        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String password = etPwd.getText().toString();
                                // An empty password only shows a toast and keeps the dialog open;
                                // otherwise the purchase request is sent with tag 0.
                                if (TextUtils.isEmpty(password)) {
                                    AppToast.makeToast("请输入支付密码");
                                } else {
                                    //点击确定，支付密码
                                    params.put("payPassword", password);
                                    presenter.setType(0)
                                            .buyTeacherCourses(params);

                                }
                            }
                        });
                    }
                };
                //显示底部弹框dialog
                bottomDialog = new BottomDialog()
                        .setLayoutRes(R.layout.bottom_dialog_pay)
                        .setViewListener(listener);
                bottomDialog.show(getSupportFragmentManager(), "pay");
                // The dialog is not cancelable, so back or an outside touch cannot close it, and
                // only its own buttons or a reply dismiss it.
                bottomDialog.setCancelable(false);
                break;
        }
    }


    @Subscribe
    public void onMainThread(EventPay pay) {
        // Any posted EventPay re-enables paying, whatever its content.
        btnPay.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no EventPay reaches this activity once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
