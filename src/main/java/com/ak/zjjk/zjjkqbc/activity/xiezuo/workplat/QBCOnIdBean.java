/*
 * Body asking for a patient's collaboration records by ID card number.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 患者（身份证号）的协作记录
 */
public class QBCOnIdBean extends QBCBaseBody {
    public String idCardNo;
}
