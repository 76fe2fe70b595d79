/*
 * Sends a friend request through the Hyphenate contact manager. The target username comes in as
 * the "userName" intent extra, and tapping the title bar's right action sends it with the typed
 * reason. The layout is inflated and the views bound in setContentView before initData wires the
 * click handler. The handler runs the request on a new thread and reports the outcome through
 * runOnUiThread.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;

/**
 * 类描述: 添加好友界面
 */
public class AddFriendActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editText)
    EditText editText;
    /**
     * Username of the contact to add, read once in initData; it is null if the starting intent had
     * no such extra.
     */
    private String userName;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        userName = getIntent().getStringExtra("userName");
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the reason sent is whatever the field holds at that moment.
                final String content = editText.getText().toString();
                // An empty reason is refused locally, and no thread is started.
                if(TextUtils.isEmpty(content)){
                    AppToast.makeToast("请输入添加好友理由");
                    return;
                }
                // addContact waits on the network, so it runs off the main thread and the answer
                // is shown back on the UI thread. It throws HyphenateException on failure; the
                // screen closes only on success, so the typed reason stays for another try.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //参数为要添加的好友的username和添加理由
                            EMClient.getInstance().contactManager().addContact(userName, content);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppToast.makeToast("请求发送成功，等待对方验证");
                                    finish();
                                }
                            });
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            // The failure detail goes only to the log, and the user sees a generic
                            // try-later message.
                            KLog.e("添加好友" + e.getMessage());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppToast.makeToast("发送失败，请稍后再试");
                                }
                            });
                        }
                    }
                }).start();

            }
        });
    }

    /**
     * Neither onReceive callback does anything here, because the request goes straight through
     * EMClient.
     */
    @Override
    public void onReceive(Object o) {
    }

    @Override
    public void onReceive(Object o, int id) {
    }

}
