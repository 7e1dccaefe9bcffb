/*
 * Part of the backend stand-in (see StubServer): the data, held in memory as tables of JSON rows and
 * seeded from seed.json; reset() goes back to the seed.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /**
     * token → uid of the user it was issued to
     */
    public final Map<String, String> tokens = new HashMap<>();
    private long seq = 1000;

    public Store() {
        reset();
    }

    public synchronized void reset() {
        tables.clear();
        tokens.clear();
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows(table.getKey()).add(row.getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(text(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Adds the row, giving it an "id" when it has none.
     */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id") || row.get("id").isJsonNull()) {
            row.addProperty("id", nextId());
        }
        rows(table).add(row);
        return row;
    }

    public synchronized int delete(String table, String field, String value) {
        int n = 0;
        for (Iterator<JsonObject> it = rows(table).iterator(); it.hasNext(); ) {
            if (value != null && value.equals(text(it.next(), field))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /**
     * A new login token for the user.
     */
    public synchronized String issueToken(String uid) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    /**
     * The field as text, or null when absent or null.
     */
    public static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * Null, empty or only spaces.
     */
    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }
}
