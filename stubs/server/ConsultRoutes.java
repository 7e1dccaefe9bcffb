/*
 * Part of the backend stand-in (see StubServer): a consult's summary and its case record, read from
 * what prescribing saved (the "diagnosisrecs" row of the consult, the groups of its "prescriptions"),
 * and the push to the patient after each chat message ("chat_pushes").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ConsultRoutes {

    static void register(StubServer s) {
        s.route("recordsget", ConsultRoutes::recordsget);
        s.route("BinLi_info", ConsultRoutes::BinLi_info);
        s.route("pushmessagechat", ConsultRoutes::pushmessagechat);
    }

    /**
     * {diagnosisRecOneResp (when a record was written), prescribeGroupNoList}.
     */
    static Object recordsget(Call c) {
        c.user();
        String consultId = c.need("consultUid");
        JsonObject consult = c.store.find("consults", "id", consultId);
        String consultNo = c.str("consultNo");
        if (consult == null || consultNo != null && !consultNo.isEmpty() && !consultNo.equals(Store.text(consult, "consultNo"))) {
            throw ApiError.bad("问诊不存在");
        }
        JsonObject reply = new JsonObject();
        JsonObject record = c.store.find("diagnosisrecs", "consultId", consultId);
        if (record != null) {
            reply.add("diagnosisRecOneResp", record);
        }
        JsonArray groups = new JsonArray();
        for (JsonObject row : c.store.where("prescriptions", "consultId", consultId)) {
            if (row.has("prescribeGroupNo") && !groups.contains(row.get("prescribeGroupNo"))) {
                groups.add(row.get("prescribeGroupNo"));
            }
        }
        reply.add("prescribeGroupNoList", groups);
        return reply;
    }

    /**
     * The consult's case record (id = consult id), or null when none was written.
     */
    static Object BinLi_info(Call c) {
        c.user();
        return c.store.find("diagnosisrecs", "consultId", c.need("id"));
    }

    /**
     * Keeps the push for the consult's patient; only the consult's doctor may push.
     */
    static Object pushmessagechat(Call c) {
        JsonObject consult = c.store.find("consults", "id", c.need("consultId"));
        if (consult == null || !c.uid().equals(Store.text(consult, "doctorUid"))) {
            throw ApiError.bad("问诊不存在");
        }
        JsonObject push = c.body().deepCopy();
        push.remove("context");
        push.addProperty("applyUid", Store.text(consult, "applyUid"));
        push.addProperty("timestamp", System.currentTimeMillis());
        c.store.insert("chat_pushes", push);
        return null;
    }
}
