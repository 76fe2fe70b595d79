/*
 * Static screen that the certification screen opens after a successful password payment. It binds
 * a title bar and a text view and loads no data, so initData and both onReceive callbacks are
 * empty.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

public class InAuditActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_in_audit);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
