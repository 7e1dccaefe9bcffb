/*
 * Part of the backend stand-in (see StubServer): a consult's case record, read from what prescribing
 * saved (the "diagnosisrecs" row of the consult), and the push to the patient after each chat
 * message ("chat_pushes").
 */
package server;

import com.google.gson.JsonObject;

class ConsultRoutes {

    static void register(StubServer s) {
        s.route("BinLi_info", ConsultRoutes::BinLi_info);
        s.route("pushmessagechat", ConsultRoutes::pushmessagechat);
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
