/*
 * Holds static settings read across the library: string key constants, the debug switch, activity
 * classes, a placeholder drawable, version strings and a lazily made map; the non-final fields are
 * public and are set by callers.
 */
package com.ak.commonlibrary.config;

import android.support.annotation.DrawableRes;

import com.ak.commonlibrary.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共配置
 */
public class CommonConfig {

    public static final String ZJ_HB_ADR = "ZJ_HB_ADR";
    public static final String SD_HB_ADR = "SD_HB_ADR";
    public static final String SD_HB_PAD = "SD_HB_PAD";
    public static final String FM_HB_ADR = "FM_HB_ADR";
    public static final String DD_HB_ADR = "ZJ-PUB-YD-AN";

    public static boolean isDebug = false;          //是否日志调试

    public static Class<?> clsMainActivity = null;
    public static Class<?> heartActivity = null;

    @DrawableRes
    public static int defaultPlaceHolder = R.mipmap.default_image;
    public static String versionName = "";
    public static String applicationId = "";

    public static Map<String , Long> xgNotifyMap;

    public static Map<String , Long> getXGNotifyMap(){
        // Created on the first call, so the returned map is never null and later calls share the
        // same map.
        if(xgNotifyMap == null) xgNotifyMap = new HashMap<>();
        return xgNotifyMap;
    }
}
