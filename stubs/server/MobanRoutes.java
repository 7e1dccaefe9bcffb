/*
 * Part of the backend stand-in (see StubServer): the doctor's prescription templates ("templates",
 * each with its drugs in "list"), by class (A Western, C Chinese) and type (1 in-hospital, 2 external).
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MobanRoutes {

    static void register(StubServer s) {
        s.route("getcycf", MobanRoutes::getcycf);
    }

    static Object getcycf(Call c) {
        String recipeClass = c.str("recipeClass");
        String recipeType = c.str("recipeType");
        String name = c.str("recipeMasterTemplateName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store.where("templates", "doctorUid", c.uid())) {
            if ((blank(recipeClass) || recipeClass.equals(Store.text(row, "recipeClass")))
                    && (blank(recipeType) || recipeType.equals(Store.text(row, "recipeType")))
                    && (blank(name) || Store.text(row, "recipeMasterTemplateName").contains(name))) {
                rows.add(row);
            }
        }
        return c.page(rows);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
