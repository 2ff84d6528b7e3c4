/*
 * toSubscribe turns an Observable of HttpResult into one of its data. The mapping step raises
 * HttpTimeException, carrying a BN_Exception as JSON, for a null result or a non-zero code. The
 * request runs on the io scheduler, results come back on the main thread, and a DESTROY event on
 * the lifecycle subject ends the stream. The subscriber's progress dialog is shown before
 * subscribing.
 */
package com.common.android.library_common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.HttpResult;
import com.common.android.library_common.http.exception.HttpTimeException;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 统一订阅：取出 HttpResult 的 data（code 非 0 转为 HttpTimeException），io 线程请求、主线程回调，
 * 页面 DESTROY 时结束请求
 */
public class HttpUtil {

    private static HttpUtil instance;

    /** 主线程 Scheduler（不依赖 rxandroid） */
    public static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    private final Gson gson = new Gson();

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * forceRefresh：所有调用都传 false，不做本地缓存
     */
    public <T> void toSubscribe(Context context, Observable<HttpResult<T>> observable, ProgressSubscriber<T> subscriber,
                                boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifecycleSubject) {
        Observable<T> request = observable.map(new Func1<HttpResult<T>, T>() {
            @Override
            public T call(HttpResult<T> result) {
                if (result == null) {
                    // A null body is reported as code 1002 with an empty message.
                    throw new HttpTimeException(gson.toJson(new BN_Exception(1002, "")));
                }
                if (result.getCode() != 0) {
                    // Any non-zero code is an error, so the subscriber's onError receives the
                    // server's code and msg as JSON instead of the data.
                    throw new HttpTimeException(gson.toJson(new BN_Exception(result.getCode(), result.getMsg())));
                }
                return result.getData();
            }
        });
        // subscribeOn moves the network call to io, and unsubscribeOn keeps the cancel work there
        // too.
        request = request.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD);
        // 放在 observeOn 之后：DESTROY 之后主线程上不再回调
        if (lifecycleSubject != null) {
            // takeUntil completes the stream and unsubscribes upstream on the first DESTROY; a
            // null subject leaves the request unbound.
            request = request.takeUntil(lifecycleSubject.filter(new Func1<ContextLifeCycleEvent, Boolean>() {
                @Override
                public Boolean call(ContextLifeCycleEvent event) {
                    return event == ContextLifeCycleEvent.DESTROY;
                }
            }));
        }
        // Shown first, so the dialog is up before any result arrives on the main thread.
        subscriber.showProgressDialog(context);
        request.subscribe(subscriber);
    }
}
