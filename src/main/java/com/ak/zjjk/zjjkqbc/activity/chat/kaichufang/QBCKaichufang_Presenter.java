/*
 * Builds the request bodies for the prescribing screens and sends them all through one pipeline.
 * Each public method fills a body from its arguments, from the stored login user (org, tenant,
 * doctor uid) and from app-wide settings in QBCAppConfig. It then passes the body and the token
 * header map to the API call and hands the result to send(). fillBingli copies patient data and
 * record rows into the bodies for saving a record, issuing a prescription and requesting exams or
 * labs, so all three carry the same record fields. The user and the headers are looked up again on
 * every call.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;
import com.ak.zjjk.zjjkqbc.pop.DictNameBean;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 开处方：配置、诊断、病历、药品、处方、检查检验
 */
public class QBCKaichufang_Presenter {
    /**
     * Used only to look up the stored user and the token headers.
     */
    public Context mContext;

    public QBCKaichufang_Presenter(Context curContext) {
        mContext = curContext;
    }

    private Map<String, Object> headmap() {
        // The header map is rebuilt for every request.
        return QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
    }

    private void send(Observable<QBCHttpResult<Object>> httpResultObservable, SubscriberNetWork<Object> subscriberNetWork) {
        // The result is mapped by QBCHttpResultStrFunc. The call runs and unsubscribes on the IO
        // scheduler, and the callbacks arrive on the Android main thread, so subscribers may
        // update views directly.
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    private QBCorgmanagegetBody orgBody() {
        // Org code and tenant id come from the user returned by getQBCUserInfoBean.
        QBCUserInfoBean user = QBCUserInfoBean.getQBCUserInfoBean(mContext);
        QBCorgmanagegetBody body = new QBCorgmanagegetBody();
        body.orgCode = user.getOrgCode();
        body.tenantId = user.getTenantId();
        return body;
    }

    /**
     * 处方配置（有效期、主诊断名称）
     */
    public void prescriptionconfigget(SubscriberNetWork<Object> subscriberNetWork) {
        send(QBCHttpUtil.getApiServer().prescriptionconfigget(orgBody(), headmap()), subscriberNetWork);
    }

    /**
     * 机构配置（处方流转、库存校验）
     */
    public void orgmanageget(SubscriberNetWork<Object> subscriberNetWork) {
        send(QBCHttpUtil.getApiServer().orgmanageget(orgBody(), headmap()), subscriberNetWork);
    }

    /**
     * 诊断搜索
     */
    public void diagnosislist(String type, String name, int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork) {
        // The search type and icd10Name go into the body unchanged along with the paging values;
        // no user data is added.
        QBCdiagnosislistBody body = new QBCdiagnosislistBody();
        body.type = type;
        body.icd10Name = name;
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
        send(QBCHttpUtil.getApiServer().diagnosislist(body, headmap()), subscriberNetWork);
    }

    /**
     * 病历行放进请求：诊断行按标题（中医诊断、证型、其余为西医诊断），文字行按 templateType
     */
    private void fillBingli(QBCdiagnosisaddBody body, QBCGetdialogueBean dialogueBean, List<QBCTianxiebingliBean> rows) {
        // With a null dialogueBean, the consult and patient fields are left unset and only the
        // record rows are copied.
        if (dialogueBean != null) {
            body.consultId = dialogueBean.getId();
            body.patientName = dialogueBean.getPatientName();
            body.patientGender = dialogueBean.getPatientGender();
            body.patientAge = dialogueBean.getPatientAge();
        }
        // Rows are applied in order, so when two rows map to the same field the later one wins.
        for (QBCTianxiebingliBean row : rows) {
            String kind = row.getTemplateType();
            // uiType 0 marks a free-text row whose templateType is a section code. For example,
            // code "2" fills nowIllRecord, and a code not listed here is ignored.
            if (row.uiType == 0) {
                if (kind.equals("1")) {
                    body.mainDescribe = row.content;
                } else if (kind.equals("2")) {
                    body.nowIllRecord = row.content;
                } else if (kind.equals("3")) {
                    body.pastIllRecord = row.content;
                } else if (kind.equals("4")) {
                    body.allergyHistory = row.content;
                } else if (kind.equals("10")) {
                    body.lifeSignsExam = row.content;
                } else if (kind.equals("11")) {
                    body.healthChecks = row.content;
                } else if (kind.equals("12")) {
                    body.healthCure = row.content;
                }
            } else if (row.title.contains("中医")) {
                body.chiDiagnosisCode = kind;
                body.chiDiagnosisName = row.content;
            } else if (row.title.equals("证型")) {
                body.chiDiagnoseCode = kind;
                body.chiDiagnoseName = row.content;
            } else {
                body.icdCode = kind;
                body.icdName = row.content;
            }
        }
    }

    /**
     * 保存病历
     */
    public void diagnosisadd(SubscriberNetWork<Object> subscriberNetWork, QBCGetdialogueBean dialogueBean, List<QBCTianxiebingliBean> rows) {
        QBCdiagnosisaddBody body = new QBCdiagnosisaddBody();
        fillBingli(body, dialogueBean, rows);
        send(QBCHttpUtil.getApiServer().diagnosisadd(body, headmap()), subscriberNetWork);
    }

    /**
     * 病历签名后确认
     */
    public void cadiagnosismodify(QBCcadiagnosismodifyBody body, SubscriberNetWork<Object> subscriberNetWork) {
        send(QBCHttpUtil.getApiServer().cadiagnosismodify(body, headmap()), subscriberNetWork);
    }

    /**
     * 频次字典
     */
    public void frequency(String freqDescribeCode, String freqMemo, String spellCode, SubscriberNetWork<Object> subscriberNetWork, int pageIndex, int pageSize) {
        QBCfrequencyBody body = new QBCfrequencyBody();
        body.freqDescribeCode = freqDescribeCode;
        body.freqMemo = freqMemo;
        body.spellCode = spellCode;
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
        send(QBCHttpUtil.getApiServer().frequency(body, headmap()), subscriberNetWork);
    }

    /**
     * 用法字典
     */
    public void usage(SubscriberNetWork<Object> subscriberNetWork) {
        // Sends a plain QBCBaseBody with no fields set here.
        send(QBCHttpUtil.getApiServer().usage(new QBCBaseBody(), headmap()), subscriberNetWork);
    }

    /**
     * 字典项
     */
    public void cancel_list(String dictName, SubscriberNetWork<Object> subscriberNetWork) {
        DictNameBean body = new DictNameBean();
        body.dictName = dictName;
        send(QBCHttpUtil.getApiServer().cancel_list(body, headmap()), subscriberNetWork);
    }

    /**
     * 西药搜索：院内开方查本机构药品，外购开方查可外售的药品
     */
    public void physiclist(String name, int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork) {
        QBCPhysiclistBody body = new QBCPhysiclistBody();
        body.physicName = name;
        // Exactly one scope is sent: orgCode for in-house prescribing, otherwise tenantId with
        // saleFlag 1, with orgCode left unset.
        if (QBCAppConfig.kaifangisyuannei()) {
            body.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        } else {
            body.tenantId = QBCAppConfig.QBC_Xufang_preTenantId;
            body.saleFlag = "1";
        }
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
        send(QBCHttpUtil.getApiServer().physiclist(body, headmap()), subscriberNetWork);
    }

    /**
     * 医生的常用药
     */
    public void alldrug(String name, SubscriberNetWork<Object> subscriberNetWork) {
        QBCUserInfoBean user = QBCUserInfoBean.getQBCUserInfoBean(mContext);
        QBCalldrugBody body = new QBCalldrugBody();
        body.orgCode = user.getOrgCode();
        // The favourites calls fix recipeType to 1 and scope the request by the user's org and
        // doctor uid.
        body.recipeType = "1";
        body.doctorUid = user.getUid();
        body.itemName = name;
        send(QBCHttpUtil.getApiServer().alldrug(body, headmap()), subscriberNetWork);
    }

    /**
     * 加入常用药
     */
    public void adddrug(QBCPhysiclistBean.ListBean drug, SubscriberNetWork<Object> subscriberNetWork) {
        QBCUserInfoBean user = QBCUserInfoBean.getQBCUserInfoBean(mContext);
        QBCadddrugBody body = new QBCadddrugBody();
        body.orgCode = user.getOrgCode();
        body.recipeType = "1";
        body.doctorUid = user.getUid();
        // The platform code and spec come from the nested standard dictionary entry, while the
        // item code and name come from the org's own drug record. removedrug identifies the entry
        // by the same two codes.
        body.platDrugCode = drug.getSysStdPhysicDictResp().getPhysicCode();
        body.itemCode = drug.getPhysicCode();
        body.itemName = drug.getPhysicName();
        body.itemSpec = drug.getSysStdPhysicDictResp().getPhysicSpec();
        body.sortNo = drug.getSortNo();
        body.spellCode = drug.getSpellCode();
        send(QBCHttpUtil.getApiServer().adddrug(body, headmap()), subscriberNetWork);
    }

    /**
     * 移出常用药
     */
    public void removedrug(QBCPhysiclistBean.ListBean drug, SubscriberNetWork<Object> subscriberNetWork) {
        QBCUserInfoBean user = QBCUserInfoBean.getQBCUserInfoBean(mContext);
        QBCremovedrugBody body = new QBCremovedrugBody();
        body.orgCode = user.getOrgCode();
        body.recipeType = "1";
        body.doctorUid = user.getUid();
        body.platDrugCode = drug.getSysStdPhysicDictResp().getPhysicCode();
        body.itemCode = drug.getPhysicCode();
        send(QBCHttpUtil.getApiServer().removedrug(body, headmap()), subscriberNetWork);
    }

    /**
     * 按平台编码查本机构药品及库存
     */
    public void physicget(QBCPhysicgetBody body, SubscriberNetWork<Object> subscriberNetWork) {
        send(QBCHttpUtil.getApiServer().physicget(body, headmap()), subscriberNetWork);
    }

    /**
     * 开处方：西药传各组 rpList，中药传 details；院内/外购、来源、续方租户取自 QBCAppConfig
     */
    public void prescriptionadd(String continueFlag, String continueRecipeId, String continueApplyRecId, String applyId, String idCardNo,
                                String recipeType, List<QBCYaopinchufangRpBean> rpList, String[] prescribeNoList,
                                List<QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean> details, String recipeClass,
                                SubscriberNetWork<Object> subscriberNetWork, QBCGetdialogueBean dialogueBean,
                                List<QBCTianxiebingliBean> rows, String remark) {
        // Delegates with tcm null, so any details passed form a plain recipe whose remark is the
        // remark argument.
        prescriptionadd(continueFlag, continueRecipeId, continueApplyRecId, applyId, idCardNo, recipeType, rpList, prescribeNoList, details,
                recipeClass, subscriberNetWork, dialogueBean, rows, remark, null);
    }

    /**
     * 中药处方：tcm 带剂型、用法、煎法、备注和重量，随明细成一张处方
     */
    public void prescriptionadd(String continueFlag, String continueRecipeId, String continueApplyRecId, String applyId, String idCardNo,
                                String recipeType, List<QBCYaopinchufangRpBean> rpList, String[] prescribeNoList,
                                List<QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean> details, String recipeClass,
                                SubscriberNetWork<Object> subscriberNetWork, QBCGetdialogueBean dialogueBean,
                                List<QBCTianxiebingliBean> rows, String remark, QBCCollectedaddBody tcm) {
        QBCprescriptionaddBody body = new QBCprescriptionaddBody();
        fillBingli(body, dialogueBean, rows);
        body.continueFlag = continueFlag;
        body.continueRecipeId = continueRecipeId;
        body.continueApplyRecId = continueApplyRecId;
        body.applyId = applyId;
        body.idCardNo = idCardNo;
        body.recipeType = recipeType;
        body.recipeClass = recipeClass;
        // Uses the same in-house test as physiclist: 1 when in-house, otherwise 2.
        body.prescribeType = QBCAppConfig.kaifangisyuannei() ? "1" : "2";
        body.sourceType = QBCAppConfig.QBC_Kaifang_sourceType;
        body.preTenantId = QBCAppConfig.QBC_Xufang_preTenantId;
        body.prescribeNoList = prescribeNoList;
        body.remark = remark;
        // Each drug group becomes its own recipe, with the group's content as its remark and one
        // detail per drug built by toDetail. For example, two groups of three drugs give two
        // recipes of three details each.
        if (rpList != null) {
            for (QBCYaopinchufangRpBean rp : rpList) {
                QBCprescriptionaddBody.RecipeBean recipe = new QBCprescriptionaddBody.RecipeBean();
                recipe.remark = rp.content;
                for (QBCYaopinxiangqingBean yaopin : rp.yaopinList) {
                    recipe.details.add(toDetail(yaopin));
                }
                body.recipes.add(recipe);
            }
        }
        // When details are given, they always form exactly one extra recipe, added after the group
        // recipes.
        if (details != null) {
            QBCprescriptionaddBody.RecipeBean recipe = new QBCprescriptionaddBody.RecipeBean();
            recipe.remark = remark;
            if (tcm != null) {
                // With tcm, the recipe is replaced by a Gson copy of tcm that takes every field
                // whose JSON name matches RecipeBean. The remark assigned just above therefore no
                // longer applies.
                recipe = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(tcm), QBCprescriptionaddBody.RecipeBean.class);
            }
            recipe.details.addAll(details);
            body.recipes.add(recipe);
        }
        send(QBCHttpUtil.getApiServer().prescriptionadd(body, headmap()), subscriberNetWork);
    }

