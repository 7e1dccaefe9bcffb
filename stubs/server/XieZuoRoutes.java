/*
 * Part of the backend stand-in (see StubServer): doctor-to-doctor collaboration. Configs say which
 * doctor of which dept takes which service; schedules hold time slots ("coopSchedulingTimes",
 * schedulingStatus "1" = booked) that a collaboration request books; records ("coopDiagnosisRecs",
 * status 1 in progress, 2 ended, 3 cancelled) carry the suggestion; electronic records and video
 * clinics with their participants.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class XieZuoRoutes {

    static void register(StubServer s) {
        s.route("ownwer_list", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : c.store.where("coopConfigs", "orgCode", c.need("orgCode"))) {
                if (c.uid().equals(Store.text(row, "doctorUid"))) {
                    rows.add(row);
                }
            }
            return rows;
        });
        s.route("config_list", XieZuoRoutes::config_list);
        s.route("deptconfig_list", XieZuoRoutes::deptconfig_list);
        s.route("date_list", XieZuoRoutes::date_list);
        s.route("date_list_2", XieZuoRoutes::date_list_2);
        s.route("PaiBan_Data", XieZuoRoutes::PaiBan_Data);
        s.route("QCXZ_save", XieZuoRoutes::QCXZ_save);
        s.route("coopDiagnosisReclist", XieZuoRoutes::coopDiagnosisReclist);
        s.route("coopDiagnosisRecget", XieZuoRoutes::record);
        s.route("coopDiagnosisRecmodify", XieZuoRoutes::coopDiagnosisRecmodify);
        s.route("coopcheckSourceTime", c -> {
            checkFree(slot(c, c.need("schedulingTimeId")));
            return null;
        });
        s.route("getDzbl", c -> {
            JsonObject row = c.store.find("coopDzbls", "id", c.need("id"));
            if (row == null) {
                throw ApiError.bad("电子病历不存在");
            }
            return row;
        });
        s.route("getOniD", c -> c.store.where("coopDiagnosisRecs", "patientIdCardNo", c.need("idCardNo")));
        s.route("getShiPinlist", XieZuoRoutes::getShiPinlist);
        s.route("coopVideoClinicParticipantmodify", c -> {
            JsonObject row = c.store.find("coopVideoParticipants", "id", c.need("id"));
            if (row == null) {
                throw ApiError.bad("参与人不存在");
            }
            row.addProperty("joinStatus", c.need("joinStatus"));
            return null;
        });
    }

    /**
     * The rows whose fields equal the body's, for each of the fields given in the body.
     */
    static List<JsonObject> filter(Call c, String table, String... fields) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store.rows(table)) {
            boolean match = true;
            for (String field : fields) {
                String value = c.str(field);
                match &= Store.blank(value) || value.equals(Store.text(row, field));
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    static Object config_list(Call c) {
        String doctorName = c.str("doctorName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : filter(c, "coopConfigs", "orgCode", "deptCode", "serviceCode")) {
            if (Store.blank(doctorName) || Store.text(row, "doctorName").contains(doctorName)) {
                rows.add(row);
            }
        }
        return c.page(rows);
    }

    /**
     * The depts that have doctors configured for the service.
     */
    static Object deptconfig_list(Call c) {
        Map<String, Map<String, String>> depts = new LinkedHashMap<>();
        for (JsonObject row : filter(c, "coopConfigs", "orgCode", "serviceCode")) {
            Map<String, String> dept = new LinkedHashMap<>();
            dept.put("deptCode", Store.text(row, "deptCode"));
            dept.put("deptName", Store.text(row, "deptName"));
            depts.put(dept.get("deptCode"), dept);
        }
        return depts.values();
    }

    /**
     * Schedules starting between startTime and endTime ("yyyy-MM-dd HH:mm:ss").
     */
    static Object date_list(Call c) {
        String from = c.need("startTime"), to = c.need("endTime");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : filter(c, "coopSchedules", "doctorUid", "orgCode", "deptCode", "scene")) {
            String start = Store.text(row, "startTime");
            if (start.compareTo(from) >= 0 && start.compareTo(to) <= 0) {
                rows.add(row);
            }
        }
        return rows;
    }

    static Object date_list_2(Call c) {
        List<String> ids = Arrays.asList(c.need("schedulingIds").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : filter(c, "coopSchedulingTimes", "doctorUid", "scene", "schedulingStatus")) {
            if (ids.contains(Store.text(row, "schedulingId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static Object PaiBan_Data(Call c) {
        String date = c.need("schedulingDate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : filter(c, "coopSchedules", "orgCode", "deptCode", "scene")) {
            if (Store.text(row, "startTime").startsWith(date)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static JsonObject slot(Call c, String id) {
        JsonObject slot = c.store.find("coopSchedulingTimes", "id", id);
        if (slot == null) {
            throw ApiError.bad("号源时段不存在");
        }
        return slot;
    }

    static void checkFree(JsonObject slot) {
        if ("1".equals(Store.text(slot, "schedulingStatus"))) {
            throw ApiError.bad("该时段已被预约");
        }
    }

    /**
     * Books the slot for the record and takes over its times.
     */
    static void book(JsonObject slot, JsonObject record) {
        checkFree(slot);
        slot.addProperty("schedulingStatus", "1");
        record.addProperty("schedulingTimeId", Store.text(slot, "id"));
        record.addProperty("appointmentStartTime", Store.text(slot, "startTime"));
        record.addProperty("appointmentEndTime", Store.text(slot, "endTime"));
    }

    /**
     * A request from the caller to the doctor of the slot, in progress from now.
     */
    static Object QCXZ_save(Call c) {
        JsonObject slot = slot(c, c.need("schedulingTimeId"));
        JsonObject accept = c.store.find("users", "uid", Store.text(slot, "doctorUid"));
        JsonObject record = new JsonObject();
        book(slot, record);
        record.addProperty("status", "1");
        record.addProperty("applyUid", c.uid());
        record.addProperty("applyDoctorName", Store.text(c.user(), "realName"));
        record.addProperty("acceptUid", Store.text(accept, "uid"));
        record.addProperty("acceptDoctorName", Store.text(accept, "realName"));
        for (String field : new String[]{"serviceCode", "patientName", "patientIdCardNo", "illnessDescribe"}) {
            record.addProperty(field, c.str(field));
        }
        return c.store.insert("coopDiagnosisRecs", record);
    }

    /**
     * The records the doctor applyUid takes part in (as applicant or as the accepting doctor).
     */
    static Object coopDiagnosisReclist(Call c) {
        String uid = c.str("applyUid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : filter(c, "coopDiagnosisRecs", "status", "sessionId")) {
            if (Store.blank(uid) || uid.equals(Store.text(row, "applyUid")) || uid.equals(Store.text(row, "acceptUid"))) {
                rows.add(row);
            }
        }
        return c.page(rows);
    }

    static JsonObject record(Call c) {
        JsonObject row = c.store.find("coopDiagnosisRecs", "id", c.need("id"));
        if (row == null) {
            throw ApiError.bad("协作记录不存在");
        }
        return row;
    }

    /**
     * Sets the status and the suggestion given; a new slot moves the appointment there.
     */
    static Object coopDiagnosisRecmodify(Call c) {
        JsonObject record = record(c);
        String slotId = c.str("schedulingTimeId");
        if (!Store.blank(slotId) && !slotId.equals(Store.text(record, "schedulingTimeId"))) {
            JsonObject old = c.store.find("coopSchedulingTimes", "id", Store.text(record, "schedulingTimeId"));
            book(slot(c, slotId), record);
            if (old != null) {
                old.addProperty("schedulingStatus", "0");
            }
        }
        for (String field : new String[]{"status", "suggestion"}) {
            if (c.str(field) != null) {
                record.addProperty(field, c.str(field));
            }
        }
        return null;
    }

    /**
     * The video clinics the caller takes part in, each with its participants.
     */
    static Object getShiPinlist(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mine : c.store.where("coopVideoParticipants", "doctorUid", c.uid())) {
            JsonObject clinic = c.store.find("coopVideoClinics", "id", Store.text(mine, "videoClinicId")).deepCopy();
            clinic.add("participants", Store.array(c.store.where("coopVideoParticipants", "videoClinicId", Store.text(clinic, "id"))));
            rows.add(clinic);
        }
        return c.page(rows);
    }
}
