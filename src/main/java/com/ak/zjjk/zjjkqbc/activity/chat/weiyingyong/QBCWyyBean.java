/*
 * Holds one micro app as sent by the server: its id, its name and the pages it offers. Each page
 * has an id, name, URL, comma-separated scenes and an enabled flag. Fields are private with
 * getters only, so values can only arrive through reflection-based deserialization.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong;

import java.util.List;

/**
 * 微应用及其页面
 */
public class QBCWyyBean {

    private String id;
    private String appName;
    private List<PageListBean> pageList;

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public List<PageListBean> getPageList() {
        return pageList;
    }

    public static class PageListBean {
        private String id;
        private String pageName;
        private String pageUrl;
        //使用场景，多个时逗号分隔
        private String scene;
        private String enabledFlag;

        public String getId() {
            return id;
        }

        public String getPageName() {
            return pageName;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getScene() {
            return scene;
        }

        public String getEnabledFlag() {
            return enabledFlag;
        }
    }
}
