/*
 * Part of the backend stand-in (see StubServer): a doctor's patients — their archives (the rows of
 * mb_archives whose doctorUid is the doctor), the relation and its unbinding, the service plans the
 * doctor is on (plans) and the plan schemes a dept offers (plan_schemes), visits (pm_events),
 * monitoring data and scales (pm_monitors, pm_scales, by the patient's uid as guid), mass sending
 * (pm_masses), and the doctor's own labels (pm_labels) with the archives carrying them
 * (pm_patientlabels).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PatientRoutes {

    static void register(StubServer s) {
        s.route("usergetcount", PatientRoutes::usergetcount);
        s.route("pmscanlist", c -> c.page(rows(c, null)));
        s.route("pmpatientlist", c -> rows(c, c.str("patientName")));
        s.route("patientsimpleget", c -> patient(c, archive(c, "archiveId", c.need("id"))));
        s.route("cardinfoget", c -> patient(c, archive(c, "idCardNo", c.need("idCardNo"))));
        s.route("pmdprelationship", PatientRoutes::pmdprelationship);
        s.route("pmcanceljoin", PatientRoutes::pmcanceljoin);
        s.route("patientmodify", PatientRoutes::patientmodify);
        s.route("appointmentpatientinfo", PatientRoutes::appointmentpatientinfo);
        s.route("patientgetarchive", c -> {
            c.uid();
            JsonObject a = c.store.find("mb_archives", "idCardNo", c.need("idCardNo"));
            return a == null ? null : patient(c, a);
        });
        s.route("patientsave", PatientRoutes::patientsave);
        s.route("monitorguidget", c -> {
            List<JsonObject> rows = measures(c, "pm_monitors");
            return rows.isEmpty() ? null : rows.get(rows.size() - 1);
        });
        s.route("monitorlist", c -> measures(c, "pm_monitors"));
        s.route("statuescaleget", c -> measures(c, "pm_scales"));
        s.route("planusersendlist", c -> {
            c.uid();
            return XieZuoRoutes.filter(c, "plan_schemes", "orgCode", "deptCode");
        });
        s.route("planusersendcount", c -> Collections.singletonMap("count", String.valueOf(plans(c).size())));
        s.route("getDanAnId", PatientRoutes::getDanAnId);
        s.route("eventpagelist", PatientRoutes::eventpagelist);
        s.route("userpucount", PatientRoutes::userpucount);
        s.route("userservicelist", PatientRoutes::userservicelist);
        s.route("usersplist", PatientRoutes::usersplist);
        s.route("addmass", PatientRoutes::addmass);
        s.route("massplansave", PatientRoutes::massplansave);
        s.route("qfLslist", c -> {
            c.uid();
            List<JsonObject> rows = c.store.where("pm_masses", "sendUid", c.need("sendUid"));
            Collections.reverse(rows);
            return c.page(rows);
        });
        s.route("addchat", PatientRoutes::addchat);
        s.route("getBiaoQianlist_", PatientRoutes::labellist);
        s.route("getBiaoQianlist", PatientRoutes::getBiaoQianlist);
        s.route("addbqhzpatient", PatientRoutes::addbqhzpatient);
        s.route("BQ_modify", c -> {
            label(c, c.need("id")).addProperty("labelName", c.need("labelName"));
            return null;
        });
        s.route("qb_remove", PatientRoutes::qb_remove);
        s.route("addBQ_HZ", c -> link(c, label(c, c.need("labelManageDetailId")), c.body().get("archiveIds")));
        s.route("xgbc_BQ", PatientRoutes::xgbc_BQ);
        s.route("getBQHZ", c -> labelPatients(c, Store.text(label(c, c.need("id")), "id"), false));
        s.route("BQHZID", PatientRoutes::BQHZID);
    }

    /**
     * The caller's patients, by spell code.
     */
    static List<JsonObject> mine(Call c) {
        List<JsonObject> rows = c.store.where("mb_archives", "doctorUid", c.uid());
        rows.sort(Comparator.comparing(r -> String.valueOf(Store.text(r, "spellCode"))));
        return rows;
    }

    /**
     * The caller's patients whose name holds the given text (all when blank), as list rows.
     */
    static List<JsonObject> rows(Call c, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : mine(c)) {
            if (name == null || Store.text(a, "patientName").contains(name)) {
                JsonObject row = new JsonObject();
                row.addProperty("patientName", Store.text(a, "patientName"));
                row.addProperty("spellCode", Store.text(a, "spellCode"));
                row.addProperty("patientUid", Store.text(a, "uid"));
                row.addProperty("patientArchiveId", Store.text(a, "archiveId"));
                rows.add(row);
            }
        }
        return rows;
    }

    static JsonObject archive(Call c, String field, String value) {
        c.uid();
        JsonObject a = c.store.find("mb_archives", field, value);
        if (a == null) {
            throw ApiError.bad("未找到患者档案");
        }
        return a;
    }

    /**
     * The archive as the app reads it: id is the archive id, with the caller's labels on it.
     */
    static JsonObject patient(Call c, JsonObject a) {
        JsonObject p = a.deepCopy();
        p.addProperty("id", Store.text(a, "archiveId"));
        p.add("patientLabelList", Store.array(labelsOf(c, Store.text(a, "archiveId"))));
        return p;
    }

    /**
     * The caller's plans (the doctor is on the plan's team).
     */
    static List<JsonObject> plans(Call c) {
        String uid = c.uid();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject plan : c.store.rows("plans")) {
            for (JsonElement doctor : plan.getAsJsonArray("doctorTeamList")) {
                if (uid.equals(Store.text(doctor.getAsJsonObject(), "doctorId"))) {
                    found.add(plan);
                    break;
                }
            }
        }
        return found;
    }

    /**
     * How many patients the caller's plans serve.
     */
    static Object usergetcount(Call c) {
        Set<String> uids = new LinkedHashSet<>();
        for (JsonObject plan : plans(c)) {
            uids.add(Store.text(plan, "uid"));
        }
        Map<String, String> count = new LinkedHashMap<>();
        count.put("count", "" + uids.size());
        return count;
    }

    /**
     * scanFlag: the patient joined the caller by scanning (so may be unbound); servicePlanFlag: the
     * patient is on one of the caller's plans.
     */
    static Object pmdprelationship(Call c) {
        String patientUid = c.need("patientUid");
        String scanFlag = "false", servicePlanFlag = "false";
        for (JsonObject a : mine(c)) {
            if (patientUid.equals(Store.text(a, "uid")) && "true".equals(Store.text(a, "scanFlag"))) {
                scanFlag = "true";
            }
        }
        for (JsonObject plan : plans(c)) {
            if (patientUid.equals(Store.text(plan, "uid"))) {
                servicePlanFlag = "true";
            }
        }
        Map<String, String> relation = new LinkedHashMap<>();
        relation.put("scanFlag", scanFlag);
        relation.put("servicePlanFlag", servicePlanFlag);
        return relation;
    }

    static Object pmcanceljoin(Call c) {
        String patientUid = c.need("patientUid");
        for (JsonObject a : mine(c)) {
            if (patientUid.equals(Store.text(a, "uid")) && "true".equals(Store.text(a, "scanFlag"))) {
                a.remove("doctorUid");
                a.addProperty("scanFlag", "false");
                return null;
            }
        }
        throw ApiError.bad("该患者不能解除关系");
    }

    static Object patientmodify(Call c) {
        JsonObject a = archive(c, "archiveId", c.need("id"));
        if (!c.uid().equals(Store.text(a, "doctorUid"))) {
            throw ApiError.bad("不是您的患者");
        }
        for (String field : new String[]{"patientName", "mobile", "detailedAddress"}) {
            if (c.str(field) != null) {
                a.addProperty(field, c.str(field));
            }
        }
        return null;
    }

    /**
     * The patient with the ID card, when a doctor of the org keeps the archive; else null.
     */
    static Object appointmentpatientinfo(Call c) {
        c.uid();
        String orgCode = c.need("orgCode");
        for (JsonObject a : c.store.where("mb_archives", "idCardNo", c.need("idCardNo"))) {
            JsonObject doctor = c.store.find("users", "uid", Store.text(a, "doctorUid"));
            if (doctor != null && orgCode.equals(Store.text(doctor, "orgCode"))) {
                return patient(c, a);
            }
        }
        return null;
    }

    /**
     * A new archive of the caller's; one per ID card.
     */
    static Object patientsave(Call c) {
        if (c.store.find("mb_archives", "idCardNo", c.need("idCardNo")) != null) {
            throw ApiError.bad("该身份证号已建档");
        }
        JsonObject a = new JsonObject();
        a.addProperty("archiveId", c.store.nextId());
        a.addProperty("patientName", c.need("patientName"));
        a.addProperty("idCardNo", c.str("idCardNo"));
        a.addProperty("doctorUid", c.uid());
        a.addProperty("activeStatus", "0");
        return patient(c, c.store.insert("mb_archives", a));
    }

    /**
     * The patient's (guid) rows of the type, taken between startDate and endDate (blank ones leave
     * that side open), oldest first.
     */
    static List<JsonObject> measures(Call c, String table) {
        c.uid();
        String type = c.str("type"), from = c.str("startDate"), to = c.str("endDate");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.where(table, "guid", c.need("guid"))) {
            String day = Store.text(row, "time").substring(0, 10);
            if (StudioRoutes.blankOr(type, row, "type") && (Store.blank(from) || day.compareTo(from) >= 0)
                    && (Store.blank(to) || day.compareTo(to) <= 0)) {
                found.add(row);
            }
        }
        found.sort(Comparator.comparing(r -> Store.text(r, "time")));
        return found;
    }

    static Object getDanAnId(Call c) {
        c.uid();
        JsonObject a = c.store.find("mb_archives", "uid", c.need("uid"));
        if (a == null) {
            return null;
        }
        Map<String, String> id = new LinkedHashMap<>();
        id.put("id", Store.text(a, "archiveId"));
        return id;
    }

    /**
     * An archive's visits of a type (all when blank), newest first.
     */
    static Object eventpagelist(Call c) {
        c.uid();
        String type = c.str("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : c.store.where("pm_events", "archiveId", c.need("archiveId"))) {
            if (type == null || type.isEmpty() || type.equals(Store.text(e, "type"))) {
                found.add(e);
            }
        }
        found.sort(Comparator.comparing((JsonObject e) -> Store.text(e, "visitTime")).reversed());
        return c.page(found);
    }

    /**
     * The number of plans serving the archive, and the first of them.
     */
    static Object userpucount(Call c) {
        c.uid();
        List<JsonObject> found = c.store.where("plans", "serviceObjectId", c.need("patientId"));
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("count", "" + found.size());
        count.put("planUserArchiveShowResp", found.isEmpty() ? null : found.get(0));
        return count;
    }

    /**
     * The caller's plans grouped by scene, each with its patients.
     */
    static Object userservicelist(Call c) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject plan : plans(c)) {
            String scene = Store.text(plan, "sceneName");
            if (!groups.containsKey(scene)) {
                JsonObject group = new JsonObject();
                group.addProperty("sceneName", scene);
                group.add("patientList", new JsonArray());
                groups.put(scene, group);
            }
            JsonObject patient = new JsonObject();
            patient.addProperty("uid", Store.text(plan, "uid"));
            patient.addProperty("patientName", Store.text(plan, "serviceObjectName"));
            patient.addProperty("archiveId", Store.text(plan, "serviceObjectId"));
            groups.get(scene).getAsJsonArray("patientList").add(patient);
        }
        return new ArrayList<>(groups.values());
    }

    static Object usersplist(Call c) {
        String name = c.str("serviceObjectName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject plan : plans(c)) {
            if (name == null || Store.text(plan, "serviceObjectName").contains(name)) {
                found.add(plan);
            }
        }
        return c.page(found);
    }

    /**
     * Keeps a mass sending (a questionnaire or an education item) to the chosen patients.
     */
    static Object addmass(Call c) {
        JsonElement receivers = c.body().get("receivers");
        if (receivers == null || !receivers.isJsonArray() || receivers.getAsJsonArray().size() == 0) {
            throw ApiError.bad("请选择患者");
        }
        JsonObject mass = c.body().deepCopy();
        mass.remove("context");
        mass.addProperty("sendUid", c.uid());
        mass.addProperty("createTime", ManbingRoutes.now());
        c.store.insert("pm_masses", mass);
        return null;
    }

    /**
     * A mass sending as addmass; with sendMessagePatientReq, to the patients of the caller's plans
     * in its schemes (sceneIdList).
     */
    static Object massplansave(Call c) {
        JsonElement req = c.body().get("sendMessagePatientReq");
        if (req != null && req.isJsonObject()) {
            List<String> schemes = LogisticsRoutes.strings(req.getAsJsonObject().get("sceneIdList"));
            JsonArray receivers = new JsonArray();
            for (JsonObject plan : plans(c)) {
                JsonObject scheme = c.store.find("plan_schemes", "sceneName", Store.text(plan, "sceneName"));
                if (scheme != null && schemes.contains(Store.text(scheme, "id"))) {
                    JsonObject one = new JsonObject();
                    one.addProperty("receiverName", Store.text(plan, "serviceObjectName"));
                    one.addProperty("receiverUid", Store.text(plan, "uid"));
                    one.addProperty("archiveId", Store.text(plan, "serviceObjectId"));
                    receivers.add(one);
                }
            }
            c.body().add("receivers", receivers);
        }
        return addmass(c);
    }

    /**
     * A group dialogue of the caller's, named by the sender, titled by the dept.
     */
    static Object addchat(Call c) {
        JsonObject dialogue = ImRoutes.newDialogue(c, c.need("sendName") + "的群聊", c.str("deptName"), "GROUP_CHAT");
        ImRoutes.addMember(c, Store.text(dialogue, "dialogueId"), c.uid());
        return ImRoutes.view(c, dialogue, c.uid());
    }

    /**
     * The caller's label.
     */
    static JsonObject label(Call c, String id) {
        JsonObject label = c.store.find("pm_labels", "id", id);
        if (label == null || !c.uid().equals(Store.text(label, "doctorUid"))) {
            throw ApiError.bad("标签不存在");
        }
        return label;
    }

    /**
     * The caller's labels on an archive, as {id, labelName}.
     */
    static List<JsonObject> labelsOf(Call c, String archiveId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject link : c.store.where("pm_patientlabels", "archiveId", archiveId)) {
            JsonObject label = c.store.find("pm_labels", "id", Store.text(link, "labelId"));
            if (label != null && c.uid().equals(Store.text(label, "doctorUid"))) {
                JsonObject one = new JsonObject();
                one.addProperty("id", Store.text(label, "id"));
                one.addProperty("labelName", Store.text(label, "labelName"));
                found.add(one);
            }
        }
        return found;
    }

    static List<String> archivesOf(Call c, String labelId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject link : c.store.where("pm_patientlabels", "labelId", labelId)) {
            ids.add(Store.text(link, "archiveId"));
        }
        return ids;
    }

    /**
     * Puts the label on each of the archives that lacks it.
     */
    static Object link(Call c, JsonObject label, JsonElement archiveIds) {
        String labelId = Store.text(label, "id");
        if (archiveIds != null && archiveIds.isJsonArray()) {
            for (JsonElement id : archiveIds.getAsJsonArray()) {
                archive(c, "archiveId", id.getAsString());
                if (!archivesOf(c, labelId).contains(id.getAsString())) {
                    JsonObject link = new JsonObject();
                    link.addProperty("archiveId", id.getAsString());
                    link.addProperty("labelId", labelId);
                    c.store.rows("pm_patientlabels").add(link);
                }
            }
        }
        return null;
    }

    /**
     * The caller's labels, each with how many patients carry it.
     */
    static Object labellist(Call c) {
        List<JsonObject> labels = new ArrayList<>();
        for (JsonObject label : c.store.where("pm_labels", "doctorUid", c.uid())) {
            JsonObject one = label.deepCopy();
            one.addProperty("patientNum", "" + archivesOf(c, Store.text(label, "id")).size());
            labels.add(one);
        }
        return labels;
    }

    /**
     * A new label of the caller, put on the given archives.
     */
    static Object addbqhzpatient(Call c) {
        String name = c.need("labelName");
        for (JsonObject label : c.store.where("pm_labels", "doctorUid", c.uid())) {
            if (name.equals(Store.text(label, "labelName"))) {
                throw ApiError.bad("标签已存在");
            }
        }
        JsonObject label = new JsonObject();
        label.addProperty("doctorUid", c.uid());
        label.addProperty("labelName", name);
        c.store.insert("pm_labels", label);
        link(c, label, c.body().get("archiveIds"));
        return label;
    }

    static Object qb_remove(Call c) {
        String id = Store.text(label(c, c.need("id")), "id");
        c.store.delete("pm_labels", "id", id);
        c.store.delete("pm_patientlabels", "labelId", id);
        return null;
    }

    /**
     * Sets an archive's labels (of the caller) to the given ones.
     */
    static Object xgbc_BQ(Call c) {
        String archiveId = Store.text(archive(c, "archiveId", c.need("archiveId")), "archiveId");
        JsonElement ids = c.body().get("labelManageDetailIdList");
        List<JsonObject> wanted = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                wanted.add(label(c, id.getAsString()));
            }
        }
        for (JsonObject old : labelsOf(c, archiveId)) {
            c.store.rows("pm_patientlabels").removeIf(r -> archiveId.equals(Store.text(r, "archiveId"))
                    && Store.text(old, "id").equals(Store.text(r, "labelId")));
        }
        JsonArray one = new JsonArray();
        one.add(archiveId);
        for (JsonObject label : wanted) {
            link(c, label, one);
        }
        return null;
    }

    static Object BQHZID(Call c) {
        return archivesOf(c, Store.text(label(c, c.need("id")), "id"));
    }

    /**
     * The caller's patients (by name) marked by whether they carry the label; with showSelectedFlag
     * "1" only those that do.
     */
    static Object getBiaoQianlist(Call c) {
        String labelId = c.str("labelManageDetailId"), name = c.str("patientName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : labelPatients(c, null, true)) {
            boolean selected = labelId != null && archivesOf(c, labelId).contains(Store.text(p, "archiveId"));
            if ((name == null || Store.text(p, "patientName").contains(name)) && (selected || !"1".equals(c.str("showSelectedFlag")))) {
                p.addProperty("selectedFlag", selected ? "1" : "0");
                found.add(p);
            }
        }
        return found;
    }

    /**
     * The patients carrying the label (all the caller's patients when all is true), each with the
     * names of the caller's labels on them.
     */
    static List<JsonObject> labelPatients(Call c, String labelId, boolean all) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : mine(c)) {
            String archiveId = Store.text(a, "archiveId");
            if (all || archivesOf(c, labelId).contains(archiveId)) {
                JsonObject p = new JsonObject();
                p.addProperty("archiveId", archiveId);
                p.addProperty("patientName", Store.text(a, "patientName"));
                p.addProperty("gender", Store.text(a, "gender"));
                p.addProperty("age", Store.text(a, "patientAge"));
                p.addProperty("activeStatus", Store.text(a, "activeStatus"));
                JsonArray names = new JsonArray();
                for (JsonObject label : labelsOf(c, archiveId)) {
                    names.add(Store.text(label, "labelName"));
                }
                p.add("detailLabelList", names);
                found.add(p);
            }
        }
        return found;
    }
}
