/*
 * Response bean for an organisation's configuration. It holds a base part, which exposes only the
 * pre-tenant id, and an extended part with string flags for admission, referral and stock checks.
 * Nothing here sets the private fields, so they are populated when the response is deserialized.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

/**
 * 机构配置
 */
public class QBCorgmanagegetBean {

    /**
     * Public field. The extended part next to it is private and reached through its getter.
     */
    public SysStdOrgDictRespBean sysStdOrgDictResp;
    private SysStdOrgExtendDictRespBean sysStdOrgExtendDictResp;

    public SysStdOrgExtendDictRespBean getSysStdOrgExtendDictResp() {
        return sysStdOrgExtendDictResp;
    }

    public static class SysStdOrgDictRespBean {
        private String preTenantId;

        public String getPreTenantId() {
            return preTenantId;
        }
    }

    /**
     * Each flag is a string, and "1" enables the feature. Callers compare strings, so a missing
     * flag comes back as null rather than a default value.
     */
    public static class SysStdOrgExtendDictRespBean {
        /**
         * 1 可接诊
         */
        private String hospitalIn;
        /**
         * 1 可转诊
         */
        private String hospitalOut;
        /**
         * 1 西药开方校验库存
         */
        private String stockManageKfkcpd;
        /**
         * 1 中药开方校验库存
         */
        private String zyStockManageKfkcpd;

        public String getHospitalIn() {
            return hospitalIn;
        }

        public String getHospitalOut() {
            return hospitalOut;
        }

        public String getStockManageKfkcpd() {
            return stockManageKfkcpd;
        }

        public String getZyStockManageKfkcpd() {
            return zyStockManageKfkcpd;
        }
    }
}
