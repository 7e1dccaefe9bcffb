/*
 * Request body pairing one patient archive id with the complete list of label ids chosen for it.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 修改保存患者的标签
 */
public class QBCXgbc_BQBody extends QBCBaseBody {
    public String archiveId;
    public List<String> labelManageDetailIdList;
}
