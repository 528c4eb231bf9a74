// Stand-in for the app's backend server, RelationService calls ({api}relation/): follows, fans,
// friends (mutual follows), the blacklist and recommendations.
package com.seltetix.yuehui.server;

import com.seltetix.yuehui.server.StandInServer.ApiError;
import com.seltetix.yuehui.server.StandInServer.Call;
import com.seltetix.yuehui.server.StandInServer.Mode;
import com.seltetix.yuehui.server.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class RelationCalls {
    private final StandInServer server;
    private final Store st;

    RelationCalls(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.on("relation/addConcern", Mode.AUTH, c -> {
            follow(c.me(), other(c));
            return "关注成功";
        });
        server.on("relation/addConcerns", Mode.AUTH, c -> {
            List<User> all = new ArrayList<>();
            for (String id : c.req("friendId").split(",")) {
                User u = st.user(id);
                if (u == null) {
                    throw new ApiError(400, "用户不存在");
                }
                all.add(u);
            }
            for (User u : all) {
                follow(c.me(), u);
            }
            return "关注成功";
        });
        server.on("relation/cancelConcern", Mode.AUTH, c -> {
            c.me().follows.remove(other(c).id);
            return "已取消关注";
        });
        server.on("relation/addBlacklist", Mode.AUTH, c -> {
            User me = c.me(), u = other(c);
            me.blacklist.add(u.id);
            me.follows.remove(u.id);
            u.follows.remove(me.id);
            return "已加入黑名单";
        });
        server.on("relation/cancelBlacklist", Mode.AUTH, c -> {
            c.me().blacklist.remove(other(c).id);
            return "已移出黑名单";
        });
        server.on("relation/concernList", Mode.AUTH, this::followList);
        server.on("relation/blacklist", Mode.AUTH, c -> page(newestFirst(c.me().blacklist), c.i("page", 1)));
        server.on("relation/getFriend", Mode.AUTH, this::friends);
        server.on("relation/getVipRecommendFriend", Mode.AUTH, c -> recommend(c.me(), true));
        server.on("relation/getRecommendFriend", Mode.AUTH, c -> recommend(c.me(), false));
    }

    /** The other user, by friendId or friendImId. */
    private User other(Call c) throws ApiError {
        User u = st.resolve(c.s("friendId"), c.s("friendImId"));
        if (u == null) {
            throw new ApiError(400, "用户不存在");
        }
        if (u == c.me()) {
            throw new ApiError(400, "不能对自己操作");
        }
        return u;
    }

    private void follow(User me, User u) throws ApiError {
        if (u == me) {
            throw new ApiError(400, "不能关注自己");
        }
        if (st.blocked(me, u)) {
            throw new ApiError(400, "对方在黑名单中，无法关注");
        }
        if (me.follows.add(u.id)) {
            st.systemMessage(u, me, 110, me.f("nickname") + "关注了你", null, null);
        }
    }

    private List<User> newestFirst(Iterable<Long> ids) {
        List<User> out = new ArrayList<>();
        for (long id : ids) {
            User u = st.users.get(id);
            if (u != null) {
                out.add(u);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private List<Object> page(List<User> users, int page) {
        List<Object> out = new ArrayList<>();
        for (User u : StandInServer.page(users, page)) {
            out.add(st.friend(u));
        }
        return out;
    }

    /** concern "1": the users I follow; "2": my fans. */
    private Object followList(Call c) throws ApiError {
        User me = c.me();
        String kind = c.req("concern");
        if ("1".equals(kind)) {
            return page(newestFirst(me.follows), c.i("page", 1));
        }
        if (!"2".equals(kind)) {
            throw new ApiError(400, "列表类型错误");
        }
        List<Long> fans = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u.follows.contains(me.id)) {
                fans.add(u.id);
            }
        }
        return page(newestFirst(fans), c.i("page", 1));
    }

    private Object friends(Call c) throws ApiError {
        User me = c.me();
        List<Object> out = new ArrayList<>();
        for (User u : newestFirst(me.follows)) {
            if (u.follows.contains(me.id)) {
                out.add(st.friend(u));
            }
        }
        return out;
    }

    /** Profiled users the caller does not follow yet: VIPs by fans, or the other sex in the same city first, newest first. */
    private Object recommend(User me, boolean vipOnly) {
        List<User> found = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u != me && u.profiled && !u.banned && !me.follows.contains(u.id) && !st.blocked(me, u)
                    && (!vipOnly || st.isVip(u))) {
                found.add(u);
            }
        }
        // Equal scores: newest accounts first
        found.sort((a, b) -> score(me, b) != score(me, a) ? score(me, b) - score(me, a) : Long.compare(b.id, a.id));
        List<Object> out = new ArrayList<>();
        for (User u : found.subList(0, Math.min(StandInServer.PAGE, found.size()))) {
            out.add(st.friend(u));
        }
        return out;
    }

    private int score(User me, User u) {
        int s = st.fans(u);
        if (!u.f("sex").equals(me.f("sex"))) {
            s += 10000;
        }
        if (UserCalls.sameCity(u.f("locality"), me.f("locality"))) {
            s += 1000;
        }
        return s;
    }
}
