/*
 * One service configured for a doctor, with id, service code and two flag strings.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

/**
 * 医生的一项服务：编码、是否开启、自动续方
 */
public class QBCFtglBean {

    private String id;
    private String serviceCode;
    private String enabledFlag;
    private String automaticContinuationFlag;

    public String getId() {
        return id;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    /**
     * Only the two flags have setters. id and serviceCode stay exactly as received, so a toggle
     * can change the flags on the same item without changing which service it names.
     */
    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public String getAutomaticContinuationFlag() {
        return automaticContinuationFlag;
    }

    public void setAutomaticContinuationFlag(String automaticContinuationFlag) {
        this.automaticContinuationFlag = automaticContinuationFlag;
    }
}
