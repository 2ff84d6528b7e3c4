/*
 * Builds a new Retrofit on every call and returns the proxy for clazz. The Gson converter parses
 * response bodies, and the RxJava adapter lets interface methods return Observable, which
 * HttpUtil.toSubscribe takes.
 */
package com.common.android.library_common.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按 baseUrl（以 "/" 结尾）创建 Retrofit 接口实例，共用 OkHttp3Utils 的 client
 */
public class ServiceFactory {

    public static <T> T createServiceInstance(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttp3Utils.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }
}
