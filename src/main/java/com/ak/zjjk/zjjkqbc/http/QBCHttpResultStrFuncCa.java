/*
 * Turns the whole envelope into one JSON string and never throws, even on a failing code, so
 * callers must read code and msg themselves.
 */
package com.ak.zjjk.zjjkqbc.http;

import com.ak.commonlibrary.rxandroid.GsonUtils;

import rx.functions.Func1;

/**
 * CA 档案查询：未开户（code 不为 0）也是要处理的结果，不抛错，整个返回（code、msg、data）转成 json 字符串交给调用方
 */
public class QBCHttpResultStrFuncCa<T> implements Func1<QBCHttpResult<T>, Object> {

    @Override
    public Object call(QBCHttpResult<T> result) {
        return GsonUtils.getGson().toJson(result);
    }
}
