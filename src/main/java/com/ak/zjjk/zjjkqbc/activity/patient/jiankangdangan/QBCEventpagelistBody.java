/*
 * Request body naming an archive and a visit type filter.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 就诊事件（分页）
 */
public class QBCEventpagelistBody extends QBCBaseBody {
    public String archiveId;
    public String type;
}
