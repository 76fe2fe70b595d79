/*
 * Renews a paid subscription. On start it requests renewal data with the body hidden, then shows
 * the school, class and grade once the data arrives. The user picks 1 to 12 months, which sets
 * selectedMouth and shows a price and any bonus months. The user then pays by WeChat, Alipay or
 * balance. WeChat and Alipay send renewFeePay tagged with their own type, and the typed onReceive
 * hands the parsed payload to PayUtils. Balance asks for a password in a bottom dialog and sends
 * renewFee, and its response closes the screen. The pay button is disabled while a payment is
 * pending and enabled again on error, on closing the dialog, or on EventPay.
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.AliPay;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.CheckRenew;
import com.garsavo.kxcloudclassroom.bean.EventPay;
import com.garsavo.kxcloudclassroom.bean.WeChatPay;
import com.garsavo.kxcloudclassroom.ui.adapter.PayTypeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.PayUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RenewActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvClassInfos)
    TextView tvClassInfos;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.container)
    MyScrollView container;
    @BindView(R.id.tvDateLong)
    TextView tvDateLong;
    @BindView(R.id.btnOpenLong)
    AutoRelativeLayout btnOpenLong;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnExplain)
    AutoLinearLayout btnExplain;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.btnPay)
    Button btnPay;
    /**
     * Set by the one-argument onReceive; the pay and month-picker handlers read it, so both depend
     * on that response having arrived.
     */
    private CheckRenew checkRenew;
    /**
     * Request types for the two external payment paths; the typed onReceive switch compares them
     * with R.id.btnSure as well.
     */
    private static final int TYPE_WECHAT_PAY=1;
    private static final int TYPE_ALIPAY=2;

    private PayTypeAdapter adapter;
    private BottomDialog bottomDialog;
    /**
     * 0 means no month is chosen and blocks payment; the picker sets it from 1 to 12.
     */
    private int selectedMouth = 0;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_renew);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Hidden until onReceive fills in the school info, so nothing shows before the data
        // arrives.
        container.setVisibility(View.GONE);
        // This "type" belongs to the card-data request. Each payment branch later overwrites it
        // with the payment type.
        params.put("type", 1);
        presenter.fillCardData(params);
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        adapter = new PayTypeAdapter(payTypeImages, payTypeTitles);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.btnOpenLong, R.id.btnPay, R.id.btnExplain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOpenLong:
                onOptionMonthPicker();
                break;
            case R.id.btnPay:
                if (selectedMouth == 0) {
                    AppToast.makeToast("请选择续费时长");
                    return;
                }
                btnPay.setEnabled(false);
                params.put("buyMonth", selectedMouth);
                // A null or empty photo is sent as an empty string, so the key is present on every
                // payment.
                if (!TextUtils.isEmpty(checkRenew.getPhoto())) {
                    params.put("photo", checkRenew.getPhoto());
                } else {
                    params.put("photo", "");
                }
                //类型：0-微信，1-支付宝，2-余额
                int selectedPosition = adapter.getSelectedPosition();

                // Positions 0 and 1 send payment types 0 and 1 with transactionType 9; position 2
                // pays from balance and needs a password first. Any other position matches no case
                // and sends nothing.
                switch (selectedPosition) {
                    case 0:
                        AppToast.makeToast("微信支付：");
                        params.put("transactionType", 9);
                        params.put("type", 0);

                        presenter.setType(TYPE_WECHAT_PAY).renewFeePay(params);
                        break;
                    case 1:
                        AppToast.makeToast("支付宝支付：");
                        params.put("transactionType", 9);
                        params.put("type", 1);

                        presenter.setType(TYPE_ALIPAY).renewFeePay(params);
                        break;
                    case 2:
                        params.put("type", 2);
                        BottomDialog.ViewListener listener = new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {

                                // Found once when the dialog view is bound, and read only when the
                                // confirm button is tapped.
                                final EditText etPwd = v.findViewById(R.id.etPwd);

                                //关闭按钮
                                v.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Close and cancel both dismiss without sending and enable
                                        // the pay button again.
                                        bottomDialog.dismiss();
                                        btnPay.setEnabled(true);
                                    }
                                });
                                //取消
                                v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomDialog.dismiss();
                                        btnPay.setEnabled(true);
                                    }
                                });
                                //确定
                                v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String password = etPwd.getText().toString();
                                        // An empty password keeps the dialog open and the pay
                                        // button disabled.
                                        if (TextUtils.isEmpty(password)) {
                                            AppToast.makeToast("请输入支付密码");
                                            return;
                                        } else {
                                            params.put("payPassword", password);
                                            // Tagged with R.id.btnSure so the typed onReceive
                                            // shows the message, dismisses this dialog and
                                            // finishes.
                                            presenter.setType(0).setType(R.id.btnSure).renewFee(params);
                                        }

                                    }
                                });

                            }
                        };

                        // A new dialog is built on each balance tap and kept in bottomDialog so
                        // its buttons and the response handler can dismiss it.
                        bottomDialog=new BottomDialog().setLayoutRes(R.layout.bottom_dialog_pay)
                                .setViewListener(listener);

                        bottomDialog.show(getSupportFragmentManager(),"pay");
                        // Not cancelable, so back presses and outside touches do not dismiss it;
                        // only close, cancel or a successful response do.
                        bottomDialog.setCancelable(false);
                        break;
                }
                break;
            case R.id.btnExplain:
                Intent in = new Intent(this, ExplainActivity.class);
                in.putExtra("type", 2);
                startActivity(in);
                break;
        }
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;

        String json = new Gson().toJson(response.getData());

        checkRenew = new Gson().fromJson(json, CheckRenew.class);

        CheckRenew.SchoolInfoBean schoolInfo = checkRenew.getSchoolInfo();
        // Each missing part becomes an empty string but keeps its three-space separator, e.g.
        // parts A, missing, C give "A      C" with six spaces.
        tvClassInfos.setText(new StringBuilder()
                .append(TextUtils.isEmpty(schoolInfo.getSchoolName()) ? "" : schoolInfo.getSchoolName()).append("   ")
                .append(TextUtils.isEmpty(schoolInfo.getClassName()) ? "" : schoolInfo.getClassName()).append("   ")
                .append(TextUtils.isEmpty(schoolInfo.getGradeNo()) ? "" : schoolInfo.getGradeNo()));
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable throwable, int type) {
        super.onError(throwable, type);
        btnPay.setEnabled(true);
    }

    @Override
    public void onReceive(Object data, int type) {
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());

        // The type set when sending picks the handling: WeChat and Alipay payloads go to PayUtils,
        // while the balance result only shows the server message.
        switch (type) {
            case TYPE_WECHAT_PAY:
                WeChatPay weChatPay = new Gson().fromJson(json, WeChatPay.class);
                PayUtils.pay(RenewActivity.this, weChatPay.getWx());
                break;
            case TYPE_ALIPAY:
                AliPay pay = new Gson().fromJson(json, AliPay.class);
                PayUtils.pay(RenewActivity.this, pay);
                break;
            case R.id.btnSure:
                AppToast.makeToast(response.getMsg());
                bottomDialog.dismiss();
                // The balance payment is done once its response arrives, so the screen closes.
                finish();
                break;

        }
    }

    private void onOptionMonthPicker() {
        // Builds the labels "1" to "12", so option index i means i+1 months.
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
                if (checkRenew.getCheckPrice().size() > 0) {
                    // Price is the first entry's standard price times the months, e.g. 3 months at
                    // 50.0 shows ￥150.0; with no entries the previous price text stays.
                    double totalPrice = selectedMouth * checkRenew.getCheckPrice().get(0).getStandardPrice();
                    tvPrice.setText(new StringBuffer().append("￥").append(totalPrice));
                }

                StringBuffer sb = new StringBuffer();
                String mText = "";
                List<CheckRenew.CheckPriceBean> checkPrice = checkRenew.getCheckPrice();
                // Each tier whose buyMonth the selection reaches overwrites mText, so the last
                // qualifying entry in list order sets the bonus. For example, with tiers (3, give
                // 1) then (6, give 2), choosing 7 months shows "7个月(再送2个月)".
                for (CheckRenew.CheckPriceBean priceBean : checkPrice) {
                    int buyMonth = priceBean.getBuyMonth();
                    if (selectedMouth >= buyMonth) {
                        int giveMonth = priceBean.getGiveMonth();
                        mText = "(再送" + giveMonth + "个月)";
                    }
                }
                // With no qualifying tier, mText stays empty and only the month count shows.
                sb.append(selectedMouth).append("个月").append(mText);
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

    @Subscribe
    public void onMainThread(EventPay pay) {
        // An EventPay post enables the pay button again.
        btnPay.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
