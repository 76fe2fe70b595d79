/*
 * Collects a coach's name, ID number and front and back ID photos, loads the certification fee and
 * price plans, and pays by one of three methods before moving to the audit screen. Each server
 * request first sets a type tag on the presenter, and onReceive(Object, int) switches on that tag.
 * The tag is the fee constant, the pay constant, or a button id for photo uploads and the password
 * payment. A photo button stores its id as the tag, and the picker result then uploads the
 * compressed file, so the reply arrives under that id. btnAuth stays disabled from submission
 * until an EventPay arrives or the password dialog is closed.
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
import com.liu.easydialog.EasyDialog;
import com.liu.easydialog.MenuDialogView;
import com.liu.easydialog.listener.OnMenuClickListener;
import com.nanchen.compresshelper.CompressHelper;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.AliPay;
import com.garsavo.kxcloudclassroom.bean.AuthCoachPrice;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventPay;
import com.garsavo.kxcloudclassroom.bean.ResponseFile;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.bean.WeChatPay;
import com.garsavo.kxcloudclassroom.ui.adapter.PayTypeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.PayUtils;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickUtils;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IdentityAuthActivity extends BaseActivity {

    @BindView(R.id.tvStandardPrice)
    TextView tvStandardPrice;
    @BindView(R.id.tvAuthPrice)
    TextView tvAuthPrice;
    @BindView(R.id.tvStudentPrice)
    TextView tvStudentPrice;
    @BindView(R.id.btnPlan)
    AutoRelativeLayout btnPlan;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etIdNumber)
    EditText etIdNumber;
    @BindView(R.id.btnAuth)
    Button btnAuth;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btnExplain)
    AutoLinearLayout btnExplain;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.btnImage1)
    Button btnImage1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.btnImage2)
    Button btnImage2;

    @BindView(R.id.container)
    MyScrollView container;
    /**
     * Lists the payment methods; its selected position 0, 1 or 2 picks WeChat, Alipay or the
     * password dialog in onViewClicked.
     */
    private PayTypeAdapter adapter;
    /**
     * Type tags for the fee request and the payment-order request; photo uploads and the password
     * payment use view ids as tags instead.
     */
    private static final int TYPE_CLOUD_FEE = 1;
    private static final int TYPE_PAY = 2;
    private AuthCoachPrice authCoachPrice;
    /**
     * Index into authCoachPrice.getCoachPrice() for the plan sent as feeId; it starts at 0 to
     * match the first plan shown when the fees arrive, and only the plan menu changes it.
     */
    private int selectPoisition = 0;
    /**
     * Paths returned by the server after upload, not local files; btnAuth refuses to submit while
     * either is empty.
     */
    private String faceImagePath, backImagePath;
    /**
     * Compressed copy of the last picked photo, deleted once its upload reply arrives.
     */
    private File imageFile;
    /**
     * Password-payment dialog, kept in a field so the reply to its submit can dismiss it.
     */
    private BottomDialog bottomDialog;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identity_auth);
        ButterKnife.bind(this);
        // Registered so that an EventPay re-enables btnAuth through onMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Content stays hidden until the fee reply fills the price views and sets authCoachPrice,
        // which the plan menu and submission both read.
        container.setVisibility(View.GONE);
        presenter.setType(TYPE_CLOUD_FEE)
                .cloudCoachFee(params);


        btnExplain.setVisibility(View.VISIBLE);


        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        adapter = new PayTypeAdapter(payTypeImages, payTypeTitles);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {
        // The payload is serialized back to JSON so it can be parsed into whichever bean the tag
        // calls for.
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        switch (type) {
            case TYPE_CLOUD_FEE:
                authCoachPrice = new Gson().fromJson(json, AuthCoachPrice.class);
                AuthCoachPrice.CoachPriceBean coach = authCoachPrice.getCoachPrice().get(0);
                // Both price lines are built as one string and split on the newline, so split[0]
                // is the standard line and split[1] the student line; with monthly 30 and yearly
                // 300 the first reads 标准价：30元/月，300元/年. showOpenType uses the same format.
                String[] split =
                        new StringBuffer().append("标准价：").append(coach.getMonthlyPrice()).append("元/月，").append(coach.getYearsPrice()).append("元/年")
                                .append("\n")
                                .append("学员价：").append(coach.getMonthlySpecia()).append("元/月，").append(coach.getYearsSpecia()).append("元/年")
                                .toString()
                                .split("\n");
                tvStandardPrice.setText(split[0]);
                tvStudentPrice.setText(split[1]);
                tvAuthPrice.setText(new StringBuilder().append("认证费用：").append(authCoachPrice.getAuthenMoney()));
                container.setVisibility(View.VISIBLE);
                break;
            case TYPE_PAY:
                // The method is read back from the params entry set in onViewClicked, because the
                // reply carries only the shared TYPE_PAY tag.
                int payType = (int) params.get("type");
                // 0: WeChat pay, 1: Alipay
                switch (payType) {
                    case 0:
                        WeChatPay weChatPay = new Gson().fromJson(json, WeChatPay.class);
                        PayUtils.pay(this, weChatPay.getWx());
                        break;
                    case 1:
                        AliPay aliPay = new Gson().fromJson(json, AliPay.class);
                        PayUtils.pay(this, aliPay);
                        break;
                }
                break;

            // Photo upload replies arrive under the button id set as the tag before the picker
            // opened; the compressed temp file is removed, and the returned server path is kept
            // and shown.
            case R.id.btnImage1:
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                ResponseFile file = new Gson().fromJson(json, ResponseFile.class);
                faceImagePath = file.getFilePath();
                CommonUtils.adapterShowImage(App.getContext(),faceImagePath,imageView1);
                break;
            case R.id.btnImage2:
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                file = new Gson().fromJson(json, ResponseFile.class);
                backImagePath = file.getFilePath();
                CommonUtils.adapterShowImage(App.getContext(),backImagePath,imageView2);
                break;
            // Reply to the password payment: the stored user gets attestation 2 and is saved, the
            // updated user is posted on EventBus for other subscribers, and this screen is
            // replaced by InAuditActivity.
            case R.id.btnSure:
                User user = SPUtils.getUser();
                user.setAttestation(2);
                SPUtils.putUser(user);

                AppToast.makeToast(response.getMsg());
                EventBus.getDefault().post(user);

                bottomDialog.dismiss();

                startActivity(new Intent(IdentityAuthActivity.this, InAuditActivity.class));
                finish();
                break;
        }
    }

    @OnClick({R.id.btnImage1, R.id.btnExplain, R.id.btnPlan, R.id.btnAuth, R.id.btnImage2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnExplain:
                Intent in = new Intent(this, ExplainActivity.class);
                in.putExtra("type", 6);
                startActivity(in);
                break;
            case R.id.btnImage1:
                // The tag must be set here because uploadPhoto in onActivityResult sets none, so
                // the upload reply is routed by this id.
                presenter.setType(view.getId());
                openPhoto(1,true,false);
                break;
            case R.id.btnImage2:
                presenter.setType(view.getId());
                openPhoto(1,true,false);
                break;
            case R.id.btnAuth:
                // Checks run in the order name, ID number, front photo, back photo; the first
                // failure shows a toast and breaks out before anything is written to params.
                String userName = etName.getText().toString().trim();
                String idNum = etIdNumber.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    AppToast.makeToast("请输入你的姓名");
                    break;
                } else if (!CommonUtils.isIDNumber(idNum)) {
                    AppToast.makeToast("请正确输入身份证号码");
                    break;
                } else if (TextUtils.isEmpty(faceImagePath)) {
                    AppToast.makeToast("请上传身份证正面照");
                    break;
                } else if (TextUtils.isEmpty(backImagePath)) {
                    AppToast.makeToast("请上传身份证背面照");
                    break;
                }

                params.put("userName", userName);
                params.put("positivePic", faceImagePath);
                params.put("cardNum", idNum);
                params.put("backPic", backImagePath);
                params.put("transactionType", 7);
                // feeId comes from the plan chosen in the menu, or from the first plan if none was
                // chosen.
                params.put("feeId", authCoachPrice.getCoachPrice().get(selectPoisition).getId());


                int payPosition = adapter.getSelectedPosition();


                // Disabled to block repeat submissions; onMainThread re-enables it on an EventPay,
                // and so does closing the password dialog.
                btnAuth.setEnabled(false);

                switch (payPosition) {
                    case 0:
                        // onReceive later reads this type entry to choose between the WeChat and
                        // Alipay beans.
                        params.put("type", 0);
                        presenter.setType(TYPE_PAY).identityPay(params);
                        break;
                    case 1:
                        params.put("type", 1);
                        presenter.setType(TYPE_PAY).identityPay(params);
                        break;
                    case 2:
                        // Position 2 asks for a payment password in a bottom dialog; nothing is
                        // sent until the password is non-empty.
                        BottomDialog.ViewListener listener = new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {


                                final EditText etPwd = v.findViewById(R.id.etPwd);

                                v.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closing or cancelling re-enables btnAuth, since no
                                        // request was made.
                                        bottomDialog.dismiss();
                                        btnAuth.setEnabled(true);
                                    }
                                });

                                v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomDialog.dismiss();
                                        btnAuth.setEnabled(true);
                                    }
                                });

                                v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String password = etPwd.getText().toString();
                                        if (TextUtils.isEmpty(password)) {
                                            AppToast.makeToast("请输入支付密码");
                                        } else {
                                            params.put("payPassword", password);
                                            // Sent under the btnSure tag so that the success reply
                                            // runs the audit hand-off in onReceive.
                                            presenter.setType(R.id.btnSure)
                                                    .identity(params);
                                        }
                                    }
                                });
                            }
                        };
                        bottomDialog = new BottomDialog().setLayoutRes(R.layout.bottom_dialog_pay)
                                .setViewListener(listener);

                        bottomDialog.show(getSupportFragmentManager(), "pay");
                        // Not cancelable, so the dialog ends only through close, cancel or a
                        // successful reply, and each of these restores btnAuth or leaves the
                        // screen.
                        bottomDialog.setCancelable(false);
                        break;
                }

                break;
            case R.id.btnPlan:
                showOpenType();
                break;
        }
    }

    /**
     * Builds one menu entry per price plan in the same two-line format as the fee reply, so a
     * chosen entry can be split back into the standard and student lines and its position stored
     * as the selected plan.
     */
    private void showOpenType() {
        List<AuthCoachPrice.CoachPriceBean> coachPrice = authCoachPrice.getCoachPrice();
        List<String> menu = new ArrayList<>();
        for (AuthCoachPrice.CoachPriceBean coach : coachPrice) {
            menu.add(new StringBuffer().append("标准价：").append(coach.getMonthlyPrice()).append("元/月，").append(coach.getYearsPrice()).append("元/年")
                    .append("\n")
                    .append("学员价：").append(coach.getMonthlySpecia()).append("元/月，").append(coach.getYearsSpecia()).append("元/年").toString());
        }
        MenuDialogView menuDialogView = new MenuDialogView();
        EasyDialog easyDialog = EasyDialog.newBuilder(this).setDialogView(menuDialogView)
                .setMenuNames(menu)
                .setOnMenuClickListener(new OnMenuClickListener() {
                    @Override
                    public void onClick(int posion, String menuName) {
                        // An entry whose text is 取消 leaves the selection and the shown prices
                        // unchanged.
                        if (!menuName.equals("取消")) {
                            String[] split = menuName.split("\n");
                            tvStandardPrice.setText(split[0]);
                            tvStudentPrice.setText(split[1]);
                            selectPoisition = posion;
                        }
                    }
                })
                .create();
        easyDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(ArrayList<String> mPhotos, int requestCode) {
                KLog.e("mPhotos:" + mPhotos);
                // Only the first picked photo is used; it is compressed to a new file, which stays
                // in imageFile until the upload reply deletes it.
                imageFile = CompressHelper.getDefault(App.getContext()).compressToFile(new File(mPhotos.get(0)));
                presenter.uploadPhoto(CommonUtils.convertImage(imageFile));
            }

            @Override
            public void onPreviewBack(ArrayList<String> mPhotos, int requestCode) {

            }

            @Override
            public void onPickCancle(int requestCode) {

            }

            @Override
            public void onPickFail(String error, int requestCode) {
                AppToast.makeToast(error);
            }
        });
    }

    /**
     * Any EventPay, whatever its content, re-enables submission.
     */
    @Subscribe
    public void onMainThread(EventPay eventPay) {
        btnAuth.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in setContentView so this activity stops receiving events
        // once destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
