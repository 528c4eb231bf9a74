// Stand-in for the app's backend server, IndentService calls ({api}indent/): invitations with the
// publish quota, list filters and pins, sign-ups ("interest", with or without a gift) and the
// owner's answer to them.
package com.seltetix.yuehui.server;

import com.google.gson.JsonObject;
import com.seltetix.yuehui.server.StandInServer.ApiError;
import com.seltetix.yuehui.server.StandInServer.Call;
import com.seltetix.yuehui.server.StandInServer.Mode;
import com.seltetix.yuehui.server.Store.Indent;
import com.seltetix.yuehui.server.Store.Join;
import com.seltetix.yuehui.server.Store.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class IndentCalls {
    private static final String[] FIELDS = {"type", "site", "people_str", "people_sex", "pay_type", "travel_date_str",
            "travel_date_time", "play_days", "trip_mode", "content", "photos", "need", "theme", "travel_sense",
            "travel_hope", "tell_me", "movieId"};

    private final StandInServer server;
    private final Store st;

    IndentCalls(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.on("indent/addIndent", Mode.AUTH, this::publish);
        server.on("indent/getList", Mode.ANON, this::list);
        server.on("indent/getMyList", Mode.AUTH, this::mine);
        server.on("indent/getMyJoinList", Mode.AUTH, this::agreed);
        server.on("indent/setTop", Mode.AUTH, this::pin);
        server.on("indent/indentAddGift", Mode.AUTH, this::attachGift);
        server.on("indent/getDetails", Mode.ANON, this::detail);
        server.on("indent/refresh", Mode.AUTH, c -> {
            own(c).created = Store.now();
            return "刷新成功";
        });
        server.on("indent/del", Mode.AUTH, c -> {
            own(c).deleted = true;
            return "删除成功";
        });
        server.on("indent/getSetTopInfo", Mode.AUTH, this::pinInfo);
        server.on("indent/getIndentJoinInfo", Mode.AUTH, this::joinInfo);
        server.on("indent/isAddIndent", Mode.AUTH, c -> {
            checkQuota(c.me());
            return "可以发布";
        });
        server.on("indent/addInterest", Mode.AUTH, this::interest);
        server.on("indent/updateIndentJoinStatus", Mode.AUTH, this::answer);
    }

    private Indent indent(Call c) throws ApiError {
        Indent i = st.indents.get((long) c.i("indentId", -1));
        if (i == null || i.deleted) {
            throw new ApiError(400, "邀约不存在或已删除");
        }
        return i;
    }

    private Indent own(Call c) throws ApiError {
        Indent i = indent(c);
        if (i.owner != c.me().id) {
            throw new ApiError(400, "只能操作自己的邀约");
        }
        return i;
    }

    /** Live invitations at a time: indentTotal of the user's level; over it 510 (user) / 520 (VIP). */
    private void checkQuota(User me) throws ApiError {
        boolean vip = st.isVip(me);
        int limit = vip ? st.vipPowerValue("indentTotal").getAsInt() : st.userPower("indentTotal");
        int live = 0;
        for (Indent i : st.indents.values()) {
            if (i.owner == me.id && !i.deleted) {
                live++;
            }
        }
        if (live >= limit) {
            throw new ApiError(vip ? 520 : 510, "您最多同时发布" + limit + "条邀约，请先删除旧的邀约" + (vip ? "" : "或开通会员"));
        }
    }

    private Object publish(Call c) throws ApiError {
        User me = c.me();
        checkQuota(me);
        String type = c.req("type");
        if (!st.config.getAsJsonObject("indentTypes").has(type)) {
            throw new ApiError(400, "邀约类型错误");
        }
        // The forms send the picked day as text ("2024-5-1"); the lists read travel_date_time as
        // epoch milliseconds, so a date is turned into that and other text kept as the date text.
        String dateText = c.s("travel_date_str", ""), dateMs = c.s("travel_date_time", "");
        if (!dateMs.isEmpty() && !dateMs.matches("\\d+")) {
            Matcher d = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(dateMs);
            if (d.find()) {
                Calendar cal = Calendar.getInstance();
                cal.clear();
                cal.set(Integer.parseInt(d.group(1)), Integer.parseInt(d.group(2)) - 1, Integer.parseInt(d.group(3)));
                dateMs = String.valueOf(cal.getTimeInMillis());
            } else {
                dateText = dateText.isEmpty() ? dateMs : dateText;
                dateMs = "";
            }
        }
        if (dateText.isEmpty() && dateMs.isEmpty()) {
            throw new ApiError(400, "请选择时间");
        }
        if (!Store.empty(c.s("movieId")) && st.find("movies", "id", c.s("movieId")) == null) {
            throw new ApiError(400, "电影不存在");
        }
        Indent i = new Indent();
        for (String k : FIELDS) {
            i.f.put(k, c.s(k, ""));
        }
        i.f.put("travel_date_str", dateText);
        i.f.put("travel_date_time", dateMs);
        String lat = c.s("lat", ""), lon = c.s("lon", "");
        if (Store.parse(lat) == 0 && Store.parse(lon) == 0) {
            lat = me.f("lat");
            lon = me.f("lon");
        }
        i.f.put("lat", lat);
        i.f.put("lon", lon);
        i.f.put("locality", me.f("locality"));
        i.id = st.newId();
        i.owner = me.id;
        i.created = Store.now();
        st.indents.put(i.id, i);
        return i.id;
    }

    private static long date(Indent i) {
        String ms = i.f.get("travel_date_time");
        return ms.isEmpty() ? Long.MAX_VALUE : Long.parseLong(ms);
    }

    /**
     * Pinned first, then by orderType: "1" newest, "2" soonest date, "3" nearest. Filters:
     * indentType, sex of the publisher ("1"/"2"), locality, isHaveGift, isHaveVideo ("1").
     */
    private Object list(Call c) {
        String type = c.s("indentType"), sex = c.s("sex"), locality = c.s("locality");
        String lat = c.s("lat", ""), lon = c.s("lon", ""), order = c.s("orderType", "1");
        List<Indent> found = new ArrayList<>();
        for (Indent i : st.indents.values()) {
            User o = st.users.get(i.owner);
            if (i.deleted || o.banned || st.blocked(c.me, o)
                    || !Store.empty(type) && !"0".equals(type) && !type.equals(i.f.get("type"))
                    || ("1".equals(sex) || "2".equals(sex)) && !sex.equals(o.f("sex"))
                    || !Store.empty(locality) && !UserCalls.sameCity(i.f.get("locality"), locality)
                    || "1".equals(c.s("isHaveGift")) && i.giftId.isEmpty()
                    || "1".equals(c.s("isHaveVideo")) && !"1".equals(o.videoCheck)) {
                continue;
            }
            found.add(i);
        }
        found.sort((a, b) -> {
            if (st.pinned(a) != st.pinned(b)) {
                return st.pinned(a) ? -1 : 1;
            }
            if ("2".equals(order)) {
                return Long.compare(date(a), date(b));
            }
            if ("3".equals(order)) {
                return Double.compare(far(lat, lon, a), far(lat, lon, b));
            }
            return Long.compare(b.created, a.created);
        });
        List<Object> out = new ArrayList<>();
        for (Indent i : StandInServer.page(found, c.i("page", 1))) {
            Map<String, Object> m = st.indentBase(i);
            m.put("recommend", st.pinned(i) ? 100 : 999);
            m.put("distance", Store.distance(lat, lon, i.f.get("lat"), i.f.get("lon")));
            m.put("createtime", String.valueOf(i.created));
            m.put("is_have_gift", i.giftId.isEmpty() ? "0" : "1");
            out.add(m);
        }
        return out;
    }

    private static double far(String lat, String lon, Indent i) {
        double d = Store.distance(lat, lon, i.f.get("lat"), i.f.get("lon"));
        return d == 0 ? Double.MAX_VALUE : d;
    }

    private Object mine(Call c) throws ApiError {
        User me = c.me();
        List<Object> out = new ArrayList<>();
        for (Indent i : st.indents.values()) {
            if (i.owner == me.id && !i.deleted) {
                out.add(0, st.myIndent(i, null, null));
            }
        }
        return out;
    }

    /** Agreed sign-ups where the caller published or joined, with the other party. */
    private Object agreed(Call c) throws ApiError {
        User me = c.me();
        List<Object> out = new ArrayList<>();
        for (Join j : st.joins.values()) {
            Indent i = st.indents.get(j.indentId);
            if (!"1".equals(j.status) || i.deleted || (i.owner != me.id && j.joiner != me.id)) {
                continue;
            }
            out.add(0, st.myIndent(i, st.users.get(i.owner == me.id ? j.joiner : i.owner), j));
        }
        return out;
    }

    /** A free pin when the user has one, else setTopPrice diamonds (330 if short). */
    private Object pin(Call c) throws ApiError {
        User me = c.me();
        Indent i = own(c);
        if (me.freeTops > 0) {
            me.freeTops--;
        } else {
            st.debit(me, st.cfg("setTopPrice"));
        }
        i.pinnedUntil = Math.max(Store.now(), i.pinnedUntil) + st.cfg("setTopHours") * 3600L;
        return "置顶成功";
    }

    private Object pinInfo(Call c) throws ApiError {
        User me = c.me();
        Map<String, Object> m = new LinkedHashMap<>();
        int days = SystemCalls.daysToClaim(st, me);
        m.put("price", st.cfg("setTopPrice"));
        m.put("num", String.valueOf(me.freeTops));
        m.put("isReceive", days == 0 ? 1 : 0);
        m.put("day", days);
        m.put("money", String.valueOf(me.money));
        return m;
    }

    /** The owner attaches a gift for whoever they agree to meet; it is paid now. */
    private Object attachGift(Call c) throws ApiError {
        User me = c.me();
        Indent i = own(c);
        if (!i.giftId.isEmpty()) {
            throw new ApiError(400, "该邀约已添加礼物");
        }
        JsonObject gift = st.gift(c.req("giftId"));
        st.debit(me, gift.get("gift_price").getAsLong());
        i.giftId = gift.get("gift_id").getAsString();
        return "添加礼物成功";
    }

    private Object detail(Call c) throws ApiError {
        Indent i = indent(c);
        User o = st.users.get(i.owner);
        Map<String, Object> m = st.indentBase(i);
        for (String k : new String[]{"people_str", "people_sex", "play_days", "trip_mode", "need", "travel_hope"}) {
            m.put(k, i.f.get(k));
        }
        m.put("gift_id", i.giftId);
        m.put("price", i.giftId.isEmpty() ? "" : st.find("gifts", "gift_id", i.giftId).get("gift_price").getAsString());
        m.put("im_id", o.imId());
        Join j = c.me == null ? null : join(i, c.me);
        m.put("join_status", j == null ? null : j.status);
        m.put("join_id", j == null ? null : String.valueOf(j.id));
        return m;
    }

    private Join join(Indent i, User joiner) {
        for (Join j : st.joins.values()) {
            if (j.indentId == i.id && j.joiner == joiner.id) {
                return j;
            }
        }
        return null;
    }

    /** The sign-up between this invitation and the two people of a chat. */
    private Object joinInfo(Call c) throws ApiError {
        User me = c.me();
        Indent i = st.indents.get((long) c.i("indentId", -1));
        User friend = st.byIm(c.req("friendImId"));
        if (i == null || friend == null) {
            throw new ApiError(400, "邀约不存在");
        }
        User joiner = i.owner == me.id ? friend : me;
        Join j = i.owner == me.id || i.owner == friend.id ? join(i, joiner) : null;
        if (j == null) {
            throw new ApiError(400, "没有报名记录");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(j.id));
        m.put("indent_id", String.valueOf(i.id));
        m.put("user_id", String.valueOf(i.owner));
        m.put("indent_status", i.deleted ? "0" : "1");
        m.put("title", st.indentTitle(i));
        m.put("status", j.status);
        m.put("relation", st.blocked(me, friend) ? 2 : 0);
        return m;
    }

    private Object interest(Call c) throws ApiError {
        User me = c.me();
        Indent i = indent(c);
        User owner = st.users.get(i.owner);
        if (owner == me) {
            throw new ApiError(400, "不能报名自己的邀约");
        }
        if (st.blocked(me, owner)) {
            throw new ApiError(400, "对方已将你拉黑");
        }
        String want = i.f.get("people_sex");
        if (("1".equals(want) || "2".equals(want)) && !want.equals(me.f("sex"))) {
            throw new ApiError(400, "该邀约仅限" + ("1".equals(want) ? "男生" : "女生") + "参加");
        }
        if (join(i, me) != null) {
            throw new ApiError(400, "您已报名该邀约");
        }
        Join j = new Join();
        if (!Store.empty(c.s("giftId"))) {
            JsonObject gift = st.gift(c.s("giftId"));
            long price = gift.get("gift_price").getAsLong();
            st.debit(me, price);
            st.earn(owner, price);
            j.giftId = gift.get("gift_id").getAsString();
        }
        j.id = st.newId();
        j.indentId = i.id;
        j.joiner = me.id;
        st.joins.put(j.id, j);
        st.systemMessage(owner, me, 200, me.f("nickname") + "报名了你的邀约", "inviteIndentId", String.valueOf(i.id));
        return "报名成功";
    }

    /**
     * The owner answers: "1" agree, "2" reject, "3" think it over. The invitation's gift goes to the
     * first joiner agreed to.
     */
    private Object answer(Call c) throws ApiError {
        User me = c.me();
        Join j = st.joins.get((long) c.i("joinId", -1));
        Indent i = j == null ? null : st.indents.get(j.indentId);
        if (i == null || i.owner != me.id) {
            throw new ApiError(400, "报名记录不存在");
        }
        if (i.deleted) {
            throw new ApiError(400, "邀约已删除");
        }
        String status = c.req("status");
        if (!"1".equals(status) && !"2".equals(status) && !"3".equals(status)) {
            throw new ApiError(400, "状态错误");
        }
        j.status = status;
        boolean giftGiven = false;
        for (Join other : st.joins.values()) {
            giftGiven |= other.indentId == i.id && other.giftPaid;
        }
        if ("1".equals(status) && !i.giftId.isEmpty() && !giftGiven) {
            j.giftPaid = true;
            st.earn(st.users.get(j.joiner), st.find("gifts", "gift_id", i.giftId).get("gift_price").getAsLong());
        }
        return "操作成功";
    }
}
