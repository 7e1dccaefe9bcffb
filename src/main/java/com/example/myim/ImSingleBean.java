package com.example.myim;

/**
 * IM 模块的公共回调
 */
public class ImSingleBean {

    /**
     * 请求结果：success 收到服务端 data（json 字符串），fail 收到提示文字
     */
    public interface ImDataCallbackInterface {
        /**
         * Receives an empty string when the server's data is null.
         */
        void success(String params);

        void fail(String params);
    }
}
