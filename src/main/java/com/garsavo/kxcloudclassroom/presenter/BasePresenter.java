/*
 * Builds one Retrofit ApiService per presenter and runs the calls made through it with a shared
 * loading dialog and shared result handling. The constructor wires an OkHttp client with the
 * provider's timeouts and a header interceptor. Subclasses create Observables from service and
 * pass them to setObservable with a message and a tag. The overloads all end in one method, which
 * shows the dialog, subscribes, and on either outcome closes the dialog and hands the response or
 * error to MyFilter. Every subscription goes into one CompositeSubscription, so cancle() can drop
 * them together.
 */
package com.garsavo.kxcloudclassroom.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.net.ApiService;
import com.garsavo.kxcloudclassroom.net.AppNetProvider;
import com.garsavo.kxcloudclassroom.net.NetProvider;
import com.garsavo.kxcloudclassroom.ui.activity.ViewInterface;
import com.garsavo.kxcloudclassroom.uitls.MyFilter;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs the requests of one screen: each request runs on Schedulers.io(), and its answer comes back
 * on the main thread through MyFilter, with the request's tag.
 */
public class BasePresenter {
    /**
     * Set once in the constructor; subclasses build their request Observables from it.
     */
    protected ApiService service;
    private ViewInterface viewInterface;
    private MyFilter filter;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(Context context, ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
        this.filter = new MyFilter(context, viewInterface);
        // The base URL is read once, when service is built below, so a change to the system
        // property only affects presenters created afterwards.
        final NetProvider provider = new AppNetProvider();
        // The same 30-second value applies separately to connect, read and write, so a single call
        // can take longer than 30 seconds in total.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(provider.getTimeout(), TimeUnit.SECONDS)
                .readTimeout(provider.getTimeout(), TimeUnit.SECONDS)
                .writeTimeout(provider.getTimeout(), TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // getHeaders runs for every request, so each request carries the token as
                        // it is stored at send time. header() replaces an existing header of the
                        // same name rather than adding a second one.
                        for (Map.Entry<String, String> header : provider.getHeaders().entrySet()) {
                            builder.header(header.getKey(), header.getValue());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // Retrofit requires a base URL whose path ends with a slash; any other value makes
        // baseUrl() throw here.
        service = new Retrofit.Builder()
                .baseUrl(provider.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Tag 0: the answer reaches onReceive(Object).
     */
    protected void setObservable(String msg, Observable<BaseResponse> observable) {
        setObservable(msg, observable, 0);
    }

    protected void setObservable(String msg, Observable<BaseResponse> observable, int type) {
        // Defaults to a dialog that the user may cancel.
        setObservable(msg, true, observable, type);
    }

    /**
     * An empty or null msg shows no dialog; cancelable tells whether the user may cancel it.
     */
    protected void setObservable(String msg, boolean cancelable, Observable<BaseResponse> observable, final int type) {
        // The flag is captured once, so both callbacks close only a dialog that this call opened.
        final boolean showDialog = !TextUtils.isEmpty(msg);
        if (showDialog) {
            viewInterface.showDialog(msg, cancelable);
        }
        // The request runs on Schedulers.io(), and observeOn moves both callbacks back to the main
        // thread because they touch the dialog and views.
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (showDialog) {
                            viewInterface.disDialog();
                        }
                        // The tag travels with the error, so the screen can tell which request
                        // failed.
                        filter.onError(e, type);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (showDialog) {
                            viewInterface.disDialog();
                        }
                        filter.onSuccess(response, type);
                    }
                }));
    }

    /**
     * Unsubscribes the pending requests; later requests still run.
     */
    public void cancle() {
        subscriptions.clear();
    }
}
