/*
 * Part of the backend stand-in (see StubServer): patients' comments on the calling doctor's consults.
 */
package server;

import com.google.gson.JsonObject;

class PinJiaRoutes {

    static void register(StubServer s) {
        s.route("commentget", PinJiaRoutes::commentget);
    }

    static Object commentget(Call c) {
        String uid = c.uid();
        for (JsonObject row : c.store.where("comments", "consultId", c.need("consultId"))) {
            if (uid.equals(Store.text(row, "doctorUid"))) {
                return row;
            }
        }
        throw ApiError.bad("暂无评价");
    }
}
