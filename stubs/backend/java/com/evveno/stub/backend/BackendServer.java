// Stand-in for the app's own backend server (not to be had): a small HTTP server on 127.0.0.1 that answers
// the app's API under /v3/, /v4/, /v5/ and /client/ (and small web pages under /m/) from in-memory state,
// seeded from stubs/backend/data.json. Started in-process by tests and by stubs/run-app.
package com.evveno.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

public final class BackendServer {
    public static final String SESSION_INVALID = "4001";
    public static final String TOKEN_INVALID = "4002";

    /** An answer other than success: HTTP 200 with this status_code and message. */
    static final class ApiError extends RuntimeException {
        final String code;
        ApiError(String code, String message) { super(message); this.code = code; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    /** One request: method, version prefix, bare path, params from query, form body or multipart parts. */
    static final class Req {
        final Data data;
        final String method, prefix, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<byte[]> files = new ArrayList<>();
        String token;

        Req(Data data, String method, String prefix, String path) { this.data = data; this.method = method; this.prefix = prefix; this.path = path; }

        String p(String k) { String v = params.get(k); return v == null || "null".equals(v) ? "" : v.trim(); }
        boolean has(String k) { return !p(k).isEmpty(); }
        int i(String k, int def) { try { return Integer.parseInt(p(k)); } catch (NumberFormatException e) { return def; } }
        String need(String k, String msg) { if (!has(k)) throw bad(msg); return p(k); }
        /** The caller, or a session-invalid answer. */
        JSONObject user() {
            JSONObject u = userOrNull();
            if (u == null) throw new ApiError(SESSION_INVALID, "请先登录");
            return u;
        }
        JSONObject userOrNull() { return token == null ? null : data.userByToken(token); }
        String uid() { return user().getString("id"); }
        String uidOrEmpty() { JSONObject u = userOrNull(); return u == null ? "" : u.getString("id"); }
    }

    static ApiError bad(String msg) { return new ApiError("400", msg); }
    static ApiError notFound(String msg) { return new ApiError("404", msg); }

    private static BackendServer running;
    private final Map<String, Handler> routes = new HashMap<>();
    final Data data;
    final int port;
    private HttpServer server;
    private java.util.concurrent.ExecutorService pool;

    private BackendServer(int port, String dataFile) throws IOException {
        this.port = port;
        this.data = new Data(this, JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
        AccountApi.register(this);
        ShopApi.register(this);
        FanApi.register(this);
    }

    /** Starts the server once (port from system property vipiao.port, default 18080) and returns it. */
    public static synchronized BackendServer start() {
        if (running != null) return running;
        System.setProperty("java.awt.headless", "true");
        try {
            int port = Integer.parseInt(System.getProperty("vipiao.port", "18080"));
            BackendServer s = new BackendServer(port, System.getProperty("vipiao.data", "stubs/backend/data.json"));
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.server.createContext("/", s::serve);
            s.server.setExecutor(s.pool = java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.server.start();
            running = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (running != null) { running.server.stop(0); running.pool.shutdownNow(); running = null; }
    }

    public static String baseUrl() { return "http://127.0.0.1:" + start().port + "/"; }

    /** The last SMS code issued for this phone (any mode), for tests and runs. */
    public static String lastSmsCode(String phone) { return start().data.smsCodes.get(phone); }
    /** The last picture code issued for this mobile, for tests and runs. */
    public static String lastPictureCode(String mobile) { return start().data.picCodes.get(mobile); }
    /** The server's live seed data (programmes, upgrade, ...), for a test to set a state such as a sold-out session. */
    public static JSONObject seed() { return start().data.seed; }
    /** Marks an order (ticket, VIP, support, reserve or recharge code) paid, as a payment notify would; tests only. */
    public static boolean markPaid(String code) { synchronized (start().data) { return running.data.settle(code, "alipay"); } }
    /** The last feedback filed (user, user_name, contents, ...), or null; tests only. */
    public static JSONObject lastFeedback() { synchronized (start().data) { List<JSONObject> f = running.data.feedback; return f.isEmpty() ? null : f.get(f.size() - 1); } }
    /** The code and status ("0" unpaid, "1" paid, "2" closed) of the last ticket order placed, or null; what the order push carries; tests only. */
    public static String[] lastOrder() {
        synchronized (start().data) {
            java.util.List<JSONObject> o = running.data.orders;
            return o.isEmpty() ? null : new String[]{o.get(o.size() - 1).getString("order_code"), o.get(o.size() - 1).getString("status")};
        }
    }

    void on(String methodAndPath, Handler h) {
        for (String key : methodAndPath.split("\\|")) routes.put(key.trim(), h);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod().toUpperCase();
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            if (raw.startsWith("/files/")) {
                byte[] f = data.files.get(raw.substring(7));
                if (f == null) f = placeholderPng(raw);
                send(ex, 200, "image/jpeg", f);
                return;
            }
            if (raw.startsWith("/img/")) { send(ex, 200, "image/png", placeholderPng(raw)); return; }
            if (raw.startsWith("/m/")) {
                String page = raw.substring(3);
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + page
                        + "</title></head><body><h3>" + page + "</h3><p>" + esc(ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery())
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] parts = raw.replaceFirst("^/+", "").split("/", 2);
            if (parts.length < 2 || !parts[0].matches("v3|v4|v5|client")) throw new ApiError("404", "没有这个接口");
            Req r = new Req(data, method, parts[0], parts[1]);
            readParams(ex, r);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) auth = auth.substring(7);
            r.token = auth != null && !auth.isEmpty() && data.userByToken(auth) != null ? auth : (r.has("_vt") ? r.p("_vt") : auth);
            Handler h = route(r);
            if (h == null) throw new ApiError("404", "没有这个接口");
            Object result;
            synchronized (data) { result = h.handle(r); }
            out = envelope("200", "成功", result);
        } catch (ApiError e) {
            out = envelope(e.code, e.getMessage(), new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope("500", "服务器错误", new JSONObject());
        }
        send(ex, 200, type, out);
    }

    private Handler route(Req r) {
        String[] keys = {r.method + " " + r.prefix + ":" + r.path, r.prefix + ":" + r.path, r.method + " " + r.path, r.path};
        for (String k : keys) { Handler h = routes.get(k); if (h != null) return h; }
        return null;
    }

    static byte[] envelope(String code, String message, Object d) {
        JSONObject o = new JSONObject(true);
        String msg = message;
        if (d instanceof Msg) { msg = ((Msg) d).message; d = ((Msg) d).data; }
        o.put("status_code", code);
        o.put("message", msg);
        o.put("data", d == null ? new JSONObject() : d);
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
    }

    /** A success answer with its own message. */
    static final class Msg {
        final String message; final Object data;
        Msg(String message, Object data) { this.message = message; this.data = data; }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static void readParams(HttpExchange ex, Req r) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), r);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        if (body.length == 0) return;
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.toLowerCase().startsWith("multipart/")) parseMultipart(body, ct, r);
        else parseForm(new String(body, StandardCharsets.UTF_8), r);
    }

