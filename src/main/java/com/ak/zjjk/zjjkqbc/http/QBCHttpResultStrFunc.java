/*
 * RxJava map step that unwraps a successful envelope into a string for subscribers, and turns any
 * non-zero code into an ApiException carrying the server's code and message.
 */
package com.ak.zjjk.zjjkqbc.http;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.exception.ApiException;

import rx.functions.Func1;

/**
 * 取出 data：字符串原样返回，其它转成 json 字符串，null 返回 ""；code 不为 0 时抛出带服务端提示的 ApiException
 */
public class QBCHttpResultStrFunc<T> implements Func1<QBCHttpResult<T>, Object> {

    @Override
    public Object call(QBCHttpResult<T> result) {
        if (result.getCode() != QBCHttpResult.SUCCESS) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
        T data = result.getData();
        if (data == null) {
            return "";
        }
        // For example, a String "ok" passes through unquoted, while a list comes back as a JSON
        // array string.
        if (data instanceof String) {
            return data;
        }
        return GsonUtils.getGson().toJson(data);
    }
}
