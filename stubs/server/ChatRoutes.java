/*
 * Part of the backend stand-in (see StubServer): what the chat asks the gateway — the consultation
 * behind a dialogue, the service plan behind a group dialogue, and the doctor's quick replies.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class ChatRoutes {

    static void register(StubServer s) {
        s.route("getdialogue", ChatRoutes::getdialogue);
        s.route("planuserlistbd", ChatRoutes::planuserlistbd);
        s.route("quickreplylist", ChatRoutes::quickreplylist);
        s.route("quickreplyadd", ChatRoutes::quickreplyadd);
        s.route("quickreplymodify", ChatRoutes::quickreplymodify);
        s.route("quickreplyremove", ChatRoutes::quickreplyremove);
        s.route("quickreplysort", ChatRoutes::quickreplysort);
    }

    /**
     * The latest consultation held in the dialogue, or null.
     */
    static Object getdialogue(Call c) {
        c.user();
        List<JsonObject> consults = c.store.where("consults", "dialogueId", c.need("dialogueId"));
        return consults.isEmpty() ? null : consults.get(consults.size() - 1);
    }

    static Object planuserlistbd(Call c) {
        c.user();
        JsonObject plan = c.store.find("plans", "dialogueId", c.need("dialogueId"));
        if (plan == null) {
            throw ApiError.bad("未找到服务方案");
        }
        return plan;
    }

    static Object quickreplylist(Call c) {
        c.user();
        List<JsonObject> list = c.store.where("quickreplies", "doctorUid", c.need("doctorUid"));
        list.sort(Comparator.comparingDouble(r -> Double.parseDouble(Store.text(r, "sortNo"))));
        return list;
    }

    static Object quickreplyadd(Call c) {
        c.user();
        JsonObject row = new JsonObject();
        row.addProperty("doctorUid", c.need("doctorUid"));
        row.addProperty("replyContent", c.need("replyContent"));
        row.addProperty("sortNo", c.need("sortNo"));
        return c.store.insert("quickreplies", row);
    }

    /**
     * The caller's own reply.
     */
    static JsonObject own(Call c, String id) {
        JsonObject row = c.store.find("quickreplies", "id", id);
        if (row == null || !c.uid().equals(Store.text(row, "doctorUid"))) {
            throw ApiError.bad("快捷回复不存在");
        }
        return row;
    }

    static Object quickreplymodify(Call c) {
        JsonObject row = own(c, c.need("id"));
        row.addProperty("replyContent", c.need("replyContent"));
        row.addProperty("sortNo", c.need("sortNo"));
        return row;
    }

    /**
     * ids: comma-separated.
     */
    static Object quickreplyremove(Call c) {
        for (String id : c.need("ids").split(",")) {
            own(c, id.trim());
            c.store.delete("quickreplies", "id", id.trim());
        }
        return null;
    }

    static Object quickreplysort(Call c) {
        JsonElement reqList = c.body().get("reqList");
        if (reqList == null || !reqList.isJsonArray()) {
            throw ApiError.bad("缺少参数 reqList");
        }
        for (JsonElement one : reqList.getAsJsonArray()) {
            own(c, Store.text(one.getAsJsonObject(), "id")).addProperty("sortNo", Store.text(one.getAsJsonObject(), "sortNo"));
        }
        return null;
    }
}
