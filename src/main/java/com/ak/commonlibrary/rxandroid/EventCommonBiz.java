/*
 * Holds event classes posted through EventBus; ErreoInfoLog only wraps one text string for
 * subscribers to read.
 */
package com.ak.commonlibrary.rxandroid;

/**
 * 公共 EventBus 事件
 */
public class EventCommonBiz {

    /**
     * 接口返回错误码时的日志
     */
    public static class ErreoInfoLog {
        public String info;

        public ErreoInfoLog(String info) {
            this.info = info;
        }
    }
}
