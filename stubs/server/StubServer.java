/*
 * Stand-in for the app's backend (the gateway behind QBCApiServer and the IM API), which can't be had
 * here: a small HTTP server on the JDK's com.sun.net.httpserver. Every call is POST /api/<name> with a
 * JSON body; the answer is the envelope {code, msg, data} that QBCHttpResult reads (code 0 = success).
 * Data is held in memory in a Store seeded from seed.json. Run: StubServer [port] (default 8123).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * One call: builds the reply's data from the request and the store, or throws ApiError.
     */
    public interface Route {
        Object handle(Call call);
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/api/", this::handleApi);
        http.createContext("/h5/", this::handleH5);
        // the file service's calls (QBCAppConfig.transformUrl) answer like the API
        http.createContext("/zj-infra/", this::handleApi);
        AccountRoutes.register(this);
        CallRoutes.register(this);
        LogisticsRoutes.register(this);
        MainRoutes.register(this);
        ManbingRoutes.register(this);
        ZhuyuanRoutes.register(this);
        HuodongRoutes.register(this);
        WenJuanRoutes.register(this);
        XieZuoRoutes.register(this);
        ImRoutes.register(this);
        ChatRoutes.register(this);
        PrescribeRoutes.register(this);
        ExamRoutes.register(this);
        CaRoutes.register(this);
        PatientRoutes.register(this);
        PinJiaRoutes.register(this);
        StudioRoutes.register(this);
        ZhongyaoRoutes.register(this);
        TaskRoutes.register(this);
        FileRoutes.register(this);
        ConsultRoutes.register(this);
        HealthRoutes.register(this);
        MarketRoutes.register(this);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    public Route route(String name) {
        return routes.get(name);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/api/") ? path.substring("/api/".length()) : path;
        JsonObject reply = new JsonObject();
        try {
            Route route = routes.get(name);
            if (route == null) {
                throw new ApiError(404, "没有这个接口：" + name);
            }
            byte[] bytes = readAll(exchange.getRequestBody());
            String text = new String(bytes, StandardCharsets.UTF_8);
            // a file is sent as the raw body without a JSON type, its parameters in the query string
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean file = type == null || type.startsWith("application/octet-stream");
            JsonElement body = file ? query(exchange) : text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            Object data;
            synchronized (store) {
                Call call = new Call(this, body, exchange.getRequestHeaders());
                call.file = file ? bytes : null;
                data = route.handle(call);
            }
            reply.addProperty("code", 0);
            reply.addProperty("msg", "成功");
            reply.addProperty("timestamp", System.currentTimeMillis());
            reply.add("data", GSON.toJsonTree(data));
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", 500);
            reply.addProperty("msg", "服务异常：" + e);
        }
        send(exchange, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The H5 side: one page that shows which route and parameters it was opened with.
     */
    private void handleH5(HttpExchange exchange) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5</title></head><body>"
                + "<h3 id=\"route\"></h3><script>document.getElementById('route').textContent="
                + "decodeURIComponent(location.hash.substring(1));</script></body></html>";
        send(exchange, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject query(HttpExchange exchange) {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /**
     * Serves paths under prefix with handler (for what is not a JSON call).
     */
    public void context(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8123).start();
        System.out.println("stub server on " + server.url());
    }
}
