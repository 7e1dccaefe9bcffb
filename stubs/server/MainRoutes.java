/*
 * Part of the backend stand-in (see StubServer): PC login by QR code, the doctor's QR code, CA
 * enrolment checks and system parameters.
 */
package server;

import com.google.gson.JsonObject;

class MainRoutes {

    static void register(StubServer s) {
        s.route("PCbind", MainRoutes::PCbind);
        s.route("grant", c -> decide(c, "2"));
        s.route("cancelGrant", c -> decide(c, "3"));
        s.route("qrcodebuild", MainRoutes::qrcodebuild);
        s.route("cadatacheck", MainRoutes::cadatacheck);
        s.route("allowcfgcheck", MainRoutes::allowcfgcheck);
        s.route("externalparmget", MainRoutes::externalparmget);
    }

    /**
     * The doctor scans the QR code a PC shows: a waiting one (status 0) becomes scanned (1) by the
     * doctor, and the ticket for granting or cancelling is sent back.
     */
    static Object PCbind(Call c) {
        JsonObject row = c.store.find("pc_logins", "qrcode", c.need("qrcode"));
        if (row == null || !"0".equals(Store.text(row, "status"))) {
            throw ApiError.bad("二维码已失效，请在电脑端刷新");
        }
        row.addProperty("status", "1");
        row.addProperty("uid", c.uid());
        row.addProperty("ticket", c.store.nextId());
        return Store.text(row, "ticket");
    }

    /**
     * The scanning doctor grants (2: the PC gets a login token) or cancels (3) the login.
     */
    static Object decide(Call c, String status) {
        JsonObject row = c.store.find("pc_logins", "ticket", c.need("ticket"));
        if (row == null || !"1".equals(Store.text(row, "status")) || !c.uid().equals(Store.text(row, "uid"))) {
            throw ApiError.bad("登录请求已失效");
        }
        row.addProperty("status", status);
        if ("2".equals(status)) {
            row.addProperty("token", c.store.issueToken(c.uid()));
        }
        return null;
    }

    /**
     * The QR content for a scene, the same each time for the same scene, id and type.
     */
    static Object qrcodebuild(Call c) {
        String uid = c.uid();
        String scene = c.need("scene"), sceneId = c.need("sceneId"), type = String.valueOf(c.str("type"));
        for (JsonObject row : c.store.where("qrcodes", "sceneId", sceneId)) {
            if (scene.equals(Store.text(row, "scene")) && type.equals(String.valueOf(Store.text(row, "type")))) {
                return Store.text(row, "content");
            }
        }
        JsonObject row = c.body().deepCopy();
        row.remove("context");
        row.addProperty("uid", uid);
        c.store.insert("qrcodes", row);
        row.addProperty("content", c.server.url() + "/h5/#/qrcode/" + Store.text(row, "id"));
        return Store.text(row, "content");
    }

    /**
     * The CA customer archive of the id-card number; refused when there is none.
     */
    static Object cadatacheck(Call c) {
        c.user();
        JsonObject archive = c.store.find("ca_archives", "uid", c.need("uid"));
        if (archive == null) {
            throw new ApiError(2001, "未查询到CA客户档案，请先开户");
        }
        return archive;
    }

    /**
     * Whether the value (of the type, e.g. a phone number) is in the allowed configuration.
     */
    static Object allowcfgcheck(Call c) {
        c.user();
        String type = c.need("type");
        for (JsonObject row : c.store.where("allow_cfgs", "alValue", c.need("alValue"))) {
            if (type.equals(Store.text(row, "type"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value of a system parameter for its owner, or null.
     */
    static Object externalparmget(Call c) {
        c.user();
        for (JsonObject row : c.store.where("parameters", "parameterCode", c.need("parameterCode"))) {
            if (c.need("ownerType").equals(Store.text(row, "ownerType")) && c.need("owner").equals(Store.text(row, "owner"))) {
                return Store.text(row, "parameterValue");
            }
        }
        return null;
    }
}
