/*
 * Part of the backend stand-in (see StubServer): the doctor's common prescriptions (templates) by
 * prescription class and Chinese-medicine dosage form, and the doctor's submitted prescriptions of
 * a class (history).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ZhongyaoRoutes {

    static void register(StubServer s) {
        s.route("collectedadd", ZhongyaoRoutes::collectedadd);
        s.route("collectedmodify", ZhongyaoRoutes::collectedmodify);
        s.route("getcycf", ZhongyaoRoutes::getcycf);
        s.route("getlscf", ZhongyaoRoutes::getlscf);
    }

    /**
     * The template the body describes: a name, a class and at least one item.
     */
    static JsonObject template(Call c) {
        c.need("recipeMasterTemplateName");
        c.need("recipeClass");
        JsonArray details = c.body().getAsJsonArray("details");
        if (details == null || details.size() == 0) {
            throw ApiError.bad("请添加药品");
        }
        JsonObject row = c.body().deepCopy();
        row.remove("context");
        row.addProperty("doctorUid", c.uid());
        return row;
    }

    static Object collectedadd(Call c) {
        JsonObject row = template(c);
        row.remove("id");
        c.store.insert("collecteds", row);
        return null;
    }

    static Object collectedmodify(Call c) {
        JsonObject old = c.store.find("collecteds", "id", c.need("id"));
        if (old == null || !c.uid().equals(Store.text(old, "doctorUid"))) {
            throw ApiError.bad("常用处方不存在");
        }
        JsonObject row = template(c);
        for (String key : new ArrayList<>(old.keySet())) {
            old.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            old.add(e.getKey(), e.getValue());
        }
        return null;
    }

    /**
     * A blank body field matches every row.
     */
    static boolean same(Call c, JsonObject row, String field) {
        return Store.blank(c.str(field)) || c.str(field).equals(Store.text(row, field));
    }

    static Object getcycf(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.where("collecteds", "doctorUid", c.uid())) {
            if (same(c, row, "recipeClass") && same(c, row, "recipeType") && same(c, row, "tcmDosageFormCode")
                    && PrescribeRoutes.matches(row, "recipeMasterTemplateName", c.str("recipeMasterTemplateName"))) {
                found.add(row);
            }
        }
        return c.page(found);
    }

    /**
     * The doctor's confirmed prescriptions of the class, newest first.
     */
    static Object getlscf(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.store.where("prescriptions", "doctorUid", c.uid())) {
            if ("1".equals(Store.text(row, "recipeStatus")) && same(c, row, "recipeClass")) {
                found.add(0, row);
            }
        }
        return c.page(found);
    }
}
