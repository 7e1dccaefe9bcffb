/*
 * Part of the backend stand-in (see StubServer): one request, with helpers to read its body, its
 * caller (from the X-ZJ-TOKEN header) and its paging.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {

    public final StubServer server;
    public final Store store;
    public final JsonElement raw;
    /**
     * The uploaded file's bytes when the body was a file, else null.
     */
    public byte[] file;
    private final Headers headers;

    Call(StubServer server, JsonElement raw, Headers headers) {
        this.server = server;
        this.store = server.store;
        this.raw = raw;
        this.headers = headers;
    }

    public JsonObject body() {
        return raw.isJsonObject() ? raw.getAsJsonObject() : new JsonObject();
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /**
     * The body field as text, or null.
     */
    public String str(String name) {
        return Store.text(body(), name);
    }

    /**
     * The body field as text; a blank one refuses the call.
     */
    public String need(String name) {
        String value = str(name);
        if (Store.blank(value)) {
            throw ApiError.bad("缺少参数 " + name);
        }
        return value;
    }

    public int integer(String name, int def) {
        String value = str(name);
        return value == null || value.isEmpty() ? def : (int) Double.parseDouble(value);
    }

    /**
     * The user the token header was issued to.
     */
    public JsonObject user() {
        String token = header("X-ZJ-TOKEN");
        String uid = token == null ? null : store.tokens.get(token);
        JsonObject user = uid == null ? null : store.find("users", "uid", uid);
        if (user == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return user;
    }

    public String uid() {
        return Store.text(user(), "uid");
    }

    /**
     * The page pageIndex (from 1) of pageSize rows, as {list, count}.
     */
    public Map<String, Object> page(List<?> rows) {
        int pageIndex = Math.max(1, integer("pageIndex", 1));
        int pageSize = Math.max(1, integer("pageSize", 10));
        int from = Math.min(rows.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", rows.subList(from, to));
        page.put("count", rows.size());
        return page;
    }
}
