/*
 * Drives the card reissue screen: on start it loads the card types and the class info, then lets
 * the user pick a card type and upload a compressed photo, then pays by WeChat, Alipay or a
 * password-confirmed balance path. Each request is tagged through presenter.setType, and
 * onReceive(data, type) switches on the same tag to parse the response into the matching bean. The
 * loaded CheckRepairCard, the chosen cardTypePosition and the uploaded filePath are kept in fields
 * and must all be set before btnPay sends an order. btnPay is disabled while an order is in flight
 * and enabled again on error, on an EventPay from the event bus, or when the password dialog is
 * closed.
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
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.CheckRepairCard;
import com.garsavo.kxcloudclassroom.bean.EventPay;
import com.garsavo.kxcloudclassroom.bean.ResponseFile;
import com.garsavo.kxcloudclassroom.bean.WeChatPay;
import com.garsavo.kxcloudclassroom.ui.adapter.PayTypeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.PayUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickUtils;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 补卡
 */

public class RepairCardActivity extends BaseActivity {


    /**
     * Request tags passed to presenter.setType and matched again in onReceive(data, type); the
     * balance-password path uses R.id.btnSure as its tag instead.
     */
    private static final int TYPE_OPEN_CHECKDATA =1;
    private static final int TYPE_UPLOAD_PHOTO =2;
    private static final int TYPE_WECHAT_PAY = 3;
    private static final int TYPE_ALIPAY = 4;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    //开卡类型
    @BindView(R.id.btnOpenType)
    AutoRelativeLayout btnOpenType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //照片
    @BindView(R.id.btnChooseImage)
    AutoRelativeLayout btnChooseImage;
    //支付
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.container)
    MyScrollView container;
    @BindView(R.id.tvOpenType)
    TextView tvOpenType;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvClassInfos)
    TextView tvClassInfos;
    @BindView(R.id.imageView)
    ImageView imageView;



    /**
     * Its selected position picks the payment branch in onViewClicked: 0 is WeChat, 1 is Alipay
     * and 2 opens the password dialog.
     */
    private PayTypeAdapter adapter;
    private BottomDialog bottomDialog;
    /**
     * Replaced with the server's list each time the type menu opens, and indexed by
     * cardTypePosition when paying.
     */
    private List<CheckRepairCard.CardTypeBean> cardTypes;
    /**
     * Null until the TYPE_OPEN_CHECKDATA response arrives; showOpenType reads its card types.
     */
    private CheckRepairCard checkRepairCard;
    /**
     * Compressed copy of the picked photo, deleted once the upload response comes back.
     */
    private File imageFile;
    /**
     * Server path returned by the photo upload; while it is empty, payment is refused.
     */
    private String filePath;

    private int totalPrice ;
    /**
     * -1 means no type has been picked yet; only a click on a menu item in showOpenType sets it.
     */
    private int cardTypePosition=-1; //补卡类型的pos

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_card);
        ButterKnife.bind(this);
        // Registers for EventPay; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        cardTypes = new ArrayList<>();
        //获取补卡类型和班级信息
        params.put("type",0);

        // The "type" key set to 0 just above stays in the inherited params, and the WeChat and
        // Alipay branches overwrite it later.
        presenter.setType(TYPE_OPEN_CHECKDATA).fillCardData(params);
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        // Built from the inherited payTypeImages and payTypeTitles; its selected row decides how
        // btnPay pays.
        adapter = new PayTypeAdapter(payTypeImages,payTypeTitles);
        recyclerView.setAdapter(adapter);

    }

    @OnClick({R.id.btnPay, R.id.btnExplain,R.id.btnChooseImage,R.id.btnOpenType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnPay:

                // The photo is checked before the card type, so a user missing both sees only the
                // photo message first.
                if (TextUtils.isEmpty(filePath)) {
                    AppToast.makeToast("请选择寸照");
                    return;
                }
                if (cardTypePosition==-1) {
                    AppToast.makeToast("请开卡类型");
                    return;
                }
                // Disabled before any request is sent, so repeated taps can't start duplicate
                // orders; onError, onMainThread and the dialog's close and cancel buttons enable
                // it again.
                btnPay.setEnabled(false);
                // photo and cardType are put for all three payment branches; the branches only add
                // their own keys.
                params.put("photo", filePath);
                params.put("cardType", cardTypes.get(cardTypePosition).getCardType());
                int selectedPosition = adapter.getSelectedPosition();
                switch (selectedPosition) {
                    case 0:

                        params.put("type", 0);  //0 -微信
                        params.put("transactionType", 0);
                        presenter.setType(TYPE_WECHAT_PAY).fillCardPay(params);
                        break;
                    case 1:
                        params.put("type", 1);  //1 -支付宝
                        params.put("transactionType", 1);
                        presenter.setType(TYPE_ALIPAY).fillCardPay(params);
                        break;
                    case 2:

                        // Balance path: the dialog collects a payment password, and no request is
                        // sent until btnSure gets a non-empty one.
                        BottomDialog.ViewListener listener = new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {

                                final EditText etPwd = v.findViewById(R.id.etPwd);


                                // Closing or cancelling sends nothing, so btnPay must be enabled
                                // again here or it would stay disabled.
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
                                        // An empty password keeps the dialog open and shows a
                                        // toast.
                                        if (TextUtils.isEmpty(password)) {
                                            AppToast.makeToast("请输入支付密码");
                                            return;
                                        }
                                        params.put("payPassword", password);
                                        // Tagged with R.id.btnSure, so onReceive shows the server
                                        // message, dismisses the dialog and closes the screen.
                                        presenter.setType(R.id.btnSure).fillCard(params);

                                    }
                                });

                            }
                        };

                        bottomDialog = new BottomDialog()
                                .setLayoutRes(R.layout.bottom_dialog_pay)
                                .setViewListener(listener);
                        bottomDialog.show(getSupportFragmentManager(),"pay");
                        // Not cancelable, so the dialog can only be left through its own buttons,
                        // which enable btnPay again.
                        bottomDialog.setCancelable(false);
                        break;

                }
                break;
            case R.id.btnExplain:

                Intent in = new Intent(this,ExplainActivity.class);
                in.putExtra("type",3);
                startActivity(in);
                break;
            case R.id.btnChooseImage:

                // The picked photo comes back through onActivityResult, where PhotoPickUtils
                // handles the result.
                openPhoto(1,true,false);
                break;

            case R.id.btnOpenType://选择开卡类型
                showOpenType();
                break;
        }
    }

    private void showOpenType() {


        // Menu text joins the name and the price, e.g. a type with price 30 becomes "name(￥30)",
        // in the same order as cardTypes so positions match.
        cardTypes = checkRepairCard.getCardType();
        List<String> menu = new ArrayList<>();
        for (CheckRepairCard.CardTypeBean cardTypeBean:cardTypes){

            menu.add(new StringBuffer()
                    .append(cardTypeBean.getCardName())
                    .append("(￥")
                    .append(cardTypeBean.getCardPrice())
                    .append(")").toString());
        }

        MenuDialogView menuDialogView = new MenuDialogView();
        EasyDialog easyDialog = EasyDialog.newBuilder(this)
                .setDialogView(menuDialogView)
                .setMenuNames(menu)
                .setOnMenuClickListener(new OnMenuClickListener() {
                    @Override
                    public void onClick(int position, String menuItem) {

                        // An item whose text equals "取消" leaves the previous choice unchanged; any
                        // other item sets the label, the price and cardTypePosition.
                        if (!menuItem.equals("取消")) {
                            tvOpenType.setText(menuItem);
                            tvPrice.setText(new StringBuffer()
                                    .append("￥")
                                    .append(cardTypes.get(position).getCardPrice()));
                            cardTypePosition=position;
                        }
                    }
                }).create();
        easyDialog.show();
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onError(Throwable throwable, int type) {
        super.onError(throwable, type);
        // Any failed request enables btnPay again so the user can retry.
        btnPay.setEnabled(true);
    }

    @Override
    public void onReceive(Object data, int type) {

        BaseResponse response = (BaseResponse) data;

        // The response data is serialized back to JSON so that each case can parse it into the
        // bean its tag calls for.
        String json = new Gson().toJson(response.getData());

        switch (type) {
            case TYPE_OPEN_CHECKDATA:
                checkRepairCard = new Gson().fromJson(json, CheckRepairCard.class);
                CheckRepairCard.SchoolInfoBean schoolInfo = checkRepairCard.getSchoolInfo();
                KLog.e("schoolInfo-----"+schoolInfo);
                // Empty parts become "" so the three-space separators stay, e.g. school "A", empty
                // class and grade "3" give "A      3".
                tvClassInfos.setText(new StringBuilder()
                        .append(TextUtils.isEmpty(schoolInfo.getSchoolName()) ? "" : schoolInfo.getSchoolName())
                        .append("   ")
                        .append(TextUtils.isEmpty(schoolInfo.getClassName()) ? "" : schoolInfo.getClassName())
                        .append("   ")
                        .append(TextUtils.isEmpty(schoolInfo.getGradeNo()) ? "" : schoolInfo.getGradeNo()));
                // The form is made visible only once the card data has loaded.
                container.setVisibility(View.VISIBLE);
                break;

            case TYPE_UPLOAD_PHOTO:

                // The local compressed file is removed; the image shown afterwards is loaded from
                // the server path.
                if (imageFile.exists()){
                    imageFile.delete();
                }
                ResponseFile responseFile = new Gson().fromJson(json, ResponseFile.class);
                filePath = responseFile.getFilePath();
                CommonUtils.adapterShowImage(App.getContext(), filePath, imageView);
                break;
            case TYPE_WECHAT_PAY:
                WeChatPay weChatPay = new Gson().fromJson(json, WeChatPay.class);
                // WeChat passes only the nested getWx() object, while Alipay passes the whole
                // bean.
                PayUtils.pay(this, weChatPay.getWx());
                break;
            case TYPE_ALIPAY:
                AliPay pay = new Gson().fromJson(json, AliPay.class);
                PayUtils.pay(this,pay);
                break;
            // Balance payment ends here directly, without waiting for an EventPay.
            case R.id.btnSure:

                AppToast.makeToast(response.getMsg());
                bottomDialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(ArrayList<String> mPhotos, int requestCode) {

                KLog.e("mPhotos:"+mPhotos);

                //图片压缩
                imageFile = CompressHelper.getDefault(App.getContext()).compressToFile(new File(mPhotos.get(0)));

                presenter.setType(TYPE_UPLOAD_PHOTO).uploadPhoto(CommonUtils.convertImage(imageFile));
            }

            @Override
            public void onPreviewBack(ArrayList<String> mPhotos, int requestCode) {

            }

            @Override
            public void onPickFail(String error, int requestCode) {

                // The picker's error text is shown as it is.
                AppToast.makeToast(error);
            }

            @Override
            public void onPickCancle(int requestCode) {

            }
        });
    }

    /**
     * Any EventPay posted on the bus enables btnPay again; for the WeChat and Alipay branches,
     * this and onError are the only paths that do so.
     */
    @Subscribe
    public void onMainThread(EventPay pay) {

        btnPay.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
