/*
 * Payment failure screen. On start it hides the title bar's back icon and posts an EventPay on the
 * default EventBus for any subscriber, and its repay button only closes this screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.EventPay;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class PayFailedActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btnRepay)
    Button btnRepay;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_failed);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        titleBar.setPageBackIconGone(true);
        EventBus.getDefault().post(new EventPay());
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @OnClick(R.id.btnRepay)
    public void onViewClicked() {
        // Finishing returns to the activity below, where the payment can be tried again.
        finish();
    }
}
