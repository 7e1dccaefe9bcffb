/*
 * Carries a request to verify the signature password for a certificate subject id.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 校验签名密码
 */
public class QBCCacheckBody extends QBCBaseBody {
    public String certSubjectId;
    public String password;
}
