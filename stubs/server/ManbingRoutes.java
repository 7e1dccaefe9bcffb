/*
 * Part of the backend stand-in (see StubServer): chronic disease — high-risk screenings, crowd labels
 * (groups: 002 high-risk, 003 confirmed), a patient archive's labels, confirmation records and the
 * follow-up lists of a doctor's labelled patients.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ManbingRoutes {

    static void register(StubServer s) {
        s.route("MB_GetGwLIst", ManbingRoutes::MB_GetGwLIst);
        s.route("MB_IS_qz", ManbingRoutes::crowdlist);
        s.route("configurecrowdlist", ManbingRoutes::crowdlist);
        s.route("labeljudgeshow", ManbingRoutes::labeljudgeshow);
        s.route("MB_GetJiBing", ManbingRoutes::MB_GetJiBing);
        s.route("MB_BaoCung", ManbingRoutes::MB_BaoCung);
        s.route("getMB_BaoCung", ManbingRoutes::getMB_BaoCung);
        s.route("chronicpatientapplist", ManbingRoutes::chronicpatientapplist);
        s.route("chronicsearchlist", ManbingRoutes::chronicsearchlist);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * An archive's screenings, newest first.
     */
    static Object MB_GetGwLIst(Call c) {
        c.uid();
        List<JsonObject> rows = c.store.where("mb_screenings", "archiveId", c.need("archiveId"));
        Collections.reverse(rows);
        return c.page(rows);
    }

    /**
     * The crowd labels of a group.
     */
    static Object crowdlist(Call c) {
        c.uid();
        return c.store.where("mb_crowdlabels", "groupCode", c.need("groupCode"));
    }

    /**
     * "true" when the archive carries any crowd label.
     */
    static Object labeljudgeshow(Call c) {
        c.uid();
        return c.store.where("mb_archivelabels", "archiveId", c.need("archiveId")).isEmpty() ? "false" : "true";
    }

    /**
     * The confirmed (group 003) labels of the archives whose ids make up the body.
     */
    static Object MB_GetJiBing(Call c) {
        c.uid();
        List<JsonObject> found = new ArrayList<>();
        if (c.raw.isJsonArray()) {
            for (JsonElement id : c.raw.getAsJsonArray()) {
                found.addAll(labelsOf(c, id.getAsString(), "003"));
            }
        }
        return found;
    }

    static List<JsonObject> labelsOf(Call c, String archiveId, String groupCode) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.where("mb_archivelabels", "archiveId", archiveId)) {
            JsonObject label = c.store.find("mb_crowdlabels", "labelCode", Store.text(row, "labelCode"));
            if (label != null && label.get("groupCode").getAsString().equals(groupCode)) {
                JsonObject out = label.deepCopy();
                out.addProperty("archiveId", archiveId);
                found.add(out);
            }
        }
        return found;
    }

    /**
     * Sets the archive's confirmed labels to the given ones and keeps a record of it; answers its id.
     */
    static Object MB_BaoCung(Call c) {
        String uid = c.uid();
        String archiveId = c.need("archiveId");
        JsonArray codes = c.body().has("labelCodes") && c.body().get("labelCodes").isJsonArray()
                ? c.body().getAsJsonArray("labelCodes") : new JsonArray();
        for (JsonElement code : codes) {
            JsonObject label = c.store.find("mb_crowdlabels", "labelCode", code.getAsString());
            if (label == null || !"003".equals(Store.text(label, "groupCode"))) {
                throw ApiError.bad("不是确诊人群标签：" + code.getAsString());
            }
        }
        for (JsonObject old : labelsOf(c, archiveId, "003")) {
            c.store.rows("mb_archivelabels").removeIf(r -> archiveId.equals(Store.text(r, "archiveId"))
                    && Store.text(old, "labelCode").equals(Store.text(r, "labelCode")));
        }
        for (JsonElement code : codes) {
            JsonObject row = new JsonObject();
            row.addProperty("archiveId", archiveId);
            row.addProperty("labelCode", code.getAsString());
            c.store.rows("mb_archivelabels").add(row);
        }
        JsonObject record = new JsonObject();
        record.addProperty("archiveId", archiveId);
        record.add("labelCodes", codes);
        record.addProperty("doctorUid", uid);
        record.addProperty("createTime", now());
        return Store.text(c.store.insert("mb_records", record), "id");
    }

    static Object getMB_BaoCung(Call c) {
        c.uid();
        JsonObject record = c.store.find("mb_records", "id", c.need("id"));
        if (record == null) {
            throw ApiError.bad("记录不存在");
        }
        return record;
    }

    /**
     * The labels of a group, each with how many of the doctor's patients carry it.
     */
    static Object chronicpatientapplist(Call c) {
        c.uid();
        List<Object> heads = new ArrayList<>();
        for (JsonObject label : c.store.where("mb_crowdlabels", "groupCode", c.need("labelGroupCode"))) {
            int count = 0;
            for (JsonObject archive : c.store.where("mb_archives", "doctorUid", c.str("doctorUid"))) {
                for (JsonObject row : c.store.where("mb_archivelabels", "archiveId", Store.text(archive, "archiveId"))) {
                    if (Store.text(label, "labelCode").equals(Store.text(row, "labelCode"))) {
                        count++;
                    }
                }
            }
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("labelCode", Store.text(label, "labelCode"));
            head.put("labelName", Store.text(label, "labelName"));
            head.put("count", count);
            heads.add(head);
        }
        return heads;
    }

    /**
     * The doctor's patients with a label of the group, by name, one page.
     */
    static Object chronicsearchlist(Call c) {
        c.uid();
        String name = c.str("serviceObjectName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject archive : c.store.where("mb_archives", "doctorUid", c.str("doctorUid"))) {
            List<JsonObject> labels = labelsOf(c, Store.text(archive, "archiveId"), c.need("labelGroupCode"));
            if (labels.isEmpty() || name != null && !Store.text(archive, "patientName").contains(name)) {
                continue;
            }
            JsonObject row = archive.deepCopy();
            JsonArray names = new JsonArray();
            for (JsonObject label : labels) {
                names.add(Store.text(label, "labelName"));
            }
            row.add("labelNames", names);
            found.add(row);
        }
        return c.page(found);
    }
}
