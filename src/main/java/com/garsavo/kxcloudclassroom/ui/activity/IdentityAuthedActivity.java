/*
 * Shows an identity certification that was already submitted: it requests the record on start, and
 * the reply fills the name, ID number, both ID photos and the two price lines. The reply is
 * handled by the single-argument onReceive, and the tagged overload does nothing. Only the
 * explanation button responds to clicks.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.Attestation;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.ui.widget.MyScrollView;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.CommonUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class IdentityAuthedActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etIdNumber)
    EditText etIdNumber;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.btnImage1)
    Button btnImage1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.btnImage2)
    Button btnImage2;
    @BindView(R.id.btnExplain)
    AutoLinearLayout btnExplain;
    @BindView(R.id.tvStandardPrice)
    TextView tvStandardPrice;
    @BindView(R.id.tvStudentPrice)
    TextView tvStudentPrice;
    @BindView(R.id.btnPlan)
    AutoRelativeLayout btnPlan;
    @BindView(R.id.container)
    MyScrollView container;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identity_authed);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // Tag 0 is passed, but no code here switches on it; the record is read in the untagged
        // onReceive.
        presenter.setType(0)
                .attestationData(params);
    }

    @Override
    public void onReceive(Object data) {
        BaseResponse response = (BaseResponse) data;
        String json = new Gson().toJson(response.getData());
        // The payload is serialized back to JSON so Gson can map it onto the Attestation bean.
        Attestation attestation = new Gson().fromJson(json, Attestation.class);
        etName.setText(attestation.getUserName());
        etIdNumber.setText(attestation.getCardNum());


        CommonUtils.adapterShowImage(this, attestation.getPositivePic(), imageView1);
        CommonUtils.adapterShowImage(this, attestation.getBackPic(), imageView2);

        // Same two-line price format as the certification screen, split on the newline so that
        // split[0] goes to the standard view and split[1] to the student view.
        String[] split =
                new StringBuffer().append("标准价：").append(attestation.getMonthlyPrice()).append("元/月，").append(attestation.getYearsPrice()).append("元/年")
                        .append("\n")
                        .append("学员价：").append(attestation.getMonthlySpecia()).append("元/月，").append(attestation.getYearsSpecia()).append("元/年")
                        .toString()
                        .split("\n");
        tvStandardPrice.setText(split[0]);
        tvStudentPrice.setText(split[1]);

    }

    @Override
    public void onReceive(Object data, int type) {

    }


    @OnClick(R.id.btnExplain)
    public void onViewClicked() {
        Intent in = new Intent(this, ExplainActivity.class);
        // Type 6 opens the same explanation page that the certification screen opens.
        in.putExtra("type", 6);
        startActivity(in);
    }
}
