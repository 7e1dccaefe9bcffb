/*
 * Keeps one shared Gson with HTML escaping turned off, so characters such as < and = stay literal
 * in JSON output.
 */
package com.ak.commonlibrary.rxandroid;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局共用的 Gson
 */
public class GsonUtils {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGson() {
        return GSON;
    }
}
