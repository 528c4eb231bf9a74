// Stand-in for the app's backend server, SystemService calls ({api} + util/, upfile/, vod/,
// approve/, sysSendNotice/, task/, welfare/, label/, billing/, movie/, staff/): config and
// catalogues, uploads, verifications, rewards, and the diamond billing of gifts, messages and
// video calls.
package com.seltetix.yuehui.server;

import com.netease.nimlib.cloud.ImCloud;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltetix.yuehui.server.StandInServer.ApiError;
import com.seltetix.yuehui.server.StandInServer.Call;
import com.seltetix.yuehui.server.StandInServer.Mode;
import com.seltetix.yuehui.server.Store.User;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SystemCalls {
    private final StandInServer server;
    private final Store st;

    SystemCalls(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.on("util/getUserIpLocation", Mode.ANON, this::location);
        server.on("upfile/upFile", Mode.AUTH, this::upload);
        server.on("util/getServerData", Mode.ANON, c -> serverData());
        server.on("vod/getUpdateVoucher", Mode.AUTH, this::voucher);
        server.on("vod/getVideoInfo", Mode.AUTH, this::videoInfo);
        server.on("approve/isCheckVideoed", Mode.AUTH, c -> "0".equals(c.me().videoCheck) || "1".equals(c.me().videoCheck));
        server.on("util/getWebUrl", Mode.ANON, this::webUrl);
        server.on("approve/video", Mode.AUTH, this::submitVideo);
        server.on("approve/carCheck", Mode.AUTH, this::carCheck);
        server.on("approve/carCheckDel", Mode.AUTH, this::carCheckDelete);
        server.on("approve/realImg", Mode.AUTH, this::realImg);
        server.on("sysSendNotice/invite", Mode.AUTH, this::invite);
        server.on("task/getInfoReward", Mode.AUTH, this::infoReward);
        server.on("task/getInfoRewardNum", Mode.AUTH, this::infoRewardState);
        server.on("welfare/getSetTopNum", Mode.AUTH, this::claimFreeTop);
        server.on("task/versionTaskOverCheck", Mode.AUTH, this::shareReward);
        server.on("task/getRegisterReward", Mode.AUTH, c -> {
            throw new ApiError(400, "没有可领取的注册奖励");
        });
        server.on("label/getList", Mode.ANON, c -> st.seed.get("labels"));
        server.on("billing/faceTimeRecord", Mode.AUTH, this::callStart);
        server.on("billing/givingGift", Mode.AUTH, this::giveGift);
        server.on("movie/getList", Mode.AUTH, c -> movies());
        server.on("staff/getStaffBindId", Mode.AUTH, c -> {
            // The staff account answers in the IM cloud stand-in under this id
            ImCloud.createAccount(st.cfgs("staffImId"), st.token(), "客服", null);
            return st.cfgs("staffImId");
        });
        server.on("movie/getDetail", Mode.AUTH, this::movie);
        server.on("billing/sendMsg", Mode.AUTH, this::sendMessage);
        server.on("billing/faceTimeEnd", Mode.AUTH, this::callEnd);
        server.on("billing/faceTimeIs", Mode.AUTH, this::callCheck);
    }

    private Object location(Call c) {
        Map<String, Object> m = new LinkedHashMap<>();
        JsonObject def = st.config.getAsJsonObject("defaultLocation");
        String[] parts = c.me == null || c.me.f("locality").trim().isEmpty() ? new String[0] : UserCalls.place(c.me.f("locality"));
        m.put("province", parts.length > 0 && !parts[0].isEmpty() ? parts[0] : def.get("province").getAsString());
        m.put("city", parts.length > 1 ? parts[1] : parts.length > 0 && !parts[0].isEmpty() ? parts[0] : def.get("city").getAsString());
        return m;
    }

    /**
     * Stores the files and answers their URLs joined by "|". No type: the caller's avatar; "3" and
     * "8": added to the public / private album; other types are only stored.
     */
    private Object upload(Call c) throws ApiError {
        User me = c.me();
        if (c.files.isEmpty()) {
            throw new ApiError(400, "请选择要上传的文件");
        }
        StringBuilder urls = new StringBuilder();
        for (StandInServer.Upload f : c.files) {
            urls.append(urls.length() > 0 ? "|" : "").append(server.save(f));
        }
        String type = c.s("type");
        if (type == null) {
            me.p.put("head_img", urls.toString().split("\\|")[0]);
            me.defaultHead = 0;
            // The app learns that its avatar is in place from custom notification 310 (MainActivity)
            ImCloud.sendCustomNotification(me.imId(), "{\"type\":310,\"isDefaultHead\":0}");
            st.systemMessage(me, null, 310, "你的头像已审核通过", null, null);
        } else if ("3".equals(type) || "8".equals(type)) {
            String key = "3".equals(type) ? "photo_open" : "photo_secret";
            me.p.put(key, me.f(key).isEmpty() ? urls.toString() : me.f(key) + "|" + urls);
        }
        return urls.toString();
    }

    private Object serverData() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("defaultShow", st.config.get("defaultShow"));
        m.put("mobileRex", st.cfgs("mobileRex"));
        JsonObject gifts = st.seed.getAsJsonObject("gifts").deepCopy();
        for (JsonElement g : gifts.getAsJsonArray("list")) {
            g.getAsJsonObject().addProperty("gift_path", st.url(g.getAsJsonObject().get("gift_path").getAsString()));
        }
        m.put("gift", gifts);
        JsonObject bg = st.seed.getAsJsonObject("backgrounds");
        List<String> urls = new ArrayList<>();
        for (JsonElement u : bg.getAsJsonArray("url")) {
            urls.add(st.url(u.getAsString()));
        }
        Map<String, Object> bgPhoto = new LinkedHashMap<>();
        bgPhoto.put("version", bg.get("version"));
        bgPhoto.put("url", urls);
        m.put("bgPhoto", bgPhoto);
        m.put("vipPower", st.vipPower());
        m.put("vipList", st.seed.get("vipList"));
        return m;
    }

    /** A new video id for the caller (or the same one again); the tokens are for the VOD uploader. */
    private Object voucher(Call c) throws ApiError {
        User me = c.me();
        String id = c.s("videoId");
        if (Store.empty(id) || !Long.valueOf(me.id).equals(st.videos.get(id))) {
            id = "v" + st.newId() + st.token().substring(0, 6);
            st.videos.put(id, me.id);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("videoId", id);
        m.put("uploadAuth", base64("{\"VideoId\":\"" + id + "\",\"Expiration\":\"" + (Store.now() + 3600) + "\"}"));
        m.put("uploadAddress", base64("{\"Endpoint\":\"" + st.base + "/statics/uploads/\",\"Bucket\":\"vod\",\"FileName\":\"vod/"
                + id + ".mp4\"}"));
        return m;
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private Object videoInfo(Call c) throws ApiError {
        String id = c.req("videoId");
        if (!st.videos.containsKey(id)) {
            throw new ApiError(400, "视频不存在");
        }
        return st.files.containsKey("vod/" + id + ".mp4") ? "Normal" : "Uploading";
    }

    private Object webUrl(Call c) throws ApiError {
        String type = c.req("type");
        if (!st.seed.getAsJsonObject("webPages").has(type)) {
            throw new ApiError(400, "页面不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", st.base + "/page/web/" + type);
        return m;
    }

    private Object submitVideo(Call c) throws ApiError {
        User me = c.me();
        String id = c.req("video");
        if (!Long.valueOf(me.id).equals(st.videos.get(id))) {
            throw new ApiError(400, "视频不存在");
        }
        me.videoId = id;
        me.videoCheck = "0";
        return "提交成功，请等待审核";
    }

    private Object carCheck(Call c) throws ApiError {
        User me = c.me();
        // Car photos are optional, but when sent they are the inside and the outside one.
        String carImg = c.s("carImg", "");
        if (!carImg.isEmpty() && (carImg.split("\\|").length != 2 || carImg.startsWith("|"))) {
            throw new ApiError(400, "请上传车内和车外照片");
        }
        if (!c.req("brandId").matches("\\d{1,9}")) {
            throw new ApiError(400, "请选择车辆品牌");
        }
        // The model, or the brand for a hidden model (no carId), as the app's car files list it:
        // its price is charged and its name stored.
        JsonObject model = c.s("carId") == null ? carEntry("brands.json", c.s("brandId"))
                : carEntry(c.s("brandId") + ".json", c.s("carId"));
        st.debit(me, model.get(model.has("priceAvg") ? "priceAvg" : "defaultPrice").getAsLong());
        Map<String, String> car = new LinkedHashMap<>();
        long id = st.newId();
        car.put("id", String.valueOf(id));
        car.put("user_id", String.valueOf(me.id));
        car.put("name", model.get("name").getAsString());
        car.put("icon", c.s("brandId"));
        car.put("status", "0");
        car.put("car_img", carImg);
        car.put("check_img", c.req("checkImg"));
        car.put("is_privacy", "1".equals(c.s("isPrivacy")) ? "1" : "0");
        st.cars.put(id, car);
        return "提交成功，请等待审核";
    }

    /** An entry of one of the app's car files (src/main/assets: brands.json, one file a brand). */
    private static JsonObject carEntry(String file, String id) throws ApiError {
        try {
            String json = new String(Files.readAllBytes(Paths.get("src/main/assets", file)), StandardCharsets.UTF_8);
            JsonObject entry = Store.find(new JsonParser().parse(json).getAsJsonArray(), "id", id);
            if (entry != null) {
                return entry;
            }
        } catch (IOException e) {
            // an unknown brand has no file
        }
        throw new ApiError(400, "车型不存在");
    }

    private Object carCheckDelete(Call c) throws ApiError {
        Map<String, String> car = st.cars.get((long) c.i("carCheckId", -1));
        if (car == null || !car.get("user_id").equals(String.valueOf(c.me().id))) {
            throw new ApiError(400, "车辆认证不存在");
        }
        st.cars.remove(Long.parseLong(car.get("id")));
        return "删除成功";
    }

    private Object realImg(Call c) throws ApiError {
        User me = c.me();
        String images = c.req("realImg");
        Map<String, String> r = new HashMap<>();
        r.put("user_id", String.valueOf(me.id));
        r.put("realImg", images);
        r.put("time", String.valueOf(Store.now()));
        st.realImgs.add(r);
        me.realImg = "0";
        return "提交成功，请等待审核";
    }

    /** "200" invite to my invitation, "212" ask for photos, "214" ask for a video check. */
    private Object invite(Call c) throws ApiError {
        User me = c.me();
        String type = c.req("type");
        String indentId = c.s("indentId", "");
        if ("200".equals(type)) {
            Store.Indent i = st.indents.get((long) c.i("indentId", -1));
            if (i == null || i.deleted || i.owner != me.id) {
                throw new ApiError(400, "邀约不存在");
            }
        } else if (!"212".equals(type) && !"214".equals(type)) {
            throw new ApiError(400, "通知类型错误");
        }
        List<User> targets = new ArrayList<>();
        for (String id : c.req("friendUserId").split(",")) {
            User t = st.user(id);
            if (t == null || t == me) {
                throw new ApiError(400, "用户不存在");
            }
            if (st.blocked(me, t)) {
                throw new ApiError(400, "对方已将你拉黑");
            }
            targets.add(t);
        }
        for (User t : targets) {
            Map<String, String> n = new HashMap<>();
            n.put("type", type);
            n.put("from", String.valueOf(me.id));
            n.put("to", String.valueOf(t.id));
            n.put("indentId", indentId);
            n.put("time", String.valueOf(Store.now()));
            st.notices.add(n);
            if ("200".equals(type)) {
                st.systemMessage(t, me, 200, me.f("nickname") + "邀请你参加邀约", "inviteIndentId", indentId);
            }
        }
        return "邀请已发送";
    }

    /** Profile-completion reward, once: diamonds for men, VIP days for women. */
    private Object infoReward(Call c) throws ApiError {
        User me = c.me();
        if (me.infoReward == 1) {
            throw new ApiError(400, "奖励已领取");
        }
        if (!Store.complete(me)) {
            throw new ApiError(400, "请先完善全部资料");
        }
        me.infoReward = 1;
        if ("1".equals(me.f("sex"))) {
            st.credit(me, st.cfg("perfectInfoAward"));
            return "领取成功，获得" + st.cfg("perfectInfoAward") + "钻石";
        }
        st.extendVip(me, st.cfgs("perfectInfoAwardVipId"), st.cfg("perfectInfoAwardVipDays"));
        return "领取成功，获得" + st.vipName(st.cfgs("perfectInfoAwardVipId")) + st.cfg("perfectInfoAwardVipDays") + "天";
    }

    private Object infoRewardState(Call c) throws ApiError {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isReceive", c.me().infoReward);
        m.put("perfectInfoAward", st.cfg("perfectInfoAward"));
        m.put("perfectInfoAwardVip", st.vipName(st.cfgs("perfectInfoAwardVipId")));
        return m;
    }

    /** Days until the next free pin may be claimed (0 = now). */
    static int daysToClaim(Store st, User u) {
        long next = u.lastTopClaim + st.cfg("setTopClaimDays") * 86400L;
        return next <= Store.now() ? 0 : (int) ((next - Store.now() + 86399) / 86400);
    }

    private Object claimFreeTop(Call c) throws ApiError {
        User me = c.me();
        int days = daysToClaim(st, me);
        if (days > 0) {
            throw new ApiError(400, days + "天后可领取");
        }
        me.freeTops++;
        me.lastTopClaim = Store.now();
        return "领取成功";
    }

    private Object shareReward(Call c) throws ApiError {
        User me = c.me();
        if (Store.today().equals(me.shareDay)) {
            throw new ApiError(400, "今日分享奖励已领取");
        }
        me.shareDay = Store.today();
        st.credit(me, st.cfg("rewardShare"));
        return "分享成功，获得" + st.cfg("rewardShare") + "钻石";
    }

    private Object movies() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.list("movies")) {
            out.add(movie(e.getAsJsonObject()));
        }
        return out;
    }

    private JsonObject movie(JsonObject o) {
        JsonObject m = o.deepCopy();
        m.addProperty("img", st.url(o.get("img").getAsString()));
        return m;
    }

    private Object movie(Call c) throws ApiError {
        JsonObject o = st.find("movies", "id", c.req("id"));
        if (o == null) {
            throw new ApiError(400, "电影不存在");
        }
        return movie(o);
    }

    // ------------------------------------------------------------------ billing

    static Map<String, Object> reduce(int left) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("freeSendMsgNum", left);
        return m;
    }

    /** One message by a non-VIP: one of the day's free messages is used (staff chats are free). */
    private Object sendMessage(Call c) throws ApiError {
        User me = c.me();
        st.refreshDaily(me);
        String to = c.s("friendImId", "");
        if (!st.isVip(me) && !to.startsWith("staff") && me.freeMsg > 0) {
            me.freeMsg--;
        }
        return reduce(me.freeMsg);
    }

    private Map<String, Object> avChat(User me, User friend, int price, int seconds) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("friendImId", friend == null ? "" : friend.imId());
        m.put("second", seconds);
        m.put("money", String.valueOf(me.money));
        m.put("price", price);
        m.put("relation", st.relation(me, friend));
        return m;
    }

    /** Who may be called: an existing other user, no blacklist either way, calls allowed. */
    private User callee(Call c, User me) throws ApiError {
        User friend = st.byIm(c.req("friendImId"));
        if (friend == null || friend == me) {
            throw new ApiError(400, "用户不存在");
        }
        if (st.blocked(me, friend)) {
            throw new ApiError(400, "对方已将你拉黑，无法通话");
        }
        if ("1".equals(friend.f("is_call_disturb"))) {
            throw new ApiError(400, "对方已关闭视频通话");
        }
        return friend;
    }

    private Object callCheck(Call c) throws ApiError {
        User me = c.me();
        User friend = callee(c, me);
        int price = st.facetime(me);
        if (me.money < price) {
            throw new ApiError(330, String.valueOf(me.money), avChat(me, friend, price, 0));
        }
        return avChat(me, friend, price, (int) (me.money / price) * 60);
    }

    /** The call starts: the first minute is paid now and goes to the callee. */
    private Object callStart(Call c) throws ApiError {
        User me = c.me();
        String channel = c.req("channelId");
        User friend = callee(c, me);
        int price = st.facetime(me);
        if (me.money < price) {
            throw new ApiError(330, String.valueOf(me.money), avChat(me, friend, price, 0));
        }
        Store.AvCall call = st.calls.get(channel);
        if (call == null) {
            call = new Store.AvCall();
            call.channel = channel;
            call.caller = me.id;
            call.callee = friend.id;
            call.start = Store.now();
            call.price = price;
            st.calls.put(channel, call);
            st.debit(me, price);
            st.earn(friend, price);
            call.charged = 1;
        }
        Map<String, Object> answer = avChat(me, friend, price, (int) (me.money / price + 1) * 60);
        // The callee's screen counts down the same paid time (custom notification 120)
        notifyCall(friend, 120, null, answer);
        return answer;
    }

    /** An IM custom notification about a call: {type, giftId, money, second}. */
    private static void notifyCall(User to, int type, String giftId, Map<String, Object> avChat) {
        JsonObject n = new JsonObject();
        n.addProperty("type", type);
        if (giftId != null) {
            n.addProperty("giftId", giftId);
        }
        n.addProperty("money", Long.parseLong((String) avChat.get("money")));
        n.addProperty("second", (Integer) avChat.get("second"));
        ImCloud.sendCustomNotification(to.imId(), n.toString());
    }

    /** The rest of the started minutes, as far as the balance goes, then the call is closed. */
    private Object callEnd(Call c) throws ApiError {
        User me = c.me();
        Store.AvCall call = st.calls.get(c.req("channelId"));
        if (call == null || (call.caller != me.id && call.callee != me.id)) {
            throw new ApiError(400, "通话不存在");
        }
        if (!call.ended) {
            call.ended = true;
            User caller = st.users.get(call.caller), callee = st.users.get(call.callee);
            int minutes = (int) Math.max(1, (Store.now() - call.start + 59) / 60);
            int extra = (int) Math.min(minutes - call.charged, caller.money / call.price);
            if (extra > 0) {
                st.debit(caller, (long) extra * call.price);
                st.earn(callee, (long) extra * call.price);
                call.charged += extra;
            }
        }
        return "通话结束，共" + call.charged + "分钟";
    }

    /** A gift to a user (by id or IM id), also during a video call (channelId). */
    private Object giveGift(Call c) throws ApiError {
        User me = c.me();
        User friend = st.resolve(c.s("friendId"), c.s("friendImId"));
        if (friend == null || friend == me) {
            throw new ApiError(400, "用户不存在");
        }
        JsonObject gift = st.gift(c.req("giftId"));
        long price = gift.get("gift_price").getAsLong();
        Store.AvCall call = Store.empty(c.s("channelId")) ? null : st.calls.get(c.s("channelId"));
        int minutePrice = call != null ? call.price : st.facetime(me);
        try {
            st.debit(me, price);
        } catch (ApiError e) {
            throw new ApiError(330, e.getMessage(), avChat(me, friend, minutePrice, 0));
        }
        st.earn(friend, price);
        int seconds = call != null && !call.ended ? (int) (me.money / minutePrice + 1) * 60 : 0;
        Map<String, Object> answer = avChat(me, friend, minutePrice, seconds);
        if (call != null && !call.ended) {
            // Shown on the other side of the call (custom notification 200)
            notifyCall(friend, 200, c.req("giftId"), answer);
        }
        return answer;
    }
}
