/*
 * Carries an update for one collaboration record, selected by id, with a new status, suggestion or
 * time slot id.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 修改协作记录：状态、协作建议、改约的号源时段
 */
public class QBCcoopDiagnosisRecmodifyBody extends QBCBaseBody {
    public String id;
    public String status;
    public String suggestion;
    public String schedulingTimeId;
}
