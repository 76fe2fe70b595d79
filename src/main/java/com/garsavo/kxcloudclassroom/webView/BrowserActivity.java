/*
 * initData sets up the WebView and runs JavaScript in its pages. It keeps navigation inside the
 * view, copies each page title it receives into the title bar, then loads the url from the intent.
 */
package com.garsavo.kxcloudclassroom.webView;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.activity.BaseActivity;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;

/**
 * 阅读界面：在WebView中打开"param_url"，标题显示网页标题
 */
public class BrowserActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_browser);
        // Binding comes after the layout is set, so titleBar is found in the inflated view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would leave this view for an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setPageTitleText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("param_url"));
    }

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
