/*
 * Holds one page of patient records as plain data. The page wrapper carries count, pageIndex,
 * pageSize and a list of ListBean rows. Each row keeps identifiers, personal, department, time,
 * address and ignore details as Strings. There is no logic beyond getters and setters, so every
 * field keeps its Java default (null, or 0 for the ints) until a setter or a deserializer fills
 * it. Both classes implement Serializable, so a whole page, rows included, can go through Java
 * serialization.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also serializes list. That works only because ListBean is Serializable
 * too, and only if the List implementation stored in it is serializable as well.
 */
public class QBC_hospital_patientBean implements Serializable {
    /**
     * Stays 0 unless set. Nothing in this class relates count to list.size(), so callers should
     * not assume they match.
     */
    private int count;
    /**
     * pageIndex and pageSize are plain ints with no link to count or list here. No page totals are
     * computed in this class.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * May be null if never set, so callers that iterate getList() need a null check before
     * looping.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One patient row. Every field is a String, so ages, times and codes are kept as text, and any
     * parsing or formatting falls to the caller.
     */
    public static class ListBean implements Serializable {
        private String hisBizInpatientManageId;
        /**
         * visitNo and hisPatientId share their names with parameters of
         * QBCZhuyuan_Presenter.ignore and ignore_off, which copy those parameters into the request
         * body.
         */
        private String visitNo;
        private String patientName;
        private String patientUid;
        private String planUserId;
        private String hisPatientId;
        private String patientAge;
        private String patientSexName;
        private String idCardNo;
        /**
         * ignoreFlag is text, not a boolean, so it has to be compared with string equality rather
         * than tested as true or false.
         */
        private String ignoreFlag;
        private String presentAddress;
        private String inDeptCode;
        private String inDeptName;
        private String outDiagnoseName;
        private String outTime;
        /**
         * Held as a String, like the manageStatus filter passed to
         * QBCZhuyuan_Presenter.hospitalpatientlist. There the value "4" decides whether
         * queryStatus is sent.
         */
        private String manageStatus;
        private String inTime;
        private String doctorStaffName;
        private String doctorStaffNo;
        private String nuserStaffName;
        /**
         * bedNo is its own field, while the presenter's search sends a name or a bed number
         * through the single patientNameOrBedNo filter.
         */
        private String bedNo;
        private String diagnoseName;
        /**
         * The infant fields sit beside the patient's own name and sex fields in the same row.
         * Nothing in this class ties the two sets together or chooses between them.
         */
        private String infantSexName;
        private String infantName;
        private String infantBirthday;
        private String relationship;
        private String sceneId;
        private String archiveId;


        public String getArchiveId() {
            return archiveId;
        }

        public void setArchiveId(String archiveId) {
            this.archiveId = archiveId;
        }

        /**
         * Fields declared further down belong to the same row as those above. Declaration order
         * has no effect on Java serialization, which matches fields by name.
         */
        private String patientBirthdate;

        public String getPatientBirthdate() {
            return patientBirthdate;
        }

