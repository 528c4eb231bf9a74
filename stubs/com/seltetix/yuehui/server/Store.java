// Stand-in for the app's backend server (see StandInServer): the state it keeps in memory (users,
// SMS codes, invitations and sign-ups, moods, comments, relations, balances, orders, withdrawals,
// uploads...) and the catalogues read from standin-seed.json, plus the JSON views of that state
// that the app's beans read.
package com.seltetix.yuehui.server;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final String SEED = "standin-seed.json";

    final JsonObject seed;
    final JsonObject config;
    /** "http://127.0.0.1:PORT", set when the server starts; image URLs are made absolute with it. */
    String base = "http://127.0.0.1";
    final SecureRandom random = new SecureRandom();

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Indent> indents = new LinkedHashMap<>();
    final Map<Long, Join> joins = new LinkedHashMap<>();
    final Map<Long, Mood> moods = new LinkedHashMap<>();
    /** Users' check videos as moods of type "4" (liked and gifted like moods, listed nowhere). */
    final Map<Long, Mood> checkVideos = new HashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Map<String, String>> cars = new LinkedHashMap<>();
    final Map<String, AvCall> calls = new HashMap<>();
    /** Video ids handed out by vod/getUpdateVoucher, to their owner. */
    final Map<String, Long> videos = new HashMap<>();
    final List<Sms> sms = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, String>> withdrawals = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    final List<Map<String, String>> notices = new ArrayList<>();
    final List<Map<String, String>> realImgs = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    private long nextUserId = 10001;
    private long nextId = 1;

    Store() {
        seed = loadSeed();
        config = seed.getAsJsonObject("config");
    }

    /** The seed from the class path when the build copies it there, else from the source folder. */
    private static JsonObject loadSeed() {
        try (InputStream in = open()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = Store.class.getResourceAsStream(SEED);
        if (in != null) {
            return in;
        }
        File file = new File(System.getProperty("yuehui.server.seed", "stubs/com/seltetix/yuehui/server/" + SEED));
        return new FileInputStream(file);
    }

    // ------------------------------------------------------------------ state records

    static final class User {
        final long id;
        String mobile = "", password, token, imToken;
        /** Profile fields under the names the app reads and sends (nickname, sex, head_img, label...). */
        final Map<String, String> p = new HashMap<>();
        boolean profiled, banned;
        int defaultHead = 1;
        String banReason = "", vipType = "0", videoCheck = "-1", videoId = "", realImg = "-1";
        long vipUntil, lastOnline, lastTopClaim, created;
        long money, added, spent;
        BigDecimal income = BigDecimal.ZERO;
        int freeMsg, freeTops, infoReward;
        String freeMsgDay = "", shareDay = "", wx, qq;
        String fetchName = "", fetchId = "";
        final Set<Long> follows = new LinkedHashSet<>();
        final Set<Long> blacklist = new LinkedHashSet<>();

        User(long id) {
            this.id = id;
        }

        String imId() {
            return "u" + id;
        }

        String f(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }
    }

    static final class Indent {
        long id, owner, created, pinnedUntil;
        final Map<String, String> f = new HashMap<>();
        String giftId = "";
        boolean deleted;
    }

    static final class Join {
        long id, indentId, joiner;
        String status = "0", giftId = "";
        boolean giftPaid;
    }

    static final class Mood {
        long id, owner, created;
        String type, title, photos, videoId, cover, videoPath, location, lat, lon;
        final Set<Long> likers = new LinkedHashSet<>();
        int gifts;
        boolean deleted;
    }

    static final class Comment {
        long id, mood, author, created;
        String content, parentId, privacy;
        boolean deleted;
    }

    static final class AvCall {
        String channel;
        long caller, callee, start;
        int price, charged;
        boolean ended;
    }

    static final class Sms {
        String sid, mobile, type, code;
        long expires;
        boolean used;
    }

    static final class Order {
        String id, type, money, payTypeId, state = "unpaid";
        long user, diamonds, created;
        JsonObject vip;
    }

    // ------------------------------------------------------------------ ids, time, lookups

    long newId() {
        return nextId++;
    }

    User newUser() {
        User u = new User(nextUserId++);
        u.token = token();
        u.imToken = token();
        u.created = now();
        // The IM cloud stand-in learns each account the moment its credentials are issued
        ImCloud.createAccount(u.imId(), u.imToken, null, null);
        u.p.put("is_show_age", "1");
        u.p.put("is_call_disturb", "0");
        u.p.put("is_im_disturb", "0");
        u.p.put("is_open_cmt", "1");
        u.p.put("is_distance", "1");
        u.freeMsg = userPower("freeMsgNum");
        u.freeMsgDay = today();
        users.put(u.id, u);
        return u;
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    User user(String id) {
        if (empty(id)) {
            return null;
        }
        try {
            return users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    User byIm(String imId) {
        if (empty(imId)) {
            return null;
        }
        for (User u : users.values()) {
            if (u.imId().equals(imId)) {
                return u;
            }
        }
        return null;
    }

    /** A user by id, else by IM id (the app passes either). */
    User resolve(String id, String imId) {
        User u = user(id);
        return u != null ? u : byIm(imId);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    boolean blocked(User a, User b) {
        return a != null && b != null && (a.blacklist.contains(b.id) || b.blacklist.contains(a.id));
    }

    int relation(User viewer, User target) {
        if (viewer == null || target == null) {
            return 0;
        }
        boolean mine = viewer.follows.contains(target.id), theirs = target.follows.contains(viewer.id);
        return mine && theirs ? 3 : mine ? 2 : theirs ? 1 : 0;
    }

    int fans(User u) {
        int n = 0;
        for (User o : users.values()) {
            if (o.follows.contains(u.id)) {
                n++;
            }
        }
        return n;
    }

    int friends(User u) {
        int n = 0;
        for (long id : u.follows) {
            User o = users.get(id);
            if (o != null && o.follows.contains(u.id)) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ catalogues and rules

    int cfg(String key) {
        return config.get(key).getAsInt();
    }

    String cfgs(String key) {
        return config.get(key).getAsString();
    }

    JsonObject vipPower() {
        return seed.getAsJsonObject("vipPower");
    }

    int userPower(String key) {
        return vipPower().getAsJsonObject("user").get(key).getAsInt();
    }

    JsonElement vipPowerValue(String key) {
        return vipPower().getAsJsonObject("vip").get(key);
    }

    boolean isVip(User u) {
        return u != null && !"0".equals(u.vipType) && u.vipUntil > now();
    }

    /** Diamonds per minute of a video call for this caller. */
    int facetime(User u) {
        return isVip(u) ? vipPowerValue("facetime").getAsInt() : userPower("facetime");
    }

    JsonArray list(String key) {
        JsonElement e = seed.get(key);
        return e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().getAsJsonArray(key.equals("backgrounds") ? "url" : "list");
    }

    JsonObject find(String key, String field, String value) {
        return find(list(key), field, value);
    }

    /** The first object of the list whose field has that value, or null. */
    static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject gift(String giftId) throws StandInServer.ApiError {
        JsonObject g = empty(giftId) ? null : find("gifts", "gift_id", giftId);
        if (g == null) {
            throw new StandInServer.ApiError(400, "礼物不存在");
        }
        return g;
    }

    String vipName(String vipType) {
        JsonObject v = find("vipList", "id", vipType);
        return v == null ? "" : v.get("name").getAsString();
    }

    /**
     * A system message to a user (IM text from sys_101, which the app lists under 系统消息): msgType,
     * the user who caused it (userId, userHead) if any, and one more field the app reads for that
     * type, in its remote extension.
     */
    void systemMessage(User to, User by, int msgType, String text, String key, Object value) {
        Map<String, Object> extension = new HashMap<>();
        extension.put("msgType", msgType);
        if (by != null) {
            extension.put("userId", String.valueOf(by.id));
            extension.put("userHead", url(by.f("head_img")));
        }
        if (key != null) {
            extension.put(key, value);
        }
        IMMessage message = MessageBuilder.createTextMessage(to.imId(), SessionTypeEnum.P2P, text);
        message.setRemoteExtension(extension);
        ImCloud.sendMessage("sys_101", message);
    }

    /** Absolute URL for a stored or catalogue path; absolute URLs and "" pass through. */
    String url(String path) {
        if (empty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return nz(path);
        }
        return base + "/statics/uploads/" + path;
    }

    String urls(String joined) {
        if (empty(joined)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : joined.split("\\|")) {
            if (!s.isEmpty()) {
                sb.append(sb.length() > 0 ? "|" : "").append(url(s));
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ balances

    /** Takes diamonds from the user, or answers 330 with the balance as message and data. */
    void debit(User u, long diamonds) throws StandInServer.ApiError {
        if (u.money < diamonds) {
            throw new StandInServer.ApiError(330, String.valueOf(u.money), String.valueOf(u.money));
        }
        u.money -= diamonds;
        u.spent += diamonds;
    }

    void credit(User u, long diamonds) {
        u.money += diamonds;
        u.added += diamonds;
    }

    /** A gift worth {@code diamonds} received: income in yuan at the configured rate. */
    void earn(User u, long diamonds) {
        u.income = u.income.add(BigDecimal.valueOf(diamonds).divide(BigDecimal.valueOf(cfg("diamondsPerYuan")), 2, RoundingMode.DOWN));
    }

    static String yuan(BigDecimal v) {
        return v.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    void extendVip(User u, String vipType, int days) {
        long from = isVip(u) ? u.vipUntil : now();
        u.vipType = vipType;
        u.vipUntil = from + days * 86400L;
    }

    /** The free-message quota starts over each day. */
    void refreshDaily(User u) {
        if (!today().equals(u.freeMsgDay)) {
            u.freeMsgDay = today();
            u.freeMsg = userPower("freeMsgNum");
        }
    }

    // ------------------------------------------------------------------ derived profile values

    static int age(String birthday) {
        if (empty(birthday) || birthday.length() < 10) {
            return 0;
        }
        try {
            int y = Integer.parseInt(birthday.substring(0, 4)), m = Integer.parseInt(birthday.substring(5, 7)),
                    d = Integer.parseInt(birthday.substring(8, 10));
            Calendar c = Calendar.getInstance();
            int age = c.get(Calendar.YEAR) - y;
            int nowMd = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
            return Math.max(0, nowMd < m * 100 + d ? age - 1 : age);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
            "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    static String constellation(String birthday) {
        if (empty(birthday) || birthday.length() < 10) {
            return "";
        }
        try {
            int m = Integer.parseInt(birthday.substring(5, 7)), d = Integer.parseInt(birthday.substring(8, 10));
            return d < SIGN_START[m - 1] ? SIGNS[m - 1] : SIGNS[m];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Profile complete for the reward: every text item of the edit form is filled. */
    static boolean complete(User u) {
        for (String k : new String[]{"nickname", "birthday", "introduce", "height", "weight", "profession", "income",
                "per_address", "contact_way", "label", "partner_views", "love_views", "sexual_views", "have_skills",
                "learn_skills"}) {
            if (u.f(k).isEmpty()) {
                return false;
            }
        }
        return u.defaultHead == 0;
    }

    static double parse(String s) {
        try {
            return empty(s) ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km, two decimals; 0 when either point is unknown. */
    static double distance(String lat1, String lon1, String lat2, String lon2) {
        double a1 = parse(lat1), o1 = parse(lon1), a2 = parse(lat2), o2 = parse(lon2);
        if ((a1 == 0 && o1 == 0) || (a2 == 0 && o2 == 0)) {
            return 0;
        }
        double dLat = Math.toRadians(a2 - a1), dLon = Math.toRadians(o2 - o1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a1)) * Math.cos(Math.toRadians(a2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        return Math.max(0.01, Math.round(km * 100) / 100.0);
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", else the date. */
    static String ago(long epochSeconds) {
        long d = now() - epochSeconds;
        if (d < 60) {
            return "刚刚";
        }
        if (d < 3600) {
            return d / 60 + "分钟前";
        }
        if (d < 86400) {
            return d / 3600 + "小时前";
        }
        if (d < 86400 * 7) {
            return d / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(epochSeconds * 1000L));
    }

    // ------------------------------------------------------------------ JSON views

    /** UserBean: the caller's own account (login, register, homePage, updateRegUserInfo). */
    Map<String, Object> userBean(User u) {
        Map<String, Object> m = profile(u);
        m.put("user_token", u.token);
        m.put("im_token", u.imToken);
        m.put("status", u.banned ? "0" : "1");
        m.put("isUserInfo", u.profiled ? "1" : "0");
        m.put("contact_way", u.f("contact_way"));
        m.put("concernCount", String.valueOf(u.follows.size()));
        m.put("fansCount", String.valueOf(fans(u)));
        m.put("friendCount", String.valueOf(friends(u)));
        m.put("money", String.valueOf(u.money));
        m.put("videoCheckStatus", u.videoCheck);
        m.put("carCheckStatus", carStatus(u));
        m.put("isDefaultHead", u.defaultHead);
        m.put("is_open_cmt", u.f("is_open_cmt"));
        m.put("vip_name", isVip(u) ? vipName(u.vipType) : "");
        m.put("isReceive", u.infoReward);
        m.put("perfectInfoAward", cfg("perfectInfoAward"));
        m.put("perfectInfoAwardVip", vipName(cfgs("perfectInfoAwardVipId")));
        m.put("freeSendMsgNum", u.freeMsg);
        return m;
    }

    /** Fields UserBean and UserDetailBean share. */
    Map<String, Object> profile(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", String.valueOf(u.id));
        m.put("im_id", u.imId());
        for (String k : new String[]{"nickname", "sex", "birthday", "is_show_age", "height", "weight", "profession",
                "income", "per_address", "introduce", "partner_views", "love_views", "sexual_views", "have_skills",
                "learn_skills", "is_call_disturb", "is_im_disturb", "is_distance", "lon", "lat", "locality"}) {
            m.put(k, u.f(k));
        }
        m.put("age", age(u.f("birthday")));
        m.put("vip_type", isVip(u) ? u.vipType : "0");
        m.put("vip_valid_date", String.valueOf(u.vipUntil));
        m.put("head_img", url(u.f("head_img")));
        m.put("background_img", url(u.f("background_img")));
        m.put("photo_open", urls(u.f("photo_open")));
        m.put("photo_secret", urls(u.f("photo_secret")));
        m.put("video_id", u.videoId);
        m.put("video_path", videoPath(u.videoId));
        m.put("suspend_time", u.banned ? "永久" : "");
        // The app reads real_img as "verified when not empty" (UserDetailBean) or "verified when 1" (UserBean)
        m.put("real_img", "1".equals(u.realImg) ? "1" : "");
        return m;
    }

    /** "cover|url" of a video id: both served by this server under vod/. */
    String videoPath(String videoId) {
        return empty(videoId) ? "" : url("vod/" + videoId + ".jpg") + "|" + url("vod/" + videoId + ".mp4");
    }

    String carStatus(User u) {
        String status = "-1";
        for (Map<String, String> c : cars.values()) {
            if (c.get("user_id").equals(String.valueOf(u.id))) {
                if ("1".equals(c.get("status"))) {
                    return "1";
                }
                status = c.get("status");
            }
        }
        return status;
    }

    String carIcon(User u) {
        for (Map<String, String> c : cars.values()) {
            if (c.get("user_id").equals(String.valueOf(u.id)) && "1".equals(c.get("status"))) {
                return url("car/brand/" + c.get("icon") + ".png");
            }
        }
        return "";
    }

    List<Map<String, Object>> labels(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String code : u.f("label").split(",")) {
            JsonObject l = code.isEmpty() ? null : find("labels", "label_code", code.trim());
            if (l != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", l.get("label_code").getAsString());
                m.put("label_code", l.get("label_code").getAsString());
                m.put("label_name", l.get("label_name").getAsString());
                out.add(m);
            }
        }
        return out;
    }

    /** FriendBean. */
    Map<String, Object> friend(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", String.valueOf(u.id));
        m.put("im_id", u.imId());
        m.put("nickname", u.f("nickname"));
        m.put("head_img", url(u.f("head_img")));
        m.put("introduce", u.f("introduce"));
        m.put("video_id", u.videoId);
        m.put("video_path", videoPath(u.videoId));
        m.put("vip_type", isVip(u) ? u.vipType : "0");
        m.put("vip_valid_date", String.valueOf(u.vipUntil));
        return m;
    }

    /** VicinityUserBean, with the distance from the given point (0 when hidden or unknown). */
    Map<String, Object> vicinity(User u, String lat, String lon) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", String.valueOf(u.id));
        m.put("head_img", url(u.f("head_img")));
        m.put("nickname", u.f("nickname"));
        m.put("sex", u.f("sex"));
        m.put("age", "1".equals(u.f("is_show_age")) ? String.valueOf(age(u.f("birthday"))) : "--");
        m.put("introduce", u.f("introduce"));
        m.put("vip_type", isVip(u) ? u.vipType : "0");
        m.put("vip_valid_date", String.valueOf(u.vipUntil));
        m.put("distance", "0".equals(u.f("is_distance")) ? 0 : distance(lat, lon, u.f("lat"), u.f("lon")));
        m.put("onlineTime", u.lastOnline == 0 ? "" : ago(u.lastOnline));
        m.put("car_icon", carIcon(u));
        m.put("is_have_video", "1".equals(u.videoCheck) ? "1" : "0");
        return m;
    }

    /** MoodBean as seen by the viewer (likeStatus). */
    Map<String, Object> mood(Mood d, User viewer) {
        User o = users.get(d.owner);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(d.id));
        m.put("user_id", String.valueOf(d.owner));
        m.put("type", d.type);
        m.put("title", d.title);
        m.put("photo_wall", urls(d.photos));
        m.put("video_id", d.videoId);
        m.put("video_path", empty(d.videoPath) ? "" : url(d.videoPath));
        m.put("cover", url(d.cover));
        m.put("location", d.location);
        m.put("createTime", String.valueOf(d.created));
        m.put("head_img", url(o.f("head_img")));
        m.put("nickname", o.f("nickname"));
        m.put("sex", o.f("sex"));
        m.put("age", age(o.f("birthday")));
        m.put("vip_type", isVip(o) ? o.vipType : "0");
        m.put("vip_valid_date", String.valueOf(o.vipUntil));
        m.put("likeNum", String.valueOf(d.likers.size()));
        m.put("likeStatus", viewer != null && d.likers.contains(viewer.id) ? "1" : "0");
        m.put("giftNum", String.valueOf(d.gifts));
        int cmts = 0;
        for (Comment c : comments.values()) {
            if (c.mood == d.id && !c.deleted) {
                cmts++;
            }
        }
        m.put("cmtNum", String.valueOf(cmts));
        m.put("privacy", "0");
        m.put("user_video_id", o.videoId);
        return m;
    }

    /**
     * The user's newest mood as UserDetailBean.TrendBean (a video shows its cover); without one,
     * the approved check video as type "4"; else null.
     */
    Map<String, Object> trend(User u) {
        Mood last = null;
        for (Mood d : moods.values()) {
            if (d.owner == u.id && !d.deleted) {
                last = d;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (last != null) {
            m.put("id", String.valueOf(last.id));
            m.put("type", last.type);
            m.put("title", last.title);
            m.put("video_id", last.videoId);
            m.put("photo_wall", "2".equals(last.type) ? url(last.cover) : urls(last.photos));
            m.put("location", last.location);
            m.put("createTime", String.valueOf(last.created));
        } else if ("1".equals(u.videoCheck)) {
            m.put("id", "0");
            m.put("type", "4");
            m.put("title", "");
            m.put("video_id", u.videoId);
            m.put("photo_wall", url("vod/" + u.videoId + ".jpg"));
            m.put("location", "");
            m.put("createTime", String.valueOf(u.created));
        } else {
            return null;
        }
        m.put("user_id", String.valueOf(u.id));
        m.put("status", "1");
        return m;
    }

    String indentTitle(Indent i) {
        JsonObject types = config.getAsJsonObject("indentTypes");
        String type = types.has(i.f.get("type")) ? types.get(i.f.get("type")).getAsString() : "邀约";
        String what = nz(i.f.get("site"));
        JsonObject movie = empty(i.f.get("movieId")) ? null : find("movies", "id", i.f.get("movieId"));
        if (movie != null) {
            what = movie.get("nm").getAsString();
        }
        return what.isEmpty() ? type : type + "·" + what;
    }

    boolean pinned(Indent i) {
        return i.pinnedUntil > now();
    }

    /** Fields IndentBean and IndentListBean share. */
    Map<String, Object> indentBase(Indent i) {
        User o = users.get(i.owner);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(i.id));
        m.put("user_id", String.valueOf(i.owner));
        m.put("head_img", url(o.f("head_img")));
        m.put("nickname", o.f("nickname"));
        m.put("sex", o.f("sex"));
        m.put("birthday", o.f("birthday"));
        m.put("age", age(o.f("birthday")));
        m.put("is_show_age", o.f("is_show_age"));
        m.put("is_have_video", "1".equals(o.videoCheck) ? "1" : "0");
        m.put("vip_type", isVip(o) ? o.vipType : "0");
        m.put("vip_valid_date", String.valueOf(o.vipUntil));
        m.put("title", indentTitle(i));
        for (String k : new String[]{"type", "site", "content", "travel_date_str", "travel_date_time", "pay_type",
                "photos", "theme", "travel_sense", "locality", "lat", "lon"}) {
            m.put(k, nz(i.f.get(k)));
        }
        m.put("photos", urls(i.f.get("photos")));
        return m;
    }

    /** MyIndentBean for an indent, with the other party of an agreed sign-up when given. */
    Map<String, Object> myIndent(Indent i, User other, Join j) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(i.id));
        m.put("indent_id", String.valueOf(i.id));
        m.put("type", nz(i.f.get("type")));
        m.put("site", nz(i.f.get("site")));
        m.put("travel_sense", nz(i.f.get("travel_sense")));
        m.put("theme", nz(i.f.get("theme")));
        m.put("is_bask", j != null && hasBask(i, j) ? "1" : "0");
        m.put("friend_nickname", other == null ? "" : other.f("nickname"));
        m.put("friend_id", other == null ? "" : String.valueOf(other.id));
        m.put("title", indentTitle(i));
        JsonObject types = config.getAsJsonObject("indentTypes");
        m.put("title_min", types.has(nz(i.f.get("type"))) ? types.get(i.f.get("type")).getAsString() : "邀约");
        return m;
    }

    /** A 晒现场 mood (type 3) posted after the date by either party counts as shown. */
    private boolean hasBask(Indent i, Join j) {
        for (Mood d : moods.values()) {
            if (!d.deleted && "3".equals(d.type) && d.created >= i.created && (d.owner == i.owner || d.owner == j.joiner)) {
                return true;
            }
        }
        return false;
    }
}
