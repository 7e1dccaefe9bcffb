/*
 * Builds Retrofit clients over the shared OkHttpUtils client and provides two OkHttp interceptors
 * for logging. getRetrofit reuses the client fetched in the private constructor, or fetches it
 * again if it was null, and builds a fresh Retrofit on each call. RetrofitLogInterceptor reads
 * each response body and, when the JSON code is outside an accepted set, logs the request,
 * parameters, body and elapsed time and posts the same text on the default EventBus, before
 * handing back a rebuilt response.
 */
package com.ak.commonlibrary.rxandroid;

import android.util.Log;

import com.ak.commonlibrary.config.CommonConfig;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtils {

    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    public static RetrofitUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RetrofitUtils() {

        okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();

    }

    public Retrofit getRetrofit(String baseUrl) {

        // Fetched again here when the constructor got null, so later calls can still get a client.
        if(okHttpClient == null) {
            okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        }

        // Scalars comes first, so String and primitive types are converted by it and only other
        // types reach Gson.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())  //Retrofit自带的ScalarsConverter.java文件转换器，用于string字符串转换，
                .addConverterFactory(GsonConverterFactory.create())     //GsonConverterFactory文件转换器，用于Json串转javaBean或JavaBean转Json串
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())   //Json转换的页面数据可以连着json等串行模式用rxjava的map转换。 CallAdapterFactory允许http请求回来的数据流在各种线程中切换来处理
                .baseUrl(baseUrl)
                .build();
        return retrofit;
    }

    private static class SingletonHolder {
        private static final RetrofitUtils INSTANCE = new RetrofitUtils();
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



    /**
     * Log tag used by RetrofitLogInterceptor for entries whose code is not accepted.
     */
    public static String  TAG = "httpResponse11";
    /**
     * 打印请求输出日志信息
     */
    public static class RetrofitLogInterceptor implements Interceptor {
        @Override
        public synchronized Response intercept(Chain chain) throws IOException{
            Request request = chain.request();
            long t1 = System.currentTimeMillis();
            // The timing covers everything after this interceptor in the chain, including the
            // network round trip, in milliseconds.
            Response response = chain.proceed(chain.request());

            long t2 = System.currentTimeMillis();

            long lossTime = t2 - t1;
            MediaType mediaType = response.body().contentType();
            // string() consumes the body, which can be read only once; the response returned below
            // is rebuilt from this copy so callers can still read it.
            String content = response.body().string();

            String putstr = "错误日志";
            putstr += "\n请求地址：| "+request.toString();

            //请求参数
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();

            if (requestBody != null) {
                try {
                    // The request body is copied into a buffer to read its parameters; the charset
                    // is UTF-8 unless the content type names another.
                    requestBody.writeTo(buffer);
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(Util.UTF_8);
                    }

                    String params = buffer.readString(charset);
                    putstr += "\n请求参数： | " + params;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            putstr += "\n请求体返回： Response| "+content;

            putstr += "\n----------请求耗时:"+lossTime+"毫秒----------";

            //根据和服务端的约定判断请求是否成功
            try {
                JSONObject mJSONObject = JSON.parseObject(content);
                // A body such as {"code":0} passes silently and {"code":500} is logged and posted;
                // bodies that are not JSON or lack code are not reported, since any exception here
                // is swallowed.
                if (mJSONObject.containsKey("code")) {

                    if(mJSONObject.getInteger("code") == 0 ||
                            mJSONObject.getInteger("code") == 10102 ||
                            mJSONObject.getInteger("code") == 21000 ||
                            mJSONObject.getInteger("code") == 1000
                            ){
                    }else {
                        Log.e(TAG, putstr);
                        EventBus.getDefault().post(new EventCommonBiz.ErreoInfoLog(putstr));
                    }
                }
            }catch (Exception e){
            }

            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();

        }
    }



}
