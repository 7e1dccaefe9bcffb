/*
 * Carries an add or update request pairing a certificate subject id with a seal image string.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 新增/修改签章：sealInfo 为手写签名图片的 base64
 */
public class QBCCasealaddBody extends QBCBaseBody {
    public String certSubjectId;
    public String sealInfo;
}
