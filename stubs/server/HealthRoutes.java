/*
 * Part of the backend stand-in (see StubServer): what the chat's health menu offers, the micro-apps
 * ("wyy_apps", each with its pages and their scenes) and the education articles ("xj_articles"), and
 * the records of questionnaires sent to patients ("edu_receivers": writeFlag 1 once filled, rlatId
 * the answer).
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HealthRoutes {

    static void register(StubServer s) {
        s.route("wyyall", HealthRoutes::wyyall);
        s.route("getXjData", HealthRoutes::getXjData);
        s.route("messagesreceiverget", HealthRoutes::messagesreceiverget);
        s.route("questionaireaddsend", HealthRoutes::questionaireaddsend);
    }

    /**
     * Every micro-app with all its pages; the app picks the pages for its scene.
     */
    static Object wyyall(Call c) {
        c.user();
        return c.store.rows("wyy_apps");
    }

    /**
     * Articles whose title holds the keyword, paged.
     */
    static Object getXjData(Call c) {
        c.user();
        String keyword = c.str("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store.rows("xj_articles")) {
            if (keyword == null || Store.text(row, "title").contains(keyword)) {
                rows.add(row);
            }
        }
        return c.page(rows);
    }

    static Object messagesreceiverget(Call c) {
        c.user();
        JsonObject row = c.store.find("edu_receivers", "id", c.need("id"));
        if (row == null) {
            throw ApiError.bad("问卷记录不存在");
        }
        return row;
    }

    /**
     * Sends one of the caller's questionnaires (eduId) to the patient: a new, unfilled record.
     */
    static Object questionaireaddsend(Call c) {
        String eduId = c.need("eduId");
        boolean mine = false;
        for (JsonObject q : c.store.where("questionnaires", "id", eduId)) {
            mine |= c.uid().equals(Store.text(q, "doctorUid")) && "0".equals(Store.text(q, "removeFlag"));
        }
        if (!mine) {
            throw ApiError.bad("问卷不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("eduId", eduId);
        row.addProperty("receiverUid", c.need("receiverUid"));
        row.addProperty("writeFlag", "0");
        row.addProperty("rlatId", "");
        row.addProperty("sendName", c.str("name"));
        return c.store.insert("edu_receivers", row);
    }
}
