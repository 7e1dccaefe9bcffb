/*
 * Part of the backend stand-in (see StubServer): the tenant's shop setting ("market_configs":
 * enabledFlag "1" turns the purchasable-drug hints on; a tenant without one gets no data) and each doctor's purchasable-drug keywords
 * ("goods_keywords").
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MarketRoutes {

    static void register(StubServer s) {
        s.route("marketconfigget", MarketRoutes::marketconfigget);
        s.route("goodskeyword", MarketRoutes::goodskeyword);
    }

    static Object marketconfigget(Call c) {
        c.user();
        return c.store.find("market_configs", "tenantId", c.need("tenantId"));
    }

    /**
     * {uid: {keywords: [...]}} for each asked uid that has keywords.
     */
    static Object goodskeyword(Call c) {
        c.user();
        JsonObject reply = new JsonObject();
        if (c.body().has("uids")) {
            for (JsonElement uid : c.body().getAsJsonArray("uids")) {
                JsonObject row = c.store.find("goods_keywords", "uid", uid.getAsString());
                if (row != null) {
                    JsonObject entry = new JsonObject();
                    entry.add("keywords", row.get("keywords"));
                    reply.add(uid.getAsString(), entry);
                }
            }
        }
        return reply;
    }
}
