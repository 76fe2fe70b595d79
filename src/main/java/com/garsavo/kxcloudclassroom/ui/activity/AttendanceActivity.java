/*
 * Shows the attendance service state and routes to its actions. initData hides the details block
 * and the open button, then calls presenter.checkWork with the shared params. onReceive then
 * reveals the block and, depending on the returned status, offers either opening (0) or card
 * repair and renewal (1). The title bar's right action opens the purchase record list, and each
 * button opens its own screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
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
import com.garsavo.kxcloudclassroom.bean.CheckWork;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 类描述: 考勤界面
 */
public class AttendanceActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvValidityDate)
    TextView tvValidityDate;
    @BindView(R.id.container)
    AutoLinearLayout container;
    @BindView(R.id.btnFillCard)
    Button btnFillCard;
    @BindView(R.id.btnOpen)
    Button btnOpen;
    @BindView(R.id.btnRenew)
    Button btnRenew;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attendance);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Both stay hidden until a status is received, so nothing actionable shows before then.
        container.setVisibility(View.GONE);
        btnOpen.setVisibility(View.GONE);
        presenter.checkWork(params);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AttendanceActivity.this,CheckBuyRecordActivity.class));
            }
        });
    }

    @OnClick({R.id.btnOpen, R.id.btnRenew, R.id.btnFillCard})
    public void onViewClicked(View view) {
        // Each of the three ids bound by @OnClick sets an intent, so startActivity never gets this
        // null from these clicks.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btnOpen:
                intent = new Intent(this,OpenCheckActivity.class);
                break;
            case R.id.btnRenew:
                intent = new Intent(this,RenewActivity.class);
                break;
            case R.id.btnFillCard:
                intent = new Intent(this,RepairCardActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onReceive(Object o) {
        container.setVisibility(View.VISIBLE);
        // The open button is hidden again first, so that only the branch for the current status
        // shows it.
        btnOpen.setVisibility(View.GONE);
        BaseResponse response = (BaseResponse) o;
        // getData is written back to JSON and parsed again, which turns the generic data object
        // into a typed CheckWork.
        String json = new Gson().toJson(response.getData());
        CheckWork bean = new Gson().fromJson(json,CheckWork.class);
        //考勤状态 => 0:未开通, 1:已开通
        int status = bean.getStatus();
        // A status other than 0 or 1 leaves the labels and buttons as they were, while the block
        // is now visible.
        switch (status){
            case 0:
                tvStatus.setText("未开通");
                tvValidityDate.setText("-- -- --");
                btnOpen.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvStatus.setText("已开通");
                tvValidityDate.setText(bean.getEffectiveTime());
                btnFillCard.setVisibility(View.VISIBLE);
                btnRenew.setVisibility(View.VISIBLE);
                btnOpen.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onReceive(Object o, int id) {
    }
}
