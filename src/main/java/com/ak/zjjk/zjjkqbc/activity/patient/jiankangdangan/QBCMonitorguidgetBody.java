/*
 * Request body selecting monitoring data by guid, type and a start-to-end date range.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 监测数据
 */
public class QBCMonitorguidgetBody extends QBCBaseBody {
    public String guid;
    public String startDate;
    public String endDate;
    public String type;
}