    /**
     * 西药处方或模板的一个药品明细；开药量同时记为 drugAmount（按包装单位）
     */
    public static QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean toDetail(QBCYaopinxiangqingBean yaopin) {
        QBCPhysiclistBean.ListBean drug = yaopin.getMyaopindata();
        QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean detail = new QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean();
        detail.setItemName(drug.getPhysicName());
        detail.setItemCode(drug.getPhysicCode());
        detail.setPlatDrugCode(drug.getSysStdPhysicDictResp().getPhysicCode());
        detail.setItemSpec(drug.getSysStdPhysicDictResp().getPhysicSpec());
        detail.setItemPrice(drug.getPhysicPrice());
        // The count string is parsed as an int, so a non-numeric count throws
        // NumberFormatException. For example, "3" gives quantity 3 and drugAmount "3", both in the
        // pack unit.
        detail.setItemQuantity(Integer.parseInt(yaopin.getPhysicCounts()));
        detail.setItemUnit(drug.getSysStdPhysicDictResp().getPackUnitName());
        detail.setDrugAmount(yaopin.getPhysicCounts());
        detail.setDrugAmountUnit(drug.getSysStdPhysicDictResp().getPackUnitName());
        // Usage and frequency must be set on the drug row, because their codes and names are read
        // without null checks.
        detail.setUsageCode(yaopin.getPhysicUsage().getUsageCode());
        detail.setUsageName(yaopin.getPhysicUsage().getUsageName());
        detail.setDrugDosage(yaopin.getPhysicCijiliang());
        detail.setDrugDosageUnit(yaopin.getPhysicCijiliangdanwei());
        detail.setFrequencyCode(yaopin.getPhysicFrequeny().getFreqDescribeCode());
        detail.setFrequencyName(yaopin.getPhysicFrequeny().getFreqMemo());
        detail.setDayCount(yaopin.getPhysicDays());
        return detail;
    }

