package com.example.myim;

/**
 * IM 模块入口（单例）
 */
public class QBCImSingleBean {

    /**
     * 启动页置 1
     */
    public static int STATUS_NORMAL = 0;

    private static QBCImSingleBean instance;

    public static synchronized QBCImSingleBean getInstance() {
        if (instance == null) {
            instance = new QBCImSingleBean();
        }
        return instance;
    }
}
