/*
 * Generic response envelope for server replies, where code 0 alone counts as success; it has no
 * setters, so only reflection-based parsing fills its fields.
 */
package com.ak.zjjk.zjjkqbc.http;

/**
 * 接口返回的统一格式：code 为 0 表示成功
 */
public class QBCHttpResult<T> {

    public static final int SUCCESS = 0;

    private int code;
    private String msg;
    private T data;
    //服务端时间（毫秒）
    private long timestamp;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