    /**
     * 处方签名后确认提交
     */
    public void camodify(QBCcamodifyBody body, SubscriberNetWork<Object> subscriberNetWork) {
        send(QBCHttpUtil.getApiServer().camodify(body, headmap()), subscriberNetWork);
    }

    /**
     * 检查（E）/ 检验（D）项目搜索
     */
    public void jcjylist(String subjectClassCode, String name, int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork) {
        QBCJianChalistBody body = new QBCJianChalistBody();
        body.subjectClassCode = subjectClassCode;
        body.itemName = name;
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
        send(QBCHttpUtil.getApiServer().jcjylist(body, headmap()), subscriberNetWork);
    }

    /**
     * 检查部位
     */
    public void getBuWei(int pageSize, int pageIndex, String name, SubscriberNetWork<Object> subscriberNetWork) {
        // The parameter order is pageSize then pageIndex. No subject class is set, only itemName
        // and the paging values.
        QBCJianChalistBody body = new QBCJianChalistBody();
        body.itemName = name;
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
        send(QBCHttpUtil.getApiServer().getBuWei(body, headmap()), subscriberNetWork);
    }

    /**
     * 检验标本
     */
    public void getBiaoBen(String name, SubscriberNetWork<Object> subscriberNetWork) {
        QBCJianChalistBody body = new QBCJianChalistBody();
        body.itemName = name;
        // Only the name and a page size of 999 are set; the page index is not set here.
        body.pageSize = 999;
        send(QBCHttpUtil.getApiServer().getBiaoBen(body, headmap()), subscriberNetWork);
    }

