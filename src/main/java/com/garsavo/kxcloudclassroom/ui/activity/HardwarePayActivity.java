/*
 * Turns the goods JSON, quantity and spec index from the details screen into an order summary,
 * then collects a receipt address and runs one of three payment paths. initData requests the
 * default address and puts specId, goodsId and goodsCount into params. The pay click adds
 * addressId and payment fields to the same map, so every request sent from here carries the order
 * data. Addresses chosen in ReceiptAddressActivity and pay events arrive through EventBus, which
 * is registered in setContentView and unregistered in onDestroy. The pay button is disabled on
 * each attempt and re-enabled by closing the password dialog or by an EventPay event.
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
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.Address;
import com.garsavo.kxcloudclassroom.bean.AliPay;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventPay;
import com.garsavo.kxcloudclassroom.bean.GoodsDetails;
import com.garsavo.kxcloudclassroom.bean.WeChatPay;
import com.garsavo.kxcloudclassroom.ui.adapter.PayTypeAdapter;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.PayUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HardwarePayActivity extends BaseActivity {
    /**
     * Tags for presenter requests that onReceive(Object, int) and onError switch on; the password
     * purchase is sent with tag 0, which has no case there.
     */
    private static final int TYPE_WECHAT_PAY = 1;
    private static final int TYPE_ALIPAY = 2;
    private static final int TYPE_DEFAULT_ADDRESS = 3;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.imageViewUrl)
    ImageView imageViewUrl;
    @BindView(R.id.tvUnitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.viewPay)
    AutoRelativeLayout viewPay;
    @BindView(R.id.recyclerViewPayType)
    RecyclerView recyclerViewPayType;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.btnChooseInfos)
    AutoRelativeLayout btnChooseInfos;
    @BindView(R.id.tvChooseInfos)
    TextView tvChooseInfos;
    @BindView(R.id.textViewName)
    TextView textViewName;
    @BindView(R.id.textViewNumber)
    TextView textViewNumber;
    @BindView(R.id.textViewAddress)
    TextView textViewAddress;
    @BindView(R.id.viewPersionInfos)
    AutoLinearLayout viewPersionInfos;
    @BindView(R.id.container)
    MyScrollView container;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    private PayTypeAdapter adapter;
    private BottomDialog bottomDialog;
    /**
     * Null until a default address with a receipt name arrives or an address event is received;
     * the pay click refuses to proceed while it is null.
     */
    private Address.AddressBean address = null;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hardware_pay);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events reach this screen for its whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The page stays hidden until the default-address request returns; both the success case
        // and the error case reveal it.
        container.setVisibility(View.GONE);
        viewPay.setVisibility(View.GONE);
        presenter.setType(TYPE_DEFAULT_ADDRESS).getDefaultAddress(params);
        String goodsDetailStr = getIntent().getStringExtra("goodsDetails");
        int buyNum = getIntent().getIntExtra("num", 0);
        // poistion defaults to 0 and indexes goodsDetails.getSpec(), matching the spec index
        // passed by the details screen.
        int poistion = getIntent().getIntExtra("poistion", 0);
        GoodsDetails goodsDetails = new Gson().fromJson(goodsDetailStr, GoodsDetails.class);
        // Freight is shown as a plain number here, without the free-shipping label used on the
        // details screen.
        tvFreight.setText(new StringBuffer().append("运费：").append(goodsDetails.getFreight()));
        tvTitle.setText(goodsDetails.getGoodName());
        tvUnitPrice.setText(new StringBuffer().append("单价:").append(goodsDetails.getSpec().get(poistion).getSellPrice()));
        tvNum.setText(new StringBuffer().append("数量：").append(buyNum));
        // Total is sell price times quantity plus freight; a sell price of 20.5, quantity 2 and
        // freight 8 give 49.0.
        double totalPrice = goodsDetails.getSpec().get(poistion).getSellPrice() * buyNum + goodsDetails.getFreight();
        tvTotalPrice.setText(new StringBuffer().append("￥").append(totalPrice));
        // The first picture URL, if the goods has any.
        if (goodsDetails.getPicUrl() != null && goodsDetails.getPicUrl().size() > 0) {
            CommonUtils.adapterShowImage(App.getContext(), goodsDetails.getPicUrl().get(0), imageViewUrl);
        }
        setLinearLayoutManagerVertical(recyclerViewPayType);
        // payTypeImages and payTypeTitles are inherited; the adapter's selected position (0, 1 or
        // 2) picks the payment branch in onViewClicked.
        adapter = new PayTypeAdapter(payTypeImages, payTypeTitles);
        recyclerViewPayType.setAdapter(adapter);
        // Order fields go into params now; addressId and the payment fields are added when pay is
        // tapped.
        params.put("specId", goodsDetails.getSpec().get(poistion).getId());
        params.put("goodsId", goodsDetails.getGoodId());
        params.put("goodsCount", buyNum);
    }

    /**
     * Dismisses bottomDialog, so it relies on the password branch having created the dialog before
     * this callback runs.
     */
    @Override
    public void onReceive(Object data) {
        bottomDialog.dismiss();
        startActivity(new Intent(this, PaySuccessActivity.class));
        finish();
    }

    @Override
    public void onReceive(Object data, int type) {
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        switch (type) {
            case TYPE_WECHAT_PAY:
                WeChatPay weChatPay = new Gson().fromJson(json, WeChatPay.class);
                // WeChat pay passes only the getWx() part of the response; the Alipay case passes
                // the whole bean.
                PayUtils.pay(this, weChatPay.getWx());
                break;
            case TYPE_ALIPAY:
                AliPay pay = new Gson().fromJson(json, AliPay.class);
                PayUtils.pay(this, pay);
                break;
            case TYPE_DEFAULT_ADDRESS:
                // Revealed even when no default address exists, so the user can choose one
                // manually.
                container.setVisibility(View.VISIBLE);
                viewPay.setVisibility(View.VISIBLE);
                Address.AddressBean addressBean = new Gson().fromJson(json, Address.AddressBean.class);
                // An empty receipt name is treated as no default address: address stays null and
                // the choose prompt stays visible.
                if (!TextUtils.isEmpty(addressBean.getReceiptName())) {
                    address = addressBean;
                    viewPersionInfos.setVisibility(View.VISIBLE);
                    tvChooseInfos.setVisibility(View.GONE);
                    textViewAddress.setText(address.getDetailsAddress());
                    textViewName.setText(address.getReceiptName());
                    textViewNumber.setText(address.getReceiptPhone());
                }
                break;
        }
    }


    @Override
    public void onError(Throwable throwable, int type) {
        super.onError(throwable, type);
        switch (type) {
            case TYPE_DEFAULT_ADDRESS:
                AppToast.makeToast("获取默认地址失败,请手动选择");
                container.setVisibility(View.VISIBLE);
                viewPay.setVisibility(View.VISIBLE);
                break;
            default:
                startActivity(new Intent(this, PayFailedActivity.class));
                break;
        }

    }

    @Subscribe
    public void onMainThread(Address.AddressBean address) {
        this.address = address;
        viewPersionInfos.setVisibility(View.VISIBLE);
        tvChooseInfos.setVisibility(View.GONE);
        textViewAddress.setText(address.getDetailsAddress());
        textViewName.setText(address.getReceiptName());
        textViewNumber.setText(address.getReceiptPhone());
    }

    @OnClick({R.id.btnChooseInfos, R.id.btnPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnChooseInfos:
                startActivity(new Intent(this, ReceiptAddressActivity.class));
                break;
            case R.id.btnPay:
                // No request is sent and the button stays enabled without an address.
                if (address == null) {
                    AppToast.makeToast("请选择收货地址");
                    return;
                }
                params.put("addressId", address.getAddrId());
                // Disabled so repeated taps cannot send more requests; re-enabled by the dialog's
                // close and cancel buttons or by an EventPay event.
                btnPay.setEnabled(false);
                int selectedPosition = adapter.getSelectedPosition();
                switch (selectedPosition) {
                    case 0:
                        // type 0 is sent for the WeChat request and type 1 for Alipay, both with
                        // transactionType 10.
                        params.put("type", 0);
                        params.put("transactionType", 10);
                        presenter.setType(TYPE_WECHAT_PAY).buyHardwareGoodsPay(params);
                        break;
                    case 1:
                        params.put("type", 1);
                        params.put("transactionType", 10);
                        presenter.setType(TYPE_ALIPAY).buyHardwareGoodsPay(params);
                        break;
                    case 2:
                        BottomDialog.ViewListener listener = new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                // Final so the confirm listener below can read the entered
                                // password.
                                final EditText etPwd = v.findViewById(R.id.etPwd);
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
                                        // An empty password keeps the dialog open and only shows a
                                        // toast.
                                        if (TextUtils.isEmpty(password)) {
                                            AppToast.makeToast("请输入支付密码");
                                        } else {
                                            // The password is added to the shared params, which
                                            // already hold the order and address fields.
                                            params.put("payPassword", password);
                                            presenter.setType(0).buyHardwareGoods(params);
                                        }
                                    }
                                });
                            }
                        };
                        bottomDialog = new BottomDialog().setLayoutRes(R.layout.bottom_dialog_pay).setViewListener(listener);
                        bottomDialog.show(getSupportFragmentManager(), "pay");
                        // Not cancelable, so the dialog closes through its close or cancel button,
                        // and both of those re-enable the pay button.
                        bottomDialog.setCancelable(false);
                        break;
                }
                break;
        }
    }

    @Subscribe
    public void onMainThread(EventPay pay) {
        btnPay.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
