// Stand-in for the app's backend server, MoodService calls ({api}liveWall/): moods (photo, video
// and 晒现场 posts) with the daily quota, likes, comments and gifts, and a user's check video.
package com.seltetix.yuehui.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.yuehui.server.StandInServer.ApiError;
import com.seltetix.yuehui.server.StandInServer.Call;
import com.seltetix.yuehui.server.StandInServer.Mode;
import com.seltetix.yuehui.server.Store.Comment;
import com.seltetix.yuehui.server.Store.Mood;
import com.seltetix.yuehui.server.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers liveWall handlers: the detail, list, comment and check-video reads are ANON and use
 * c.me, which may be null, and the rest are AUTH. The mood lookup tries the store's moods map,
 * then checkVideos, by liveWallId and rejects deleted entries. Delete only sets the deleted flag.
 * Publishing first runs the daily quota, which counts the caller's moods dated today and is
 * skipped for VIPs when vip liveWallDay is true. Likes toggle, and new likes and comments send the
 * owner system message 111 unless the owner acted. Gifts debit the giver and credit the owner the
 * gift price.
 */
final class MoodCalls {
    private final StandInServer server;
    private final Store st;

    MoodCalls(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.on("liveWall/getDetails", Mode.ANON, c -> st.mood(mood(c), c.me));
        server.on("liveWall/getList", Mode.ANON, this::list);
        server.on("liveWall/addLiveWall", Mode.AUTH, this::publish);
        server.on("liveWall/isAddLiveWall", Mode.AUTH, c -> {
            checkQuota(c.me());
            return "可以发布";
        });
        server.on("liveWall/delLiveWall", Mode.AUTH, this::delete);
        server.on("liveWall/iLike", Mode.AUTH, this::like);
        server.on("liveWall/getLiveWallCmt", Mode.ANON, this::comments);
        server.on("liveWall/addLiveWallCmt", Mode.AUTH, this::comment);
        server.on("liveWall/delLiveWallCmt", Mode.AUTH, this::deleteComment);
        server.on("liveWall/giveGift", Mode.AUTH, this::gift);
        server.on("liveWall/getUserCheckVideo", Mode.ANON, this::checkVideo);
    }

    private Mood mood(Call c) throws ApiError {
        Mood d = st.moods.get((long) c.i("liveWallId", -1));
        if (d == null) {
            d = st.checkVideos.get((long) c.i("liveWallId", -1));
        }
        if (d == null || d.deleted) {
            throw new ApiError(400, "动态不存在或已删除");
        }
        return d;
    }