    /**
     * 提交检查检验申请
     */
    public void addJCJY(String purpose, QBCGetdialogueBean dialogueBean, List<QBCAddJianchaBean> items, List<QBCTianxiebingliBean> rows,
                       SubscriberNetWork<Object> subscriberNetWork) {
        QBCaddJCJYBody body = new QBCaddJCJYBody();
        fillBingli(body, dialogueBean, rows);
        // Reads QBCKaichufangActivity's static pagetType: 1 gives E and any other value gives D.
        // For example, pagetType 2 gives D, so the prescribing screen must have been opened with
        // the matching type.
        body.subjectClassCode = QBCKaichufangActivity.pagetType == 1 ? "E" : "D";
        body.purpose = purpose;
        body.items = items;
        send(QBCHttpUtil.getApiServer().addJCJY(body, headmap()), subscriberNetWork);
    }

    /**
     * 检查检验签名后确认提交
     */
    public void jcjymodify(List<String> recipeMasterIds, String consultId, String compareT, String newFlag, SubscriberNetWork<Object> subscriberNetWork) {
        QBCjcjymodifyBody body = new QBCjcjymodifyBody();
        body.recipeMasterIds = recipeMasterIds;
        body.consultId = consultId;
        body.compareT = compareT;
        // compareT and newFlag are passed through unchanged.
        body.newFlag = newFlag;
        send(QBCHttpUtil.getApiServer().jcjymodify(body, headmap()), subscriberNetWork);
    }

