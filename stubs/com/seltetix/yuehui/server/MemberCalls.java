// Stand-in for the app's backend server, MemberService calls ({api}member/): the signed-in user's
// own account: home page, profile edits, albums, settings, bindings, password, report, logout.
package com.seltetix.yuehui.server;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.yuehui.server.StandInServer.ApiError;
import com.seltetix.yuehui.server.StandInServer.Call;
import com.seltetix.yuehui.server.StandInServer.Mode;
import com.seltetix.yuehui.server.Store.User;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers AUTH handlers that read and change the caller's User in the shared Store, which is
 * reached through server.store, and answer with a message string or a map. Profile edits copy only
 * the EDITABLE keys that were sent into the user's p map. Label codes are filtered against the
 * labels catalogue, and nickname and head image are passed on to ImCloud. Mobile binding and
 * password reset take an SMS record from UserCalls.sms and mark it used. A reset issues a new
 * token, while logout clears it. In the privacy settings, types 1, 2 and 4 store "0" when switched
 * on.
 */
final class MemberCalls {
    private static final String[] EDITABLE = {"nickname", "introduce", "height", "weight", "profession", "income",
            "per_address", "love_views", "sexual_views", "partner_views", "have_skills", "learn_skills", "label",
            "background_img"};

    private final StandInServer server;
    private final Store st;

    MemberCalls(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.on("member/boundMobile", Mode.AUTH, this::bindMobile);
        server.on("member/addBound", Mode.AUTH, this::bindThirdParty);
        server.on("member/isBoundList", Mode.AUTH, this::bindings);
        server.on("member/homePage", Mode.AUTH, c -> {
            st.refreshDaily(c.me());
            return st.userBean(c.me());
        });
        server.on("member/updateUserInfo", Mode.AUTH, this::updateInfo);
        server.on("member/updateUserPhoto", Mode.AUTH, this::updatePhotos);
        server.on("member/updateSet", Mode.AUTH, this::updateSetting);
        server.on("member/loginOut", Mode.AUTH, c -> {
            c.me().token = null;
            return "已退出登录";
        });
        server.on("member/addUserReport", Mode.AUTH, this::report);
        server.on("member/updateUserOnlineStatus", Mode.AUTH, this::online);
        server.on("member/reSetPassword", Mode.AUTH, this::resetPassword);
        server.on("member/updateUserContact", Mode.AUTH, c -> {
            c.me().p.put("contact_way", c.s("contact", ""));
            return "修改成功";
        });
        server.on("member/getUserInvite", Mode.AUTH, this::shareInfo);
    }

    private Object bindMobile(Call c) throws ApiError {
        User me = c.me();
        Store.Sms s = UserCalls.sms(st, c, null);
        for (User u : st.users.values()) {
            if (u != me && s.mobile.equals(u.mobile)) {
                throw new ApiError(400, "该手机号已被其他账号绑定");
            }
        }
        s.used = true;
        me.mobile = s.mobile;
        return "绑定成功";
    }

