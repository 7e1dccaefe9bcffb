/*
 * Adds only the doctor uid to the shared request body.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 专病患者人数
 */
public class QBCusergetcountBody extends QBCBaseBody {
    public String doctorUid;
}
