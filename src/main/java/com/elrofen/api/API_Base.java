/*
 * Base for API classes: doHttp passes an Observable and its ProgressSubscriber to the shared
 * HttpUtil and makes sure a lifecycle subject is always supplied.
 */
package com.elrofen.api;

import android.content.Context;

import com.common.android.library_common.http.ContextLifeCycleEvent;
import com.common.android.library_common.http.HttpUtil;
import com.common.android.library_common.http.ProgressSubscriber;

import rx.Observable;
import rx.subjects.PublishSubject;

public class API_Base {

    /**
     * 统一的接口调用,获取data值返回
     * 未传入生命周期事件时创建一个并发送 RESUME
     */
    protected static void doHttp(Context mContext, Observable observable,
                                 ProgressSubscriber progressSubscriber, boolean forceRefresh, PublishSubject<ContextLifeCycleEvent> lifeCycleEvents) {
        // When the caller passes no subject, a new PublishSubject is created and RESUME is emitted
        // on it before it goes to HttpUtil.
        if(lifeCycleEvents == null){
            lifeCycleEvents = PublishSubject.create();
            lifeCycleEvents.onNext(ContextLifeCycleEvent.RESUME);
        }
        HttpUtil.getInstance().toSubscribe(mContext, observable, progressSubscriber, forceRefresh, lifeCycleEvents);
    }
}
