/*
 * Part of the backend stand-in (see StubServer): pharmacy orders of the doctor's organisation with
 * their drugs, shipping (courier list, courier order, delivery, trace).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LogisticsRoutes {

    static void register(StubServer s) {
        s.route("GetYAOList", LogisticsRoutes::GetYAOList);
        s.route("geDinDanData", c -> myOrder(c, c.store.find("orders", "id", c.need("id"))));
        s.route("geDinDanData_bycode", c -> myOrder(c, c.store.find("orders", "orderCode", c.need("orderCode"))));
        s.route("getorg_fsr", LogisticsRoutes::getorg_fsr);
        s.route("getWuLiuTp", LogisticsRoutes::getWuLiuTp);
        s.route("express", LogisticsRoutes::express);
        s.route("delivery", LogisticsRoutes::delivery);
        s.route("trace", LogisticsRoutes::trace);
    }

    /**
     * The store's orders with one of the statuses and delivery modes asked for (an empty array
     * filters nothing), newest first; without withDetail "true" the drugs are left out.
     */
    static Object GetYAOList(Call c) {
        c.user();
        List<String> statuses = strings(c.body().get("orderStatusArray"));
        List<String> modes = strings(c.body().get("deliveryModeArray"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store.where("orders", "drugStoreCode", c.need("drugStoreCode"))) {
            if ((statuses.isEmpty() || statuses.contains(Store.text(row, "orderStatus")))
                    && (modes.isEmpty() || modes.contains(Store.text(row, "deliveryMode")))) {
                JsonObject copy = row.deepCopy();
                if (!"true".equals(c.str("withDetail"))) {
                    copy.remove("detail");
                }
                rows.add(0, copy);
            }
        }
        return c.page(rows);
    }

    static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                list.add(e.isJsonNull() ? null : e.getAsString());
            }
        }
        return list;
    }

    /**
     * The order when it belongs to the caller's organisation.
     */
    static JsonObject myOrder(Call c, JsonObject order) {
        if (order == null || !Store.text(order, "drugStoreCode").equals(Store.text(c.user(), "orgCode"))) {
            throw ApiError.bad("订单不存在");
        }
        return order;
    }

    /**
     * An order of the caller's organisation still waiting for shipment.
     */
    static JsonObject waitingOrder(Call c) {
        JsonObject order = myOrder(c, c.store.find("orders", "id", c.need("orderId")));
        if (!"121".equals(Store.text(order, "orderStatus"))) {
            throw ApiError.bad("订单不是待发货状态");
        }
        return order;
    }

    static Object getorg_fsr(Call c) {
        c.user();
        JsonObject sender = c.store.find("org_senders", "orgCode", c.need("orgCode"));
        if (sender == null) {
            throw ApiError.bad("机构未设置默认发货信息");
        }
        return sender;
    }

    /**
     * Entries of the dictionary dictName; a blank dictCode gives them all.
     */
    static Object getWuLiuTp(Call c) {
        String code = c.str("dictCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : c.store.where("dicts", "dictName", c.need("dictName"))) {
            if (code == null || code.isEmpty() || code.equals(Store.text(row, "dictCode"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Places a courier order for a waiting order: a new tracking number with its first trace.
     */
    static Object express(Call c) {
        JsonObject order = waitingOrder(c);
        String type = c.need("expressType");
        JsonObject courier = null;
        for (JsonObject row : c.store.where("dicts", "dictCode", type)) {
            if ("EXPRESS_LOGO".equals(Store.text(row, "dictName"))) {
                courier = row;
            }
        }
        if (courier == null) {
            throw ApiError.bad("不支持的快递公司");
        }
        for (String part : new String[]{"senderInfo", "consigneeInfo"}) {
            JsonElement info = c.body().get(part);
            for (String field : new String[]{"name", "phone", "address"}) {
                if (info == null || !info.isJsonObject() || Store.text(info.getAsJsonObject(), field) == null) {
                    throw ApiError.bad("缺少参数 " + part + "." + field);
                }
            }
        }
        JsonObject row = c.body().deepCopy();
        row.remove("context");
        row.addProperty("orderId", Store.text(order, "id"));
        row.addProperty("expressNo", type + c.store.nextId());
        JsonArray traces = new JsonArray();
        JsonObject trace = new JsonObject();
        trace.addProperty("time", now());
        trace.addProperty("context", Store.text(courier, "dictValue") + "已接单，等待快递员揽收");
        traces.add(trace);
        row.add("traces", traces);
        c.store.insert("express_orders", row);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("expressNo", Store.text(row, "expressNo"));
        reply.put("expressType", type);
        return reply;
    }

    /**
     * Ships a waiting order: it becomes 190 (shipped) with its courier and number.
     */
    static Object delivery(Call c) {
        JsonObject order = waitingOrder(c);
        order.addProperty("expressDelivery", c.need("expressDelivery"));
        order.addProperty("expressDeliveryNo", c.need("expressDeliveryNo"));
        order.addProperty("deliveryTime", now());
        order.addProperty("orderStatus", "190");
        return null;
    }

    /**
     * The traces of a courier order placed here, newest first; none for other numbers.
     */
    static Object trace(Call c) {
        c.user();
        for (JsonObject row : c.store.where("express_orders", "expressNo", c.need("expressNo"))) {
            if (c.need("expressType").equals(Store.text(row, "expressType"))) {
                return row.get("traces");
            }
        }
        return new JsonArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
