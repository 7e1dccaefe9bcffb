/*
 * Stand-in for the Baidu face sample module's result callback (not on any registry).
 */
package com.baidu.aip.fl.utils;

import com.baidu.aip.fl.exception.FaceError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceError error);
}
