/*
 * Saves a second copy of the profile under its own preference name. It reuses all of the parent's
 * fields and getters, but the inherited static getter reads the parent's entry, not this one.
 */
package com.ak.zjjk.zjjkqbc.activity.login;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.SPUtils;

/**
 * 平台返回的用户信息，字段与 QBCUserInfoBean 相同
 */
public class QBCUserInfo_PingtaiBean extends QBCUserInfoBean {

    private static final String SP_NAME = "QBCUserInfo_PingtaiBean";

    public static void setQBCUserInfo_PingtaiBean(Context context, QBCUserInfo_PingtaiBean bean) {
        SPUtils.put(context, SP_NAME, SP_NAME, bean == null ? "" : GsonUtils.getGson().toJson(bean));
    }
}