    private static void parseForm(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq));
            r.params.put(k, eq < 0 ? "" : dec(pair.substring(eq + 1)));
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Splits a multipart body into text params and file parts (any part with a filename). */
    private static void parseMultipart(byte[] body, String ct, Req r) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) r.files.add(content);
            else if (name != null) r.params.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = from; i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- shared helpers ----

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.add(o);
        return a;
    }

    static JSONObject pagination(int total, int page, int size) { return obj("total", total, "page", page, "page_size", size); }

    /** One page (1-based) of a list. */
    static <T> JSONArray page(List<T> all, int page, int size) {
        JSONArray a = new JSONArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) a.add(all.get(i));
        return a;
    }

    /** Items (newest first) created before the cursor; the first 10. */
    static JSONArray cursorPage(List<JSONObject> newestFirst, String cursor, int size) {
        JSONArray a = new JSONArray();
        for (JSONObject o : newestFirst) {
            if (a.size() >= size) break;
            if (cursor == null || cursor.isEmpty() || o.getString("created_at").compareTo(cursor) < 0) a.add(o);
        }
        return a;
    }

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static long lastStamp;

    /** Now as yyyy-MM-dd HH:mm:ss, strictly later than the last value handed out, so cursors never tie. */
    static synchronized String now() {
        long t = Math.max(System.currentTimeMillis() / 1000 * 1000, lastStamp + 1000);
        lastStamp = t;
        return TIME.format(new Date(t));
    }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static long parseTime(String s) {
        try { return TIME.parse(s.matches("\\d+\\.\\d+\\.\\d+") ? s.replace('.', '-') + " 23:59:59" : s).getTime(); } catch (Exception e) { return 0; }
    }

    static String fmtTime(long ms) { synchronized (TIME) { return TIME.format(new Date(ms)); } }

    static String money(double d) { return String.format("%.2f", d); }

    static double num(Object o) {
        try { return o == null ? 0 : Double.parseDouble(o.toString()); } catch (NumberFormatException e) { return 0; }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static final Random RANDOM = new Random();

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;"); }

    String fileUrl(String id) { return "http://127.0.0.1:" + port + "/files/" + id; }

    /** Stores uploaded pictures and returns their URLs. */
    JSONArray storeFiles(Req r) {
        JSONArray urls = new JSONArray();
        for (byte[] f : r.files) {
            String id = "f" + (data.files.size() + 1) + ".jpg";
            data.files.put(id, f);
            urls.add(fileUrl(id));
        }
        return urls;
    }

    /** A plain placeholder picture, its colour taken from the name. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** A PNG with the digits drawn as seven-segment figures (no fonts needed), Base64-encoded. */
    static String captchaPng(String code) {
        try {
            BufferedImage img = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.setColor(new Color(30, 60, 160));
            for (int i = 0; i < code.length(); i++) {
                int s = SEGMENTS[code.charAt(i) - '0'], x = 6 + i * 24, y = 6;
                int[][] seg = {{x, y, 14, 3}, {x + 13, y, 3, 14}, {x + 13, y + 14, 3, 14}, {x, y + 26, 14, 3},
                        {x, y + 14, 3, 14}, {x, y, 3, 14}, {x, y + 13, 14, 3}};
                for (int k = 0; k < 7; k++) if ((s >> k & 1) != 0) g.fillRect(seg[k][0], seg[k][1], seg[k][2], seg[k][3]);
            }
            g.dispose();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            return Base64.getEncoder().encodeToString(bo.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
