// Part of the API server stand-in (test side): the app's backend replaced by a JDK HttpServer on 127.0.0.1.
package com.calvalia.shopkeeper.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public final class ApiServer {
    /** Where the seed data lies, relative to the project root (the tests' working directory). */
    public static final String SEED = "stubs/server/seed.json";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    /** A reply written as it is (content type and bytes), not in the envelope. */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this(200, contentType, bytes);
        }

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private ApiServer(Store store) {
        this.store = store;
        UserRoutes.register(this);
        GoodsRoutes.register(this);
        AddressRoutes.register(this);
        CouponShopRoutes.register(this);
        FileRoutes.register(this);
        OrderRoutes.register(this);
        PayRoutes.register(this);
        AccountRoutes.register(this);
        TeamRoutes.register(this);
    }

    /**
     * Starts on 127.0.0.1 with the seed data, and sets the system property api.url to url(). The port is system
     * property api.port if set, else the port of a previous api.url if it is free again (so an app class that has
     * read api.url once keeps reaching a restarted server), else a free one.
     */
    public static ApiServer start() {
        try {
            HttpServer http = bind();
            ApiServer s = new ApiServer(Store.load(seedPath(), "http://127.0.0.1:" + http.getAddress().getPort()));
            s.http = http;
            s.http.createContext("/", s::exchange);
            s.executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.executor);
            s.http.start();
            System.setProperty("api.url", s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("API server stand-in did not start", e);
        }
    }

    private static HttpServer bind() throws IOException {
        Integer port = Integer.getInteger("api.port");
        if (port != null) return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String previous = System.getProperty("api.url", "");
        if (previous.startsWith("http://127.0.0.1:")) {
            try {
                int p = Integer.parseInt(previous.substring("http://127.0.0.1:".length()));
                return HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
            } catch (NumberFormatException | IOException e) {
                // taken: any free port
            }
        }
        return HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    }

    private static Path seedPath() {
        return Paths.get(System.getProperty("api.seed", SEED));
    }

    /** Puts the state back to the seed data (uploaded files and issued tokens go too). */
    public void reset() {
        try {
            Store fresh = Store.load(seedPath(), url());
            synchronized (store) {
                store.replaceWith(fresh);
                OrderRoutes.seedTimes(store);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** Registers a handler for an exact path, any HTTP method. */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** The handler registered for an exact path, or null (lets one endpoint answer as another does). */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** Registers a handler for every path under a prefix (e.g. "/file/"). */
    public void routePrefix(String prefix, Handler h) {
        prefixRoutes.put(prefix, h);
    }

    /** One page of rows: {records,total,size,current,pages}; records never null. */
    public static JsonObject page(List<JsonObject> rows, int pageNum, int pageSize) {
        int total = rows == null ? 0 : rows.size();
        int size = pageSize > 0 ? pageSize : Math.max(total, 1);
        int current = Math.max(pageNum, 1);
        int pages = (total + size - 1) / size;
        JsonArray records = new JsonArray();
        int from = (current - 1) * size;
        for (int i = from; i < Math.min(total, from + size); i++) {
            records.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", total);
        o.addProperty("size", size);
        o.addProperty("current", current);
        o.addProperty("pages", pages);
        return o;
    }

    /** One page of rows by the request's page (or pageNum, from 1) and pageSize (default 10). */
    public static JsonObject page(List<JsonObject> rows, Req r) {
        return page(rows, r.intParam("page", r.intParam("pageNum", 1)), r.intParam("pageSize", 10));
    }

    /** The envelope: code first, then message, then data. */
    public static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = in.readAllBytes();
            }
            Req req = new Req(store, ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("token"), raw);
            Handler h = routes.get(path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            int status = 200;
            JsonObject env;
            Raw rawReply = null;
            synchronized (store) {
                if (h == null) {
                    status = 404;
                    env = envelope(404, "接口不存在: " + path, null);
                } else {
                    try {
                        Object value = h.handle(req);
                        if (value instanceof Raw) {
                            rawReply = (Raw) value;
                            env = null;
                        } else {
                            JsonElement data = value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
                            env = envelope(200, "成功", data);
                        }
                    } catch (ApiException e) {
                        env = envelope(e.code, e.getMessage(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        env = envelope(500, String.valueOf(e.getMessage()), null);
                    }
                }
                if (rawReply == null) {
                    rawReply = new Raw("application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
                    // As a web server does, the envelope goes gzip-compressed to a client that accepts it.
                    String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
                    if (accept != null && accept.contains("gzip")) {
                        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                            gz.write(rawReply.bytes);
                        }
                        rawReply = new Raw(rawReply.contentType, zipped.toByteArray());
                        ex.getResponseHeaders().set("Content-Encoding", "gzip");
                    }
                }
            }
            ex.getResponseHeaders().set("Content-Type", rawReply.contentType);
            if (rawReply.status != 200) status = rawReply.status;
            ex.sendResponseHeaders(status, rawReply.bytes.length == 0 ? -1 : rawReply.bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(rawReply.bytes);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    /** For manual runs: starts the stand-in and prints its URL. */
    public static void main(String[] args) throws Exception {
        ApiServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }
}
