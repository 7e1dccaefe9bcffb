/*
 * Turns stored file or page paths into full URLs by adding the configured base address in front;
 * full http or https URLs pass through unchanged, and a blank path is returned as is, with null
 * becoming an empty string.
 */
package com.ak.zjjk.zjjkqbc.utils;

import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.github.lazylibrary.util.StringUtils;

/**
 * 文件地址：完整地址原样返回，存储路径拼上文件服务地址
 */
public class QBCFileUrlUtil {

    public static String getUrl(String path) {
        if (StringUtils.isBlank(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        // A leading slash is dropped, so "/a.png" and "a.png" both become base + "/files/a.png".
        return QBCAppConfig.ApiUrls.microservicesUrl() + "/files/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * H5 页面地址：完整地址原样返回，页面路径拼上 H5 地址
     */
    public static String getH5Url(String path) {
        if (StringUtils.isBlank(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        // Here a missing slash is added instead, so "p" becomes base + "/p".
        return QBCAppConfig.ApiUrls.h5Url() + (path.startsWith("/") ? path : "/" + path);
    }
}
