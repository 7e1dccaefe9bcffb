/*
 * Request body for an exam or test application: all the medical-record fields of
 * QBCdiagnosisaddBody, plus the subject class code, the purpose and the requested items.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import java.util.List;

/**
 * 提交检查检验申请：病历加目的和申请项目
 */
public class QBCaddJCJYBody extends QBCdiagnosisaddBody {
    public String subjectClassCode;
    public String purpose;
    public List<QBCAddJianchaBean> items;
}
