/*
 * Request body that confirms prescriptions after signing. It carries the sign flag and the
 * prescription ids in two forms: a private list reached through accessors, and a public array.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 处方签名后确认：checkCaFlag 2 医生开方签名，3 药师审方签名
 */
public class QBCcamodifyBody extends QBCBaseBody {

    /**
     * This field can only be set here; the class has no getter for it.
     */
    private String checkCaFlag;
    private List<String> prescriptionMasterIds;
    /**
     * Public array of ids kept alongside the private list. Nothing in this class links the two, so
     * callers fill whichever one the request needs.
     */
    public String[] recipeMasterIds;

    public void setCheckCaFlag(String checkCaFlag) {
        this.checkCaFlag = checkCaFlag;
    }

    public List<String> getPrescriptionMasterIds() {
        return prescriptionMasterIds;
    }

    public void setPrescriptionMasterIds(List<String> prescriptionMasterIds) {
        this.prescriptionMasterIds = prescriptionMasterIds;
    }
}
