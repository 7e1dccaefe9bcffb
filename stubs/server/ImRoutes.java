/*
 * Part of the backend stand-in (see StubServer): the IM side (paths im/<name>) — dialogues and their
 * members, messages (send, pull by dialogue, by time window and since a time, recall, read marks),
 * sensitive words, devices, and the system messages of the message boxes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

class ImRoutes {

    static void register(StubServer s) {
        s.route("im/imsend", ImRoutes::imsend);
        s.route("im/getMsgListByDialogueId", ImRoutes::getMsgListByDialogueId);
        s.route("im/getMsgListByDialogueIdByTime", ImRoutes::getMsgListByDialogueIdByTime);
        s.route("im/recallMsg", ImRoutes::recallMsg);
        s.route("im/setMsgReadByUserId", ImRoutes::setMsgReadByUserId);
        s.route("im/pullMsgByTime", ImRoutes::pullMsgByTime);
        s.route("im/addDialogue", ImRoutes::addDialogue);
        s.route("im/createNewDialogue_rule", ImRoutes::createNewDialogue_rule);
        s.route("im/sensitivelist", ImRoutes::sensitivelist);
        s.route("im/getDeviceByUid", ImRoutes::getDeviceByUid);
        s.route("im/MSGsetRead", ImRoutes::MSGsetRead);
        s.route("im/MSGgetBoxList", ImRoutes::MSGgetBoxList);
    }

    static long num(JsonObject row, String field) {
        String value = Store.text(row, field);
        return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
    }

    static JsonObject dialogue(Call c, String dialogueId) {
        JsonObject dialogue = c.store.find("im_dialogues", "dialogueId", dialogueId);
        if (dialogue == null) {
            throw ApiError.bad("会话不存在");
        }
        return dialogue;
    }

    static JsonObject member(Call c, String dialogueId, String uid) {
        for (JsonObject m : c.store.where("im_members", "dialogueId", dialogueId)) {
            if (uid.equals(Store.text(m, "uid"))) {
                return m;
            }
        }
        return null;
    }

    static List<JsonObject> messages(Call c, String dialogueId) {
        List<JsonObject> list = c.store.where("im_messages", "dialogueId", dialogueId);
        list.sort(Comparator.comparingLong(m -> num(m, "offset")));
        return list;
    }

    /**
     * The dialogue as the user sees it: with its members and the user's unread count.
     */
    static JsonObject view(Call c, JsonObject dialogue, String uid) {
        JsonObject view = dialogue.deepCopy();
        String dialogueId = Store.text(dialogue, "dialogueId");
        JsonArray members = new JsonArray();
        for (JsonObject m : c.store.where("im_members", "dialogueId", dialogueId)) {
            JsonObject one = new JsonObject();
            one.addProperty("uid", Store.text(m, "uid"));
            members.add(one);
        }
        view.add("dialogueMembers", members);
        JsonObject me = member(c, dialogueId, uid);
        long read = me == null ? 0 : num(me, "readOffset");
        int unread = 0;
        for (JsonObject m : messages(c, dialogueId)) {
            if (num(m, "offset") > read && !uid.equals(Store.text(m, "uid"))) {
                unread++;
            }
        }
        view.addProperty("unreadCount", "" + unread);
        return view;
    }

    /**
     * A new message from the caller, numbered after the dialogue's last one; the dialogue shows it last.
     */
    static JsonObject send(Call c, JsonObject dialogue, int type, String content) {
        String dialogueId = Store.text(dialogue, "dialogueId");
        List<JsonObject> old = messages(c, dialogueId);
        JsonObject msg = new JsonObject();
        msg.addProperty("dialogueId", dialogueId);
        msg.addProperty("uid", c.uid());
        msg.addProperty("identType", c.str("identType"));
        msg.addProperty("type", type);
        msg.addProperty("content", content);
        msg.addProperty("timestamp", System.currentTimeMillis());
        msg.addProperty("status", 0);
        msg.addProperty("offset", old.isEmpty() ? 1 : num(old.get(old.size() - 1), "offset") + 1);
        c.store.insert("im_messages", msg);
        msg.addProperty("messageId", Store.text(msg, "id"));
        String[] labels = {"", "", "[图片]", "[语音]", "[视频]", "", "", "", "[撤回了一条消息]"};
        dialogue.addProperty("lastcontent", type == 1 ? content : type < labels.length && !labels[type].isEmpty() ? labels[type] : "[消息]");
        dialogue.addProperty("timestamp", num(msg, "timestamp"));
        return msg;
    }

    static Object imsend(Call c) {
        return send(c, dialogue(c, c.need("dialogueId")), c.integer("type", 1), c.need("content"));
    }

    /**
     * Newest first, before the given offset (0: from the newest), one page.
     */
    static Object getMsgListByDialogueId(Call c) {
        long offset = c.integer("offset", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages(c, c.need("dialogueId"))) {
            if (offset <= 0 || num(m, "offset") < offset) {
                rows.add(0, m);
            }
        }
        return c.page(rows);
    }

    /**
     * The messages sent between sTime and eTime (yyyy-MM-dd HH:mm:ss; a blank one leaves that side open).
     */
    static Object getMsgListByDialogueIdByTime(Call c) {
        long from = time(c.str("sTime"), Long.MIN_VALUE), to = time(c.str("eTime"), Long.MAX_VALUE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages(c, c.need("dialogueId"))) {
            if (num(m, "timestamp") >= from && num(m, "timestamp") <= to) {
                rows.add(m);
            }
        }
        return c.page(rows);
    }

    /**
     * The server's times are read in +08:00 (as the seed's are written), whatever the JVM's zone.
     */
    static long time(String text, long blank) {
        if (text == null || text.trim().isEmpty()) {
            return blank;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw ApiError.bad("时间格式错误");
        }
    }

    /**
     * Only the sender recalls; the dialogue gets a type-8 notice naming the message, which is returned.
     */
    static Object recallMsg(Call c) {
        JsonObject msg = c.store.find("im_messages", "messageId", c.need("messageId"));
        if (msg == null) {
            throw ApiError.bad("消息不存在");
        }
        if (!c.uid().equals(Store.text(msg, "uid"))) {
            throw ApiError.bad("只能撤回自己发的消息");
        }
        msg.addProperty("status", 1);
        JsonObject notice = new JsonObject();
        notice.addProperty("messageId", Store.text(msg, "messageId"));
        return send(c, dialogue(c, Store.text(msg, "dialogueId")), 8, notice.toString());
    }

    /**
     * The user has read each dialogue up to its last message.
     */
    static Object setMsgReadByUserId(Call c) {
        c.user();
        String uid = c.need("uid");
        JsonElement ids = c.body().get("dialogueIds");
        for (JsonElement id : ids == null || !ids.isJsonArray() ? new JsonArray() : ids.getAsJsonArray()) {
            JsonObject me = member(c, id.getAsString(), uid);
            List<JsonObject> list = messages(c, id.getAsString());
            if (me != null && !list.isEmpty()) {
                me.addProperty("readOffset", num(list.get(list.size() - 1), "offset"));
            }
        }
        return null;
    }

    /**
     * Since the given server time (0: everything): the caller's dialogues, the new messages in them and
     * the caller's new system messages, with the server time to ask from next.
     */
    static Object pullMsgByTime(Call c) {
        String uid = c.uid();
        long since = num(c.body(), "timestamp");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("timestamp", System.currentTimeMillis());
        JsonArray dialogues = new JsonArray(), list = new JsonArray(), pushList = new JsonArray();
        for (JsonObject m : c.store.where("im_members", "uid", uid)) {
            JsonObject dialogue = c.store.find("im_dialogues", "dialogueId", Store.text(m, "dialogueId"));
            if (dialogue != null) {
                dialogues.add(view(c, dialogue, uid));
                for (JsonObject msg : messages(c, Store.text(dialogue, "dialogueId"))) {
                    if (num(msg, "timestamp") >= since) {
                        list.add(msg);
                    }
                }
            }
        }
        for (JsonObject msg : c.store.where("im_pushmsgs", "uid", uid)) {
            if (num(msg, "timestamp") >= since) {
                pushList.add(msg);
            }
        }
        reply.put("dialogueList", dialogues);
        reply.put("list", list);
        reply.put("pushList", pushList);
        return reply;
    }

    static void addMember(Call c, String dialogueId, String uid) {
        if (member(c, dialogueId, uid) == null) {
            JsonObject m = new JsonObject();
            m.addProperty("dialogueId", dialogueId);
            m.addProperty("uid", uid);
            m.addProperty("readOffset", 0);
            c.store.insert("im_members", m);
        }
    }

    static Object addDialogue(Call c) {
        JsonObject dialogue = dialogue(c, c.need("dialogueId"));
        addMember(c, Store.text(dialogue, "dialogueId"), c.need("uid"));
        return view(c, dialogue, c.uid());
    }

    /**
     * The dialogue of this scene that has both the doctor and the patient, or a new one.
     */
    static Object createNewDialogue_rule(Call c) {
        String doctor = c.need("uid"), patient = c.need("patientUid"), scene = c.need("scene");
        for (JsonObject dialogue : c.store.where("im_dialogues", "scene", scene)) {
            String id = Store.text(dialogue, "dialogueId");
            if (member(c, id, doctor) != null && member(c, id, patient) != null) {
                return view(c, dialogue, c.uid());
            }
        }
        JsonObject dialogue = newDialogue(c, c.str("name"), c.str("title"), scene);
        dialogue.addProperty("extend", c.str("extend"));
        addMember(c, Store.text(dialogue, "dialogueId"), doctor);
        addMember(c, Store.text(dialogue, "dialogueId"), patient);
        return view(c, dialogue, c.uid());
    }

    static JsonObject newDialogue(Call c, String name, String title, String scene) {
        JsonObject dialogue = new JsonObject();
        dialogue.addProperty("dialogueId", c.store.nextId());
        dialogue.addProperty("name", name);
        dialogue.addProperty("title", title);
        dialogue.addProperty("scene", scene);
        dialogue.addProperty("timestamp", System.currentTimeMillis());
        dialogue.addProperty("lastcontent", "");
        return c.store.insert("im_dialogues", dialogue);
    }

    static Object sensitivelist(Call c) {
        c.user();
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject row : c.store.where("im_words", "type", c.need("type"))) {
            Map<String, String> one = new LinkedHashMap<>();
            one.put("words", Store.text(row, "words"));
            list.add(one);
        }
        return list;
    }

    static Object getDeviceByUid(Call c) {
        c.user();
        JsonObject device = c.store.find("im_devices", "uid", c.need("uid"));
        if (device == null) {
            throw ApiError.bad("对方不在线");
        }
        return device;
    }

    /**
     * The user's system messages in these boxes become read.
     */
    static Object MSGsetRead(Call c) {
        c.user();
        String uid = c.need("uid");
        JsonElement boxes = c.body().get("boxCodes");
        for (JsonElement box : boxes == null || !boxes.isJsonArray() ? new JsonArray() : boxes.getAsJsonArray()) {
            for (JsonObject msg : c.store.where("im_pushmsgs", "boxCode", box.getAsString())) {
                if (uid.equals(Store.text(msg, "uid"))) {
                    msg.addProperty("readFlag", 1);
                }
            }
        }
        return null;
    }

    /**
     * The boxes of the caller's identity type, each with the count of the caller's unread messages in it.
     */
    static Object MSGgetBoxList(Call c) {
        String uid = c.uid(), identType = c.need("identType");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject box : c.store.where("im_boxes", "identType", identType)) {
            int unread = 0;
            for (JsonObject msg : c.store.where("im_pushmsgs", "boxCode", Store.text(box, "boxCode"))) {
                if (uid.equals(Store.text(msg, "uid")) && num(msg, "readFlag") != 1) {
                    unread++;
                }
            }
            JsonObject one = box.deepCopy();
            one.addProperty("weidunum", unread);
            one.addProperty("hasweidu", unread > 0);
            list.add(one);
        }
        return list;
    }
}
