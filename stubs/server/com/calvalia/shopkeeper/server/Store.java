// Part of the API server stand-in (test side): the in-memory state, seeded from stubs/server/seed.json.
package com.calvalia.shopkeeper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Uploaded files by their name under /file/. */
    public final Map<String, byte[]> files = new HashMap<>();
    private int lastId = 1000;

    Store() {
    }

    /** Loads the seed file; "${api}" in it stands for the server's URL (image links). */
    static Store load(Path seed, String apiUrl) throws IOException {
        Store s = new Store();
        if (seed == null || !Files.exists(seed)) {
            throw new IOException("seed data not found: " + seed + " (run from the project root or set -Dapi.seed)");
        }
        {
            String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("${api}", apiUrl);
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                List<JsonObject> rows = s.table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    if (!row.isJsonObject()) continue;
                    JsonObject o = row.getAsJsonObject();
                    rows.add(o);
                    JsonElement id = o.get("id");
                    if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                        s.lastId = Math.max(s.lastId, id.getAsInt());
                    }
                }
            }
        }
        return s;
    }

    /** Takes over another store's state (ApiServer.reset). */
    synchronized void replaceWith(Store other) {
        tables.clear();
        tables.putAll(other.tables);
        files.clear();
        files.putAll(other.files);
        lastId = other.lastId;
    }

    /** The live rows of a table, created empty if absent. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose field (as a string) equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) return row;
        }
        return null;
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) out.add(row);
        }
        return out;
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    public String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A field as a string (null when absent or JSON null). */
    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as an int (def when absent or not a number). */
    public static int num(JsonObject row, String field, int def) {
        String s = str(row, field);
        if (s == null || s.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean matches(JsonObject row, String field, String value) {
        String s = str(row, field);
        return s == null ? value == null : s.equals(value);
    }

    /** All tables as one JSON object (for a look at the state). */
    public JsonObject dump() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : tables.entrySet()) {
            JsonArray a = new JsonArray();
            for (JsonObject row : e.getValue()) a.add(row);
            o.add(e.getKey(), a);
        }
        return o;
    }
}
