/*
 * A static text screen that copies two intent extras into the title bar and the text view and
 * sends no request, so both onReceive methods do nothing.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

/**
 * 协议/说明页面：标题取"title"，正文取"type"（如Constants.AGREEMENT中的协议全文）
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        titleBar.setPageTitleText(getIntent().getStringExtra("title"));
        // A missing extra gives null, which TextView shows as empty text.
        textView.setText(getIntent().getStringExtra("type"));
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
