// Stand-in for the app's backend server (the API behind ApiConfig.getApiBaseUrl(), which the
// system property yuehui.api.base points here): a small HTTP server on 127.0.0.1 built on the
// JDK's com.sun.net.httpserver. It answers the app's 94 calls (POST form bodies, one multipart
// upload) with the envelope {"code","msg","data"} from state it keeps in memory (Store), checks
// the body "sign" and the "Subscriber" header with the app's own SignUtils, issues the one cookie
// the client keeps (SMS codes are tied to it), and serves uploaded files back by URL (GET
// /statics/uploads/...). Catalogues come from standin-seed.json beside this file. Payment is never
// passed: recharge and VIP orders stay unpaid unless a test calls markOrderPaid.
// Run: main [port] (default 8765); tests: start(0) returns the port, stop() ends it.
package com.seltetix.yuehui.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.library.util.EncryptUtils;
import com.seltetix.library.util.SignUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {

    /** How a call identifies its caller. */
    enum Mode {
        /** The app sends no Subscriber header (login, register...). */
        NONE,
        /** Header optional: with one the caller must have a live session (getSMSCode has both forms). */
        OPTIONAL,
        /** Header sent; logged-out callers ("...-null") are answered too. */
        ANON,
        /** Header sent; a live session is needed (320 without one, 311 for a stale token). */
        AUTH
    }

    interface Handler {
        Object handle(Call c) throws ApiError;
    }

    /** A business answer other than 200; data may carry a bean (330 AvChatBean, 352 UserBean...). */
    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object data;

        ApiError(int code, String msg) {
            this(code, msg, null);
        }

        ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    static final class Upload {
        final String field, filename, contentType;
        final byte[] bytes;

        Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: its form fields, the caller (null when anonymous), the cookie and any files. */
    static final class Call {
        final Map<String, String> p;
        final Store.User me;
        final String sid;
        final List<Upload> files;

        Call(Map<String, String> p, Store.User me, String sid, List<Upload> files) {
            this.p = p;
            this.me = me;
            this.sid = sid;
            this.files = files;
        }

        String s(String key) {
            return p.get(key);
        }

        String s(String key, String def) {
            String v = p.get(key);
            return Store.empty(v) ? def : v;
        }

        /** A field that must be there, else 400. */
        String req(String key) throws ApiError {
            String v = p.get(key);
            if (Store.empty(v)) {
                throw new ApiError(400, "缺少参数" + key);
            }
            return v;
        }

        int i(String key, int def) {
            try {
                return Store.empty(p.get(key)) ? def : Integer.parseInt(p.get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Store.User me() throws ApiError {
            if (me == null) {
                throw new ApiError(320, "请先登录");
            }
            return me;
        }
    }

    private static final class Route {
        final Mode mode;
        final Handler handler;

        Route(Mode mode, Handler handler) {
            this.mode = mode;
            this.handler = handler;
        }
    }

    static final int PAGE = 20;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public StandInServer() {
        new UserCalls(this).register();
        new MemberCalls(this).register();
        new SystemCalls(this).register();
        new MoodCalls(this).register();
        new IndentCalls(this).register();
        new RelationCalls(this).register();
        new MoneyCalls(this).register();
    }

    void on(String path, Mode mode, Handler handler) {
        routes.put(path, new Route(mode, handler));
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Server stand-in on http://127.0.0.1:" + port + "/ ; start the app with -Dyuehui.api.base="
                + server.apiBaseUrl() + " -Dyuehui.static.base=" + server.staticBaseUrl());
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (http != null) {
            return getPort();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        synchronized (store) {
            store.base = "http://127.0.0.1:" + getPort();
        }
        return getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public synchronized int getPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** The value for the system property yuehui.api.base. */
    public String apiBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    /** The value for the system property yuehui.static.base. */
    public String staticBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/statics/uploads/";
    }

    // ------------------------------------------------------------------ test-only calls

    /** Marks an unpaid recharge or VIP order paid and grants what it bought; false if none. */
    public boolean markOrderPaid(String orderId) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            if (o == null || !"unpaid".equals(o.state)) {
                return false;
            }
            o.state = "paid";
            Store.User u = store.users.get(o.user);
            store.credit(u, o.diamonds);
            if (o.vip != null) {
                store.extendVip(u, o.vip.get("id").getAsString(), o.vip.get("days").getAsInt());
                // The app learns of its VIP from custom notification 320 (MainActivity)
                ImCloud.sendCustomNotification(u.imId(), "{\"type\":320,\"vipType\":\"" + u.vipType
                        + "\",\"VipValidDate\":\"" + u.vipUntil + "\"}");
            }
            return true;
        }
    }

    /** "unpaid" or "paid", or null for an unknown order. */
    public String orderState(String orderId) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            return o == null ? null : o.state;
        }
    }

    /** Ids of the orders a user created, oldest first. */
    public List<String> orderIds(String userId) {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            for (Store.Order o : store.orders.values()) {
                if (String.valueOf(o.user).equals(userId)) {
                    ids.add(o.id);
                }
            }
            return ids;
        }
    }

    /** The newest SMS code sent to a mobile (the stand-in "sends" by logging), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            for (int i = store.sms.size() - 1; i >= 0; i--) {
                if (store.sms.get(i).mobile.equals(mobile)) {
                    return store.sms.get(i).code;
                }
            }
            return null;
        }
    }

    /**
     * Adds an account with a completed profile, as registration plus the first profile form would;
     * sentPassword is the value the app sends (EncryptUtils.encrypt of the typed password).
     * Returns the user id.
     */
    public String addUser(String mobile, String sentPassword, String nickname, String sex, String birthday, String locality) {
        synchronized (store) {
            Store.User u = store.newUser();
            u.mobile = mobile;
            u.password = sentPassword;
            u.p.put("nickname", nickname);
            u.p.put("sex", sex);
            u.p.put("birthday", birthday);
            u.p.put("locality", locality);
            u.profiled = true;
            u.lastOnline = Store.now();
            ImCloud.createAccount(u.imId(), u.imToken, nickname, null);
            return String.valueOf(u.id);
        }
    }

    /** Bans a user: later calls with the user's session answer 321 with the reason. */
    public void banUser(String userId, String reason) {
        synchronized (store) {
            Store.User u = store.user(userId);
            if (u != null) {
                u.banned = true;
                u.banReason = reason;
            }
        }
    }

    /** Approves what a user has pending (video, real-name photos, cars), as a reviewer would. */
    public void approveChecks(String userId) {
        synchronized (store) {
            Store.User u = store.user(userId);
            if (u == null) {
                return;
            }
            if ("0".equals(u.videoCheck)) {
                u.videoCheck = "1";
            }
            if ("0".equals(u.realImg)) {
                u.realImg = "1";
            }
            for (Map<String, String> car : store.cars.values()) {
                if (car.get("user_id").equals(userId) && "0".equals(car.get("status"))) {
                    car.put("status", "1");
                }
            }
        }
    }

    /** Notices sent to a user (sysSendNotice/invite), oldest first: type, from, indentId. */
    public List<Map<String, String>> notices(String userId) {
        synchronized (store) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> n : store.notices) {
                if (n.get("to").equals(userId)) {
                    out.add(new HashMap<>(n));
                }
            }
            return out;
        }
    }

    /** Reports filed (member/addUserReport), oldest first. */
    public List<Map<String, String>> reports() {
        synchronized (store) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> r : store.reports) {
                out.add(new HashMap<>(r));
            }
            return out;
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/statics/uploads/") && "PUT".equals(method)) {
                String name = path.substring("/statics/uploads/".length());
                byte[] body = readAll(ex.getRequestBody());
                synchronized (store) {
                    store.files.put(name, body);
                    store.fileTypes.put(name, nz(ex.getRequestHeaders().getFirst("Content-Type"), "application/octet-stream"));
                }
                send(ex, 200, "text/plain", new byte[0]);
            } else if (path.startsWith("/statics/uploads/")) {
                String name = path.substring("/statics/uploads/".length());
                byte[] bytes;
                String type;
                synchronized (store) {
                    bytes = store.files.get(name);
                    type = store.fileTypes.get(name);
                    if (bytes == null && isCatalogueImage(name)) {
                        bytes = placeholderPng(name);
                        type = "image/png";
                    }
                }
                if (bytes == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, type, bytes);
                }
            } else if (path.startsWith("/page/")) {
                String html;
                synchronized (store) {
                    html = Pages.render(store, path.substring("/page/".length()));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/") && "POST".equals(method)) {
                api(ex, path.substring("/api/".length()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * Pictures the real server keeps for its catalogues and no one uploads here: gift pictures,
     * profile backgrounds, car brand logos, and the cover of each uploaded video.
     */
    private boolean isCatalogueImage(String name) {
        return name.matches("car/brand/\\d+\\.png") || store.find("gifts", "gift_path", name) != null
                || store.list("backgrounds").contains(new JsonPrimitive(name))
                || name.matches("vod/[^/]+\\.jpg") && store.files.containsKey(name.replace(".jpg", ".mp4"));
    }

    /** A 64x64 square of one colour, its hue taken from the name, so each item looks different. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(((name.hashCode() * 0x9E3779B9) >>> 24) / 256f, 0.6f, 0.85f);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Headers h = ex.getRequestHeaders();
        String sid = cookie(h.getFirst("Cookie"));
        if (sid == null) {
            // One cookie per device: the client keeps every distinct Set-Cookie string and sends one
            // of them, so the requests a fresh app sends at once must all get the same one.
            String device = h.getFirst("DeviceId");
            sid = device == null ? store.token() : EncryptUtils.encrypt("sid|" + device + "|" + h.getFirst("Devices"));
            ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
        }
        Route route = routes.get(path);
        Map<String, Object> envelope = new LinkedHashMap<>();
        if (route == null) {
            envelope.put("code", 400);
            envelope.put("msg", "未知接口:" + path);
        } else {
            List<Upload> files = new ArrayList<>();
            Map<String, String> p = body(ex, files);
            synchronized (store) {
                try {
                    checkSign(p);
                    Store.User me = caller(route.mode, h.getFirst("Subscriber"), p.get("timestamp"));
                    Object data = route.handler.handle(new Call(p, me, sid, files));
                    envelope.put("code", 200);
                    envelope.put("msg", "success");
                    envelope.put("data", data);
                } catch (ApiError e) {
                    envelope.put("code", e.code);
                    envelope.put("msg", e.getMessage());
                    envelope.put("data", e.data);
                }
            }
        }
        // Always HTTP 200: the client reads the business code from the envelope.
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** The body "sign" is SignUtils.sign over every other field sent. */
    private static void checkSign(Map<String, String> p) throws ApiError {
        Map<String, String> rest = new HashMap<>(p);
        String sign = rest.remove("sign");
        if (Store.empty(sign) || !sign.equals(SignUtils.sign(rest))) {
            throw new ApiError(400, "签名错误");
        }
    }

    /**
     * Subscriber = SignUtils.sign({userId, userToken, timestamp}) + "-" + userId, with the body's
     * timestamp. An unknown user is no session (320); a token that does not match is a stale
     * session (311); a banned user gets 321.
     */
    private Store.User caller(Mode mode, String subscriber, String timestamp) throws ApiError {
        if (mode == Mode.NONE || (mode == Mode.OPTIONAL && subscriber == null)) {
            return null;
        }
        int dash = subscriber == null ? -1 : subscriber.lastIndexOf('-');
        String userId = dash < 0 ? "" : subscriber.substring(dash + 1);
        if (userId.isEmpty() || "null".equals(userId)) {
            if (mode == Mode.ANON) {
                return null;
            }
            throw new ApiError(320, "请先登录");
        }
        Store.User u = store.user(userId);
        if (u == null) {
            throw new ApiError(320, "请先登录");
        }
        Map<String, String> m = new HashMap<>();
        m.put("userId", userId);
        m.put("userToken", u.token);
        m.put("timestamp", timestamp);
        if (u.token == null || !subscriber.substring(0, dash).equals(SignUtils.sign(m))) {
            throw new ApiError(311, "登录已失效，请重新登录");
        }
        if (u.banned) {
            throw new ApiError(321, "账号已被封禁：" + u.banReason);
        }
        u.lastOnline = Store.now();
        return u;
    }

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String t = part.trim();
            if (t.startsWith("SID=") && t.length() > 4) {
                return t.substring(4);
            }
        }
        return null;
    }

    private static Map<String, String> body(HttpExchange ex, List<Upload> files) throws IOException {
        String type = nz(ex.getRequestHeaders().getFirst("Content-Type"), "");
        byte[] raw = readAll(ex.getRequestBody());
        Map<String, String> p = new HashMap<>();
        if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            String boundary = b < 0 ? "" : type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (Upload part : multipart(raw, boundary)) {
                if (part.filename == null) {
                    // Text parts come with Content-Type multipart/form-data; read them as text.
                    p.put(part.field, new String(part.bytes, StandardCharsets.UTF_8));
                } else {
                    files.add(part);
                }
            }
        } else {
            for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return p;
    }

    private static List<Upload> multipart(byte[] raw, String boundary) {
        List<Upload> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = null, filename = null, contentType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            int end = next - 2; // CRLF before the next boundary
            byte[] bytes = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(raw, headerEnd + 4, bytes, 0, bytes.length);
            if (name != null) {
                parts.add(new Upload(name, filename, contentType, bytes));
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String nz(String s, String def) {
        return s == null ? def : s;
    }

    // ------------------------------------------------------------------ helpers for the calls

    /** Stores an uploaded file and returns its absolute URL. */
    String save(Upload f) {
        String name = f.filename == null ? "" : f.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? ".jpg" : name.substring(dot);
        String key = "up/" + store.newId() + "_" + store.token().substring(0, 8) + ext;
        store.files.put(key, f.bytes);
        store.fileTypes.put(key, f.contentType == null || f.contentType.contains("*") ? guessType(ext) : f.contentType);
        return store.url(key);
    }

    private static String guessType(String ext) {
        String e = ext.toLowerCase();
        return e.equals(".png") ? "image/png" : e.equals(".gif") ? "image/gif" : e.equals(".mp4") ? "video/mp4" : "image/jpeg";
    }

    /** Page `page` (1-based, 20 a page) of a list. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

}
