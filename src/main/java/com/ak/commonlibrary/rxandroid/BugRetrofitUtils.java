/*
 * Supplies Retrofit instances wired to the client from ClientUtils, with scalar and Gson
 * converters and an RxJava call adapter, through a lazily created singleton; a separate static
 * method offers a body-level HTTP logger that only writes when CommonConfig.isDebug is true.
 */
package com.ak.commonlibrary.rxandroid;

import android.util.Log;

import com.ak.commonlibrary.config.CommonConfig;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BugRetrofitUtils {

    private Retrofit retrofit;

    public static BugRetrofitUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private BugRetrofitUtils() {
    }
    public Retrofit getRetrofit(String baseUrl) {
        // Each call builds a new Retrofit and overwrites the field, so the returned object is what
        // the caller should keep; scalars is registered first, so String and primitive bodies are
        // converted by it before Gson is tried.
        retrofit = new Retrofit.Builder()
                .client(ClientUtils.getInstance())
                .addConverterFactory(ScalarsConverterFactory.create())  //Retrofit自带的ScalarsConverter.java文件转换器，用于string字符串转换，
                .addConverterFactory(GsonConverterFactory.create())     //GsonConverterFactory文件转换器，用于Json串转javaBean或JavaBean转Json串
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())   //Json转换的页面数据可以连着json等串行模式用rxjava的map转换。 CallAdapterFactory允许http请求回来的数据流在各种线程中切换来处理
                .baseUrl(baseUrl)
                .build();
        return retrofit;
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final BugRetrofitUtils INSTANCE = new BugRetrofitUtils();
    }


    public static Interceptor getOkHttpLogInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (CommonConfig.isDebug) {
                    Log.e("httpResponse", message);
                }
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }
}
