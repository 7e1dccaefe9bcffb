/*
 * Reports login state only from the token in the saved user bean; the platform login bean is not
 * consulted.
 */
package com.ak.zjjk.zjjkqbc.activity.login;

import android.content.Context;

import com.github.lazylibrary.util.StringUtils;

/**
 * 登录状态
 */
public class QBCLoginStates {

    /**
     * 保存了带 token 的用户信息即为已登录
     */
    public static boolean haslogin(Context context) {
        return !StringUtils.isBlank(QBCUserInfoBean.getQBCUserInfoBean(context).getToken());
    }
}
