/*
 * Process-wide helper that uploads chat media files and turns stored paths into reachable
 * addresses. instance keeps one shared object and refreshes its application context on every call.
 * setTransformUrl must run before file_transform, which posts to that address. Both requests add
 * token parameters built from the stored context, run on the IO scheduler and deliver on the main
 * thread. sendimfile_private maps the result to the ZJJK_UPLoad callback, while file_transform
 * hands it to the caller's subscriber.
 */
package com.ak.zjjk.zjjkqbc.third.cos;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.io.File;

import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件存储服务：上传聊天的图片、语音、视频，私有文件的地址换成可访问的地址
 */
public class QBCCosServiceCfg {

    private static QBCCosServiceCfg instance;
    private Context mContext;
    /**
     * Endpoint used by file_transform; null until setTransformUrl is called.
     */
    private String transformUrl;

    /**
     * 请求用调用方所在应用的登录信息
     */
    public static synchronized QBCCosServiceCfg instance(Context context) {
        if (instance == null) {
            instance = new QBCCosServiceCfg();
        }
        // Storing the application context rather than the caller's Activity keeps the shared
        // object from holding a page after it closes; the context is replaced on each call.
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    /**
     * 私有文件转访问地址的接口
     */
    public void setTransformUrl(String transformUrl) {
        this.transformUrl = transformUrl;
    }

    /**
     * 上传文件（fileType 2 图片 3 语音 4 视频），成功回调存储路径；回调在主线程
     *
     * @param sign 私有存储，访问前要经 file_transform 换地址
     */
    public void sendimfile_private(final File file, Boolean sign, final String fileType, final ZJJK_UPLoad upLoad) {
        // 不带类型的请求体：不经 json 参数的统一处理
        RequestBody body = RequestBody.create(null, file);
        // Sends the raw body, the type and the file's own name as separate arguments, together
        // with the token map built from the stored context.
        QBCHttpUtil.getApiServer().sendimfile_private(body, fileType, file.getName(), QBCHttpUtil.getQBCParamMap_ZH_Token(mContext))
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String errorStr) {
                        // A failure reports code -1 with the error text; a success reports code 0
                        // with the returned path as a string.
                        upLoad.onFail("-1", fileType, errorStr);
                    }

                    @Override
                    public void showNetResult(Object path) {
                        upLoad.onSuccess("0", fileType, path.toString());
                    }
                });
    }

    /**
     * 存储路径（可带查询参数之前的部分）换成可访问的地址
     */
    public void file_transform(String url, SubscriberNetWork<Object> subscriberNetWork) {
        QBCFileTransformBody body = new QBCFileTransformBody();
        body.url = url;
        // The request goes to the full address stored by setTransformUrl, with the path carried in
        // the body.
        QBCHttpUtil.getApiServer().file_transform(transformUrl, body, QBCHttpUtil.getQBCParamMap_ZH_Token(mContext))
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 上传结果
     */
    public interface ZJJK_UPLoad {
        void onSuccess(String code, String fileType, String url);

        void onFail(String code, String fileType, String msg);
    }
}
