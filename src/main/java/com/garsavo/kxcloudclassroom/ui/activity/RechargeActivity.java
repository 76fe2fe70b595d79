/*
 * Tops up a balance: the user picks or types an amount, chooses a payment method from the pay-type
 * list, and sends a recharge request. The request carries transactionType 6, the amount as a
 * BigDecimal and the selected list position as "type". When the response arrives, onReceive reads
 * that same "type" back from params to pick the WeChat or Alipay payload and passes it to
 * PayUtils. The recharge button stays disabled from the tap until an error or an EventPay event
 * enables it again.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.AliPay;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventPay;
import com.garsavo.kxcloudclassroom.bean.WeChatPay;
import com.garsavo.kxcloudclassroom.ui.adapter.PayTypeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.PayUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btn100)
    Button btn100;
    @BindView(R.id.btn200)
    Button btn200;
    @BindView(R.id.btn500)
    Button btn500;
    @BindView(R.id.btn1000)
    Button btn1000;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.radioGroup)
    AutoLinearLayout radioGroup;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnRecharge)
    Button btnRecharge;

    /**
     * Icons by list position, paired with the pay_type strings; onReceive treats positions 0 and 1
     * as WeChat and Alipay.
     */
    private int[] imagesId = {
            R.mipmap.icon_weixin,
            R.mipmap.icon_zhifubao};
    private String[] texts = UiUtils.getStringArray(R.array.pay_type);
    private PayTypeAdapter adapter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        setLinearLayoutManagerVertical(recyclerView);
        addItemDecoration(recyclerView);
        adapter = new PayTypeAdapter(imagesId, texts);
        recyclerView.setAdapter(adapter);
        // Put once; money and type are put again on each recharge tap, so they overwrite the
        // previous values instead of piling up.
        params.put("transactionType", 6);//充值
    }

    @Override
    public void onReceive(Object data) {

        BaseResponse response = (BaseResponse) data;

        String json = new Gson().toJson(response.getData());

        // Reads the position put on the last recharge tap, so the parser matches the method chosen
        // when the request was sent.
        int type = (int) params.get("type");

        // Any other position matches no case and no payment is launched.
        switch (type) {
            case 0:
                WeChatPay weChatPay = new Gson().fromJson(json, WeChatPay.class);
                PayUtils.pay(RechargeActivity.this, weChatPay.getWx());
                break;
            case 1:
                AliPay aliPay = new Gson().fromJson(json, AliPay.class);

                PayUtils.pay(RechargeActivity.this, aliPay);
                break;

        }
    }

    @Override
    public void onError(Throwable throwable, int type) {
        super.onError(throwable, type);
        // Enabled again so the user can retry after a failed request.
        btnRecharge.setEnabled(true);
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Subscribe
    public void onMainThread(EventPay pay) {
        // An EventPay post enables the recharge button again.
        btnRecharge.setEnabled(true);
    }

    @OnClick({R.id.btnRecharge, R.id.btn100, R.id.btn200, R.id.btn500, R.id.btn1000})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRecharge:
                String moneyStr = editText.getText().toString().trim();
                // Empty or all-blank input stops here with a toast, and the button stays enabled.
                if (TextUtils.isEmpty(moneyStr)) {
                    AppToast.makeToast("请输入或者选择充值金额");
                    return;
                }
                // Disabled before sending so repeated taps cannot send duplicate requests.
                btnRecharge.setEnabled(false);
                // The amount goes as typed, whole or with decimals, e.g. "300" or "12.5".
                BigDecimal money = new BigDecimal(moneyStr);
                params.put("money", money);
                int selectedPosition = adapter.getSelectedPosition();
                params.put("type", selectedPosition);
                presenter.recharge(params);
                break;
            case R.id.btn100:
                // The preset buttons only fill the field; nothing is sent until btnRecharge is
                // tapped.
                editText.setText("100");
                break;
            case R.id.btn200:
                editText.setText("300");
                break;
            case R.id.btn500:
                editText.setText("800");
                break;
            case R.id.btn1000:
                editText.setText("1500");
                break;
        }

        // Runs after every branch except the empty-amount return and puts the cursor after the
        // text, e.g. at index 4 after "1500".
        editText.setSelection(editText.length());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