        public void setPatientBirthdate(String patientBirthdate) {
            this.patientBirthdate = patientBirthdate;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getPatientUid() {
            return patientUid;
        }

        public void setPatientUid(String patientUid) {
            this.patientUid = patientUid;
        }

        public String getInfantSexName() {
            return infantSexName;
        }

        public void setInfantSexName(String infantSexName) {
            this.infantSexName = infantSexName;
        }

        public String getInfantName() {
            return infantName;
        }

        public void setInfantName(String infantName) {
            this.infantName = infantName;
        }

        public String getInfantBirthday() {
            return infantBirthday;
        }

        public void setInfantBirthday(String infantBirthday) {
            this.infantBirthday = infantBirthday;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getHisPatientId() {
            return hisPatientId;
        }

        public void setHisPatientId(String hisPatientId) {
            this.hisPatientId = hisPatientId;
        }

        /**
         * deptCode and deptName are separate from inDeptCode and inDeptName. No getter falls back
         * from one pair to the other, so an unset pair reads as null.
         */
        private String deptCode;

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        /**
         * visitStaffName and visitTime are independent of doctorStaffName, inTime and outTime.
         * Which of them a row fills depends only on what populated it.
         */
        private String visitStaffName;

        public String getVisitStaffName() {
            return visitStaffName;
        }

        public void setVisitStaffName(String visitStaffName) {
            this.visitStaffName = visitStaffName;
        }

        private String deptName;
        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        private String visitTime;

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }
        /**
         * These two fields have package access rather than private, so other classes in this
         * package can read or write them without the getters.
         */
        String ignoreReason;
        String ignoreReasonCode;

        /**
         * Same names as the ignoreReason and ignoreReasonCode parameters of
         * QBCZhuyuan_Presenter.ignore, which sends those parameters in its request body.
         */
        public String getIgnoreReason() {
            return ignoreReason;
        }

        public void setIgnoreReason(String ignoreReason) {
            this.ignoreReason = ignoreReason;
        }

        public String getIgnoreReasonCode() {
            return ignoreReasonCode;
        }

        public void setIgnoreReasonCode(String ignoreReasonCode) {
            this.ignoreReasonCode = ignoreReasonCode;
        }

        /**
         * The address is held as a name field and a code field for each of the province, city and
         * county levels, plus paAreaCode and the separate presentAddress text. Nothing here checks
         * that a name matches its code.
         */
        private String paCityName;
        private String paCountyName;
        private String paProvinceName;
        private String paAreaCode;
        private String paCityCode;
        private String paCountyCode;
        private String paProvinceCode;
        private String nationCode;
        private String nationName;
        /**
         * mobile, like idCardNo, is kept as plain text, with no validation or formatting in this
         * class.
         */
        private String mobile;

        public String getPaCityName() {
            return paCityName;
        }

        public void setPaCityName(String paCityName) {
            this.paCityName = paCityName;
        }

        public String getPaCountyName() {
            return paCountyName;
        }

        public void setPaCountyName(String paCountyName) {
            this.paCountyName = paCountyName;
        }

        public String getPaProvinceName() {
            return paProvinceName;
        }

        public void setPaProvinceName(String paProvinceName) {
            this.paProvinceName = paProvinceName;
        }

        public String getPaAreaCode() {
            return paAreaCode;
        }

        public void setPaAreaCode(String paAreaCode) {
            this.paAreaCode = paAreaCode;
        }

        public String getPaCityCode() {
            return paCityCode;
        }

        public void setPaCityCode(String paCityCode) {
            this.paCityCode = paCityCode;
        }

        public String getPaCountyCode() {
            return paCountyCode;
        }

        public void setPaCountyCode(String paCountyCode) {
            this.paCountyCode = paCountyCode;
        }

        public String getPaProvinceCode() {
            return paProvinceCode;
        }

        public void setPaProvinceCode(String paProvinceCode) {
            this.paProvinceCode = paProvinceCode;
        }

        public String getNationCode() {
            return nationCode;
        }

        public void setNationCode(String nationCode) {
            this.nationCode = nationCode;
        }

        public String getNationName() {
            return nationName;
        }

        public void setNationName(String nationName) {
            this.nationName = nationName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOutDiagnoseName() {
            return outDiagnoseName;
        }

        public void setOutDiagnoseName(String outDiagnoseName) {
            this.outDiagnoseName = outDiagnoseName;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        /**
         * Returns the raw flag text or null. A comparison written as a constant's equals call on
         * this value avoids a NullPointerException when the flag was never set.
         */
        public String getIgnoreFlag() {
            return ignoreFlag;
        }

        public void setIgnoreFlag(String ignoreFlag) {
            this.ignoreFlag = ignoreFlag;
        }

        public String getBedNo() {
            return bedNo;
        }

        public void setBedNo(String bedNo) {
            this.bedNo = bedNo;
        }

        public String getDiagnoseName() {
            return diagnoseName;
        }

        public void setDiagnoseName(String diagnoseName) {
            this.diagnoseName = diagnoseName;
        }

        public String getDoctorStaffName() {
            return doctorStaffName;
        }

        public void setDoctorStaffName(String doctorStaffName) {
            this.doctorStaffName = doctorStaffName;
        }

        public String getDoctorStaffNo() {
            return doctorStaffNo;
        }

        public void setDoctorStaffNo(String doctorStaffNo) {
            this.doctorStaffNo = doctorStaffNo;
        }

        public String getHisBizInpatientManageId() {
            return hisBizInpatientManageId;
        }

        public void setHisBizInpatientManageId(String hisBizInpatientManageId) {
            this.hisBizInpatientManageId = hisBizInpatientManageId;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getInDeptCode() {
            return inDeptCode;
        }

        public void setInDeptCode(String inDeptCode) {
            this.inDeptCode = inDeptCode;
        }

        public String getInDeptName() {
            return inDeptName;
        }

        public void setInDeptName(String inDeptName) {
            this.inDeptName = inDeptName;
        }

        public String getInTime() {
            return inTime;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        /**
         * Returns null when unset. The same null concern applies here as to the manageStatus
         * argument of the presenter's hospitalpatientlist, which calls equals on that argument
         * directly.
         */
        public String getManageStatus() {
            return manageStatus;
        }

        public void setManageStatus(String manageStatus) {
            this.manageStatus = manageStatus;
        }

        public String getNuserStaffName() {
            return nuserStaffName;
        }

        public void setNuserStaffName(String nuserStaffName) {
            this.nuserStaffName = nuserStaffName;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientSexName() {
            return patientSexName;
        }

        public void setPatientSexName(String patientSexName) {
            this.patientSexName = patientSexName;
        }

        public String getPlanUserId() {
            return planUserId;
        }

        public void setPlanUserId(String planUserId) {
            this.planUserId = planUserId;
        }

        public String getPresentAddress() {
            return presentAddress;
        }

        public void setPresentAddress(String presentAddress) {
            this.presentAddress = presentAddress;
        }

        public String getVisitNo() {
            return visitNo;
        }

        public void setVisitNo(String visitNo) {
            this.visitNo = visitNo;
        }


    }
}
