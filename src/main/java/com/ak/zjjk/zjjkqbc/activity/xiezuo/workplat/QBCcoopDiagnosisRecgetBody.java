/*
 * Carries the id of one collaboration record whose detail is requested.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 协作记录详情
 */
public class QBCcoopDiagnosisRecgetBody extends QBCBaseBody {
    public String id;
}
