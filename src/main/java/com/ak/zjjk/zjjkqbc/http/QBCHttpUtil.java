/*
 * Builds the HTTP stack used for gateway calls. initHttps creates an OkHttp client that trusts a
 * certificate bundled in the app assets, chains two logging interceptors and a URL-rewriting
 * interceptor, registers the client with OkHttpUtils and creates the Retrofit QBCApiServer on the
 * microservices base URL. getApiServer creates the service lazily if initHttps has not already set
 * it. Inside that client, each request body passes through addParam, which adds a default
 * "context" object to JSON payloads, and requests that carry the Host-Type header are redirected
 * to the current microservices host. The getQBCParamMap variants build maps of per-request values
 * such as token, app code, request id and terminal.
 */
package com.ak.zjjk.zjjkqbc.http;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.RetrofitUtils;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginInfoBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;
import com.github.lazylibrary.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.https.HttpsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Retrofit;

public class QBCHttpUtil {
    /**
     * Both timeouts are in milliseconds, so 20 * 1000 is 20 seconds; initHttps uses this value for
     * reads and writes and the next one for connecting.
     */
    public static final int HTTP_REQUEST_TIMEOUT = 20 * 1000;
    public static final int HTTP_CONNECT_TIMEOUT = 20 * 1000;
    public static final String REQUEST_ID = "requestId";
    public static final String APP_CODE = "app-code";
    public static final String HEAD_FORM_JSON = "Content-Type: application/json";
    public static final String HOST_TYPE = "Host-Type";
    /**
     * Evaluates to "Host-Type:microservices". A request that carries this header has its scheme,
     * host and port replaced with those of the microservices base URL by UrlInterceptor, which
     * removes the header before sending.
     */
    public static final String HOST_Microservices = HOST_TYPE + ":" + "microservices";
    public static final String PHARMACY_TOKEN = "X-ZJ-TOKEN";


    /**
     * An empty token is left out of the map rather than stored as an empty value, and the request
     * id is read from QBCAppConfig on every call.
     */
    public static Map<String, Object> getQBCParamMap(String token) {
        Map<String, Object> map = new HashMap<>();
        if (!StringUtils.isEmpty(token)) {
            map.put("X-ZJ-TOKEN", token);
        }
        if (!StringUtils.isEmpty(QBCAppConfig.appCode)) {
            map.put("app-code", QBCAppConfig.appCode);
        }
        map.put("requestId", QBCAppConfig.getRequestId());
        return map;
    }



    /**
     * 不需要token
     */
    public static Map<String, Object> getQBCParamMap() {
        Map<String, Object> map = new HashMap<>();
        if (!StringUtils.isEmpty(QBCAppConfig.appCode)) {
            map.put("app-code", QBCAppConfig.appCode);
        }
        map.put("requestId", QBCAppConfig.getRequestId());
        return map;
    }

    /**
     * 传登录信息中的token
     */
    public static Map<String, Object> getQBCParamMap_PT_Token(Context mContext) {
        Map<String, Object> map = new HashMap<>();
        // The token comes from the stored login info, while the two _ZH_ variants below read it
        // from the user info, so the two groups can send different tokens.
        String token = QBCLoginInfoBean.getQBCLoginInfoBean(mContext).getToken();
        if (!StringUtils.isEmpty(token)) {
            map.put("X-ZJ-TOKEN", token);
        }
        if (!StringUtils.isEmpty(QBCAppConfig.appCode)) {
            map.put("app-code", QBCAppConfig.appCode);
        }
        map.put("requestId", QBCAppConfig.getRequestId());
        return map;
    }



    /**
     * 传用户信息中的token
     */
    public static Map<String, Object> getQBCParamMap_ZH_Token(Context mContext) {
        Map<String, Object> map = new HashMap<>();
        String token = QBCUserInfoBean.getQBCUserInfoBean(mContext).getToken();
        if (!StringUtils.isEmpty(token)) {
            map.put("X-ZJ-TOKEN", token);
        }
        if (!StringUtils.isEmpty(QBCAppConfig.appCode)) {
            map.put("app-code", QBCAppConfig.appCode);
        }
        map.put("requestId", QBCAppConfig.getRequestId());
        // terminal is added only when it has non-whitespace text; isBlank, unlike the isEmpty
        // checks above, also skips a value made only of spaces.
        if (!StringUtils.isBlank(QBCAppConfig.terminal_zh)) {
            map.put("terminal", QBCAppConfig.terminal_zh);
        }


        return map;
    }
    /**
     * 传用户信息中的token
     * 总是带 terminal
     */
    public static Map<String, Object> getQBCParamMap_ZH_Token_terminal(Context mContext) {
        Map<String, Object> map = new HashMap<>();
        String token = QBCUserInfoBean.getQBCUserInfoBean(mContext).getToken();
        if (!StringUtils.isEmpty(token)) {
            map.put("X-ZJ-TOKEN", token);
        }
        if (!StringUtils.isEmpty(QBCAppConfig.appCode)) {
            map.put("app-code", QBCAppConfig.appCode);
        }
        map.put("requestId", QBCAppConfig.getRequestId());
        // Unlike getQBCParamMap_ZH_Token, terminal is put even when it is blank or null, so the
        // key is present in every map this method returns.
        map.put("terminal", QBCAppConfig.terminal_zh);

        return map;
    }

    /**
     * Shared by getApiServer, setApiServer and initHttps; whichever of these runs last decides the
     * service that callers receive.
     */
    private static QBCApiServer apiServer;

