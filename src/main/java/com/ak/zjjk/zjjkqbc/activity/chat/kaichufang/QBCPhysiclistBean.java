/*
 * Holds a count and a list of ListBean rows parsed from JSON, each row carrying flat string
 * fields, a few public fields with non-null defaults, and one loosely typed nested value. That
 * nested value is kept as a plain Object so any JSON shape under its key is accepted, and
 * getSysStdPhysicDictResp turns it into a typed SysStdPhysicDictRespBean on each call by writing
 * it back to JSON with Gson and reading that JSON again. Row string fields read as null when
 * unset, while each field of the nested bean starts as an empty string.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancel_listBean;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;
import com.github.lazylibrary.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Extends QBCBaseBody and is Serializable, so an instance can go through Java serialization as
 * well as JSON; only count and list are declared here, and either may be missing from the JSON
 * independently of the other.
 */
public class QBCPhysiclistBean extends QBCBaseBody implements Serializable {

    /**
     * Stays 0 when the JSON has no such key; it is never computed from list, so it need not equal
     * getList().size(), for example count 25 with a list of 10 rows.
     */
    private int count;
    /**
     * Null, not an empty list, when the JSON omits it or sends null, so code that iterates
     * getList() needs a null check first.
     */
    private List<ListBean> list;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through the result
     * changes this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's reference, so later edits to that list show through getList(); null is
     * accepted as is.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry in list. Gson builds it through its implicit no-argument constructor, so the three
     * public fields keep their initializers when the JSON lacks them, while the private strings
     * stay null.
     */
    public static class ListBean implements Serializable {
        /**
         * Public with no accessors, so it is read and written directly; Gson still binds it by
         * field name, so a JSON key needshow would replace the false default, and Gson output of
         * this row includes it.
         */
        public boolean needshow = false;
        /**
         * Starts as an empty string rather than null, so String methods called on it do not throw
         * before anything is assigned.
         */
        public String zhongyao_jiliang = "";
        /**
         * Each ListBean creates its own QBCCancel_listBean when constructed, so two rows share one
         * only if a caller assigns the same instance to both.
         */
        public QBCCancel_listBean zhongyao_yongfa = new QBCCancel_listBean();


        /**
         * Row strings from here down have no initializer: an absent JSON key leaves null, unlike
         * the nested bean below, where absent keys leave empty strings.
         */
        private String id;
        private String physicCode;
        private String physicName;
        private String physicSpec;
        private String doseUnitName;
        private String physicUnitName;
        /**
         * Prices are held as text and nothing here parses them; physicPrice and retailPrice are
         * separate fields with no link between them, so code doing arithmetic must pick one, parse
         * it and handle null or non-numeric text.
         */
        private String physicPrice;
        /**
         * insuranceCode, insuranceName and insuranceClass are three separate strings; none is
         * derived from another here.
         */
        private String insuranceCode;
        private String insuranceName;
        /**
         * The plat* fields sit beside physicCode, physicName, factoryName and physicSpec with no
         * copying between them, so the two sets can hold different values for the same row.
         */
        private String platPhysicCode;
        private String platPhysicName;
        private String retailPrice;
        private String goodName;
        private String factoryName;
        /**
         * Flags such as contrastFlag and saleFlag are strings, so checks compare text and must
         * allow for null when the key was absent.
         */
        private String contrastFlag;
        private String platFactoryName;
        private String platPhysicSpec;
        /**
         * orgCode, orgText and orgName are set independently; nothing here fills one from another.
         */
        private String orgCode;
        private String orgText;
        private String orgName;
        private String saleFlag;
        /**
         * May be null or any text; nothing here checks its form.
         */
        private String imageUrl;
        private String insuranceClass;
        private String sourceType;
        /**
         * Text, so ordering rows by String comparison puts "10" before "9"; numeric ordering needs
         * parsing, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String sortNo;
        private String spellCode;
        /**
         * Text as well: "0" is non-empty, so an emptiness check only tells present from absent,
         * not zero from non-zero.
         */
        private String physicStock;
        /**
         * These outpatientDefault* values have namesakes in SysStdPhysicDictRespBean; the row copy
         * and the nested copy are independent, and the nested ones are reached only through
         * getSysStdPhysicDictResp.
         */
        private String outpatientDefaultDay;
        private String outpatientDefaultFrequency;
        private String outpatientDefaultUsage;
        private String outpatientDefaultUsageName;
        private String outpatientDefaultDosage;
        private String outpatientDefaultDosageUnitName;
        /**
         * Declared as Object so Gson accepts any JSON under this key: with a default Gson an
         * object arrives as a map, a string as a String, a number as a Double. Gson binds the
         * field name, so the JSON key is sysStdPhysicDictAppResp even though the accessors say
         * SysStdPhysicDictResp.
         */
        private Object sysStdPhysicDictAppResp;
        /**
         * Private with isIsshoucang and setIsshoucang; with field binding the JSON key is
         * isshoucang, and false remains when it is absent.
         */
        private boolean isshoucang = false;

