/*
 * Part of the backend stand-in (see StubServer): the studio — the doctor's services (switches,
 * auto-renewal and auto-scheduling), consultations (list, details, accept, cancel, finish,
 * summary), prescription details and voiding, the audit list with refusal and signed approval, the
 * H5 page of a prescription, the doctor's own prescriptions, the app record and two-way referral
 * handling.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StudioRoutes {

    static final String[] LIST_FIELDS = {"prescribeGroupNo", "patientName", "patientGender", "patientAge", "icdName", "recipeTime",
            "checkTime", "checkStatus", "rationalUseDrugsText", "remark", "recipeClass", "tcmUsageQuantityName", "tcmDosageWeight",
            "tcmDrugAmountWeight", "tcmMedicineUsage", "tcmDosageFormName"};

    static void register(StubServer s) {
        s.route("uid_ffgl", c -> c.store.where("services", "doctorUid", c.uid()));
        s.route("modify_fwgl", StudioRoutes::modify_fwgl);
        s.route("closecontinuation", c -> switchOff(c, c.need("id"), "automaticContinuationFlag"));
        s.route("scheduleoffauto", c -> switchOff(c, c.need("doctorUid"), "automaticSchedulingFlag"));
        s.route("wenzhenlist", StudioRoutes::wenzhenlist);
        s.route("wenzhengetData", c -> consult(c, "consultNo", c.need("consultNo")));
        s.route("wenzhengetDataid", c -> consult(c, "id", c.need("id")));
        s.route("admissions", StudioRoutes::admissions);
        s.route("cancel", StudioRoutes::cancel);
        s.route("wzfinish", StudioRoutes::wzfinish);
        s.route("recordsget", StudioRoutes::recordsget);
        s.route("cfdata_get", StudioRoutes::cfdata_get);
        s.route("cfdata_getprescription", StudioRoutes::cfdata_getprescription);
        s.route("prescriptioncancel", StudioRoutes::prescriptioncancel);
        s.route("checkpagelist", StudioRoutes::checkpagelist);
        s.route("checkrefusemodify", StudioRoutes::checkrefusemodify);
        s.route("cacheckmodify", StudioRoutes::cacheckmodify);
        s.route("dataurget", c -> {
            c.uid();
            JsonObject row = c.store.find("prescriptions", "id", c.need("sceneId"));
            if (row == null) {
                throw ApiError.bad("处方不存在");
            }
            return c.server.url() + "/h5/#/prescription/" + Store.text(row, "prescribeGroupNo");
        });
        s.route("prescription", StudioRoutes::prescription);
        s.route("appget", StudioRoutes::appget);
        s.route("SXZZ_modify", StudioRoutes::SXZZ_modify);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String flag(Call c, String field) {
        String value = c.need(field);
        if (!value.equals("0") && !value.equals("1")) {
            throw ApiError.bad(field + " 错误");
        }
        return value;
    }

    /**
     * Auto-renewal signs prescriptions by itself, so it needs the service on and password-free signing.
     */
    static Object modify_fwgl(Call c) {
        JsonObject service = c.store.find("services", "id", c.need("id"));
        if (service == null || !c.uid().equals(Store.text(service, "doctorUid"))) {
            throw ApiError.bad("服务不存在");
        }
        String enabled = flag(c, "enabledFlag");
        if (c.str("automaticContinuationFlag") != null) {
            String auto = flag(c, "automaticContinuationFlag");
            JsonObject cert = c.store.find("cacerts", "uid", c.uid());
            if (auto.equals("1") && (!enabled.equals("1") || cert == null || !"1".equals(Store.text(cert, "signNoSecret")))) {
                throw ApiError.bad("自动续方需开启复诊服务和免密签名");
            }
            service.addProperty("automaticContinuationFlag", auto);
        }
        service.addProperty("enabledFlag", enabled);
        return null;
    }

    /**
     * Turns the automatic function off on the caller's services; the ones it was on.
     */
    static Object switchOff(Call c, String doctorUid, String flag) {
        if (!c.uid().equals(doctorUid)) {
            throw ApiError.bad("只能关闭自己的服务");
        }
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject service : c.store.where("services", "doctorUid", doctorUid)) {
            if ("1".equals(Store.text(service, flag))) {
                service.addProperty(flag, "0");
                changed.add(service);
            }
        }
        return changed;
    }

    static boolean blankOr(String want, JsonObject row, String field) {
        return Store.blank(want) || want.equals(Store.text(row, field));
    }

    static Object wenzhenlist(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.where("consults", "doctorUid", c.uid())) {
            if (blankOr(c.str("consultStatus"), row, "consultStatus") && blankOr(c.str("serviceCode"), row, "serviceCode")) {
                found.add(row);
            }
        }
        return c.page(found);
    }

    /**
     * The caller's own consultation.
     */
    static JsonObject consult(Call c, String field, String value) {
        JsonObject row = c.store.find("consults", field, value);
        if (row == null || !c.uid().equals(Store.text(row, "doctorUid"))) {
            throw ApiError.bad("问诊不存在");
        }
        return row;
    }

    static Object admissions(Call c) {
        JsonObject row = consult(c, "id", c.need("id"));
        String status = Store.text(row, "consultStatus");
        if ("3".equals(status)) {
            throw new ApiError(26518, "该问诊已接诊（26518）");
        }
        if (!"2".equals(status)) {
            throw ApiError.bad("问诊不在待接诊状态");
        }
        if (!Store.text(row, "dialogueId").equals(c.str("dialogueId"))) {
            throw ApiError.bad("会话与问诊不符");
        }
        row.addProperty("consultStatus", "3");
        row.addProperty("accpetTime", now());
        return null;
    }

    static Object cancel(Call c) {
        JsonObject row = consult(c, "id", c.need("id"));
        if (!"2".equals(Store.text(row, "consultStatus"))) {
            throw ApiError.bad("问诊不在待接诊状态");
        }
        String remark = c.need("cancelRemark");
        String other = c.str("cancelqitaRemark");
        row.addProperty("consultStatus", "5");
        row.addProperty("consultStatusCancel", c.str("consultStatusCancel"));
        row.addProperty("cancelKey", c.need("cancelKey"));
        row.addProperty("cancelRemark", Store.blank(other) ? remark : remark + "：" + other.trim());
        row.addProperty("cancelTime", now());
        return null;
    }

    static Object wzfinish(Call c) {
        JsonObject row = consult(c, "id", c.need("id"));
        if (!"3".equals(Store.text(row, "consultStatus"))) {
            throw ApiError.bad("问诊不在进行中");
        }
        row.addProperty("consultStatus", "4");
        row.addProperty("finishTime", now());
        return null;
    }

    /**
     * The consultation's case record and the groups of its signed prescriptions (a JSON text).
     */
    static Object recordsget(Call c) {
        JsonObject row = Store.blank(c.str("consultUid")) ? consult(c, "consultNo", c.need("consultNo")) : consult(c, "id", c.str("consultUid"));
        String consultId = Store.text(row, "id");
        Map<String, Object> reply = new LinkedHashMap<>();
        JsonObject record = c.store.find("diagnosisrecs", "consultId", consultId);
        if (record != null) {
            reply.put("diagnosisRecOneResp", record);
        }
        List<String> groups = new ArrayList<>();
        for (JsonObject p : c.store.where("prescriptions", "consultId", consultId)) {
            if ("1".equals(Store.text(p, "caSigned")) && !groups.contains(Store.text(p, "prescribeGroupNo"))) {
                groups.add(Store.text(p, "prescribeGroupNo"));
            }
        }
        if (!groups.isEmpty()) {
            reply.put("prescribeGroupNoList", StubServer.GSON.toJson(groups));
        }
        return reply;
    }

    static JsonObject doctor(Call c, String uid) {
        JsonObject user = uid == null ? null : c.store.find("users", "uid", uid);
        return user == null ? new JsonObject() : user;
    }

    /**
     * The seal image of the doctor's certificate, or "".
     */
    static String seal(Call c, String uid) {
        JsonObject cert = uid == null ? null : c.store.find("cacerts", "uid", uid);
        return cert == null || Store.text(cert, "sealInfo") == null ? "" : Store.text(cert, "sealInfo");
    }

    /**
     * One prescription as the details screen reads it.
     */
    static JsonObject detailView(Call c, JsonObject row) {
        JsonObject view = row.deepCopy();
        JsonObject doctor = doctor(c, Store.text(row, "doctorUid"));
        JsonObject config = c.store.find("prescriptionconfigs", "orgCode", Store.text(doctor, "orgCode"));
        view.addProperty("visitDoctorName", Store.text(doctor, "realName"));
        view.addProperty("visitDeptName", Store.text(doctor, "deptName"));
        view.addProperty("orgName", Store.text(doctor, "orgName"));
        view.addProperty("prescribeClass", Store.text(row, "recipeClass"));
        view.addProperty("prescribeNo", Store.text(row, "id"));
        view.add("prescriptionDetailRecResps", row.get("details"));
        view.addProperty("orderValidityFlag", config == null ? "0" : Store.text(config, "orderValidityFlag"));
        view.addProperty("orderOtherValidity", config == null ? "" : Store.text(config, "orderOtherValidity"));
        view.addProperty("doctorCaSignature", "1".equals(Store.text(row, "caSigned")) ? seal(c, Store.text(row, "doctorUid")) : "");
        view.addProperty("checkCaSignature", "1".equals(Store.text(row, "checkCaSigned")) ? seal(c, Store.text(row, "checkDoctorId")) : "");
        return view;
    }

    /**
     * The prescriptions of the group, or the one with the id.
     */
    static List<JsonObject> group(Call c) {
        String groupNo = c.str("prescribeGroupNo");
        List<JsonObject> rows = Store.blank(groupNo) ? c.store.where("prescriptions", "id", c.need("id"))
                : c.store.where("prescriptions", "prescribeGroupNo", groupNo);
        if (rows.isEmpty()) {
            throw ApiError.bad("处方不存在");
        }
        return rows;
    }

    static Object cfdata_get(Call c) {
        c.user();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject row : group(c)) {
            views.add(detailView(c, row));
        }
        return views;
    }

    /**
     * The caller's prescriptions to renew: the one with the id and those with the numbers listed.
     */
    static Object cfdata_getprescription(Call c) {
        List<String> nos = PrescribeRoutes.ids(c, "prescribeNoList");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject row : c.store.where("prescriptions", "doctorUid", c.uid())) {
            if (Store.text(row, "id").equals(c.str("id")) || nos.contains(Store.text(row, "id"))) {
                views.add(detailView(c, row));
            }
        }
        return views;
    }

    static Object prescriptioncancel(Call c) {
        List<JsonObject> rows = group(c);
        for (JsonObject row : rows) {
            if (!c.uid().equals(Store.text(row, "doctorUid")) || !"0".equals(Store.text(row, "checkStatus"))) {
                throw ApiError.bad("只能作废自己待审核的处方");
            }
        }
        for (JsonObject row : rows) {
            row.addProperty("checkStatus", "9");
        }
        return null;
    }

    /**
     * One prescription as a list row: the first drug's line and the number of drugs.
     */
    static JsonObject listView(Call c, JsonObject row) {
        JsonObject view = new JsonObject();
        for (String field : LIST_FIELDS) {
            view.add(field, row.get(field));
        }
        JsonObject doctor = doctor(c, Store.text(row, "doctorUid"));
        view.addProperty("recipeId", Store.text(row, "id"));
        view.addProperty("visitDoctorName", Store.text(doctor, "realName"));
        view.addProperty("visitDeptName", Store.text(doctor, "deptName"));
        JsonArray details = row.has("details") ? row.getAsJsonArray("details") : new JsonArray();
        view.addProperty("drugTypeAmout", String.valueOf(details.size()));
        if (details.size() > 0) {
            JsonObject first = details.get(0).getAsJsonObject();
            view.addProperty("drugName", Store.text(first, "itemName"));
            view.addProperty("itemSpec", Store.text(first, "itemSpec"));
            view.addProperty("itemUnit", Store.text(first, "itemUnit"));
            view.addProperty("drugAmount", Store.text(first, "itemQuantity"));
            view.addProperty("drugAmountUnit", Store.text(first, "itemUnit"));
            view.addProperty("drugDosage", Store.text(first, "drugDosage"));
            view.addProperty("drugDosageUnit", Store.text(first, "drugDosageUnit"));
            view.addProperty("usageName", Store.text(first, "usageName"));
            view.addProperty("frequency", Store.text(first, "frequencyName"));
            view.addProperty("dayCount", Store.text(first, "dayCount"));
        }
        return view;
    }

    /**
     * checkStatus 0: other doctors' prescriptions of the caller's org waiting for audit; 1: those the
     * caller audited, by check date. Both by patient name.
     */
    static Object checkpagelist(Call c) {
        String status = c.need("checkStatus");
        String orgCode = Store.text(c.user(), "orgCode");
        String start = c.str("checkTimeStart"), end = c.str("checkTimeEnd"), name = c.str("patientName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.rows("prescriptions")) {
            boolean take = status.equals("0")
                    ? "0".equals(Store.text(row, "checkStatus")) && !c.uid().equals(Store.text(row, "doctorUid"))
                    && orgCode.equals(Store.text(doctor(c, Store.text(row, "doctorUid")), "orgCode"))
                    : c.uid().equals(Store.text(row, "checkDoctorId"));
            String day = Store.text(row, "checkTime") == null ? "" : Store.text(row, "checkTime").substring(0, 10);
            if (take && (Store.blank(name) || Store.text(row, "patientName").contains(name.trim()))
                    && (Store.blank(start) || day.compareTo(start) >= 0) && (Store.blank(end) || day.compareTo(end) <= 0)) {
                found.add(listView(c, row));
            }
        }
        return c.page(found);
    }

    /**
     * A prescription waiting for audit.
     */
    static JsonObject pending(Call c, String id) {
        JsonObject row = c.store.find("prescriptions", "id", id);
        if (row == null || !"0".equals(Store.text(row, "checkStatus"))) {
            throw ApiError.bad("处方不在待审核状态");
        }
        return row;
    }

    static void audited(Call c, JsonObject row, String status) {
        row.addProperty("checkStatus", status);
        row.addProperty("checkDoctorId", c.uid());
        row.addProperty("checkStaffName", Store.text(c.user(), "realName"));
        row.addProperty("checkTime", now());
    }

    static Object checkrefusemodify(Call c) {
        if (!"8".equals(c.str("checkStatus"))) {
            throw ApiError.bad("checkStatus 错误");
        }
        List<String> ids = PrescribeRoutes.ids(c, "ids");
        if (ids.isEmpty()) {
            throw ApiError.bad("缺少处方");
        }
        String refuseName = c.need("checkRefuseName");
        for (String id : ids) {
            pending(c, id);
        }
        for (String id : ids) {
            JsonObject row = pending(c, id);
            row.addProperty("checkRefuseCode", c.need("checkRefuseCode"));
            row.addProperty("checkRefuseName", refuseName);
            row.addProperty("checkRemark", c.str("checkRemark"));
            audited(c, row, "8");
        }
        return null;
    }

    /**
     * checkCaFlag 3: the audit of prescriptions signed with type 3 passes (checkStatus 1).
     */
    static Object cacheckmodify(Call c) {
        if (!"3".equals(c.str("checkCaFlag"))) {
            throw ApiError.bad("checkCaFlag 错误");
        }
        List<String> ids = PrescribeRoutes.ids(c, "recipeMasterIds", "prescriptionMasterIds");
        if (ids.isEmpty()) {
            throw ApiError.bad("缺少处方");
        }
        for (String id : ids) {
            if (!"1".equals(Store.text(pending(c, id), "checkCaSigned"))) {
                throw ApiError.bad("处方未签名");
            }
        }
        for (String id : ids) {
            audited(c, pending(c, id), "1");
        }
        return null;
    }

    /**
     * The caller's submitted prescriptions; status 0 waiting for audit, 1 audited.
     */
    static Object prescription(Call c) {
        String status = c.str("status");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.where("prescriptions", "doctorUid", c.uid())) {
            boolean audited = Store.text(row, "checkDoctorId") != null;
            if ("1".equals(Store.text(row, "caSigned")) && (Store.blank(status)
                    || (status.equals("0") && "0".equals(Store.text(row, "checkStatus"))) || (status.equals("1") && audited))) {
                found.add(listView(c, row));
            }
        }
        return c.page(found);
    }

    static Object appget(Call c) {
        c.user();
        JsonObject app = c.store.find("apps", "appCode", c.header("app-code"));
        if (app == null) {
            throw ApiError.bad("应用不存在");
        }
        return app;
    }

    static Object SXZZ_modify(Call c) {
        JsonObject row = c.store.find("referrals", "id", c.need("id"));
        if (row == null || !c.uid().equals(Store.text(row, "doctorUid"))) {
            throw ApiError.bad("转诊不存在");
        }
        row.addProperty("status", c.need("status"));
        row.addProperty("reason", c.str("reason"));
        return row;
    }
}
