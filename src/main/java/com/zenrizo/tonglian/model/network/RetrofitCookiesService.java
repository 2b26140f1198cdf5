/*
 * Builds one shared Retrofit setup for the tonglian.api server whose OkHttp client keeps cookies,
 * and hands out API implementations from it. getInstance creates the object on its first call and
 * reuses it after that. Interfaces made by createApi therefore share one cookie jar, so cookies
 * set by one response are sent on later requests from any of them.
 */
package com.zenrizo.tonglian.model.network;

import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.PersistentCookieStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 带cookie的
 */

public class RetrofitCookiesService {

    private String Tag = RetrofitCookiesService.class.getSimpleName();
    private static RetrofitCookiesService Instance;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    public static RetrofitCookiesService getInstance() {
        if (null == Instance)
            Instance = new RetrofitCookiesService();
        return Instance;
    }

    private RetrofitCookiesService() {
        HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor();
        //NONE 基本没有 BASIC 请求/响应行 HEADERS=BASIC.details BODY=HEADERS.Details
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // The cookie jar saves cookies from each response into the okgo persistent store and loads
        // matching ones for each request. Timeouts are 10 seconds to connect, 30 to read and 60 to
        // write.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new PersistentCookieStore()))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
        // This uses the same tonglian.api property as RetrofitService, so the two reach one host
        // and differ only in cookie handling.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("tonglian.api", "https://api.example/"))
                //GsonConverterFactory的作用是将Json转变为实体Bean
                .addConverterFactory(GsonConverterFactory.create())
                //返回值是一个Observable
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Interfaces created here carry the cookie jar.
     */
    public <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }
}
