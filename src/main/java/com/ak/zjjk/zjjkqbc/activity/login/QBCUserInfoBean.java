/*
 * Holds the signed-in doctor's profile, including organization, department, tenant and title, plus
 * the token and the device id and signature pair. The profile is stored as one JSON string in
 * shared preferences. The login screen parses it from the profile response, sets the token from
 * the login response and then saves it. The static getter reads it back, and an empty bean with a
 * null token is what haslogin treats as signed out.
 */
package com.ak.zjjk.zjjkqbc.activity.login;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.SPUtils;

/**
 * 当前登录的医生（租户用户），token 用于接口请求头
 */
public class QBCUserInfoBean {

    private static final String SP_NAME = "QBCUserInfoBean";

    private String token;
    private String uid;
    private String realName;
    private String phone;
    private String avatar;
    private String orgCode;
    private String orgName;
    private String deptCode;
    private String deptName;
    private String tenantId;
    private String cardNo;
    private String titleCode;
    private String titleName;
    /**
     * 音视频账号与签名（腾讯云 IM 登录用）
     */
    private String deviceId;
    private String userSig;

    public static QBCUserInfoBean getQBCUserInfoBean(Context context) {
        String json = (String) SPUtils.get(context, SP_NAME, SP_NAME, "");
        QBCUserInfoBean bean = GsonUtils.getGson().fromJson(json, QBCUserInfoBean.class);
        // An absent entry defaults to "", which Gson parses to null. Callers therefore always get
        // a bean, never null, though all of its fields may be null.
        return bean == null ? new QBCUserInfoBean() : bean;
    }

    public static void setQBCUserInfoBean(Context context, QBCUserInfoBean bean) {
        // Passing null stores "", so the next read returns an empty bean.
        SPUtils.put(context, SP_NAME, SP_NAME, bean == null ? "" : GsonUtils.getGson().toJson(bean));
    }

    public String getToken() {
        return token;
    }

    /**
     * The only setter. The login screen uses it to put the login token into the parsed profile
     * before saving.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getTitleCode() {
        return titleCode;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserSig() {
        return userSig;
    }
}
