/*
 * Checkout screen for buying a coaching package from one teacher. initData parses the teacher
 * entry from the "course" intent extra and shows its name, school, photo and yearly price. The
 * yearly price is the special price when the teacher is found as a chat contact, and the regular
 * one otherwise. showOpenType lets the user switch between yearly and monthly packages, which
 * updates programme and the shown prices. The pay button disables itself and then either sends a
 * WeChat or Alipay order through payTeacher, whose typed reply goes to PayUtils, or opens a
 * password dialog for balance payment through buyCoachCourses. The button is enabled again by the
 * dialog's close buttons, by either reply handler that re-enables it, by onError or by an EventPay
 * event from EventBus.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.liu.easydialog.EasyDialog;
import com.liu.easydialog.MenuDialogView;
import com.liu.easydialog.listener.OnMenuClickListener;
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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CloudCoachPayActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvTeacherName)
    TextView tvTeacherName;
    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;
    @BindView(R.id.teacherHeadImage)
    CircleImageView teacherHeadImage;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.btnNumber)
    AutoRelativeLayout btnNumber;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.viewPay)
    AutoRelativeLayout viewPay;
    @BindView(R.id.btnPay)
    Button btnPay;
    /**
     * Created only when balance payment is chosen; onError checks it for null before dismissing.
     */
    private BottomDialog bottomDialog;
    private PayTypeAdapter adapter;
    /**
     * 1 when the teacher is in the local contact list, else 0; sent as "isFriend" with every
     * payment request.
     */
    private int isFriend = 0;
    /**
     * 1 means yearly and 0 means monthly; it starts at 1 to match the yearly price shown by
     * initData. It is sent as "flag" for WeChat and Alipay and as "programme" for balance payment.
     */
    private int programme = 1;
    /**
     * Passed to presenter.setType before a request and matched in onReceive(Object, int) to pick
     * the reply class. The balance path sets type 0, which neither case there handles.
     */
    private static final int TYPE_WECHAT_PAY = 1;
    private static final int TYPE_ALIPAY = 2;
    private HomeCourseDetails.TeacherListBean teacherListBean;
    @BindView(R.id.btnTeacher)
    AutoLinearLayout btnTeacher;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cloud_coach_pay);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy and lets onMainThread receive
        // EventPay posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The "course" extra must hold a TeacherListBean as JSON, because the lines below use the
        // parsed entry directly.
        String courseStr = getIntent().getStringExtra("course");
        teacherListBean = new Gson().fromJson(courseStr, HomeCourseDetails.TeacherListBean.class);
        tvTeacherName.setText(teacherListBean.getTeacherName());
        tvSchoolName.setText(teacherListBean.getSchool_name());

        // coursesId is put once, and every payment request below reuses the same params map.
        params.put("coursesId", teacherListBean.getCourses_id());
        CommonUtils.adapterShowImage(App.getContext(), teacherListBean.getPhotoUrl(), teacherHeadImage);
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        adapter = new PayTypeAdapter(payTypeImages, payTypeTitles);
        recyclerView.setAdapter(adapter);
        int teacher_id = teacherListBean.getTeacher_id();
        // The contact key is the teacher id followed by "_1", for example 42 gives "42_1".
        // showOpenType builds the same key.
        String userName = new StringBuffer().append(teacher_id).append("_").append(1).toString();
        EaseUser contact = KXCloudHelper.getInstance().getContact(userName);
        // A found contact gets the special yearly price and isFriend 1. Otherwise the regular
        // yearly price is shown.
        if(contact!=null){
            isFriend = 1;
            tvPrice.setText("￥"+teacherListBean.getYearPriceSpec());
            tvTotalPrice.setText("￥"+teacherListBean.getYearPriceSpec());
        }else{
            tvPrice.setText("￥"+teacherListBean.getYearPrice());
            tvTotalPrice.setText("￥"+teacherListBean.getYearPrice());
        }
    }

    @OnClick({R.id.btnNumber, R.id.btnPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNumber:
                showOpenType();
                break;
            case R.id.btnPay:
                // Disabled at once so repeated taps cannot send duplicate orders. Each outcome
                // path shown below turns it back on.
                btnPay.setEnabled(false);
                params.put("isFriend", isFriend);
                int selectedPosition = adapter.getSelectedPosition();
                // Adapter position 0 is WeChat, 1 is Alipay and 2 is account balance.
                switch (selectedPosition){
                    case 0:
                        //微信
                        params.put("type", 0);
                        params.put("transactionType", 3);
                        params.put("flag", programme);
                        presenter.setType(TYPE_WECHAT_PAY).payTeacher(params);
                        break;
                    case 1:
                        //支付宝
                        params.put("type", 1);
                        params.put("transactionType", 3);
                        params.put("flag", programme);
                        presenter.setType(TYPE_ALIPAY).payTeacher(params);
                        break;
                    case 2:
                        //余额
                        BottomDialog.ViewListener viewListener = new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                // Declared final so the confirm listener below can read the typed
                                // password.
                                final EditText etPwd = v.findViewById(R.id.etPwd);
                                v.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closing by hand sends nothing and re-enables the pay
                                        // button so the user can choose again.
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
                                        // An empty password only shows a toast; the dialog stays
                                        // open and the pay button stays disabled until the dialog
                                        // is closed.
                                        if(TextUtils.isEmpty(password)){
                                            AppToast.makeToast("请输入支付密码");
                                        }else {
                                            // These keys are added to the shared params and stay
                                            // there for any later request from this screen.
                                            params.put("payPassword", password);
                                            params.put("programme", programme);
                                            params.put("userType", SPUtils.getUser().getUserType());
                                            presenter.setType(0).buyCoachCourses(params);
                                        }
                                    }
                                });
                            }
                        };
                        // The dialog is rebuilt on each balance attempt, replacing any earlier
                        // instance held in the field.
                        bottomDialog = new BottomDialog().setLayoutRes(R.layout.bottom_dialog_pay).setViewListener(viewListener);
                        bottomDialog.show(getSupportFragmentManager(), "pay");
                        // Setting it non-cancelable means only the close and cancel buttons can
                        // close it, and those also re-enable the pay button.
                        bottomDialog.setCancelable(false);
                        break;
                }
                break;
        }
    }

    private void showOpenType() {
        // The same contact lookup as initData picks the prices: special yearly and monthly prices
        // for a contact, regular ones otherwise. The year entry is added first so its position 0
        // matches the switch below.
        List<String> menu = new ArrayList<>();
        int teacher_id = teacherListBean.getTeacher_id();
        String userName = new StringBuffer().append(teacher_id).append("_").append(1).toString();
        EaseUser contact = KXCloudHelper.getInstance().getContact(userName);
        if(contact!=null){
            menu.add(new StringBuffer().append("包年：").append(teacherListBean.getYearPriceSpec()).toString());
            menu.add(new StringBuffer().append("包月：").append(teacherListBean.getMonSpec()).toString());
        }else{
            menu.add(new StringBuffer().append("包年：").append(teacherListBean.getYearPrice()).toString());
            menu.add(new StringBuffer().append("包月：").append(teacherListBean.getMonPrice()).toString());
        }
        MenuDialogView menuDialogView = new MenuDialogView();
        EasyDialog easyDialog = EasyDialog.newBuilder(this)
                .setDialogView(menuDialogView)
                .setMenuNames(menu)
                .setOnMenuClickListener(new OnMenuClickListener() {
                    @Override
                    public void onClick(int position, String menuItem) {
                        // An item labelled 取消 leaves the package and prices unchanged.
                        if(!menuItem.equals("取消")){
                            switch (position){
                                case 0://包年
                                    programme = 1;
                                    tvType.setText("包年：");
                                    // The price is recovered by removing the label from the chosen
                                    // text, for example "包年：1200" becomes "￥1200".
                                    tvPrice.setText(new StringBuffer().append("￥").append(menuItem.replace("包年：", "")));
                                    tvTotalPrice.setText(new StringBuffer().append("￥").append(menuItem.replace("包年：", "")));
                                    break;
                                case 1://包月
                                    programme = 0;
                                    tvType.setText("包月：");
                                    tvPrice.setText(new StringBuffer().append("￥").append(menuItem.replace("包月：", "")));
                                    tvTotalPrice.setText(new StringBuffer().append("￥").append(menuItem.replace("包月：", "")));
                                    break;
                            }
                        }
                    }
                })
                .create();
        easyDialog.show();
    }


    @Override
    public void onReceive(Object data) {
        // Closes the password dialog, re-enables the button, opens the success screen and closes
        // this one.
        bottomDialog.dismiss();
        btnPay.setEnabled(true);
        startActivity(new Intent(this, PaySuccessActivity.class));
        finish();
    }

    @Override
    public void onReceive(Object data, int type) {
        // The untyped data is turned back into JSON so it can be parsed as the class that matches
        // the requested payment type.
        BaseResponse baseResponse = (BaseResponse) data;
        String json = new Gson().toJson(baseResponse.getData());
        switch (type){
            case TYPE_WECHAT_PAY:
                WeChatPay weChatPay = new Gson().fromJson(json, WeChatPay.class);
                // WeChat needs the nested object from getWx(), while Alipay passes the whole
                // parsed reply.
                PayUtils.pay(this, weChatPay.getWx());
                break;
            case TYPE_ALIPAY:
                AliPay pay = new Gson().fromJson(json, AliPay.class);
                PayUtils.pay(this, pay);
                break;
        }
    }

    @Override
    public void onError(Throwable e, int type) {
        super.onError(e, type);
        btnPay.setEnabled(true);
        // The dialog exists only after a balance attempt, so it is dismissed only when present.
        if(bottomDialog != null){
            bottomDialog.dismiss();
        }
        // This screen is not finished, so returning from the failure screen allows another
        // attempt.
        startActivity(new Intent(this, PayFailedActivity.class));
    }

    @Subscribe
    public void onMainThread(EventPay eventPay){
        // An EventPay post only makes the pay button usable again; no screen change happens here.
        btnPay.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
