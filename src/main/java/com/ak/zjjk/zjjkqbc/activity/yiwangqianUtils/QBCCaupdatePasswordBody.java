/*
 * Carries a password change for one certificate, with both the old and the new password.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 修改签名密码
 */
public class QBCCaupdatePasswordBody extends QBCBaseBody {
    public String certSubjectId;
    public String oldPassword;
    public String newPassword;
}
