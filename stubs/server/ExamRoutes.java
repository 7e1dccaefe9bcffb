/*
 * Part of the backend stand-in (see StubServer): examination (E) and lab (D) requests — the item
 * catalogue, body parts, samples, the request (one master id holding its items) with its case
 * record, the confirmation after signing, and reading requests' items back.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ExamRoutes {

    static void register(StubServer s) {
        s.route("jcjylist", ExamRoutes::jcjylist);
        s.route("getBuWei", c -> search(c, "bodyparts", "partName"));
        s.route("getBiaoBen", c -> search(c, "samples", "sampleName"));
        s.route("addJCJY", ExamRoutes::addJCJY);
        s.route("jcjymodify", ExamRoutes::jcjymodify);
        s.route("jcjyget", ExamRoutes::jcjyget);
    }

    static Object search(Call c, String table, String nameField) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.rows(table)) {
            if (PrescribeRoutes.matches(row, nameField, c.str("itemName"))) {
                found.add(row);
            }
        }
        return c.page(found);
    }

    static Object jcjylist(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.where("jcjyitems", "subjectClassCode", c.need("subjectClassCode"))) {
            if (PrescribeRoutes.matches(row, "itemName", c.str("itemName"))) {
                found.add(row);
            }
        }
        return c.page(found);
    }

    /**
     * Saves the case record, then one request (one master id) holding all the items (an examination
     * item needs a body part).
     */
    static Object addJCJY(Call c) {
        String subject = c.need("subjectClassCode");
        if (!c.body().has("items") || c.body().getAsJsonArray("items").size() == 0) {
            throw ApiError.bad("请添加申请单");
        }
        for (JsonElement item : c.body().getAsJsonArray("items")) {
            JsonObject bw = item.getAsJsonObject().getAsJsonObject("JCBW");
            if ("E".equals(subject) && (bw == null || Store.blank(Store.text(bw, "partName")))) {
                throw ApiError.bad("请选择检查部位");
            }
        }
        Map<String, Object> reply = PrescribeRoutes.saveBingli(c);
        JsonObject row = new JsonObject();
        JsonArray items = c.body().getAsJsonArray("items").deepCopy();
        for (JsonElement item : items) {
            item.getAsJsonObject().remove("position");
        }
        row.add("items", items);
        row.addProperty("diagnosisId", (String) reply.get("diagnosisId"));
        row.addProperty("consultId", c.str("consultId"));
        row.addProperty("doctorUid", c.uid());
        row.addProperty("subjectClassCode", subject);
        row.addProperty("purpose", c.str("purpose"));
        row.addProperty("status", "0");
        row.addProperty("caSigned", "0");
        List<String> ids = Collections.singletonList(Store.text(c.store.insert("jcjy", row), "id"));
        reply.put("recipeMasterIds", ids);
        reply.put("prescriptionMasterIds", ids);
        return reply;
    }

    /**
     * The signed requests of the consultation are submitted (status 1) with their case record.
     */
    static Object jcjymodify(Call c) {
        List<String> ids = PrescribeRoutes.ids(c, "recipeMasterIds");
        if (ids.isEmpty()) {
            throw ApiError.bad("缺少申请单");
        }
        for (String id : ids) {
            JsonObject row = c.store.find("jcjy", "id", id);
            if (row == null || !Store.text(row, "consultId").equals(c.str("consultId"))) {
                throw ApiError.bad("申请单不存在");
            }
            if (!"1".equals(Store.text(row, "caSigned"))) {
                throw ApiError.bad("申请单未签名");
            }
            PrescribeRoutes.signedBingli(c, Store.text(row, "diagnosisId"));
        }
        for (String id : ids) {
            c.store.find("jcjy", "id", id).addProperty("status", "1");
        }
        return null;
    }

    static Object jcjyget(Call c) {
        JsonArray list = new JsonArray();
        List<String> purposes = new ArrayList<>();
        for (String id : PrescribeRoutes.ids(c, "recipeMasterIds")) {
            JsonObject row = c.store.find("jcjy", "id", id);
            if (row != null) {
                list.addAll(row.getAsJsonArray("items"));
                String purpose = Store.text(row, "purpose");
                if (!Store.blank(purpose) && !purposes.contains(purpose)) {
                    purposes.add(purpose);
                }
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("purpose", String.join("；", purposes));
        reply.put("list", list);
        return reply;
    }
}