    private Object bindThirdParty(Call c) throws ApiError {
        User me = c.me();
        String type = c.req("type"), id = c.req("boundId");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ApiError(400, "不支持的绑定方式");
        }
        for (User u : st.users.values()) {
            if (u != me && id.equals("1".equals(type) ? u.wx : u.qq)) {
                throw new ApiError(400, "该账号已被其他用户绑定");
            }
        }
        if ("1".equals(type)) {
            me.wx = id;
        } else {
            me.qq = id;
        }
        return "绑定成功";
    }

    private Object bindings(Call c) throws ApiError {
        User me = c.me();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mobile", me.mobile);
        m.put("wx", me.wx == null ? "0" : "1");
        m.put("qq", me.qq == null ? "0" : "1");
        return m;
    }

    /** Changes only the fields sent; labels keep the codes the catalogue knows. */
    private Object updateInfo(Call c) throws ApiError {
        User me = c.me();
        for (String key : EDITABLE) {
            String v = c.s(key);
            if (v == null) {
                continue;
            }
            if (key.equals("label")) {
                StringBuilder codes = new StringBuilder();
                for (String code : v.split(",")) {
                    if (st.find("labels", "label_code", code.trim()) != null) {
                        codes.append(codes.length() > 0 ? "," : "").append(code.trim());
                    }
                }
                v = codes.toString();
            }
            if (key.equals("nickname") && v.trim().isEmpty()) {
                throw new ApiError(400, "昵称不能为空");
            }
            me.p.put(key, v);
        }
        ImCloud.updateUserInfo(me.imId(), me.p.get("nickname"), me.p.get("head_img"));
        return "修改成功";
    }

    private Object updatePhotos(Call c) throws ApiError {
        String type = c.req("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ApiError(400, "相册类型错误");
        }
        c.me().p.put("1".equals(type) ? "photo_open" : "photo_secret", c.s("photo", ""));
        return "修改成功";
    }

    /**
     * The privacy switches as the settings screen labels them: 1 allow video calls, 2 allow
     * messages from strangers, 3 allow comments, 4 hide distance; status "1" is switched on.
     */
    private Object updateSetting(Call c) throws ApiError {
        User me = c.me();
        boolean on = "1".equals(c.req("status"));
        switch (c.req("type")) {
            case "1":
                me.p.put("is_call_disturb", on ? "0" : "1");
                break;
            case "2":
                me.p.put("is_im_disturb", on ? "0" : "1");
                break;
            case "3":
                me.p.put("is_open_cmt", on ? "1" : "0");
                break;
            case "4":
                me.p.put("is_distance", on ? "0" : "1");
                break;
            default:
                throw new ApiError(400, "设置项错误");
        }
        return "设置成功";
    }

    private Object report(Call c) throws ApiError {
        User me = c.me();
        User target = st.resolve(c.s("friendId"), c.s("friendIm_Id"));
        if (target == null) {
            throw new ApiError(400, "被举报用户不存在");
        }
        Map<String, String> r = new HashMap<>();
        r.put("from", String.valueOf(me.id));
        r.put("user_id", String.valueOf(target.id));
        r.put("title", c.req("title"));
        r.put("content", c.s("content", ""));
        r.put("photo", c.s("photo", ""));
        r.put("time", String.valueOf(Store.now()));
        st.reports.add(r);
        return "举报成功";
    }

    private Object online(Call c) throws ApiError {
        User me = c.me();
        if (Store.parse(c.s("lat")) != 0 || Store.parse(c.s("lon")) != 0) {
            me.p.put("lat", c.s("lat"));
            me.p.put("lon", c.s("lon"));
        }
        String locality = c.s("locality", "").trim();
        if (!locality.replace("-", "").trim().isEmpty()) {
            me.p.put("locality", locality);
        }
        me.lastOnline = Store.now();
        st.refreshDaily(me);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("freeSendMsgNum", me.freeMsg);
        return m;
    }

    /** The code must have been sent to the caller's mobile; the answer is the new token. */
    private Object resetPassword(Call c) throws ApiError {
        User me = c.me();
        String password = c.req("password");
        Store.Sms s = UserCalls.sms(st, c, me.mobile);
        s.used = true;
        me.password = password;
        me.token = st.token();
        return me.token;
    }

    private Object shareInfo(Call c) throws ApiError {
        User me = c.me();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("logo", st.url(st.cfgs("shareLogo")));
        m.put("urlShare", st.base + "/page/share/" + me.id);
        m.put("urlEvaluate", st.base + "/page/evaluate/" + me.id);
        m.put("rewardShare", st.cfg("rewardShare"));
        m.put("rewardEvaluate", st.cfg("rewardEvaluate"));
        m.put("showCPSSpread", st.cfg("showCPSSpread"));
        return m;
    }
}
