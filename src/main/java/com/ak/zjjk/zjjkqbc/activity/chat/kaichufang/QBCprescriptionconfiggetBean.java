/*
 * Holds prescription configuration values for an organization as plain strings, each with a getter
 * and setter. Nothing here parses, validates or defaults them, so every field is null until set
 * and the flags stay as the raw text they were given. Callers must parse or compare those strings
 * themselves.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

public class QBCprescriptionconfiggetBean {

    /**
     * The check and order validity settings come as matching pairs, a flag plus an "other" value
     * for each, and have the same shape.
     */
    private String checkOtherValidity;
    private String checkValidityFlag;
    private String frequenceCode;
    private String icdName;
    private String id;
    private String orderOtherValidity;
    private String orderValidityFlag;
    private String orgCode;
    private String orgName;
    /**
     * platDistributeFlag is a string like the other flags, so a check must compare text rather
     * than test a boolean.
     */
    private String platDistributeFlag;
    private String usageCode;

    public String getCheckOtherValidity() {
        return checkOtherValidity;
    }

    public void setCheckOtherValidity(String checkOtherValidity) {
        this.checkOtherValidity = checkOtherValidity;
    }

    public String getCheckValidityFlag() {
        return checkValidityFlag;
    }

    public void setCheckValidityFlag(String checkValidityFlag) {
        this.checkValidityFlag = checkValidityFlag;
    }

    public String getFrequenceCode() {
        return frequenceCode;
    }

    public void setFrequenceCode(String frequenceCode) {
        this.frequenceCode = frequenceCode;
    }

    public String getIcdName() {
        return icdName;
    }

    public void setIcdName(String icdName) {
        this.icdName = icdName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderOtherValidity() {
        return orderOtherValidity;
    }

    public void setOrderOtherValidity(String orderOtherValidity) {
        this.orderOtherValidity = orderOtherValidity;
    }

    public String getOrderValidityFlag() {
        return orderValidityFlag;
    }

    public void setOrderValidityFlag(String orderValidityFlag) {
        this.orderValidityFlag = orderValidityFlag;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPlatDistributeFlag() {
        return platDistributeFlag;
    }

    public void setPlatDistributeFlag(String platDistributeFlag) {
        this.platDistributeFlag = platDistributeFlag;
    }

    public String getUsageCode() {
        return usageCode;
    }

    public void setUsageCode(String usageCode) {
        this.usageCode = usageCode;
    }
}
