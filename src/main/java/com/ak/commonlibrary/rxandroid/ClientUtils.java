/*
 * Hands out the OkHttpClient held by the OkHttpUtils singleton, so callers here share that one
 * client and its settings.
 */
package com.ak.commonlibrary.rxandroid;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

/**
 * 共用的 OkHttpClient
 */
public class ClientUtils {

    public static OkHttpClient getInstance() {
        return OkHttpUtils.getInstance().getOkHttpClient();
    }
}
