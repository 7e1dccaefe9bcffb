/*
 * Base request body holding a per-request context and optional paging fields.
 */
package com.ak.zjjk.zjjkqbc.config;

/**
 * 所有请求体的基类，context 随每个请求发送
 */
public class QBCBaseBody {

    public ContextBean context = new ContextBean();
    public Integer pageIndex;
    public Integer pageSize;

    public static class ContextBean {
        /**
         * These values are copied from QBCAppConfig when each body is constructed, so later
         * changes to the config don't reach bodies that already exist.
         */
        public String appCode = QBCAppConfig.appCode;
        public String terminal = QBCAppConfig.terminal_zh;
        public String deviceType = QBCAppConfig.deviceType;
    }
}
