/*
 * Handles an incoming-call broadcast: when a session is logged in it reads the caller's username
 * and call type from the "from" and "type" extras and logs that a call arrived.
 */
package com.garsavo.kxcloudclassroom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.socks.library.KLog;
import com.garsavo.kxcloudclassroom.uitls.KXCloudHelper;

/**
 * 类描述: 呼叫接收处理类
 */
public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns before reading any extras when no user is logged in.
        if(!KXCloudHelper.getInstance().isLoggedIn()){
            return;
        }
        //username
        String from = intent.getStringExtra("from");
        //call type
        String type = intent.getStringExtra("type");
        KLog.e("CallReceiver","app received a incoming call");
    }

}
