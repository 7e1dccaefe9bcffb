/*
 * Like the plain string mapper, but it wraps the data together with the server time, so
 * subscribers get both in one JSON object string; a non-zero code still throws.
 */
package com.ak.zjjk.zjjkqbc.http;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.exception.ApiException;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * 同 QBCHttpResultStrFunc，返回 {data, timestamp} 的 json 字符串，timestamp 为服务端时间（毫秒）
 */
public class QBCHttpResultStrFuncwithTime<T> implements Func1<QBCHttpResult<T>, Object> {

    @Override
    public Object call(QBCHttpResult<T> result) {
        if (result.getCode() != QBCHttpResult.SUCCESS) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
        Map<String, Object> withTime = new LinkedHashMap<>();
        withTime.put("data", result.getData());
        // The timestamp is stored as a string, so a value of 1234 comes out as "timestamp":"1234",
        // quoted rather than numeric.
        withTime.put("timestamp", "" + result.getTimestamp());
        return GsonUtils.getGson().toJson(withTime);
    }
}
