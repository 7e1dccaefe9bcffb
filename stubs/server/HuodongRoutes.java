/*
 * Part of the backend stand-in (see StubServer): remote activities of an organisation and the
 * doctors' applications to them.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HuodongRoutes {

    static void register(StubServer s) {
        s.route("activitylist", c -> {
            c.uid();
            return c.page(c.store.where("hd_activities", "orgCode", c.need("orgCode")));
        });
        s.route("activityget", HuodongRoutes::activityget);
        s.route("activityapplyadd", HuodongRoutes::activityapplyadd);
        s.route("activitylistByUid", HuodongRoutes::activitylistByUid);
        s.route("Offcancel", HuodongRoutes::Offcancel);
    }

    static JsonObject activity(Call c, String id) {
        JsonObject activity = c.store.find("hd_activities", "id", id);
        if (activity == null) {
            throw ApiError.bad("活动不存在");
        }
        return activity;
    }

    static JsonObject applyOf(Call c, String uid, String activityId) {
        for (JsonObject apply : c.store.where("hd_applies", "uid", uid)) {
            if (activityId.equals(Store.text(apply, "activityId"))) {
                return apply;
            }
        }
        return null;
    }

    /**
     * The activity with the user's application (applyId, applyStatus) when there is one.
     */
    static JsonObject withApply(JsonObject activity, JsonObject apply) {
        JsonObject out = activity.deepCopy();
        out.addProperty("applyId", apply == null ? null : Store.text(apply, "id"));
        out.addProperty("applyStatus", apply == null ? null : Store.text(apply, "applyStatus"));
        return out;
    }

    static Object activityget(Call c) {
        c.uid();
        JsonObject activity = activity(c, c.need("id"));
        return withApply(activity, applyOf(c, c.need("uid"), c.need("id")));
    }

    static Object activityapplyadd(Call c) {
        String uid = c.uid();
        String activityId = c.need("activityId");
        activity(c, activityId);
        if (applyOf(c, uid, activityId) != null) {
            throw ApiError.bad("已报名该活动");
        }
        JsonObject apply = c.body().deepCopy();
        apply.remove("context");
        apply.addProperty("uid", uid);
        apply.addProperty("createTime", ManbingRoutes.now());
        return Store.text(c.store.insert("hd_applies", apply), "id");
    }

    static Object activitylistByUid(Call c) {
        c.uid();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject apply : c.store.where("hd_applies", "uid", c.need("uid"))) {
            found.add(withApply(activity(c, Store.text(apply, "activityId")), apply));
        }
        return c.page(found);
    }

    /**
     * Withdraws one of the caller's applications.
     */
    static Object Offcancel(Call c) {
        String uid = c.uid();
        JsonObject apply = c.store.find("hd_applies", "id", c.need("id"));
        if (apply == null || !uid.equals(Store.text(apply, "uid"))) {
            throw ApiError.bad("报名记录不存在");
        }
        c.store.delete("hd_applies", "id", Store.text(apply, "id"));
        return null;
    }
}
