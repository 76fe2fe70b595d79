/*
 * Shows one order passed in as JSON and, if it is unpaid, lets the user pay again. initData parses
 * the order and fills the views by goods type and status, then stores the order number in the
 * shared params. Tapping pay opens a method chooser; the choice is saved in payType and added to
 * params before presenter.payAgain is called, tagged with the pay button's id. The reply comes
 * back through onReceive(data, type), where payType decides whether the payload is read as a
 * WeChat or an Alipay order and passed to PayUtils. initData must run before the button is tapped,
 * so that params already holds orderNo.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.AliPay;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.MyOrder;
import com.garsavo.kxcloudclassroom.bean.WeChatPay;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.garsavo.kxcloudclassroom.uitls.PayUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * @class 我的订单详情
 */

public class MyOrderDetailsActivity extends BaseActivity {

    private static final int NET_TYPE_PAY = 1;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.textViewName)
    TextView textViewName;
    @BindView(R.id.textViewNumber)
    TextView textViewNumber;
    @BindView(R.id.textViewAddress)
    TextView textViewAddress;
    @BindView(R.id.viewPersionInfos)
    AutoLinearLayout viewPersionInfos;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.imageViewUrl)
    ImageView imageViewUrl;
    @BindView(R.id.textViewDes)
    TextView textViewDes;
    @BindView(R.id.tvUnitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.textViewNum)
    TextView textViewNum;
    @BindView(R.id.autoRelativeLayout)
    AutoRelativeLayout autoRelativeLayout;
    @BindView(R.id.tvDateLong)
    TextView tvDateLong;
    @BindView(R.id.tvOrderState)
    TextView tvOrderState;
    @BindView(R.id.tvOrderNum1)
    TextView tvOrderNum1;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.textViewRight)
    TextView textViewRight;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.viewPay)
    AutoRelativeLayout viewPay;

    /**
     * Written in the chooser before the request is sent and read when the reply arrives, so it
     * always holds the user's last choice. The two-item dialog limits it to 0 or 1.
     */
    private int payType = 0;//  0 = 微信支付 1 = 支付宝支付

    @Override
    protected void setContentView(Bundle bundle) {
        setContentView(R.layout.activity_my_order_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // The order arrives as a JSON string under the "data" extra and is parsed with Gson into
        // MyOrder.OrderBean.
        String data = getIntent().getStringExtra("data");
        MyOrder.OrderBean mOrder = new Gson().fromJson(data, MyOrder.OrderBean.class);
        // Only types 0 and 1 are handled; any other value leaves the goods views as the layout
        // defines them.
        switch (mOrder.getGoodType()) {//商品类型 0 = 普通商品 1 = 套餐商品
            case 0:
                viewPersionInfos.setVisibility(View.VISIBLE);
                textViewNum.setVisibility(View.VISIBLE);
                textViewDes.setText(mOrder.getGoodName());
                CommonUtils.adapterShowImage(this, mOrder.getPicUrl(), imageViewUrl);
                textViewNum.setText(new StringBuffer().append("数量：").append(mOrder.getGoodCount()));
                // A freight of 0 shows the free-shipping text; otherwise the number itself is
                // appended, so a freight of 10.0 shows "运费：10.0".
                tvDateLong.setText(new StringBuffer().append("运费：")
                        .append(mOrder.getFreight() == 0 ? "包邮" : mOrder.getFreight()));
                tvOrderNum.setText(new StringBuffer().append("订单编号：").append(mOrder.getOrderNum()));
                tvOrderNum1.setText(mOrder.getOrderNum());

                double freight = mOrder.getFreight();
                // With a pay amount of 99.0 and a freight of 10.0 this gives "合计：99.0(含运费￥10.0)";
                // with zero freight only "合计：99.0" is shown.
                if (freight == 0) {
                    textViewRight.setText(new StringBuffer().append("合计：").append(mOrder.getPayMoney()));
                } else {
                    textViewRight.setText(new StringBuffer().append("合计：").append(mOrder.getPayMoney())
                            .append("(").append("含运费￥").append(freight).append(")"));
                }

                textViewAddress.setText(mOrder.getAddress());
                textViewNumber.setText(mOrder.getPhone());
                tvUnitPrice.setText(new StringBuffer().append("单价：￥").append(mOrder.getPrice()));
                break;
            // Package goods have no recipient or quantity, so those views are hidden. tvDateLong
            // shows the subscription length in months instead of freight, and the order-number
            // label moves to tvOrderNum1.
            case 1:
                viewPersionInfos.setVisibility(View.GONE);
                textViewNum.setVisibility(View.GONE);

                textViewDes.setText(mOrder.getGoodName());
                tvDateLong.setText(new StringBuffer().append(mOrder.getTimeLong()).append("个月"));
                tvOrderNum1.setText(new StringBuffer().append("订单编号：").append(mOrder.getOrderNum()));
                CommonUtils.adapterShowImage(this, mOrder.getPicUrl(), imageViewUrl);
                textViewRight.setText(new StringBuffer().append("合计：").append(mOrder.getPayMoney()));
                tvUnitPrice.setText(new StringBuffer().append("单价：￥").append(mOrder.getPrice()));
                break;
        }
        String stringOrderStates = "";
        // Only status 1 (awaiting payment) shows the pay bar. An unknown status leaves the state
        // text empty and the pay bar's visibility unchanged.
        switch (mOrder.getStatus()) {//状态 1 = 待付款 2 = 待发件 3 = 待收件 4 = 已完成
            case 1:
                stringOrderStates = "待付款";
                viewPay.setVisibility(View.VISIBLE);
                break;
            case 2:
                stringOrderStates = "待发件";
                viewPay.setVisibility(View.GONE);
                break;
            case 3:
                stringOrderStates = "待收件";
                viewPay.setVisibility(View.GONE);

                break;
            case 4:
                stringOrderStates = "已完成";
                viewPay.setVisibility(View.GONE);
                break;
        }
        tvOrderState.setText(stringOrderStates);
        tvTotalPrice.setText(new StringBuffer().append("￥").append(mOrder.getPayMoney()));
        tvCreateTime.setText(mOrder.getCreateTime());

        // params is shared with the payment request in onViewClicked, which adds the "type" key
        // before sending.
        params.put("orderNo", mOrder.getOrderNum());//订单编号
    }

    @Override
    public void onReceive(Object data) {
    }

    @Override
    public void onReceive(Object data, int type) {
        // type is the tag set through presenter.setType, so R.id.btnPay marks the reply to a
        // repeat-payment request.
        BaseResponse bresponse = (BaseResponse) data;
        String bData = new Gson().toJson(bresponse.getData());
        switch (type) {
            case R.id.btnPay:
                // The payload is read according to payType, which the dialog set before the
                // request, not according to anything in the reply.
                switch (payType) {
                    case 0://微信支付
                        KLog.e("微信支付----");
                        // The WeChat payment fields sit under the wx member of the reply, and only
                        // that member is passed on.
                        WeChatPay weChatPay = new Gson().fromJson(bData, WeChatPay.class);
                        PayUtils.pay(this, weChatPay.getWx());
                        break;
                    case 1://阿里支付
                        AliPay aliPay = new Gson().fromJson(bData, AliPay.class);
                        PayUtils.pay(this,aliPay);
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.btnPay)
    public void onViewClicked() {
        String[] items = new String[]{"微信", "支付宝"};
        new AlertDialog.Builder(this).setTitle("选择支付方式").
                setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's which index, 0 for WeChat and 1 for Alipay, is used
                        // directly as both payType and the request's type code.
                        payType = which;
                        params.put("type", which);//0 = 微信 1 = 支付宝
                        // The btnPay tag makes the reply come back to onReceive(data, type) with
                        // that id, which selects the payment branch.
                        presenter.setType(R.id.btnPay).payAgain(params);
                    }
                }).show();
    }
}
