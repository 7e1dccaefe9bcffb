/*
 * Request body with a label group code and the doctor's uid.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing.mb_body;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 慢病随访应用列表 表头 请求体
 */
public class QBCchronicpatientBody extends QBCBaseBody {
    public String labelGroupCode;
    public String doctorUid;
}
