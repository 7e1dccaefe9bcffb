/*
 * Part of the backend stand-in (see StubServer): the doctor's to-do items, each of one scene
 * (consult, service, MFConsult, COOP, DualReferral) and status ("0" still to do), listed, counted
 * and done.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TaskRoutes {

    static void register(StubServer s) {
        s.route("getDaiBanList", c -> c.page(todos(c)));
        s.route("tddowcount", c -> Collections.singletonMap("count", String.valueOf(todos(c).size())));
        s.route("planutdexec", TaskRoutes::planutdexec);
    }

    /**
     * The caller's to-do items with the status and one of the scenes asked for (no status or an
     * empty scene array filters nothing), newest first.
     */
    static List<JsonObject> todos(Call c) {
        String status = c.str("status");
        List<String> scenes = LogisticsRoutes.strings(c.body().get("scene"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store.where("todos", "doctorUid", c.uid())) {
            if ((status == null || status.equals(Store.text(row, "status")))
                    && (scenes.isEmpty() || scenes.contains(Store.text(row, "scene")))) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    /**
     * The caller's open to-do (id) is done, by the one named.
     */
    static Object planutdexec(Call c) {
        JsonObject row = c.store.find("todos", "id", c.need("id"));
        if (row == null || !c.uid().equals(Store.text(row, "doctorUid")) || !"0".equals(Store.text(row, "status"))) {
            throw ApiError.bad("待办不存在或已处理");
        }
        row.addProperty("status", "1");
        row.addProperty("execName", c.need("name"));
        return row;
    }
}
