// Part of the API server stand-in (test side): one request, with its query, form, multipart and JSON parts.
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final String token;
    private final Store store;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private final byte[] raw;
    private final String contentType;
    private JsonObject body;

    Req(Store store, String method, String path, String query, String contentType, String token, byte[] raw) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.token = token;
        this.raw = raw == null ? new byte[0] : raw;
        this.contentType = contentType == null ? "" : contentType;
        parseUrlEncoded(query);
        String ct = this.contentType.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(this.raw, StandardCharsets.UTF_8));
        } else if (ct.startsWith("multipart/")) {
            parseMultipart();
        }
    }

    /** A query-string, x-www-form-urlencoded or multipart text field; null if absent. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The JSON request body; an empty object if there is none or it is not a JSON object. */
    public JsonObject body() {
        if (body == null) {
            body = new JsonObject();
            if (!contentType.toLowerCase().startsWith("multipart/") && raw.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) body = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON
                }
            }
        }
        return body;
    }

    /** The raw request body. */
    public byte[] raw() {
        return raw;
    }

    /** The caller, found by the `token` header, or null. */
    public JsonObject user() {
        if (token == null || token.isEmpty()) return null;
        return store.find("users", "token", token);
    }

    /** The caller, else code 1003. */
    public JsonObject needUser() {
        JsonObject u = user();
        if (u == null) throw new ApiException(1003, "登录失效");
        return u;
    }

    /** A multipart file part's bytes, null if absent. */
    public byte[] file(String partName) {
        return files.get(partName);
    }

    /** A multipart file part's file name, null if absent. */
    public String fileName(String partName) {
        return fileNames.get(partName);
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart() {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;   // closing delimiter
            start = skipCrlf(start);
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && raw[end - 2] == '\r' && raw[end - 1] == '\n') end -= 2;
            readPart(start, end);
            pos = next;
        }
    }

    private void readPart(int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(raw, sep, start);
        if (h < 0 || h > end) return;
        String headers = new String(raw, start, h - start, StandardCharsets.UTF_8);
        byte[] content = new byte[end - (h + 4)];
        System.arraycopy(raw, h + 4, content, 0, content.length);
        String name = null;
        String fileName = null;
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            name = attr(line, "name");
            fileName = attr(line, "filename");
        }
        if (name == null) return;
        if (fileName != null) {
            files.put(name, content);
            fileNames.put(name, fileName);
        } else {
            params.put(name, new String(content, StandardCharsets.UTF_8));
            files.putIfAbsent(name, content);
        }
    }

    private static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private int skipCrlf(int i) {
        if (i + 1 < raw.length && raw[i] == '\r' && raw[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
