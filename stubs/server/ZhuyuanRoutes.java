/*
 * Part of the backend stand-in (see StubServer): inpatients (inOrOut 0 in hospital, 1 discharged) and
 * outpatients of the HIS, their management status (3 no plan, 2 not reported, 1 done), ignoring, plans,
 * reporting, statistics, and the departments and staff to filter by.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ZhuyuanRoutes {

    static final String IN = "zy_inpatients";
    static final String OUT = "zy_outpatients";

    static void register(StubServer s) {
        s.route("get_dept_group", ZhuyuanRoutes::get_dept_group);
        s.route("stafflistGrant", ZhuyuanRoutes::stafflistGrant);
        s.route("hospitalpatientlist", c -> c.page(patients(c, IN, true)));
        s.route("clinicpatientlist", c -> c.page(patients(c, OUT, true)));
        s.route("statistics", ZhuyuanRoutes::statistics);
        s.route("ignore", c -> ignore(c, IN, true));
        s.route("ignore_off", c -> ignore(c, IN, false));
        s.route("mzignore", c -> ignore(c, OUT, true));
        s.route("mzignore_off", c -> ignore(c, OUT, false));
        s.route("reportplan", ZhuyuanRoutes::reportplan);
        s.route("planget", ZhuyuanRoutes::planget);
        s.route("reportarchive", ZhuyuanRoutes::reportarchive);
    }

    /**
     * A blank wish matches anything.
     */
    static boolean is(String want, String have) {
        return want == null || want.isEmpty() || want.equals(have);
    }

    static boolean has(String want, String have) {
        return want == null || want.isEmpty() || have != null && have.contains(want);
    }

    /**
     * Dates "yyyy-MM-dd..." within [from, to] by their day; blank bounds are open.
     */
    static boolean within(String from, String to, String time) {
        String day = time == null ? "" : time.substring(0, Math.min(10, time.length()));
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    /**
     * The table's rows that match the body's filters; byStatus also applies queryStatus (the ignore
     * flag) and manageStatus ("4" = the ignored ones).
     */
    static List<JsonObject> patients(Call c, String table, boolean byStatus) {
        c.uid();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.rows(table)) {
            String status = c.str("manageStatus");
            boolean ok = is(c.str("orgCode"), Store.text(row, "orgCode"))
                    && is(c.str("doctorUid"), Store.text(row, "doctorUid"))
                    && (!byStatus || ("4".equals(status) ? "1".equals(Store.text(row, "ignoreFlag"))
                    : is(c.str("queryStatus"), Store.text(row, "ignoreFlag")) && is(status, Store.text(row, "manageStatus"))));
            if (table.equals(IN)) {
                String key = c.str("patientNameOrBedNo");
                ok = ok && is(c.str("deptCode"), Store.text(row, "inDeptCode"))
                        && is(c.str("inOrOut"), Store.text(row, "inOrOut"))
                        && (has(key, Store.text(row, "patientName")) || key.equals(Store.text(row, "bedNo")))
                        && within(c.str("outTimeStart"), c.str("outTimeEnd"), Store.text(row, "outTime"))
                        && has(c.str("outDiagnoseName"), Store.text(row, "outDiagnoseName"));
            } else {
                ok = ok && is(c.str("deptCode"), Store.text(row, "deptCode"))
                        && has(c.str("patientName"), Store.text(row, "patientName"))
                        && within(c.str("visitTimeStart"), c.str("visitTimeEnd"), Store.text(row, "visitTime"));
            }
            if (ok) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * Counts by management status over the list's filters (inOrOut "2" counts outpatients).
     */
    static Object statistics(Call c) {
        List<JsonObject> rows = patients(c, "2".equals(c.str("inOrOut")) ? OUT : IN, false);
        int[] n = new int[5];
        for (JsonObject row : rows) {
            if ("1".equals(Store.text(row, "ignoreFlag"))) {
                n[4]++;
                continue;
            }
            n[0]++;
            String status = Store.text(row, "manageStatus");
            n["3".equals(status) ? 1 : "2".equals(status) ? 2 : 3]++;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("total", n[0]);
        reply.put("noPlanCount", n[1]);
        reply.put("notReportCount", n[2]);
        reply.put("finishCount", n[3]);
        reply.put("ignoreCount", n[4]);
        return reply;
    }

    /**
     * The visit (hisPatientId + visitNo) in the table, or in either table when table is null.
     */
    static JsonObject visit(Call c, String table) {
        String visitNo = c.need("visitNo");
        for (String t : table == null ? new String[]{IN, OUT} : new String[]{table}) {
            for (JsonObject row : c.store.where(t, "visitNo", visitNo)) {
                if (c.need("hisPatientId").equals(Store.text(row, "hisPatientId")) && is(c.str("orgCode"), Store.text(row, "orgCode"))) {
                    return row;
                }
            }
        }
        throw ApiError.bad("患者不存在");
    }

    static Object ignore(Call c, String table, boolean on) {
        c.uid();
        JsonObject row = visit(c, table);
        row.addProperty("ignoreFlag", on ? "1" : "0");
        row.addProperty("ignoreReason", on ? c.str("ignoreReason") : null);
        row.addProperty("ignoreReasonCode", on ? c.str("ignoreReasonCode") : null);
        return null;
    }

    /**
     * Gives a visit with no plan a new plan; it then waits for the patient to report.
     */
    static Object reportplan(Call c) {
        String uid = c.uid();
        JsonObject row = visit(c, null);
        if (!"3".equals(Store.text(row, "manageStatus"))) {
            throw ApiError.bad("该患者已有方案");
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("hisPatientId", Store.text(row, "hisPatientId"));
        plan.addProperty("visitNo", Store.text(row, "visitNo"));
        plan.addProperty("patientName", Store.text(row, "patientName"));
        plan.addProperty("doctorUid", uid);
        plan.addProperty("createTime", ManbingRoutes.now());
        String id = Store.text(c.store.insert("zy_plans", plan), "id");
        row.addProperty("planUserId", id);
        row.addProperty("manageStatus", "2");
        return id;
    }

    static Object planget(Call c) {
        c.uid();
        JsonObject plan = c.store.find("zy_plans", "id", c.need("id"));
        if (plan == null) {
            throw ApiError.bad("方案不存在");
        }
        return plan;
    }

    /**
     * A visit with a plan reports: it gets an archive and is done.
     */
    static Object reportarchive(Call c) {
        c.uid();
        JsonObject row = visit(c, null);
        if (!"2".equals(Store.text(row, "manageStatus"))) {
            throw ApiError.bad("该患者不是未报到状态");
        }
        row.addProperty("archiveId", c.store.nextId());
        row.addProperty("manageStatus", "1");
        return Store.text(row, "archiveId");
    }

    static Object get_dept_group(Call c) {
        c.uid();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject dept : c.store.rows("zy_depts")) {
            if (is(c.str("orgCode"), Store.text(dept, "orgCode")) && is(c.str("deptGroup"), Store.text(dept, "deptGroup"))
                    && has(c.str("search"), Store.text(dept, "deptName"))) {
                found.add(dept);
            }
        }
        return found;
    }

    static Object stafflistGrant(Call c) {
        c.uid();
        List<Object> found = new ArrayList<>();
        for (JsonObject user : c.store.rows("users")) {
            if (is(c.str("orgCode"), Store.text(user, "orgCode")) && is(c.str("deptCode"), Store.text(user, "deptCode"))
                    && has(c.str("search"), Store.text(user, "realName"))) {
                Map<String, Object> staff = new LinkedHashMap<>();
                for (String f : new String[]{"uid", "realName", "deptCode", "deptName", "titleName"}) {
                    staff.put(f, Store.text(user, f));
                }
                found.add(staff);
            }
        }
        return found;
    }
}