    /**
     * Newest first, 20 (or num) a page. type "1": posters in the given city; "3": 晒现场 posts;
     * liveWallUserId: that user's posts, "-1" the posts of people the caller follows.
     */
    private Object list(Call c) {
        String type = c.s("type"), owner = c.s("liveWallUserId"), city = c.s("location");
        List<Mood> found = new ArrayList<>();
        for (Mood d : st.moods.values()) {
            User o = st.users.get(d.owner);
            if (d.deleted || st.blocked(c.me, o)
                    || "1".equals(type) && !UserCalls.sameCity(o.f("locality"), city)
                    || "3".equals(type) && !"3".equals(d.type)
                    || "-1".equals(owner) && (c.me == null || !c.me.follows.contains(d.owner))
                    || !Store.empty(owner) && !"-1".equals(owner) && !owner.equals(String.valueOf(d.owner))) {
                continue;
            }
            found.add(0, d);
        }
        int size = Math.max(1, c.i("num", StandInServer.PAGE));
        int from = Math.max(0, (c.i("page", 1) - 1) * size);
        List<Object> out = new ArrayList<>();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            out.add(st.mood(found.get(i), c.me));
        }
        return out;
    }

    /** Daily limit: liveWallDay for users (511); VIPs are unlimited unless vip.liveWallDay is false (521). */
    private void checkQuota(User me) throws ApiError {
        boolean vip = st.isVip(me);
        JsonElement vipLimit = st.vipPowerValue("liveWallDay");
        if (vip && vipLimit.getAsBoolean()) {
            return;
        }
        int limit = st.userPower("liveWallDay");
        String today = Store.today();
        int count = 0;
        for (Mood d : st.moods.values()) {
            if (d.owner == me.id && today.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(d.created * 1000L)))) {
                count++;
            }
        }
        if (count >= limit) {
            throw new ApiError(vip ? 521 : 511, "今天已发布" + count + "条心情，" + (vip ? "明天再来吧" : "开通会员可发布更多"));
        }
    }

    /** videoId absent: photo post; "": 晒现场 post; else a video post (photo is its cover). */
    private Object publish(Call c) throws ApiError {
        User me = c.me();
        checkQuota(me);
        String videoId = c.s("videoId"), photo = c.s("photo", ""), content = c.s("content", "");
        Mood d = new Mood();
        if (!Store.empty(videoId)) {
            if (!Long.valueOf(me.id).equals(st.videos.get(videoId))) {
                throw new ApiError(400, "视频不存在");
            }
            d.type = "2";
            d.videoId = videoId;
            d.videoPath = "vod/" + videoId + ".mp4";
            d.cover = photo.isEmpty() ? "vod/" + videoId + ".jpg" : photo.split("\\|")[0];
            d.photos = "";
        } else {
            if (photo.isEmpty() && content.trim().isEmpty()) {
                throw new ApiError(400, "请输入内容或选择图片");
            }
            d.type = videoId == null ? "1" : "3";
            d.videoId = "";
            d.videoPath = "";
            d.cover = "";
            d.photos = photo;
        }
        d.id = st.newId();
        d.owner = me.id;
        d.created = Store.now();
        d.title = content;
        d.location = c.s("location", "");
        d.lat = c.s("lat", "");
        d.lon = c.s("lon", "");
        st.moods.put(d.id, d);
        return "发布成功";
    }

    private Object delete(Call c) throws ApiError {
        Mood d = mood(c);
        if (d.owner != c.me().id) {
            throw new ApiError(400, "只能删除自己的动态");
        }
        d.deleted = true;
        return "删除成功";
    }

    private Object like(Call c) throws ApiError {
        User me = c.me();
        Mood d = mood(c);
        if (d.likers.remove(me.id)) {
            return "已取消点赞";
        }
        d.likers.add(me.id);
        notifyOwner(d, me, "赞了你的动态");
        return "点赞成功";
    }

    /** System message 111 to the mood's owner (not for their own acts): liveWallInfo is the mood as MoodBean reads it. */
    private void notifyOwner(Mood d, User by, String what) {
        if (d.owner != by.id) {
            JsonObject mood = new JsonObject();
            mood.addProperty("id", String.valueOf(d.id));
            mood.addProperty("user_id", String.valueOf(d.owner));
            mood.addProperty("type", d.type);
            st.systemMessage(st.users.get(d.owner), by, 111, by.f("nickname") + what, "liveWallInfo", mood.toString());
        }
    }

    /** Oldest first; private comments only for the mood's owner and their author. */
    private Object comments(Call c) throws ApiError {
        Mood d = mood(c);
        List<Object> out = new ArrayList<>();
        for (Comment k : st.comments.values()) {
            if (k.mood != d.id || k.deleted
                    || "1".equals(k.privacy) && (c.me == null || (c.me.id != d.owner && c.me.id != k.author))) {
                continue;
            }
            User a = st.users.get(k.author);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(k.id));
            m.put("user_id", String.valueOf(a.id));
            m.put("nickname", a.f("nickname"));
            m.put("head_img", st.url(a.f("head_img")));
            m.put("content", k.content);
            m.put("parentId", k.parentId);
            m.put("createTime", String.valueOf(k.created));
            m.put("privacy", k.privacy);
            out.add(m);
        }
        return out;
    }

    private Object comment(Call c) throws ApiError {
        User me = c.me();
        Mood d = mood(c);
        User owner = st.users.get(d.owner);
        if (owner != me && "0".equals(owner.f("is_open_cmt"))) {
            throw new ApiError(400, "对方已关闭评论");
        }
        if (st.blocked(me, owner)) {
            throw new ApiError(400, "对方已将你拉黑");
        }
        String parent = c.s("parentId", "0");
        if (!"0".equals(parent)) {
            Comment p = st.comments.get((long) c.i("parentId", -1));
            if (p == null || p.deleted || p.mood != d.id) {
                throw new ApiError(400, "回复的评论不存在");
            }
        }
        Comment k = new Comment();
        k.id = st.newId();
        k.mood = d.id;
        k.author = me.id;
        k.created = Store.now();
        k.content = c.req("content");
        k.parentId = parent;
        k.privacy = "1".equals(c.s("privacy")) ? "1" : "0";
        st.comments.put(k.id, k);
        notifyOwner(d, me, "评论了你的动态：" + k.content);
        return "评论成功";
    }

    private Object deleteComment(Call c) throws ApiError {
        User me = c.me();
        Comment k = st.comments.get((long) c.i("liveWallCmtId", -1));
        if (k == null || k.deleted) {
            throw new ApiError(400, "评论不存在");
        }
        if (k.author != me.id && st.moods.get(k.mood).owner != me.id) {
            throw new ApiError(400, "无权删除该评论");
        }
        k.deleted = true;
        return "删除成功";
    }

    private Object gift(Call c) throws ApiError {
        User me = c.me();
        Mood d = mood(c);
        if (d.owner == me.id) {
            throw new ApiError(400, "不能给自己送礼物");
        }
        JsonObject gift = st.gift(c.req("giftId"));
        long price = gift.get("gift_price").getAsLong();
        st.debit(me, price);
        st.earn(st.users.get(d.owner), price);
        d.gifts++;
        // The app sends the gift message to the IM account this call answers (AddGiftActivity.onMoodGiftSent)
        return st.users.get(d.owner).imId();
    }

    /** The user's check video as a mood of type "4"; others see it once approved. */
    private Object checkVideo(Call c) throws ApiError {
        User u = st.user(c.req("liveWallUserId"));
        if (u == null || u.videoId.isEmpty() || !"1".equals(u.videoCheck) && u != c.me) {
            throw new ApiError(400, "该用户暂无认证视频");
        }
        for (Mood d : st.checkVideos.values()) {
            if (d.owner == u.id && d.videoId.equals(u.videoId)) {
                return st.mood(d, c.me);
            }
        }
        Mood d = new Mood();
        d.id = st.newId();
        d.owner = u.id;
        d.type = "4";
        d.title = "";
        d.photos = "";
        d.videoId = u.videoId;
        d.videoPath = "vod/" + u.videoId + ".mp4";
        d.cover = "vod/" + u.videoId + ".jpg";
        d.location = "";
        d.created = u.created;
        st.checkVideos.put(d.id, d);
        return st.mood(d, c.me);
    }
}
