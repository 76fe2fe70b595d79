/*
 * Implements FilterInterface by checking a BaseResponse status and forwarding the result to a
 * ViewInterface. Status 0 is a success. Any other status becomes a ResponseErrorException that
 * carries the server message, and -2 also posts EventTokenInvalid on EventBus. onError shows a
 * toast or writes a log entry depending on the exception class, then forwards the error to the
 * view.
 */
package com.garsavo.kxcloudclassroom.uitls;

import android.content.Context;

import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventTokenInvalid;
import com.garsavo.kxcloudclassroom.net.ResponseErrorException;
import com.garsavo.kxcloudclassroom.ui.activity.ViewInterface;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MyFilter implements FilterInterface {

    private Context context;

    private ViewInterface viewInterface;
    private boolean isDispatch = true;//判断是否分发事件

    public MyFilter(Context context, ViewInterface viewInterface) {
        this.context = context;
        this.viewInterface = viewInterface;
    }

    private boolean isFirstError = true;

    public void setDispatch(boolean dispatch) {
        isDispatch = dispatch;
    }

    @Override
    public void onSuccess(Object o) {
        onSuccess(o, 0);
    }

    @Override
    public void onSuccess(Object o, int type) {
        // Anything that is not a BaseResponse throws ClassCastException here.
        BaseResponse response = (BaseResponse) o;
        if (response.getStatus() == 0) {

            // Type 0 goes to the one-argument onReceive and any other type to the typed overload;
            // onSuccess(Object) always arrives here with 0.
            if (type!=0)
            viewInterface.onReceive(o, type);
            else{
                viewInterface.onReceive(o);
            }
        } else {
            // After the token event, the view still gets onError with the same type.
            if(response.getStatus() == -2){
                EventBus.getDefault().post(new EventTokenInvalid());
            }
            ResponseErrorException errorException = new ResponseErrorException(response.getMsg());

            viewInterface.onError(errorException, type);

        }

    }

    @Override
    public void onError(Object o, int type) {
        Throwable throwable = (Throwable) o;
        Timber.e(throwable.toString());
        // getClass().equals matches only the exact class, so subclasses of these exceptions fall
        // through to the last branch.
        if (throwable.getClass().equals(UnknownHostException.class)) {
            AppToast.makeToast("没有网络！");
        } else if (throwable.getClass().equals(SocketTimeoutException.class)) {
            //请求超时
            AppToast.makeToast("网络繁忙,请稍后再试~");
        } else if (throwable.getClass().equals(NullPointerException.class)) {
            Timber.d("空指针异常");
        } else if (throwable.getClass().equals(ConnectException.class)) {
            AppToast.makeToast("没有网络哦，亲~");
        } else if (throwable.getClass().equals(IllegalStateException.class)) {
            Timber.d("对不起，对于您的请求，服务器处理失败了，我们会尽快修复。");
        } else {
            Timber.d("未知网络错误");
        }
        // The view receives the error in every branch, after any toast.
        viewInterface.onError(throwable, type);
        isFirstError = false;
    }
}
