/*
 * Adds only the doctor uid to the shared request body for the paged list.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 我的患者（分页）
 */
public class QBCpmscanlistBody extends QBCBaseBody {
    public String doctorUid;
}
