// Stand-in for okhttputils (com.zhy:okhttputils), which no registry serves in a fitting version: only the members this app calls.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

/**
 * Holds the app's shared OkHttpClient.
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils instance;
    private final OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /** Replaces the shared client with the given one (a default client when null). */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            // okhttputils keeps the first instance, but this replaces it on every call.
            instance = new OkHttpUtils(okHttpClient);
        }
        return instance;
    }

    /** The shared instance; it holds a default client until initClient is called. */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
