/*
 * Accept-consultation request carrying the consultation id and dialogue id.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 接诊
 */
public class QBCAdmissionsBody extends QBCBaseBody {
    public String id;
    public String dialogueId;
}
