/*
 * Replacement for the Sana app's backend, which can't be had. Written for the app's own code
 * (common/network/IServiceAPI.java and the model classes); serves every answer from in-memory state
 * loaded from seed.json. This file: HTTP plumbing, the envelope, the token, routing, uploads.
 */
package sanaserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SanaServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String EXPIRED = "302:登录失效，请重新登录";

    private static SanaServer running;
    /** The state of the last server stopped in this JVM: starting again (the end of an outage) keeps it. */
    private static Store stopped;

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final boolean pub;
        final Handler handler;

        Route(boolean pub, Handler handler) {
            this.pub = pub;
            this.handler = handler;
        }
    }

    /** A failure answer: succeed "500" (or "201"), success false, data null. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success answer with an explicit total and message. */
    static final class Res {
        final Object data;
        final int total;
        final String message;

        Res(Object data, int total, String message) {
            this.data = data;
            this.total = total;
            this.message = message;
        }
    }

    /** An answer sent as bare JSON, without the envelope (appPay). */
    static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    static Fail fail(String message) {
        return new Fail("500", message);
    }

    static Res list(List<?> all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 10;
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return new Res(new ArrayList<>(all.subList(from, to)), all.size(), "查询成功");
    }

    /** One request: query and body parameters, headers, the caller. */
    static final class Req {
        final HttpExchange ex;
        final Map<String, String> q = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final byte[] body;
        final String host;
        String token;
        Store.User user;
        private JsonObject json;

        Req(HttpExchange ex, byte[] body, int port) {
            this.ex = ex;
            this.body = body;
            String h = ex.getRequestHeaders().getFirst("Host");
            this.host = h == null || h.isEmpty() ? "127.0.0.1:" + port : h;
            parse(ex.getRequestURI().getRawQuery(), q);
            if (header("Content-Type").startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), form);
            }
        }

        private static void parse(String raw, Map<String, String> into) {
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    into.put(k, v);
                }
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        /** A query parameter, "" when absent; trimmed. */
        String p(String name) {
            String v = q.get(name);
            return v == null ? "" : v.trim();
        }

        /** A form field of a POST body (register, login, password: kept out of the URL), "" when absent; trimmed. */
        String f(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The JSON body (POST feedback, preparation order, create order); missing fields read as "". */
        String b(String name) {
            if (json == null) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString().trim() : "";
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }

        String url(String path) {
            return "http://" + host + path;
        }
    }

    private SanaServer(int port) throws IOException {
        store = stopped != null ? stopped : new Store();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sana-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        AccountApi.register(this);
        LearnApi.register(this);
        PlayApi.register(this);
        ShopApi.register(this);
        http.start();
        log("Sana replacement server on http://127.0.0.1:" + port + " (" + routes.size() + " API paths)");
    }

    /** Registers a public path (personalised when a valid token is present). */
    void pub(String path, Handler h) {
        routes.put(path, new Route(true, h));
    }

    /** Registers a path that needs a valid token ("302" otherwise). */
    void user(String path, Handler h) {
        routes.put(path, new Route(false, h));
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 4567);
    }

    /** Starts the server in this JVM, or returns the one already running. */
    public static synchronized SanaServer start(int port) {
        if (running == null) {
            try {
                running = new SanaServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (SanaServer.class) {
            http.stop(0);
            pool.shutdownNow();
            stopped = store;
            if (running == this) running = null;
        }
    }

    /** The last SMS code issued to that phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            Store.Sms s = store.sms.get(phone);
            return s == null ? null : s.code;
        }
    }

    /** Marks an unpaid order paid (the stand-in for a WeChat pay notification). */
    public void markPaid(String orderCode) {
        synchronized (store) {
            store.markPaid(orderCode);
        }
        log("[PAY] order " + orderCode + " marked paid");
    }

    static void log(String s) {
        System.out.println("[sana-server] " + s);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " UA=" + ex.getRequestHeaders().getFirst("User-Agent"));
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            Req r = new Req(ex, body, http.getAddress().getPort());
            Route route = routes.get(path);
            String out;
            if (route == null) {
                out = envelope("500", "接口不存在", null, 0);
            } else {
                synchronized (store) {
                    out = call(route, r);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace(System.out);
            send(ex, 200, "application/json; charset=utf-8",
                    envelope("500", "服务器异常", null, 0).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String call(Route route, Req r) {
        r.token = token(r);
        r.user = store.userByToken(r.token);
        if (!route.pub && r.user == null) {
            return envelope("302", EXPIRED, null, 0);
        }
        try {
            Object o = route.handler.handle(r);
            if (o instanceof Raw) return GSON.toJson(((Raw) o).body);
            if (o instanceof Res) {
                Res res = (Res) o;
                return envelope("200", res.message, res.data, res.total);
            }
            return envelope("200", "操作成功", o, o instanceof List ? ((List<?>) o).size() : 0);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null, 0);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return envelope("500", "服务器异常", null, 0);
        }
    }

    /** The token: header TOKEN_KEY, else token / Authorization (Bearer), else query token / TOKEN_KEY. */
    private static String token(Req r) {
        String t = r.header("TOKEN_KEY");
        if (t.isEmpty()) t = r.header("token");
        if (t.isEmpty()) {
            t = r.header("Authorization");
            if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        }
        if (t.isEmpty()) t = r.p("token");
        if (t.isEmpty()) t = r.p("TOKEN_KEY");
        return t;
    }

    static String envelope(String code, String message, Object data, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("succeed", code);
        o.addProperty("success", "200".equals(code));
        o.addProperty("message", message);
        String head = GSON.toJson(o);
        return head.substring(0, head.length() - 1) + ",\"data\":" + (data == null ? "null" : GSON.toJson(data))
                + ",\"total\":" + total + "}";
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        Store.Upload f;
        synchronized (store) {
            f = store.files.get(id);
        }
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.contentType, f.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Upload: stores the first multipart part that has a filename; answers its absolute URL. */
    static String upload(Store store, Req r) {
        String ct = r.header("Content-Type");
        int bi = ct.toLowerCase().indexOf("boundary=");
        if (bi < 0) throw fail("请选择上传文件");
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : all.split(java.util.regex.Pattern.quote(sep))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String headers = part.substring(0, he);
            String lower = headers.toLowerCase();
            int fn = lower.indexOf("filename=");
            if (fn < 0) continue;
            String name = headers.substring(fn + 9).split("[;\r\n]")[0].trim().replace("\"", "");
            name = new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            String data = part.substring(he + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            String id = store.saveFile(bytes, contentType(type, name), name);
            return r.url("/files/" + id);
        }
        throw fail("请选择上传文件");
    }

    private static String contentType(String declared, String name) {
        if (!declared.contains("*") && !declared.equals("application/octet-stream")) return declared;
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return declared.startsWith("image/") ? "image/jpeg" : "application/octet-stream";
    }
}
