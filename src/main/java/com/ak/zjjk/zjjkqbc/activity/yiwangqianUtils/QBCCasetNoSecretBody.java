/*
 * Carries a request that toggles password-free signing on one certificate, confirmed with its
 * password.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 设置免密签名：signNoSecret 1 开启 0 关闭，需签名密码
 */
public class QBCCasetNoSecretBody extends QBCBaseBody {
    public String certSubjectId;
    public String signNoSecret;
    public String password;
}
