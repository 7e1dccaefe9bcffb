/*
 * Holds a lazily created singleton that builds Retrofit instances on the OkHttp client OkHttpUtils
 * held at the time the singleton was created, and also supplies two logging interceptors. The
 * HttpLoggingInterceptor writes full request and response bodies to the log only while
 * CommonConfig.isDebug is set. RetrofitLogInterceptor times each call, builds a text record of the
 * request, its headers and the response body, and posts that record on the EventBus when the
 * response code is outside an accepted set or the body cannot be parsed.
 */
package com.ak.zjjk.zjjkqbc.http;

import android.util.Log;

import com.ak.commonlibrary.config.CommonConfig;
import com.ak.commonlibrary.rxandroid.EventCommonBiz;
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

public class QBCRetrofitUtils {

    /**
     * Overwritten by each getRetrofit call, so only the most recently built instance is kept.
     */
    private Retrofit retrofit;
    /**
     * Captured once in the constructor, so a client installed in OkHttpUtils later is not picked
     * up.
     */
    private OkHttpClient okHttpClient;

    public static QBCRetrofitUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class defers creation until the first getInstance call and relies on class
     * initialisation to produce a single instance.
     */
    private static class SingletonHolder {
        private static final QBCRetrofitUtils INSTANCE = new QBCRetrofitUtils();
    }

    private QBCRetrofitUtils() {
        okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
    }

    /**
     * Builds a new Retrofit on every call instead of caching one per base URL. The scalars
     * converter is registered before Gson, so String and primitive bodies are handled as plain
     * text and never reach Gson.
     */
    public Retrofit getRetrofit(String baseUrl) {
        if (okHttpClient == null) {
            QBCRetrofitUtils.getInstance();
        }
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        return retrofit;
    }

    public static Interceptor getOkHttpLogInterceptor() {
        HttpLoggingInterceptor loggingInterceptor;
        loggingInterceptor = new HttpLoggingInterceptor((String message) -> {
            if (CommonConfig.isDebug) {
                Log.e("httplog_qbc", message);
            }
        });
        // At BODY level the interceptor still buffers and formats every body, even when debug is
        // off and the lambda discards the messages.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    public static String TAG = "httplog_error";
    /**
     * 对输出格式以及内容进行修改
     */
    public static class RetrofitLogInterceptor implements Interceptor {
        @Override
        public synchronized Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            long startTime = System.currentTimeMillis();
            Response response;
            // chain.request() is the request as this interceptor received it, so changes made by
            // interceptors added after it do not appear in the log.
            response = chain.proceed(chain.request());
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            MediaType mediaType = response.body().contentType();
            // string() consumes the one-shot response body, which is why the response is rebuilt
            // from content before it is returned.
            String content = response.body().string();
            String headerstr = request.headers().toString();
            String putstr = "日志:"; // 自定义打印的格式
            putstr +=
                    "\n请求地址：| " + request.toString()
            ; // 打印请求的地址
            RequestBody body = request.body();
            Buffer buffer = new Buffer();
            if (body != null) {
                try {
                    body.writeTo(buffer);
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = body.contentType();
                    //contentType不为null就获取编码信息
                    if (contentType != null) {
                        // Uses the charset declared in the content type, falling back to UTF-8
                        // when none is declared.
                        charset = contentType.charset(Util.UTF_8);
                    }
                    //获取请求参数
                    String params = buffer.readString(charset);
                    putstr += "\n请求参数： | " + params; // 自定义打印的格式
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            putstr += "\n请求header： 请求header| " + headerstr;
            putstr += "\n请求体返回： Response| " + content;

            putstr += "\n----------请求耗时:" + duration + "毫秒----------";

            try {
                com.alibaba.fastjson.JSONObject mJSONObject = JSON.parseObject(content);
                // Only JSON whose code is not 0, 10102, 21000 or 1000 is reported. A code of 0,
                // for example, posts nothing, and a body without a code key is not reported
                // either.
                if (mJSONObject.containsKey("code") && mJSONObject.getInteger("code") != 0
                        && mJSONObject.getInteger("code") != 10102
                        && mJSONObject.getInteger("code") != 21000
                        && mJSONObject.getInteger("code") != 1000
                ) {
                    if (CommonConfig.isDebug) {
                        Log.e(TAG, putstr);
                    }
                    EventBus.getDefault().post(new EventCommonBiz.ErreoInfoLog(putstr));
                }
            } catch (Exception e) {
                if (CommonConfig.isDebug) {
                    Log.e(TAG, putstr);
                }
                EventBus.getDefault().post(new EventCommonBiz.ErreoInfoLog(putstr));
            }


            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        }
    }


}
