/*
 * Displays the wallet balance and links to the balance, transaction and pay-password screens.
 * initData hides the content and requests the balance. onReceive parses the reply, shows the
 * amount, stores it on the saved user and reveals the content. The activity listens on the default
 * EventBus from setContentView until onDestroy, and each EventRefreshMoney event repeats the
 * balance request.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefreshMoney;
import com.garsavo.kxcloudclassroom.bean.MyWallet;
import com.garsavo.kxcloudclassroom.bean.User;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.container)
    AutoLinearLayout container;

    @BindView(R.id.availableBalance)
    AutoLinearLayout availableBalance;
    @BindView(R.id.transactionDetails)
    AutoLinearLayout transactionDetails;
    @BindView(R.id.restPayPassword)
    AutoLinearLayout restPayPassword;
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Kept hidden until onReceive has filled in the amount, so the layout never appears
        // without a balance.
        container.setVisibility(View.GONE);
        presenter.getMoney();
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        // The untyped data is written back to JSON and parsed again to get a typed MyWallet.
        MyWallet myWallet = new Gson().fromJson(new Gson().toJson(response.getData()), MyWallet.class);
        textView.setText(String.valueOf(myWallet.getMoney()));
        User user = SPUtils.getUser();
        // Copies the balance onto the stored user and saves it, so later reads through
        // SPUtils.getUser see the new amount.
        user.setMoney(myWallet.getMoney());
        SPUtils.putUser(user);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @OnClick({R.id.availableBalance, R.id.transactionDetails, R.id.restPayPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.availableBalance:
                startActivity(new Intent(MyWalletActivity.this, AvailableBalanceActivity.class));
                //可用余额
                break;
            case R.id.transactionDetails:
                //交易明细
                startActivity(new Intent(MyWalletActivity.this,TransactionActivity.class));
                break;
            case R.id.restPayPassword:
                //修改或重置支付密码
                startActivity(new Intent(MyWalletActivity.this,RestPayPasswordActivity.class));
                break;
        }
    }

    @Subscribe
    public void onMainThread(EventRefreshMoney money){
        // Refetches the balance on each refresh event received while this activity is registered.
        presenter.getMoney();
    }

    @Override
    protected void onDestroy() {
        // Unregistered here to pair with the registration in setContentView, so the bus stops
        // delivering events to a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
