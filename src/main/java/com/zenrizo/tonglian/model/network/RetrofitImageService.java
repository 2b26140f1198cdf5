/*
 * Builds one shared Retrofit setup for the server given by the tonglian.images property and hands
 * out API implementations from it. The instance is created on the first getInstance call and
 * reused after that. Each interface from createApi gets the same timeouts, Gson body conversion
 * and Observable return types.
 */
package com.zenrizo.tonglian.model.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitImageService {

    private String Tag = RetrofitImageService.class.getSimpleName();
    private static RetrofitImageService Instance;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    public static RetrofitImageService getInstance() {
        if (null == Instance)
            Instance = new RetrofitImageService();
        return Instance;
    }

    private RetrofitImageService() {
        HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor();
        //NONE 基本没有 BASIC 请求/响应行 HEADERS=BASIC.details BODY=HEADERS.Details
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Reads may wait up to 30 seconds and writes up to 60.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
        // The base URL comes from the tonglian.images property with a default fallback; it must
        // end with a slash or Retrofit rejects it.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("tonglian.images", "http://images.example/"))
                //GsonConverterFactory的作用是将Json转变为实体Bean
                .addConverterFactory(GsonConverterFactory.create())
                //返回值是一个Observable
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Gives a proxy bound to the images base URL and client.
     */
    public <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }
}
