/*
 * Part of the backend stand-in (see StubServer): prescribing — prescription and organisation
 * settings, dictionaries, the drug catalogue with common drugs and stock, the case record (one per
 * consultation), prescriptions and the doctor's confirmation after signing.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PrescribeRoutes {

    static final String[] BINGLI = {"consultId", "patientName", "patientGender", "patientAge", "icdCode", "icdName",
            "chiDiagnosisCode", "chiDiagnosisName", "chiDiagnoseCode", "chiDiagnoseName", "mainDescribe", "nowIllRecord",
            "pastIllRecord", "allergyHistory", "lifeSignsExam", "healthChecks", "healthCure"};

    static void register(StubServer s) {
        s.route("prescriptionconfigget", PrescribeRoutes::prescriptionconfigget);
        s.route("orgmanageget", PrescribeRoutes::orgmanageget);
        s.route("diagnosislist", PrescribeRoutes::diagnosislist);
        s.route("frequency", PrescribeRoutes::frequency);
        s.route("usage", c -> c.page(c.store.rows("usages")));
        s.route("cancel_list", c -> c.store.where("dicts", "dictName", c.need("dictName")));
        s.route("physiclist", PrescribeRoutes::physiclist);
        s.route("alldrug", PrescribeRoutes::alldrug);
        s.route("adddrug", PrescribeRoutes::adddrug);
        s.route("removedrug", PrescribeRoutes::removedrug);
        s.route("physicget", PrescribeRoutes::physicget);
        s.route("diagnosisadd", PrescribeRoutes::diagnosisadd);
        s.route("cadiagnosismodify", PrescribeRoutes::cadiagnosismodify);
        s.route("prescriptionadd", PrescribeRoutes::prescriptionadd);
        s.route("camodify", PrescribeRoutes::camodify);
    }

    /**
     * Blank q matches everything; otherwise the name contains it or the spell code starts with it.
     */
    static boolean matches(JsonObject row, String nameField, String q) {
        if (Store.blank(q)) {
            return true;
        }
        String name = Store.text(row, nameField), spell = Store.text(row, "spellCode");
        return (name != null && name.contains(q.trim())) || (spell != null && spell.startsWith(q.trim().toUpperCase()));
    }

    /**
     * The text values of the body's array fields, in order, without repeats.
     */
    static List<String> ids(Call c, String... fields) {
        List<String> ids = new ArrayList<>();
        for (String field : fields) {
            JsonElement e = c.body().get(field);
            if (e != null && e.isJsonArray()) {
                for (JsonElement id : e.getAsJsonArray()) {
                    if (!ids.contains(id.getAsString())) {
                        ids.add(id.getAsString());
                    }
                }
            }
        }
        return ids;
    }

    static Object prescriptionconfigget(Call c) {
        JsonObject config = c.store.find("prescriptionconfigs", "orgCode", Store.text(c.user(), "orgCode"));
        return config == null ? new JsonObject() : config;
    }

    static Object orgmanageget(Call c) {
        JsonObject org = c.store.find("orgs", "orgCode", Store.text(c.user(), "orgCode"));
        if (org == null) {
            throw ApiError.bad("机构未配置");
        }
        return org;
    }

    static Object diagnosislist(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.where("diagnoses", "type", c.need("type"))) {
            if (matches(row, "icd10Name", c.str("icd10Name"))) {
                found.add(row);
            }
        }
        return c.page(found);
    }

    static Object frequency(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.rows("frequencies")) {
            if ((Store.blank(c.str("freqDescribeCode")) || c.str("freqDescribeCode").equals(Store.text(row, "freqDescribeCode")))
                    && matches(row, "freqMemo", c.str("freqMemo")) && matches(row, "freqMemo", c.str("spellCode"))) {
                found.add(row);
            }
        }
        return c.page(found);
    }

    static boolean common(Call c, JsonObject drug) {
        for (JsonObject row : c.store.where("commondrugs", "doctorUid", c.uid())) {
            if (Store.text(drug, "physicCode").equals(Store.text(row, "itemCode"))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject withShoucang(Call c, JsonObject drug) {
        JsonObject copy = drug.deepCopy();
        copy.addProperty("isshoucang", common(c, drug));
        return copy;
    }

    /**
     * In-hospital: the org's catalogue (orgCode); external: drugs for sale (saleFlag 1) of the tenant.
     * physicClass picks the Chinese medicines of a dosage form; without it, drugs with no class.
     */
    static Object physiclist(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.rows("physics")) {
            if ((Store.blank(c.str("orgCode")) || c.str("orgCode").equals(Store.text(row, "orgCode")))
                    && (Store.blank(c.str("physicClass")) ? Store.text(row, "physicClass") == null : c.str("physicClass").equals(Store.text(row, "physicClass")))
                    && (Store.blank(c.str("tenantId")) || c.str("tenantId").equals(Store.text(row, "tenantId")))
                    && (Store.blank(c.str("saleFlag")) || c.str("saleFlag").equals(Store.text(row, "saleFlag")))
                    && matches(row, "physicName", c.str("physicName"))) {
                found.add(withShoucang(c, row));
            }
        }
        return c.page(found);
    }

    static Object alldrug(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.where("commondrugs", "doctorUid", c.uid())) {
            JsonObject drug = c.store.find("physics", "physicCode", Store.text(row, "itemCode"));
            if (drug != null && matches(drug, "physicName", c.str("itemName"))) {
                found.add(withShoucang(c, drug));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", found);
        reply.put("count", found.size());
        return reply;
    }

    static Object adddrug(Call c) {
        String itemCode = c.need("itemCode");
        if (c.store.find("physics", "physicCode", itemCode) == null) {
            throw ApiError.bad("药品不存在");
        }
        if (common(c, c.store.find("physics", "physicCode", itemCode))) {
            throw ApiError.bad("已在常用药中");
        }
        JsonObject row = c.body().deepCopy();
        row.remove("context");
        row.addProperty("doctorUid", c.uid());
        c.store.insert("commondrugs", row);
        return null;
    }

    static Object removedrug(Call c) {
        String itemCode = c.need("itemCode");
        for (JsonObject row : c.store.where("commondrugs", "doctorUid", c.uid())) {
            if (itemCode.equals(Store.text(row, "itemCode"))) {
                c.store.delete("commondrugs", "id", Store.text(row, "id"));
                return null;
            }
        }
        throw ApiError.bad("不在常用药中");
    }

    /**
     * The doctor's org's drugs (with stock) for the platform codes asked for; a drug the org
     * doesn't hold (bought outside) comes from the org that does.
     */
    static Object physicget(Call c) {
        List<String> codes = ids(c, "platPhysicCodes");
        String org = Store.text(c.user(), "orgCode");
        List<JsonObject> found = new ArrayList<>();
        for (boolean own : new boolean[]{true, false}) {
            for (JsonObject row : c.store.rows("physics")) {
                if ((!own || org.equals(Store.text(row, "orgCode")))
                        && codes.remove(Store.text(row.getAsJsonObject("sysStdPhysicDictAppResp"), "physicCode"))) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    /**
     * Saves the consultation's case record from the body (one per consultation: a new save
     * replaces it and must be signed again). compareT changes on every save.
     */
    static Map<String, Object> saveBingli(Call c) {
        String consultId = c.need("consultId");
        if (Store.blank(c.str("icdName")) && Store.blank(c.str("chiDiagnosisName"))) {
            throw ApiError.bad("请填写诊断");
        }
        JsonObject record = c.store.find("diagnosisrecs", "consultId", consultId);
        boolean created = record == null;
        if (created) {
            record = new JsonObject();
            c.store.insert("diagnosisrecs", record);
        }
        for (String field : BINGLI) {
            record.addProperty(field, c.str(field));
        }
        record.addProperty("doctorUid", c.uid());
        record.addProperty("compareT", c.store.nextId());
        record.addProperty("caSigned", "0");
        record.addProperty("status", "0");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("diagnosisId", Store.text(record, "id"));
        reply.put("compareT", Store.text(record, "compareT"));
        reply.put("newFlag", created ? "1" : "0");
        return reply;
    }

    /**
     * The case record the confirmation names, unchanged since it was signed.
     */
    static JsonObject signedBingli(Call c, String diagnosisId) {
        JsonObject record = c.store.find("diagnosisrecs", "id", diagnosisId);
        if (record == null) {
            throw ApiError.bad("病历不存在");
        }
        if (!Store.text(record, "compareT").equals(c.str("compareT"))) {
            throw ApiError.bad("病历已修改，请重新提交");
        }
        if (!"1".equals(Store.text(record, "caSigned"))) {
            throw ApiError.bad("病历未签名");
        }
        return record;
    }

    static Object diagnosisadd(Call c) {
        return saveBingli(c);
    }

    static Object cadiagnosismodify(Call c) {
        JsonObject record = signedBingli(c, c.need("diagnosisId"));
        if (!Store.text(record, "consultId").equals(c.str("consultId"))) {
            throw ApiError.bad("病历与问诊不符");
        }
        record.addProperty("status", "1");
        return null;
    }

    /**
     * One prescription per recipe (Rp) of the body (its remark, details and, for Chinese medicine,
     * dosage form, usage and decoction), all in one group; in-hospital prescriptions are checked
     * against stock when the org asks for it (Chinese medicine by the total grams).
     */
    static Object prescriptionadd(Call c) {
        JsonArray recipes = c.body().getAsJsonArray("recipes");
        if (recipes == null || recipes.size() == 0) {
            throw ApiError.bad("请添加药品");
        }
        JsonObject org = c.store.find("orgs", "orgCode", Store.text(c.user(), "orgCode"));
        boolean kucun = "1".equals(c.str("prescribeType")) && org != null
                && "1".equals(Store.text(org.getAsJsonObject("sysStdOrgExtendDictResp"), "C".equals(c.str("recipeClass")) ? "zyStockManageKfkcpd" : "stockManageKfkcpd"));
        for (JsonElement recipe : recipes) {
            JsonArray details = recipe.getAsJsonObject().getAsJsonArray("details");
            if (details == null || details.size() == 0) {
                throw ApiError.bad("请添加药品");
            }
            for (JsonElement d : details) {
                JsonObject detail = d.getAsJsonObject();
                JsonObject drug = c.store.find("physics", "physicCode", Store.text(detail, "itemCode"));
                double need = "C".equals(c.str("recipeClass")) ? detail.get("drugAmount").getAsDouble() : detail.get("itemQuantity").getAsDouble();
                if (kucun && (drug == null || Double.parseDouble(Store.text(drug, "physicStock")) < need)) {
                    throw ApiError.bad(Store.text(detail, "itemName") + "库存不足");
                }
            }
        }
        Map<String, Object> reply = saveBingli(c);
        String groupNo = "CF" + c.store.nextId();
        List<String> ids = new ArrayList<>();
        for (JsonElement recipe : recipes) {
            JsonObject row = c.body().deepCopy();
            row.remove("context");
            row.remove("recipes");
            row.addProperty("diagnosisId", (String) reply.get("diagnosisId"));
            row.addProperty("prescribeGroupNo", groupNo);
            row.addProperty("doctorUid", c.uid());
            for (Map.Entry<String, JsonElement> e : recipe.getAsJsonObject().entrySet()) {
                if (!e.getKey().equals("context")) {
                    row.add(e.getKey(), e.getValue());
                }
            }
            row.addProperty("recipeStatus", "0");
            row.addProperty("checkStatus", "");
            row.addProperty("caSigned", "0");
            row.addProperty("recipeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            ids.add(Store.text(c.store.insert("prescriptions", row), "id"));
        }
        reply.put("prescribeGroupNo", groupNo);
        reply.put("recipeMasterIds", ids);
        reply.put("prescriptionMasterIds", ids);
        return reply;
    }

    /**
     * checkCaFlag 2: the doctor's signed prescriptions go to audit (checkStatus 0).
     */
    static Object camodify(Call c) {
        if (!"2".equals(c.str("checkCaFlag"))) {
            throw ApiError.bad("checkCaFlag 错误");
        }
        List<String> ids = ids(c, "prescriptionMasterIds", "recipeMasterIds");
        if (ids.isEmpty()) {
            throw ApiError.bad("缺少处方");
        }
        for (String id : ids) {
            JsonObject row = c.store.find("prescriptions", "id", id);
            if (row == null || !c.uid().equals(Store.text(row, "doctorUid"))) {
                throw ApiError.bad("处方不存在");
            }
            if (!"1".equals(Store.text(row, "caSigned"))) {
                throw ApiError.bad("处方未签名");
            }
        }
        for (String id : ids) {
            JsonObject row = c.store.find("prescriptions", "id", id);
            row.addProperty("recipeStatus", "1");
            row.addProperty("checkStatus", "0");
        }
        return null;
    }
}
