/*
 * An unchecked exception that carries a numeric business error code along with its message; the
 * three constants are ready-made network failure texts for display.
 */
package com.ak.commonlibrary.rxandroid.exception;

/**
 * 接口返回的业务错误，message 为服务端给出的提示
 */
public class ApiException extends RuntimeException {

    public static final String webhttpstr = "网络连接失败，请检查网络";
    public static final String webtimeout = "网络连接超时，请稍后重试";
    public static final String webdefault = "请求失败，请稍后重试";

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
