/*
 * Builds one shared OkHttpClient and Retrofit on first use and hands out API service proxies from
 * them. getInstance lazily creates the singleton under a class lock, and the private constructor
 * configures timeouts, interceptors and converters against Constant.getHost(). getApiService
 * creates services on that Retrofit. getNewApiService builds a separate Retrofit for
 * Constant.getHost2() on the same OkHttpClient, so both hosts share its interceptors and
 * connection pool.
 */
package com.obvario.ecstore.base.network;

import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.network.interceptor.AppendParamsInterceptor;
import com.obvario.ecstore.base.network.interceptor.LogInterceptor;
import com.obvario.ecstore.base.network.interceptor.RetryDelayInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    private static RetrofitClient sInstance;
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;

    public static RetrofitClient getInstance() {
        // The first, unlocked check avoids locking once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building a client.
        if (sInstance == null) {
            synchronized (RetrofitClient.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitClient();
                }
            }
        }
        return sInstance;
    }

    private RetrofitClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        AppendParamsInterceptor appendParamsInterceptor = new AppendParamsInterceptor();
        RetryDelayInterceptor retryDelayInterceptor =new RetryDelayInterceptor();
        // Application interceptors run in the order they are added, so LogInterceptor sees the
        // request first. HttpLoggingInterceptor, added last, logs full bodies at BODY level after
        // the other three have run. Read, write and connect timeouts are each 30 seconds.
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .addInterceptor(appendParamsInterceptor)
                .addInterceptor(retryDelayInterceptor)
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .build();
        // Retrofit consults converter factories in registration order, so the scalars converter
        // comes first and handles String and primitive bodies before the JSON converters.
        // validateEagerly(false) delays checking each service method until it is first used.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constant.getHost())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .validateEagerly(false)
                .build();
    }

    public ApiService2 getNewApiService(){

        // Builds a new Retrofit on every call instead of caching one, so callers should keep the
        // returned service rather than calling this repeatedly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.getHost2())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .validateEagerly(false)
                .build();
       return retrofit.create(ApiService2.class);
    }

    public <T> T getApiService(Class<T> service) {
        // Each call creates a new proxy for the primary host, backed by the shared Retrofit.
        return mRetrofit.create(service);
    }
}
