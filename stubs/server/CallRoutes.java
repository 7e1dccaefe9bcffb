/*
 * Part of the backend stand-in (see StubServer): video calls of consultations, the room of the
 * latest one read back by the consultation.
 */
package server;

import com.google.gson.JsonObject;

class CallRoutes {

    static void register(StubServer s) {
        s.route("bindroom", CallRoutes::bindroom);
        s.route("byconsult", c -> {
            c.uid();
            return c.store.find("rooms", "consultId", c.need("id"));
        });
    }

    /**
     * Binds the room of a new call to the consultation (its latest call), with the caller's and
     * the callee's device ids.
     */
    static Object bindroom(Call c) {
        String uid = c.uid();
        JsonObject row = new JsonObject();
        row.addProperty("consultId", c.need("consultId"));
        row.addProperty("roomId", c.need("roomId"));
        row.addProperty("sendUserId", c.need("sendUserId"));
        row.addProperty("receiverUserId", c.need("receiverUserId"));
        row.addProperty("doctorUid", uid);
        c.store.delete("rooms", "consultId", Store.text(row, "consultId"));
        c.store.insert("rooms", row);
        return null;
    }
}
