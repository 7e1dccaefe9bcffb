/*
 * Part of the backend stand-in (see StubServer): the doctor's questionnaires. A row of
 * "questionnaires" is one questionnaire (id) in one doctor's list (manageId, doctorUid).
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class WenJuanRoutes {

    static void register(StubServer s) {
        s.route("getWjData", WenJuanRoutes::getWjData);
        s.route("getXin20Data", WenJuanRoutes::getXin20Data);
        s.route("DelWJ", WenJuanRoutes::DelWJ);
        s.route("OFfDelWJ", WenJuanRoutes::OFfDelWJ);
    }

    /**
     * queryType "my": the caller's list; categoryId and keyword (in the title) filter when given.
     */
    static Object getWjData(Call c) {
        String uid = c.uid();
        boolean my = "my".equals(c.str("queryType"));
        String categoryId = c.str("categoryId");
        String keyword = c.str("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store.rows("questionnaires")) {
            if ((!my || uid.equals(Store.text(row, "doctorUid")))
                    && (Store.blank(categoryId) || categoryId.equals(Store.text(row, "categoryId")))
                    && (Store.blank(keyword) || Store.text(row, "questionnaireTitle").contains(keyword))) {
                rows.add(row);
            }
        }
        return c.page(rows);
    }

    /**
     * The caller's questionnaires used last, newest first, at most 20.
     */
    static Object getXin20Data(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store.where("questionnaires", "doctorUid", c.uid())) {
            if (!Store.blank(Store.text(row, "useTime"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "useTime")).reversed());
        return rows.subList(0, Math.min(20, rows.size()));
    }

    /**
     * Takes the questionnaire out of the caller's list; others keep it.
     */
    static Object DelWJ(Call c) {
        JsonObject row = c.store.find("questionnaires", "manageId", c.need("manageId"));
        if (row == null || !c.uid().equals(Store.text(row, "doctorUid"))) {
            throw ApiError.bad("问卷不存在");
        }
        c.store.rows("questionnaires").remove(row);
        return null;
    }

    /**
     * Deletes a questionnaire the caller changed, from every list.
     */
    static Object OFfDelWJ(Call c) {
        String id = c.need("id");
        JsonObject row = null;
        for (JsonObject r : c.store.where("questionnaires", "id", id)) {
            if (c.uid().equals(Store.text(r, "doctorUid"))) {
                row = r;
            }
        }
        if (row == null || !"1".equals(Store.text(row, "modifiedFlag"))) {
            throw ApiError.bad("只能删除自己修改过的问卷");
        }
        c.store.delete("questionnaires", "id", id);
        return null;
    }
}