        /**
         * The row accessors here are plain reads and writes with no trimming or conversion, apart
         * from the SysStdPhysicDictResp pair further down.
         */
        public String getOutpatientDefaultDay() {
            return outpatientDefaultDay;
        }

        public void setOutpatientDefaultDay(String outpatientDefaultDay) {
            this.outpatientDefaultDay = outpatientDefaultDay;
        }

        public String getOutpatientDefaultFrequency() {
            return outpatientDefaultFrequency;
        }

        public void setOutpatientDefaultFrequency(String outpatientDefaultFrequency) {
            this.outpatientDefaultFrequency = outpatientDefaultFrequency;
        }

        public String getOutpatientDefaultUsage() {
            return outpatientDefaultUsage;
        }

        public void setOutpatientDefaultUsage(String outpatientDefaultUsage) {
            this.outpatientDefaultUsage = outpatientDefaultUsage;
        }

        public String getOutpatientDefaultUsageName() {
            return outpatientDefaultUsageName;
        }

        public void setOutpatientDefaultUsageName(String outpatientDefaultUsageName) {
            this.outpatientDefaultUsageName = outpatientDefaultUsageName;
        }

        public String getOutpatientDefaultDosage() {
            return outpatientDefaultDosage;
        }

        public void setOutpatientDefaultDosage(String outpatientDefaultDosage) {
            this.outpatientDefaultDosage = outpatientDefaultDosage;
        }

        public String getOutpatientDefaultDosageUnitName() {
            return outpatientDefaultDosageUnitName;
        }

        public void setOutpatientDefaultDosageUnitName(String outpatientDefaultDosageUnitName) {
            this.outpatientDefaultDosageUnitName = outpatientDefaultDosageUnitName;
        }

        public String getDoseUnitName() {
            return doseUnitName;
        }

        public void setDoseUnitName(String doseUnitName) {
            this.doseUnitName = doseUnitName;
        }

        public String getPhysicUnitName() {
            return physicUnitName;
        }

        public void setPhysicUnitName(String physicUnitName) {
            this.physicUnitName = physicUnitName;
        }

        public String getId() {
            return id;
        }

        /**
         * The getter adds is to a field name that already starts with is; JavaBeans introspection
         * reads isIsshoucang as a boolean property named isshoucang.
         */
        public boolean isIsshoucang() {
            return isshoucang;
        }

        public void setIsshoucang(boolean isshoucang) {
            this.isshoucang = isshoucang;
        }


        public void setId(String id) {
            this.id = id;
        }

        public String getPhysicCode() {
            return physicCode;
        }

        public void setPhysicCode(String physicCode) {
            this.physicCode = physicCode;
        }

        public String getPhysicName() {
            return physicName;
        }

        public void setPhysicName(String physicName) {
            this.physicName = physicName;
        }

        public String getPhysicSpec() {
            return physicSpec;
        }

        public void setPhysicSpec(String physicSpec) {
            this.physicSpec = physicSpec;
        }

