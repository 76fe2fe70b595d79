/*
 * Shows the wallet balance and the withdrawal minimum. The cached user supplies an immediate
 * balance and decides whether withdrawal is offered, which happens for user type 1 only. initData
 * then calls presenter.getMoney, and onReceive shows the fresh figures, writes the new balance
 * back into the cached user, and enables or greys out withdrawal. An EventRefreshMoney posted on
 * the default EventBus triggers the same request. The registration made in setContentView is
 * removed in onDestroy.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.garsavo.kxcloudclassroom.uitls.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述: 我的钱包
 */
public class AvailableBalanceActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.avaiableBalance)
    TextView avaiableBalance;
    @BindView(R.id.tvMinMoney)
    TextView tvMinMoney;
    @BindView(R.id.btnRecharge)
    Button btnRecharge;
    @BindView(R.id.btnWithdrawals)
    Button btnWithdrawals;
    /**
     * The button's own background, captured in initData before any greying, so it can be restored
     * once the balance reaches the minimum.
     */
    private Drawable withdrawalsBackground;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_available_balance);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        int type = SPUtils.getUser().getUserType();
        switch (type){
            case 1:
                btnWithdrawals.setVisibility(View.VISIBLE);
                break;
            default:
                btnWithdrawals.setVisibility(View.GONE);
                break;
        }
        withdrawalsBackground = btnWithdrawals.getBackground();
        // The cached balance is shown straight away, so the field has a value before the getMoney
        // reply.
        avaiableBalance.setText(String.valueOf(SPUtils.getUser().getMoney()));
        presenter.getMoney();
    }


    @OnClick({R.id.btnRecharge, R.id.btnWithdrawals})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRecharge:
                startActivity(new Intent(this,RechargeActivity.class));
                break;
            case R.id.btnWithdrawals:
                startActivity(new Intent(this,WithdrawalsActivity.class));
                break;
        }
    }

    @Override
    public void onReceive(Object o) {
        BaseResponse response = (BaseResponse) o;
        // The data is serialised back to JSON and parsed as MyWallet to get typed fields.
        MyWallet bean = new Gson().fromJson(new Gson().toJson(response.getData()),MyWallet.class);
        avaiableBalance.setText(String.valueOf(bean.getMoney()));
        User user = SPUtils.getUser();
        user.setMoney(bean.getMoney());
        // Saving the fresh balance keeps the cached user, which initData reads on the next visit,
        // in step with the reply.
        SPUtils.putUser(user);
        tvMinMoney.setText(new StringBuffer().append("最小提现金额为：")
        .append(bean.getMinMoney()).toString());
        // Withdrawal is disabled and greyed out while the balance is below the minimum, e.g. 30
        // against a minimum of 50, and takes its own look again once a refresh reaches it.
        if(bean.getMoney() < bean.getMinMoney()){
            btnWithdrawals.setBackgroundColor(UiUtils.getColor(R.color.gray_normal));
            btnWithdrawals.setEnabled(false);
            btnWithdrawals.setTextColor(UiUtils.getColor(R.color.color_fff));
        }else {
            // Restores the captured drawable, undoing the setBackgroundColor from an earlier
            // below-minimum reply.
            btnWithdrawals.setBackground(withdrawalsBackground);
            btnWithdrawals.setEnabled(true);
            // The recharge button's text colours serve as the normal look for withdrawal.
            btnWithdrawals.setTextColor(btnRecharge.getTextColors());
        }
    }

    @Override
    public void onReceive(Object o, int i) {
    }

    @Subscribe
    public void onMainThread( EventRefreshMoney event){
        presenter.getMoney();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in setContentView, so events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
