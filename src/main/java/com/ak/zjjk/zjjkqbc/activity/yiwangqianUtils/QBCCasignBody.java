/*
 * Carries a signing request for one certificate. diagnosisId holds a single target, while
 * recipeMasterIds and prescriptionMasterIds carry lists, so several items can be signed at once.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 签名：type 1 病历（diagnosisId），2 处方/检查检验，3 审方（recipeMasterIds）；有密印章带 password
 */
public class QBCCasignBody extends QBCBaseBody {
    public String certSubjectId;
    public String diagnosisId;
    public List<String> recipeMasterIds;
    public List<String> prescriptionMasterIds;
    public String type;
    public String password;
}
