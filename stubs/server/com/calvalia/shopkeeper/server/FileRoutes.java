// Part of the API server stand-in (test side): file upload, and the files served back under /file/ (seed images drawn as placeholders).
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class FileRoutes {
    private static final Map<String, byte[]> PLACEHOLDERS = new ConcurrentHashMap<>();
    private static final byte[] ONE_PIXEL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4/58BAAT/Af9jgNErAAAAAElFTkSuQmCC");

    private FileRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("/api/system/file/uploadFile", r -> {
            byte[] bytes = r.file("file");
            if (bytes == null || bytes.length == 0) throw new ApiException("请选择要上传的文件");
            String name = r.fileName("file");
            name = name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
            int id = st.nextId();
            String key = "upload/" + id + "-" + name;
            st.files.put(key, bytes);
            String url = s.url() + "/file/" + key;
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("path", key);
            row.addProperty("size", bytes.length);
            JsonObject user = r.user();
            row.addProperty("userCode", user == null ? null : Store.str(user, "userCode"));
            row.addProperty("createTime", st.now());
            st.table("files").add(row);
            JsonObject out = new JsonObject();
            out.addProperty("originalImageUrl", url);
            out.addProperty("thumbnailUrl", url);
            out.addProperty("fileName", name);
            return out;
        });

        s.routePrefix("/file/", r -> {
            String key = URLDecoder.decode(r.path.substring("/file/".length()), StandardCharsets.UTF_8);
            byte[] bytes = st.files.get(key);
            if (bytes != null) return new ApiServer.Raw(contentType(key), bytes);
            if (key.startsWith("seed/")) return new ApiServer.Raw("image/png", placeholder(key));
            return new ApiServer.Raw(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        });
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    /** A plain square in a colour taken from the name, so each seed image looks different. */
    private static byte[] placeholder(String key) {
        return PLACEHOLDERS.computeIfAbsent(key, k -> {
            try {
                return draw(k);
            } catch (RuntimeException | LinkageError e) {
                return ONE_PIXEL_PNG;   // no imaging on this JVM
            }
        });
    }

    private static byte[] draw(String k) {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        float hue = (k.hashCode() & 0xffff) / 65535f;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.9f));
        g.fillRect(0, 0, 240, 240);
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.7f));
        g.fillOval(60, 60, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
