/*
 * Payment success screen. It posts an EventPay on the default EventBus as soon as its layout is
 * set, hides the back icon and blocks the back key, so the back-home button is the way out. That
 * button finishes every activity tracked by App's activity manager and starts MainActivity in a
 * new task.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.EventPay;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btnBackHome)
    Button btnBackHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        // The event is posted right after binding, so subscribers hear of the payment as soon as
        // this screen builds its layout.
        EventBus.getDefault().post(new EventPay());
    }

    @Override
    protected void initData() {
        titleBar.setPageBackIconGone(true);
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @OnClick(R.id.btnBackHome)
    public void onViewClicked() {
        // Clears the tracked activity stack before MainActivity is started.
        App.getActivityManager().finishAll();
        Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back never closes this screen; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
