package com.ak.zjjk.zjjkqbc.third.cos;

import android.content.Context;

/**
 * 文件存储服务
 */
public class QBCCosServiceCfg {

    private static QBCCosServiceCfg instance;
    private final Context mContext;
    private String transformUrl;

    private QBCCosServiceCfg(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized QBCCosServiceCfg instance(Context context) {
        if (instance == null) {
            instance = new QBCCosServiceCfg(context);
        }
        return instance;
    }

    /**
     * 私有文件转访问地址的接口
     */
    public void setTransformUrl(String transformUrl) {
        this.transformUrl = transformUrl;
    }
}
