/*
 * Builds one shared Retrofit setup for the server given by the tonglian.cms property and hands out
 * API implementations from it. getInstance creates the object on its first call and returns that
 * same object afterwards, so every interface from createApi shares one client, base URL, Gson
 * conversion and RxJava call adapter.
 */
package com.zenrizo.tonglian.model.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitCaseService {

    private String Tag = RetrofitCaseService.class.getSimpleName();
    private static RetrofitCaseService Instance;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    public static RetrofitCaseService getInstance() {
        if (null == Instance)
            Instance = new RetrofitCaseService();
        return Instance;
    }

    private RetrofitCaseService() {
        HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor();
        //NONE 基本没有 BASIC 请求/响应行 HEADERS=BASIC.details BODY=HEADERS.Details
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connects may take up to 10 seconds, reads 30 and writes 60, so sending request bodies
        // gets the longest limit.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
        // The base URL is the tonglian.cms system property or the default; Retrofit rejects a base
        // URL whose path lacks a trailing slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("tonglian.cms", "http://cms.example/"))
                //GsonConverterFactory的作用是将Json转变为实体Bean
                .addConverterFactory(GsonConverterFactory.create())
                //返回值是一个Observable
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Returns a proxy for the given interface whose calls go through this instance's client and
     * base URL.
     */
    public <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }
}
