/*
 * Screen for opening a check service. It loads the user's school info, card types and monthly
 * prices, lets the user pick a photo, a duration and a card type, and then pays by one of three
 * methods. Each server call first goes through presenter.setType(...), and the typed onReceive
 * switches on that tag to fill the screen, store the uploaded photo path, start a payment, or
 * close after a balance payment. The month picker and the card menu both change the shared
 * totalPrice. The pay button reads selectedMouth, cardTypePosition and filePath, which only those
 * steps set.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.Manifest;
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

import com.bigkoo.pickerview.OptionsPickerView;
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
import com.garsavo.kxcloudclassroom.bean.OpenCheckInfos;
import com.garsavo.kxcloudclassroom.bean.ResponseFile;
import com.garsavo.kxcloudclassroom.bean.WeChatPay;
import com.garsavo.kxcloudclassroom.ui.adapter.PayTypeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.PayUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickUtils;
import me.shaohui.bottomdialog.BottomDialog;

public class OpenCheckActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btnOpenLong)
    AutoRelativeLayout btnOpenLong;
    @BindView(R.id.btnChooseImage)
    AutoRelativeLayout btnChooseImage;
    @BindView(R.id.ivIn)
    ImageView ivIn;
    @BindView(R.id.btnOpenType)
    AutoRelativeLayout btnOpenType;
    @BindView(R.id.btnExplain)
    AutoLinearLayout btnExplain;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.tvDateLong)
    TextView tvDateLong;
    @BindView(R.id.tvClassInfos)
    TextView tvClassInfos;
    @BindView(R.id.container)
    MyScrollView container;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvOpenType)
    TextView tvOpenType;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Request tags passed to presenter.setType; onReceive(Object, int) switches on the same
     * values, and R.id.btnSure serves as a further tag for the balance payment.
     */
    private static final int TYPE_UPLOAD_PHOTO = 2;
    private BottomDialog bottomDialog;
    private EasyDialog easyDialog;
    /**
     * Running sum of months × standard price plus the chosen card price; the month picker and the
     * card menu each add or remove their part.
     */
    private double totalPrice;
    /**
     * Null until a duration is picked in the month picker; the pay button refuses to go on while
     * it is null.
     */
    private Integer selectedMouth;
    private static final int TYPE_PAY_WEIXIN = 3;
    private static final int TYPE_PAY_Alipay = 4;
    private OpenCheckInfos openCheckInfos;
    private PayTypeAdapter adapter;
    /**
     * Filled from openCheckInfos when the card menu opens; indexed by cardTypePosition.
     */
    private List<OpenCheckInfos.CardTypeBean> cardTypes;
    /**
     * -1 means no card type chosen yet; otherwise it is the index of the chosen entry in
     * cardTypes.
     */
    private int cardTypePosition = -1;
    private static final int TYPE_OPEN_CHECKDATA = 1;
    /**
     * Server path of the uploaded photo, set from the upload response; while it is empty the pay
     * button stops at its first check.
     */
    private String filePath;
    /**
     * Compressed copy of the picked photo, deleted once the upload answer arrives.
     */
    private File imageFile;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_check);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The result lands in onReceive(Object, int) under TYPE_OPEN_CHECKDATA and builds
        // openCheckInfos.
        presenter.setType(TYPE_OPEN_CHECKDATA).getOpenCheckData(params);
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        // The adapter's selected position (0, 1 or 2) picks the payment branch in onViewClicked.
        adapter = new PayTypeAdapter(payTypeImages, payTypeTitles);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.btnPay, R.id.btnExplain, R.id.btnChooseImage, R.id.btnOpenLong, R.id.btnOpenType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnPay:
                // Checks run in order and stop at the first missing item: photo, school name,
                // duration, card type.
                if (TextUtils.isEmpty(filePath)) {
                    AppToast.makeToast("请选择寸照");
                    return;
                }
                if (TextUtils.isEmpty(openCheckInfos.getSchoolInfo().getSchoolName())) {
                    AppToast.makeToast("请联系管理员分配学校信息");
                    return;
                }
                if (selectedMouth == null) {
                    AppToast.makeToast("请选择开通时长");
                    return;
                }
                if (cardTypePosition == -1) {
                    AppToast.makeToast("请开卡类型");
                    return;
                }
                // Order details go into params, the same map passed to every presenter call on
                // this screen.
                params.put("buyMonth", selectedMouth);
                params.put("photo", filePath);
                params.put("cardType", cardTypes.get(cardTypePosition).getCardType());
                int selectedPosition = adapter.getSelectedPosition();
                // Positions 0 and 1 create an order whose answer is handled as TYPE_PAY_WEIXIN or
                // TYPE_PAY_Alipay; position 2 first asks for a payment password; any other
                // position does nothing.
                switch (selectedPosition) {
                    case 0:
                        params.put("type", 0);//支付方式：0（微信）；1（支付宝）
                        params.put("payType", 0);//支付方式：0（微信）；1（支付宝）
                        params.put("transactionType", 0);
                        presenter.setType(TYPE_PAY_WEIXIN).checkPay(params);
                        break;
                    case 1:
                        params.put("type", 1);
                        params.put("payType", 1);
                        params.put("transactionType", 0);
                        presenter.setType(TYPE_PAY_Alipay).checkPay(params);
                        break;
                    case 2:
                        // The dialog layout supplies etPwd, ivClose, btnCancel and btnSure; close
                        // and cancel only dismiss it.
                        BottomDialog.ViewListener listener = new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                final EditText etPwd = v.findViewById(R.id.etPwd);
                                v.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String password = etPwd.getText().toString();
                                        // An empty password only shows a toast and leaves the
                                        // dialog open.
                                        if (TextUtils.isEmpty(password)) {
                                            AppToast.makeToast("请输入支付密码");
                                        } else {
                                            params.put("payPassword", password);
                                            // Tagged with R.id.btnSure, so the typed onReceive
                                            // toasts the server message, dismisses the dialog and
                                            // finishes the screen.
                                            presenter.setType(R.id.btnSure).balancePay(params);
                                        }
                                    }
                                });
                            }
                        };
                        bottomDialog = new BottomDialog().setLayoutRes(R.layout.bottom_dialog_pay).setViewListener(listener);
                        bottomDialog.show(getSupportFragmentManager(), "pay");
                        break;
                }

                break;
            case R.id.btnExplain:
                Intent in = new Intent(OpenCheckActivity.this, ExplainActivity.class);
                in.putExtra("type", 2);
                startActivity(in);
                break;
            case R.id.btnChooseImage:

                // The picker opens only when both storage permissions are granted; otherwise
                // nothing happens.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // The picked photo comes back through onActivityResult.
                                    openPhoto(1, true, false);
                                }
                            }
                        });
                break;
            case R.id.btnOpenLong:
                onOptionMonthPicker();
                break;
            case R.id.btnOpenType:
                showOpenType();
                break;
        }
    }

    /**
     * Builds one menu line per card type, the name followed by the price in parentheses, so menu
     * positions match cardTypes indexes.
     */
    private void showOpenType() {
        cardTypes = openCheckInfos.getCardType();
        List<String> menu = new ArrayList<>();
        for (OpenCheckInfos.CardTypeBean cardTypeBean : cardTypes) {
            menu.add(new StringBuffer().append(cardTypeBean.getCardName()).append("(￥").append(cardTypeBean.getCardPrice()).append(")").toString());
        }
        MenuDialogView menuDialogView = new MenuDialogView();
        EasyDialog easyDialog = EasyDialog.newBuilder(this).setDialogView(menuDialogView)
                .setMenuNames(menu)
                .setOnMenuClickListener(new OnMenuClickListener() {
                    @Override
                    public void onClick(int position, String menuItem) {
                        // Tapping the "取消" entry changes nothing.
                        if (!menuItem.equals("取消")) {
                            tvOpenType.setText(menuItem);
                            // Swaps the card price inside totalPrice by taking off the previous
                            // card's price and adding the new one. Example: a months part of 90,
                            // an old card of 20 and a new card of 35 give 90 + 20 − 20 + 35 = 125.
                            if (cardTypePosition != -1) {
                                totalPrice = totalPrice - cardTypes.get(cardTypePosition).getCardPrice();
                            }
                            totalPrice = totalPrice + cardTypes.get(position).getCardPrice();
                            // The price text appears only once a duration exists; before that
                            // totalPrice holds just the card price, and the month picker rebuilds
                            // it anyway.
                            if (selectedMouth != null) {
                                tvPrice.setText(new StringBuilder().append("￥").append(totalPrice).append("元"));
                            }
                            cardTypePosition = position;
                        }
                    }
                }).create();
        easyDialog.show();
    }

    @Override
    public void onReceive(Object data) {

    }

    private void onOptionMonthPicker() {
        // Options are the strings "1" to "12", so picker index n stands for n + 1 months.
        final List<String> mMouth = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            mMouth.add(String.valueOf(i));
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String selectedStr = mMouth.get(options1);
                selectedMouth = Integer.parseInt(selectedStr);
                // Resets the total to months × the standard price of the first checkPrice entry,
                // or to 0 without one. Any card price has to be added again below.
                totalPrice = 0;
                if (openCheckInfos.getCheckPrice().size() > 0) {
                    totalPrice = selectedMouth * openCheckInfos.getCheckPrice().get(0).getStandardPrice();
                }
                StringBuffer sb = new StringBuffer();
                String mText = "";
                List<OpenCheckInfos.CheckPriceBean> checkPrice = openCheckInfos.getCheckPrice();
                // Each entry whose buyMonth is at most the chosen months overwrites mText, so the
                // last matching entry in list order sets the bonus text. Example: with entries
                // (buy 6, give 1) then (buy 12, give 2) and 12 chosen, the second one wins.
                for (OpenCheckInfos.CheckPriceBean priceBean : checkPrice) {
                    int buyMonth = priceBean.getBuyMonth();
                    if (selectedMouth >= buyMonth) {
                        int giveMonth = priceBean.getGiveMonth();
                        mText = "(再送" + giveMonth + "个月)";
                    }
                }
                sb.append(selectedMouth).append("个月").append(mText);
                // Example: a standard price of 30, 3 months and a card priced 20 give 3 × 30 + 20
                // = 110. With no card type chosen, the price text stays as it was.
                if (cardTypePosition != -1) {
                    totalPrice = totalPrice + cardTypes.get(cardTypePosition).getCardPrice();
                    tvPrice.setText(new StringBuilder().append("￥").append(totalPrice).append("元"));
                }
                tvDateLong.setText(sb.toString());
            }
        })
                .setTitleText("开通时长")
                .isCenterLabel(true)
                .setLabels("个月                     ", "", "")
                .build();
        pvOptions.setPicker(mMouth);
        pvOptions.show();
    }

    @Override
    public void onReceive(Object data, int type) {
        // The payload is serialized back to JSON and then parsed into the class each tag expects.
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        switch (type) {
            case TYPE_OPEN_CHECKDATA:
                openCheckInfos = new Gson().fromJson(json, OpenCheckInfos.class);
                OpenCheckInfos.SchoolInfoBean schoolInfo = openCheckInfos.getSchoolInfo();
                KLog.e("schoolInfo-----" + schoolInfo);
                // Empty school, class or grade values become empty strings, joined by three
                // spaces.
                tvClassInfos.setText(new StringBuilder()
                        .append(TextUtils.isEmpty(schoolInfo.getSchoolName()) ? "" : schoolInfo.getSchoolName())
                        .append("   ")
                        .append(TextUtils.isEmpty(schoolInfo.getClassName()) ? "" : schoolInfo.getClassName())
                        .append("   ")
                        .append(TextUtils.isEmpty(schoolInfo.getGradeNo()) ? "" : schoolInfo.getGradeNo()));
                // The form is shown only after openCheckInfos is set, because the click handlers
                // read it.
                container.setVisibility(View.VISIBLE);
                break;
            case TYPE_UPLOAD_PHOTO:
                // The compressed file is no longer needed once the server holds the photo.
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                ResponseFile responseFile = new Gson().fromJson(json, ResponseFile.class);
                filePath = responseFile.getFilePath();
                CommonUtils.adapterShowImage(App.getContext(), filePath, imageView);
                break;
            case TYPE_PAY_WEIXIN:
                WeChatPay weChatPay = new Gson().fromJson(json, WeChatPay.class);
                // Only the wx part of the response goes to PayUtils, while the AliPay branch
                // passes the whole object.
                PayUtils.pay(this, weChatPay.getWx());
                break;
            case TYPE_PAY_Alipay:
                AliPay aliPay = new Gson().fromJson(json, AliPay.class);
                PayUtils.pay(this, aliPay);
                break;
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
        // Only the first picked photo is used: it is compressed to a new file, converted and
        // uploaded under TYPE_UPLOAD_PHOTO.
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(ArrayList<String> photos, int requestCode) {
                KLog.e("mPhotos:" + photos);
                imageFile = CompressHelper.getDefault(App.getContext()).compressToFile(new File(photos.get(0)));
                presenter.setType(TYPE_UPLOAD_PHOTO).uploadPhoto(CommonUtils.convertImage(imageFile));
            }

            @Override
            public void onPreviewBack(ArrayList<String> previewPhotos, int requestCode) {

            }

            @Override
            public void onPickFail(String error, int requestCode) {
                // The picker's error text is shown as a toast, and filePath stays as it was.
                AppToast.makeToast(error);
            }

            @Override
            public void onPickCancle(int requestCode) {

            }
        });
    }
}