        public String getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(String retailPrice) {
            this.retailPrice = retailPrice;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public String getInsuranceClass() {
            return insuranceClass;
        }

        public void setInsuranceClass(String insuranceClass) {
            this.insuranceClass = insuranceClass;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSpellCode() {
            return spellCode;
        }

        public void setSpellCode(String spellCode) {
            this.spellCode = spellCode;
        }

        public String getSortNo() {
            return sortNo;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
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

        public String getOrgText() {
            return orgText;
        }

        public void setOrgText(String orgText) {
            this.orgText = orgText;
        }

        public String getPlatPhysicCode() {
            return platPhysicCode;
        }

        public void setPlatPhysicCode(String platPhysicCode) {
            this.platPhysicCode = platPhysicCode;
        }

        public String getPlatPhysicName() {
            return platPhysicName;
        }

        public void setPlatPhysicName(String platPhysicName) {
            this.platPhysicName = platPhysicName;
        }

        public String getPlatFactoryName() {
            return platFactoryName;
        }

        public void setPlatFactoryName(String platFactoryName) {
            this.platFactoryName = platFactoryName;
        }

        public String getPlatPhysicSpec() {
            return platPhysicSpec;
        }

        public void setPlatPhysicSpec(String platPhysicSpec) {
            this.platPhysicSpec = platPhysicSpec;
        }

        public String getPhysicPrice() {
            return physicPrice;
        }

        public void setPhysicPrice(String physicPrice) {
            this.physicPrice = physicPrice;
        }

        public String getPhysicStock() {
            return physicStock;
        }

        public void setPhysicStock(String physicStock) {
            this.physicStock = physicStock;
        }

        public String getSaleFlag() {
            return saleFlag;
        }

        public void setSaleFlag(String saleFlag) {
            this.saleFlag = saleFlag;
        }

        public String getContrastFlag() {
            return contrastFlag;
        }

        public void setContrastFlag(String contrastFlag) {
            this.contrastFlag = contrastFlag;
        }


        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getInsuranceCode() {
            return insuranceCode;
        }

        public void setInsuranceCode(String insuranceCode) {
            this.insuranceCode = insuranceCode;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        /**
         * Builds a typed view of sysStdPhysicDictAppResp on every call without caching it or
         * writing it back, so edits made on the result are lost unless handed to
         * setSysStdPhysicDictResp. Example: set a bean whose physicName is "A", get it, call
         * setPhysicName("B") on that result, then get again: the new result still says "A".
         */
        public SysStdPhysicDictRespBean getSysStdPhysicDictResp() {
            SysStdPhysicDictRespBean mSysStdPhysicDictRespBean;
            // Null, or a value whose toString is empty or only whitespace, such as a JSON empty
            // string, yields a new bean with every field "". A JSON empty object is not caught
            // here, because a map prints as "{}", but the other branch ends the same way, since no
            // keys are present to overwrite the defaults.
            if (sysStdPhysicDictAppResp == null || StringUtils.isBlank(sysStdPhysicDictAppResp.toString())) {
                mSysStdPhysicDictRespBean = new SysStdPhysicDictRespBean();
            } else {
                // Serializes the stored value whatever its runtime type, a map from parsing or a
                // SysStdPhysicDictRespBean from the setter; a map {physicName=X} becomes
                // {"physicName":"X"}.
                String json = GsonUtils.getGson().toJson(sysStdPhysicDictAppResp);
                // Gson creates the bean through its no-argument constructor, so keys missing from
                // the JSON keep their "" initializers; in the example only physicName becomes X. A
                // stored non-blank String serializes to a JSON string rather than an object, so
                // this call throws a JsonSyntaxException instead of returning.
                mSysStdPhysicDictRespBean = GsonUtils.getGson().fromJson(json, SysStdPhysicDictRespBean.class);
            }
            // Either branch returns an object made during this call, never the stored value
            // itself.
            return mSysStdPhysicDictRespBean;
        }

        /**
         * Stores the typed bean in the Object field as is; the getter then round-trips it through
         * JSON and returns an equal-content copy, not this instance. Passing null makes the getter
         * fall back to an all-empty bean.
         */
        public void setSysStdPhysicDictResp(SysStdPhysicDictRespBean sysStdPhysicDictResp) {
            this.sysStdPhysicDictAppResp = sysStdPhysicDictResp;
        }

        /**
         * Typed form of the nested value. Every field starts as "", so a bean made by new, or by
         * Gson from partial JSON, returns empty strings for absent keys; a setter called with null
         * makes its getter return null.
         */
        public static class SysStdPhysicDictRespBean implements Serializable {

            private String id = "";
            private String physicCode = "";
            private String physicName = "";
            private String otcFlag = "";
            private String physicSpec = "";
            private String retailPrice = "";
            /**
             * physicUnit and packUnit sit beside physicUnitName and packUnitName declared below;
             * each is its own field, and nothing here keeps a plain value and its Name partner
             * matched.
             */
            private String physicUnit = "";
            private String packUnit = "";
            private String packUnitName = "";
            /**
             * Text like the rest; an unset minDose is "", and Double.parseDouble("") throws
             * NumberFormatException, so a numeric use must check for empty first.
             */
            private String minDose = "";
            private String doseUnit = "";
            /**
             * Also present on ListBean; the two doseUnitName fields are independent.
             */
            private String doseUnitName = "";

            private String packSpec = "";//包装规格

            private String physicUnitName = "";//基本单位

            private String generalName = "";
            private String goodName = "";
            private String medicineName = "";
            private String englishName = "";//英文名
            private String packTuckClinic = "";

            private String packTuckResi = "";
            private String form = "";//剂型
            private String toxicProperty = "";
            private String antibacterialLimit = "";
            private String coldChain = "";

            private String factoryName = "";
            private String insuranceClass = "";
            private String deptSubjectCode = "";
            private String treasurerSubjectCode = "";
            private String caseSubjectCode = "";
            private String clinicReceiptCode = "";
            private String resiReceiptCode = "";
            private String imageUrl = "";
            private String physicCategory = "";
            private String physicClass = "";
            private String basicType = "";
            private String approvalNumber = "";
            private String supplier = "";
            private String specialFlag = "";
            private String skinTestType = "";
            private String gmpFlag = "";
            /**
             * This outpatientDefault* set is wider than the row's: outpatientDefaultDosageUnit and
             * outpatientDefaultFrequencyName exist only here, so reading them needs
             * getSysStdPhysicDictResp.
             */
            private String outpatientDefaultDosage = "";
            private String outpatientDefaultDosageUnit = "";
            private String outpatientDefaultDosageUnitName = "";
            private String outpatientDefaultDay = "";
            private String outpatientDefaultFrequency = "";
            private String outpatientDefaultFrequencyName = "";
            private String outpatientDefaultUsage = "";
            private String outpatientDefaultUsageName = "";
            /**
             * Another numeric-looking value kept as text, with "" when absent.
             */
            private String usageQuantity = "";
            private String antimicrobialGrade = "";
            private String standardCode = "";
            private String auditFlag = "";
            /**
             * spellCode and sortNo also exist on ListBean as separate fields; the nested values
             * default to "" while the row ones default to null.
             */
            private String spellCode = "";
            private String sortNo = "";
            private String commonDiseasesType = "";
            private String chronicType = "";
            private String compoundPreparation = "";


            /**
             * The accessors below only read and write their fields, with no trimming, validation
             * or conversion, so a value comes back exactly as it was set.
             */
            public String getPackUnitName() {
                return packUnitName;
            }

            public void setPackUnitName(String packUnitName) {
                this.packUnitName = packUnitName;
            }

            public String getDoseUnitName() {
                return doseUnitName;
            }

            public void setDoseUnitName(String doseUnitName) {
                this.doseUnitName = doseUnitName;
            }

            public String getPhysicUnitName() {
                return physicUnitName;
            }

            public void setPhysicUnitName(String physicUnitName) {
                this.physicUnitName = physicUnitName;
            }

            public String getOutpatientDefaultUsageName() {
                return outpatientDefaultUsageName;
            }

            public void setOutpatientDefaultUsageName(String outpatientDefaultUsageName) {
                this.outpatientDefaultUsageName = outpatientDefaultUsageName;
            }

            public String getOutpatientDefaultFrequencyName() {
                return outpatientDefaultFrequencyName;
            }

            public void setOutpatientDefaultFrequencyName(String outpatientDefaultFrequencyName) {
                this.outpatientDefaultFrequencyName = outpatientDefaultFrequencyName;
            }

            public String getOutpatientDefaultDosageUnitName() {
                return outpatientDefaultDosageUnitName;
            }

            public void setOutpatientDefaultDosageUnitName(String outpatientDefaultDosageUnitName) {
                this.outpatientDefaultDosageUnitName = outpatientDefaultDosageUnitName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPhysicCode() {
                return physicCode;
            }

            public void setPhysicCode(String physicCode) {
                this.physicCode = physicCode;
            }

            public String getPhysicName() {
                return physicName;
            }

            public void setPhysicName(String physicName) {
                this.physicName = physicName;
            }

            public String getOtcFlag() {
                return otcFlag;
            }

            public void setOtcFlag(String otcFlag) {
                this.otcFlag = otcFlag;
            }

            public String getPhysicSpec() {
                return physicSpec;
            }

            public void setPhysicSpec(String physicSpec) {
                this.physicSpec = physicSpec;
            }

            public String getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(String retailPrice) {
                this.retailPrice = retailPrice;
            }

            public String getPhysicUnit() {
                return physicUnit;
            }

            public void setPhysicUnit(String physicUnit) {
                this.physicUnit = physicUnit;
            }

            public String getPackUnit() {
                return packUnit;
            }

            public void setPackUnit(String packUnit) {
                this.packUnit = packUnit;
            }

            public String getMinDose() {
                return minDose;
            }

            public void setMinDose(String minDose) {
                this.minDose = minDose;
            }

            public String getDoseUnit() {
                return doseUnit;
            }

            public void setDoseUnit(String doseUnit) {
                this.doseUnit = doseUnit;
            }

            public String getPackSpec() {
                return packSpec;
            }

            public void setPackSpec(String packSpec) {
                this.packSpec = packSpec;
            }

            public String getGeneralName() {
                return generalName;
            }

            public void setGeneralName(String generalName) {
                this.generalName = generalName;
            }

            public String getGoodName() {
                return goodName;
            }

            public void setGoodName(String goodName) {
                this.goodName = goodName;
            }

            public String getMedicineName() {
                return medicineName;
            }

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
            }

            public String getEnglishName() {
                return englishName;
            }

            public void setEnglishName(String englishName) {
                this.englishName = englishName;
            }

            public String getPackTuckClinic() {
                return packTuckClinic;
            }

            public void setPackTuckClinic(String packTuckClinic) {
                this.packTuckClinic = packTuckClinic;
            }

            public String getPackTuckResi() {
                return packTuckResi;
            }

            public void setPackTuckResi(String packTuckResi) {
                this.packTuckResi = packTuckResi;
            }

            public String getForm() {
                return form;
            }

            public void setForm(String form) {
                this.form = form;
            }

            public String getToxicProperty() {
                return toxicProperty;
            }

            public void setToxicProperty(String toxicProperty) {
                this.toxicProperty = toxicProperty;
            }

            public String getAntibacterialLimit() {
                return antibacterialLimit;
            }

            public void setAntibacterialLimit(String antibacterialLimit) {
                this.antibacterialLimit = antibacterialLimit;
            }

            public String getColdChain() {
                return coldChain;
            }

            public void setColdChain(String coldChain) {
                this.coldChain = coldChain;
            }

            public String getFactoryName() {
                return factoryName;
            }

            public void setFactoryName(String factoryName) {
                this.factoryName = factoryName;
            }

            public String getInsuranceClass() {
                return insuranceClass;
            }

            public void setInsuranceClass(String insuranceClass) {
                this.insuranceClass = insuranceClass;
            }

            public String getDeptSubjectCode() {
                return deptSubjectCode;
            }

            public void setDeptSubjectCode(String deptSubjectCode) {
                this.deptSubjectCode = deptSubjectCode;
            }

            public String getTreasurerSubjectCode() {
                return treasurerSubjectCode;
            }

            public void setTreasurerSubjectCode(String treasurerSubjectCode) {
                this.treasurerSubjectCode = treasurerSubjectCode;
            }

            public String getCaseSubjectCode() {
                return caseSubjectCode;
            }

            public void setCaseSubjectCode(String caseSubjectCode) {
                this.caseSubjectCode = caseSubjectCode;
            }

            public String getClinicReceiptCode() {
                return clinicReceiptCode;
            }

            public void setClinicReceiptCode(String clinicReceiptCode) {
                this.clinicReceiptCode = clinicReceiptCode;
            }

            public String getResiReceiptCode() {
                return resiReceiptCode;
            }

            public void setResiReceiptCode(String resiReceiptCode) {
                this.resiReceiptCode = resiReceiptCode;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getPhysicCategory() {
                return physicCategory;
            }

            public void setPhysicCategory(String physicCategory) {
                this.physicCategory = physicCategory;
            }

            public String getPhysicClass() {
                return physicClass;
            }

            public void setPhysicClass(String physicClass) {
                this.physicClass = physicClass;
            }

            public String getBasicType() {
                return basicType;
            }

            public void setBasicType(String basicType) {
                this.basicType = basicType;
            }

            public String getApprovalNumber() {
                return approvalNumber;
            }

            public void setApprovalNumber(String approvalNumber) {
                this.approvalNumber = approvalNumber;
            }

            public String getSupplier() {
                return supplier;
            }

            public void setSupplier(String supplier) {
                this.supplier = supplier;
            }

            public String getSpecialFlag() {
                return specialFlag;
            }

            public void setSpecialFlag(String specialFlag) {
                this.specialFlag = specialFlag;
            }

            public String getSkinTestType() {
                return skinTestType;
            }

            public void setSkinTestType(String skinTestType) {
                this.skinTestType = skinTestType;
            }

            public String getGmpFlag() {
                return gmpFlag;
            }

            public void setGmpFlag(String gmpFlag) {
                this.gmpFlag = gmpFlag;
            }

            /**
             * Pairs with outpatientDefaultDosageUnit and outpatientDefaultDosageUnitName, but each
             * getter reads only its own field, so a dosage can be non-empty while its unit fields
             * are still "".
             */
            public String getOutpatientDefaultDosage() {
                return outpatientDefaultDosage;
            }

            public void setOutpatientDefaultDosage(String outpatientDefaultDosage) {
                this.outpatientDefaultDosage = outpatientDefaultDosage;
            }

            public String getOutpatientDefaultDosageUnit() {
                return outpatientDefaultDosageUnit;
            }

            public void setOutpatientDefaultDosageUnit(String outpatientDefaultDosageUnit) {
                this.outpatientDefaultDosageUnit = outpatientDefaultDosageUnit;
            }

            public String getOutpatientDefaultDay() {
                return outpatientDefaultDay;
            }

            public void setOutpatientDefaultDay(String outpatientDefaultDay) {
                this.outpatientDefaultDay = outpatientDefaultDay;
            }

            public String getOutpatientDefaultFrequency() {
                return outpatientDefaultFrequency;
            }

            public void setOutpatientDefaultFrequency(String outpatientDefaultFrequency) {
                this.outpatientDefaultFrequency = outpatientDefaultFrequency;
            }

            public String getOutpatientDefaultUsage() {
                return outpatientDefaultUsage;
            }

            public void setOutpatientDefaultUsage(String outpatientDefaultUsage) {
                this.outpatientDefaultUsage = outpatientDefaultUsage;
            }

            public String getUsageQuantity() {
                return usageQuantity;
            }

            public void setUsageQuantity(String usageQuantity) {
                this.usageQuantity = usageQuantity;
            }

            public String getAntimicrobialGrade() {
                return antimicrobialGrade;
            }

            public void setAntimicrobialGrade(String antimicrobialGrade) {
                this.antimicrobialGrade = antimicrobialGrade;
            }

            public String getStandardCode() {
                return standardCode;
            }

            public void setStandardCode(String standardCode) {
                this.standardCode = standardCode;
            }

            public String getAuditFlag() {
                return auditFlag;
            }

            public void setAuditFlag(String auditFlag) {
                this.auditFlag = auditFlag;
            }

            public String getSpellCode() {
                return spellCode;
            }

            public void setSpellCode(String spellCode) {
                this.spellCode = spellCode;
            }

            /**
             * Returns "" rather than null when unset, so a String sort on it places unset entries
             * first, since "" orders before any non-empty text.
             */
            public String getSortNo() {
                return sortNo;
            }

            public void setSortNo(String sortNo) {
                this.sortNo = sortNo;
            }

            /**
             * commonDiseasesType and chronicType are text; an absent key gives "", so comparing
             * against a non-empty value is simply false rather than throwing.
             */
            public String getCommonDiseasesType() {
                return commonDiseasesType;
            }

            public void setCommonDiseasesType(String commonDiseasesType) {
                this.commonDiseasesType = commonDiseasesType;
            }

            public String getChronicType() {
                return chronicType;
            }

            public void setChronicType(String chronicType) {
                this.chronicType = chronicType;
            }

            public String getCompoundPreparation() {
                return compoundPreparation;
            }

            public void setCompoundPreparation(String compoundPreparation) {
                this.compoundPreparation = compoundPreparation;
            }
        }
    }
}
