/*
 * Part of the backend stand-in (see StubServer): the file store behind QBCCosServiceCfg. An upload
 * (the file as raw body) becomes a row of "files" (content in base64) under a new path; GET
 * /files/<path> serves it back; the transform call turns a path, or an address ending with one,
 * into the file's address.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Base64;

class FileRoutes {

    static final String TRANSFORM = "/zj-infra/cos/get/cos/transform";

    static void register(StubServer s) {
        s.route("sendimfile_private", FileRoutes::sendimfile_private);
        s.route(TRANSFORM, FileRoutes::transform);
        s.context("/files/", exchange -> serve(s, exchange));
    }

    /**
     * Keeps the file as im/<fileType>/<id><extension of fileName> and answers that path.
     */
    static Object sendimfile_private(Call c) {
        String uid = c.uid();
        if (c.file == null || c.file.length == 0) {
            throw ApiError.bad("文件为空");
        }
        String fileName = c.need("fileName");
        int dot = fileName.lastIndexOf('.');
        String path = "im/" + c.need("fileType") + "/" + c.store.nextId() + (dot >= 0 ? fileName.substring(dot) : "");
        JsonObject row = new JsonObject();
        row.addProperty("path", path);
        row.addProperty("uid", uid);
        row.addProperty("content", Base64.getEncoder().encodeToString(c.file));
        c.store.insert("files", row);
        return path;
    }

    static Object transform(Call c) {
        c.user();
        String url = c.need("url");
        int at = url.indexOf("/files/");
        String path = at >= 0 ? url.substring(at + "/files/".length()) : url.replaceFirst("^/", "");
        if (c.store.find("files", "path", path) == null) {
            throw new ApiError(404, "文件不存在");
        }
        return "http://" + c.header("Host") + "/files/" + path;
    }

    static void serve(StubServer s, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/files/".length());
        JsonObject row;
        synchronized (s.store) {
            row = s.store.find("files", "path", path);
        }
        if (row == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".amr") ? "audio/amr" : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        StubServer.send(exchange, type, Base64.getDecoder().decode(Store.text(row, "content")));
    }
}
