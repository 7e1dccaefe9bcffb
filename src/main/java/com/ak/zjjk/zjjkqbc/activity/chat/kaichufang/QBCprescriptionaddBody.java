/*
 * Prescription request body: the inherited medical-record fields, plus renewal ids, patient id
 * card, prescription type and class, source, tenant, and one RecipeBean per prescription sheet.
 * RecipeBean adds nothing of its own to QBCCollectedaddBody, so a sheet has exactly the fields of
 * a saved common prescription.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import java.util.ArrayList;
import java.util.List;

/**
 * 开处方：病历加上各处方（Rp）的药品明细；prescribeType 1 院内 2 外购
 */
public class QBCprescriptionaddBody extends QBCdiagnosisaddBody {
    public String continueFlag;
    public String continueRecipeId;
    public String continueApplyRecId;
    public String applyId;
    public String idCardNo;
    public String recipeType;
    public String recipeClass;
    public String prescribeType;
    public String sourceType;
    public String preTenantId;
    /**
     * Array of prescription numbers sent as-is; the class does not keep it in step with recipes.
     */
    public String[] prescribeNoList;
    public String remark;
    /**
     * Starts as an empty list, so sheets can be added without a null check.
     */
    public List<RecipeBean> recipes = new ArrayList<>();

    /**
     * 一张处方：备注和明细；中药处方另有剂型、用法、煎法和重量
     */
    public static class RecipeBean extends QBCCollectedaddBody {
    }
}
