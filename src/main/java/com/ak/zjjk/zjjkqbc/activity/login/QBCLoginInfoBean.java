/*
 * Holds the platform token, uid and menu list returned by login. It saves and loads them as one
 * JSON string in shared preferences, passing SP_NAME as both name arguments. Setter and getter are
 * static and take a context, so there is no cached instance.
 */
package com.ak.zjjk.zjjkqbc.activity.login;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.SPUtils;
import com.ak.zjjk.zjjkqbc.activity.main.QBCAPPMenuBean;

import java.util.List;

/**
 * 平台登录信息（平台 token 与菜单）
 */
public class QBCLoginInfoBean {

    private static final String SP_NAME = "QBCLoginInfoBean";

    private String token;
    private String uid;
    private List<QBCAPPMenuBean> menus;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public List<QBCAPPMenuBean> getMenus() {
        return menus;
    }

    public static QBCLoginInfoBean getQBCLoginInfoBean(Context context) {
        String json = (String) SPUtils.get(context, SP_NAME, SP_NAME, "");
        QBCLoginInfoBean bean = GsonUtils.getGson().fromJson(json, QBCLoginInfoBean.class);
        // A missing entry reads as the "" default, which Gson parses to null, so callers get an
        // empty bean instead of null.
        return bean == null ? new QBCLoginInfoBean() : bean;
    }

    public static void setQBCLoginInfoBean(Context context, QBCLoginInfoBean bean) {
        // A null bean stores an empty string, which the getter later reads back as an empty bean.
        SPUtils.put(context, SP_NAME, SP_NAME, bean == null ? "" : GsonUtils.getGson().toJson(bean));
    }
}