    /**
     * The service is created once, from the microservices URL in effect at that moment. A later
     * change to QBCAppConfig.ApiUrls has no effect until the cached service is cleared with
     * setApiServer(null) or rebuilt by initHttps.
     */
    public static QBCApiServer getApiServer() {
        if (apiServer == null) {
            Retrofit retrofit = RetrofitUtils.getInstance().getRetrofit(QBCAppConfig.ApiUrls.microservicesUrl());
            apiServer = retrofit.create(QBCApiServer.class);
        }
        return apiServer;
    }

    public static void setApiServer(QBCApiServer apiServer) {
        QBCHttpUtil.apiServer = apiServer;
    }

    public static void initHttps(Context context) {
        SSLContext sc = null;
        try {
            // The trust manager built from the bundled certificate is used in two places: it
            // initialises this SSLContext, and it is also passed to the OkHttp builder, which
            // needs it together with the socket factory.
            sc = SSLContext.getInstance("TLS");
            InputStream inputStream = null;
            try {
                // If the asset cannot be opened, the exception is only printed and a null stream
                // is passed to getSslSocketFactory below.
                inputStream = context.getAssets().open("hbzjjk.cer");
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(new InputStream[]{inputStream}, null, null);
            TrustManager[] trustManagers = new TrustManager[]{sslParams.trustManager};
            sc.init(null, trustManagers, new java.security.SecureRandom());
            // Interceptors run in the order they are added. RetrofitLogInterceptor and the body
            // logger therefore see the request before UrlInterceptor runs addParam and rewrites
            // the host, so the logged requests show the original host and body without the
            // injected context.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new QBCRetrofitUtils.RetrofitLogInterceptor())
                    .addInterceptor(QBCRetrofitUtils.getOkHttpLogInterceptor())
                    .addInterceptor(new UrlInterceptor())
                    .sslSocketFactory(sc.getSocketFactory(), sslParams.trustManager)
                    .connectTimeout(QBCHttpUtil.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(QBCHttpUtil.HTTP_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(QBCHttpUtil.HTTP_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
            // Registers the client globally. QBCRetrofitUtils reads the OkHttpUtils client once
            // when its singleton is created, so it uses this client only if that creation happens
            // after this call.
            OkHttpUtils.initClient(okHttpClient);
            Retrofit retrofit = RetrofitUtils.getInstance().getRetrofit(QBCAppConfig.ApiUrls.microservicesUrl());
            // The service is rebuilt on every initHttps call and replaces any instance that
            // getApiServer cached earlier.
            apiServer = retrofit.create(QBCApiServer.class);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在发送请求时统一拦截
     */
    private static class UrlInterceptor implements Interceptor {
        public UrlInterceptor() {
            super();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // addParam runs before the host rewrite, so the redirected request still carries the
            // body with the injected context.
            request = addParam(request);//拦截对参数进行统一处理
            HttpUrl oldHttpUrl = request.url();
            Request.Builder builder = request.newBuilder();
            // Only the first Host-Type value is consulted, and the header is removed only on the
            // builder used for the rewritten request.
            List<String> headerValues = request.headers(HOST_TYPE);
            Response response;
            if (headerValues != null && headerValues.size() > 0) {
                builder.removeHeader(HOST_TYPE);
                String headerValue = headerValues.get(0);
                HttpUrl newBaseUrl = null;
                if ("microservices".equals(headerValue)) {
                    newBaseUrl = HttpUrl.parse(QBCAppConfig.ApiUrls.microservicesUrl());
                } else {
                    // For any value other than "microservices", the original request goes out
                    // unchanged, with its Host-Type header still attached.
                    response = chain.proceed(request);
                    return response;
                }
                // Only the scheme, host and port are replaced. The path and query stay as they
                // were, so a call to /api/list keeps /api/list on the microservices host, and any
                // path segment in the base URL is not added.
                HttpUrl newFullUrl = oldHttpUrl
                        .newBuilder()
                        .scheme(newBaseUrl.scheme())
                        .host(newBaseUrl.host())
                        .port(newBaseUrl.port())
                        .build();
                response = chain.proceed(builder.url(newFullUrl).build());
            } else {
                response = chain.proceed(request);
            }
            return response;
        }
    }

    /**
     * 添加参数,处理提交过来的参数
     */
    private static Request addParam(Request originRequest) {
        // A new QBCBaseBody is created for each request, and only its default context field is
        // used.
        QBCBaseBody mQBCBaseBody = new QBCBaseBody();
        Request.Builder newRequest = originRequest.newBuilder();
        RequestBody body = originRequest.body();
        // Requests without a body, such as GETs, pass through unchanged.
        if (body == null) {
            return newRequest.build();
        }
        Buffer buffer = new okio.Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        // A body without a content type is sent unchanged. Otherwise the charset declared in the
        // content type is used, and UTF-8 is the default when none is declared.
        if (contentType != null) {
            charset = contentType.charset(charset);
        } else {
            return newRequest.build();
        }
        if (charset != null) {
            String requestParams = buffer.readString(charset);
            try {
                JSONObject jsonObject = null;
                // A blank body becomes an empty JSON object, so that request still gains a
                // context.
                if (StringUtils.isBlank(requestParams)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(requestParams);
                }
                // A context already supplied by the caller is kept, and only a missing one is
                // filled from QBCBaseBody. If that conversion fails, the error is swallowed and
                // the body goes out without a context.
                if (!jsonObject.has("context")) {
                    JSONObject contextJson = null;
                    try {
                        contextJson = new JSONObject(GsonUtils.getGson().toJson(mQBCBaseBody.context));
                        jsonObject.put("context", contextJson);
                    } catch (Exception e) {

                    }
                }

                // The rebuilt body keeps the original media type, but it is set with post(), so
                // the rebuilt request's method becomes POST.
                RequestBody newBody = RequestBody.create(body.contentType(), jsonObject.toString());
                newRequest.post(newBody);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            return newRequest.build();
        }
        return newRequest.build();
    }
}