    /**
     * 查看检查检验申请单
     */
    public void jcjyget(List<String> recipeMasterIds, SubscriberNetWork<Object> subscriberNetWork) {
        QBCjcjymodifyBody body = new QBCjcjymodifyBody();
        // Reuses the modify body with only the ids set.
        body.recipeMasterIds = recipeMasterIds;
        send(QBCHttpUtil.getApiServer().jcjyget(body, headmap()), subscriberNetWork);
    }

    /**
     * 中药搜索：本机构某剂型（physicClass）的药材，含库存
     */
    public void physiclist_zhongyao(String physicClass, SubscriberNetWork<Object> subscriberNetWork, String name, int pageIndex, int pageSize) {
        QBCPhysiclistBody body = new QBCPhysiclistBody();
        // Always scoped to the user's org, whatever the in-house setting, and sent to the same
        // endpoint as physiclist.
        body.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        body.physicClass = physicClass;
        body.physicName = name;
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
        send(QBCHttpUtil.getApiServer().physiclist(body, headmap()), subscriberNetWork);
    }

    /**
     * 存为常用处方（模板）
     */
    public void collectedadd(QBCCollectedaddBody body, List<QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean> details, String name,
                             String recipeClass, SubscriberNetWork<Object> subscriberNetWork) {
        // Writes into the caller's body object, so the caller's instance keeps these values
        // afterwards.
        body.details = details;
        body.recipeMasterTemplateName = name;
        body.recipeClass = recipeClass;
        send(QBCHttpUtil.getApiServer().collectedadd(body, headmap()), subscriberNetWork);
    }

    /**
     * 修改常用处方（模板）
     */
    public void collectedmodify(QBCCollectedaddBody body, List<QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean> details, String name,
                                String recipeClass, String id, SubscriberNetWork<Object> subscriberNetWork) {
        body.details = details;
        body.recipeMasterTemplateName = name;
        body.recipeClass = recipeClass;
        // The same as collectedadd, plus the id of the template being changed.
        body.id = id;
        send(QBCHttpUtil.getApiServer().collectedmodify(body, headmap()), subscriberNetWork);
    }

    /**
     * 医生的常用处方（模板）：recipeClass A 西药 C 中药，recipeType 1 院内 2 外购，中药按剂型
     */
    public void getcycf(String recipeClass, String recipeType, String tcmDosageFormCode, int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork) {
        // zhongyaoBody presets recipeClass C, which the argument then overwrites. Passing A
        // therefore gives a western-drug query that still carries the dosage-form code.
        QBCgetcycfBody body = zhongyaoBody(tcmDosageFormCode, pageIndex, pageSize);
        body.recipeClass = recipeClass;
        body.recipeType = recipeType;
        send(QBCHttpUtil.getApiServer().getcycf(body, headmap()), subscriberNetWork);
    }

    /**
     * 医生开过的中药处方（调用历史处方）
     */
    public void getlscf(int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork) {
        // The history query uses recipeClass C and an empty dosage-form code.
        send(QBCHttpUtil.getApiServer().getlscf(zhongyaoBody("", pageIndex, pageSize), headmap()), subscriberNetWork);
    }

    /**
     * Common base for template and history queries: the user's org and doctor uid, the paging
     * values, and recipe class C.
     */
    private QBCgetcycfBody zhongyaoBody(String tcmDosageFormCode, int pageIndex, int pageSize) {
        QBCUserInfoBean user = QBCUserInfoBean.getQBCUserInfoBean(mContext);
        QBCgetcycfBody body = new QBCgetcycfBody();
        body.recipeClass = "C";
        body.tcmDosageFormCode = tcmDosageFormCode;
        body.orgCode = user.getOrgCode();
        body.doctorUid = user.getUid();
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
        return body;
    }
}
