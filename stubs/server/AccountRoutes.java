/*
 * Part of the backend stand-in (see StubServer): version check, login, tokens, user info, SMS codes.
 */
package server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class AccountRoutes {

    static void register(StubServer s) {
        s.route("getVersionInfo", AccountRoutes::getVersionInfo);
        s.route("login", AccountRoutes::login);
        s.route("userget", AccountRoutes::userget);
        s.route("tokenrefresh", AccountRoutes::tokenrefresh);
        s.route("captchasend", c -> sendCode(c, true));
        s.route("Getsend", c -> sendCode(c, false));
        s.route("pwdrecovery", AccountRoutes::pwdrecovery);
        s.route("setupdate", AccountRoutes::setupdate);
    }

    /**
     * status 0: up to date; 1: a newer version; 2: a newer version that must be installed.
     */
    static Object getVersionInfo(Call c) {
        List<JsonObject> versions = c.store.rows("versions");
        JsonObject latest = versions.get(versions.size() - 1);
        String latestCode = Store.text(latest, "versionCode");
        Map<String, Object> reply = new LinkedHashMap<>();
        boolean newer = compareVersions(latestCode, c.need("versionCode")) > 0;
        reply.put("status", !newer ? "0" : "1".equals(Store.text(latest, "forced")) ? "2" : "1");
        reply.put("versionCode", latestCode);
        reply.put("content", Store.text(latest, "content"));
        reply.put("downloadUrl", Store.text(latest, "downloadUrl"));
        return reply;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    static Object login(Call c) {
        String account = c.need("account");
        JsonObject user = c.store.find("users", "account", account);
        if (user == null) {
            user = c.store.find("users", "phone", account);
        }
        if (user == null || !c.need("password").equals(Store.text(user, "password"))) {
            throw new ApiError(1001, "账号或密码错误");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("token", c.store.issueToken(Store.text(user, "uid")));
        reply.put("uid", Store.text(user, "uid"));
        reply.put("menus", user.get("menus"));
        return reply;
    }

    /**
     * The caller's profile, without the password and menus.
     */
    static Object userget(Call c) {
        JsonObject profile = c.user().deepCopy();
        profile.remove("password");
        profile.remove("menus");
        return profile;
    }

    /**
     * A valid token is exchanged for a new one; the old one stops working.
     */
    static Object tokenrefresh(Call c) {
        String uid = c.uid();
        c.store.tokens.remove(c.header("X-ZJ-TOKEN"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("token", c.store.issueToken(uid));
        return reply;
    }

    /**
     * Stores a 6-digit code for the phone. For a password reset the phone must belong to a user;
     * the code for a new phone number is sent back (test environments fill it in).
     */
    static Object sendCode(Call c, boolean registered) {
        String phone = c.need("phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw ApiError.bad("手机号格式错误");
        }
        if (registered && c.store.find("users", "phone", phone) == null) {
            throw ApiError.bad("该手机号未注册");
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        c.store.delete("captchas", "phone", phone);
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", code);
        c.store.insert("captchas", row);
        return registered ? null : code;
    }

    /**
     * The code sent to the phone must match; it is used up.
     */
    static void checkCode(Call c, String phone) {
        JsonObject row = c.store.find("captchas", "phone", phone);
        if (row == null || !c.need("captcha").equals(Store.text(row, "code"))) {
            throw ApiError.bad("验证码错误");
        }
        c.store.delete("captchas", "phone", phone);
    }

    /**
     * Sets a new password for the user of the phone, after its code.
     */
    static Object pwdrecovery(Call c) {
        String phone = c.need("phone");
        String password = c.need("password");
        checkCode(c, phone);
        JsonObject user = c.store.find("users", "phone", phone);
        if (user == null) {
            throw ApiError.bad("该手机号未注册");
        }
        user.addProperty("password", password);
        return null;
    }

    /**
     * Changes the caller's phone to a new one, after its code; a phone of another user is refused.
     */
    static Object setupdate(Call c) {
        JsonObject user = c.user();
        String phone = c.need("phone");
        checkCode(c, phone);
        JsonObject owner = c.store.find("users", "phone", phone);
        if (owner != null && owner != user) {
            throw ApiError.bad("该手机号已被使用");
        }
        user.addProperty("phone", phone);
        return null;
    }
}
