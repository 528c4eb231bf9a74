// Stand-in for the app's backend server, UserApi calls ({api}user/): SMS codes, register, login,
// third-party sign-in, first profile, nearby users, city stars, user detail and car list.
package com.seltetix.yuehui.server;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.yuehui.server.StandInServer.ApiError;
import com.seltetix.yuehui.server.StandInServer.Call;
import com.seltetix.yuehui.server.StandInServer.Mode;
import com.seltetix.yuehui.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserCalls {
    private final StandInServer server;
    private final Store st;

    UserCalls(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.on("user/isUserExist", Mode.AUTH, c -> st.user(c.req("userId")) != null ? "1" : "0");
        server.on("user/getSMSCode", Mode.OPTIONAL, this::smsCode);
        server.on("user/loginUser", Mode.NONE, this::login);
        server.on("user/regUserBound", Mode.NONE, this::thirdParty);
        server.on("user/updateFindPasswordVerify", Mode.NONE, this::findPassword);
        server.on("user/updateRegUserMobile", Mode.NONE, this::registerMobile);
        server.on("user/updateRegUserInfo", Mode.AUTH, this::firstProfile);
        server.on("user/getCarList", Mode.AUTH, this::carList);
        server.on("user/getCityStar", Mode.NONE, this::cityStars);
        server.on("user/getList", Mode.ANON, this::nearby);
        server.on("user/getUserDetail", Mode.ANON, this::detail);
    }

    /** Without a session the mobile comes in the body; with one it is the caller's own. */
    private Object smsCode(Call c) throws ApiError {
        String mobile = c.me != null ? c.me.mobile : c.req("mobile");
        if (Store.empty(mobile)) {
            throw new ApiError(400, "请先绑定手机号");
        }
        if (!mobile.matches(st.cfgs("mobileRex"))) {
            throw new ApiError(400, "手机号格式不正确");
        }
        Store.Sms s = new Store.Sms();
        s.sid = c.sid;
        s.mobile = mobile;
        s.type = c.s("type", "");
        s.code = String.format("%06d", st.random.nextInt(1000000));
        s.expires = Store.now() + st.cfg("smsMinutes") * 60L;
        st.sms.add(s);
        System.out.println("[server stand-in] SMS to " + mobile + ": " + s.code);
        return "验证码已发送";
    }

    /**
     * The pending SMS a code names: the one sent to this cookie (register and bind send the code
     * but not the mobile), else the only pending one with that code. Wrong or expired: 400. The
     * caller marks it used once its own checks pass.
     */
    static Store.Sms sms(Store st, Call c, String mobile) throws ApiError {
        String code = c.req("smsCode");
        Store.Sms found = null;
        int matches = 0;
        for (int i = st.sms.size() - 1; i >= 0; i--) {
            Store.Sms s = st.sms.get(i);
            if (s.used || !s.code.equals(code) || s.expires < Store.now() || (mobile != null && !mobile.equals(s.mobile))) {
                continue;
            }
            if (s.sid.equals(c.sid)) {
                return s;
            }
            found = s;
            matches++;
        }
        if (found == null || matches != 1) {
            throw new ApiError(400, "验证码错误或已过期");
        }
        return found;
    }

    private User byMobile(String mobile) {
        for (User u : st.users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A new session: new token; 352 with the account when the profile is still to be filled. */
    private Object signIn(User u) throws ApiError {
        if (u.banned) {
            throw new ApiError(321, "账号已被封禁：" + u.banReason);
        }
        u.token = st.token();
        u.lastOnline = Store.now();
        st.refreshDaily(u);
        if (!u.profiled) {
            throw new ApiError(352, "请先完善资料", st.userBean(u));
        }
        return st.userBean(u);
    }

    private Object login(Call c) throws ApiError {
        User u = byMobile(c.req("mobile"));
        if (u == null || u.password == null || !u.password.equals(c.req("password"))) {
            throw new ApiError(400, "手机号或密码错误");
        }
        return signIn(u);
    }

    /** "1" WeChat, "2" QQ: the account bound to that id, else a new one. */
    private Object thirdParty(Call c) throws ApiError {
        String type = c.req("type"), id = c.req("boundId");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ApiError(400, "不支持的登录方式");
        }
        for (User u : st.users.values()) {
            if (id.equals("1".equals(type) ? u.wx : u.qq)) {
                return signIn(u);
            }
        }
        User u = st.newUser();
        if ("1".equals(type)) {
            u.wx = id;
        } else {
            u.qq = id;
        }
        return signIn(u);
    }

    private Object findPassword(Call c) throws ApiError {
        String password = c.req("password");
        Store.Sms s = sms(st, c, null);
        User u = byMobile(s.mobile);
        if (u == null) {
            throw new ApiError(400, "该手机号未注册");
        }
        s.used = true;
        u.password = password;
        return signIn(u);
    }

    private Object registerMobile(Call c) throws ApiError {
        String password = c.req("password");
        Store.Sms s = sms(st, c, null);
        if (byMobile(s.mobile) != null) {
            throw new ApiError(400, "该手机号已注册");
        }
        s.used = true;
        User u = st.newUser();
        u.mobile = s.mobile;
        u.password = password;
        return signIn(u);
    }

    private Object firstProfile(Call c) throws ApiError {
        User u = c.me();
        String sex = c.req("sex");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw new ApiError(400, "请选择性别");
        }
        if (Store.age(c.req("birthday")) <= 0) {
            throw new ApiError(400, "生日格式不正确");
        }
        u.p.put("nickname", c.req("nickname"));
        u.p.put("birthday", c.s("birthday"));
        u.p.put("sex", sex);
        if (!Store.empty(c.s("head_img"))) {
            u.p.put("head_img", c.s("head_img"));
            u.defaultHead = 0;
        }
        u.p.put("lon", c.s("lon", ""));
        u.p.put("lat", c.s("lat", ""));
        if (!Store.empty(c.s("city"))) {
            u.p.put("locality", c.s("city"));
        }
        u.profiled = true;
        ImCloud.updateUserInfo(u.imId(), u.p.get("nickname"), u.p.get("head_img"));
        return st.userBean(u);
    }

    private Object carList(Call c) throws ApiError {
        User target = Store.empty(c.s("userId")) ? c.me() : st.user(c.s("userId"));
        if (target == null) {
            throw new ApiError(400, "用户不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, String> car : st.cars.values()) {
            if (car.get("user_id").equals(String.valueOf(target.id))) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"id", "user_id", "name", "status", "is_privacy"}) {
                    m.put(k, car.get(k));
                }
                m.put("icon", Integer.parseInt(car.get("icon")));
                m.put("car_img", st.urls(car.get("car_img")));
                out.add(m);
            }
        }
        return out;
    }

    /** The app sends the locality "全部" (all) when its city filter is off: no city filter then. */
    private Object cityStars(Call c) {
        String locality = "全部".equals(c.s("locality")) ? null : c.s("locality"), sex = c.s("sex");
        List<User> found = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u.profiled && !u.banned && (Store.empty(locality) || sameCity(u.f("locality"), locality))
                    && (!"1".equals(sex) && !"2".equals(sex) || sex.equals(u.f("sex")))) {
                found.add(u);
            }
        }
        found.sort((a, b) -> st.isVip(a) != st.isVip(b) ? (st.isVip(a) ? -1 : 1) : Integer.compare(st.fans(b), st.fans(a)));
        List<Object> out = new ArrayList<>();
        for (User u : found.subList(0, Math.min(3, found.size()))) {
            out.add(st.vicinity(u, "", ""));
        }
        return out;
    }

    /**
     * Localities as the app writes them ("省-市" with 省 and 市 left out, e.g. "广东-深圳"): a filter
     * of one name matches the province or the city, one of two names matches the city.
     */
    static boolean sameCity(String have, String want) {
        if (Store.empty(have) || Store.empty(want)) {
            return false;
        }
        List<String> h = Arrays.asList(place(have)), w = Arrays.asList(place(want));
        return w.size() == 1 ? h.contains(w.get(0)) : h.get(h.size() - 1).equals(w.get(w.size() - 1));
    }

    static String[] place(String locality) {
        return locality.replace("省", "").replace("市", "").trim().split("[-\\s]+");
    }

    private Object nearby(Call c) {
        String sex = c.s("sex", "0"), locality = c.s("locality"), label = c.s("userLabel");
        String lat = c.s("lat", ""), lon = c.s("lon", "");
        int ageFrom = c.i("ageBegin", 0), ageTo = c.i("ageEnd", 200), hFrom = c.i("heightBegin", 0), hTo = c.i("heightEnd", 300);
        List<User> found = new ArrayList<>();
        for (User u : st.users.values()) {
            int age = Store.age(u.f("birthday"));
            int height = (int) Store.parse(u.f("height"));
            if (!u.profiled || u.banned || u == c.me || st.blocked(c.me, u)
                    || ("1".equals(sex) || "2".equals(sex)) && !sex.equals(u.f("sex"))
                    || !Store.empty(locality) && !sameCity(u.f("locality"), locality)
                    || "1".equals(c.s("isHaveVideo")) && !"1".equals(u.videoCheck)
                    || age < ageFrom || age > ageTo
                    || (c.p.containsKey("heightBegin") || c.p.containsKey("heightEnd")) && (height < hFrom || height > hTo)
                    || !Store.empty(label) && !("," + u.f("label") + ",").contains("," + label + ",")) {
                continue;
            }
            found.add(u);
        }
        if ("2".equals(c.s("orderType"))) {
            found.sort((a, b) -> Double.compare(far(lat, lon, a), far(lat, lon, b)));
        } else {
            found.sort((a, b) -> Long.compare(b.lastOnline, a.lastOnline));
        }
        List<Object> out = new ArrayList<>();
        for (User u : StandInServer.page(found, c.i("page", 1))) {
            out.add(st.vicinity(u, lat, lon));
        }
        return out;
    }

    private static double far(String lat, String lon, User u) {
        double d = Store.distance(lat, lon, u.f("lat"), u.f("lon"));
        return d == 0 ? Double.MAX_VALUE : d;
    }

    private Object detail(Call c) throws ApiError {
        User t = st.resolve(c.s("userId"), c.s("imId"));
        if (t == null) {
            throw new ApiError(400, "用户不存在");
        }
        Map<String, Object> m = st.profile(t);
        m.put("im_token", t == c.me ? t.imToken : "");
        m.put("status", t.banned ? "0" : "1");
        m.put("fansCount", String.valueOf(st.fans(t)));
        m.put("concernCount", String.valueOf(t.follows.size()));
        int relation = st.relation(c.me, t);
        m.put("relation", relation);
        m.put("friend", relation == 3 ? 1 : 0);
        m.put("constellation", Store.constellation(t.f("birthday")));
        m.put("car_icon", st.carIcon(t));
        m.put("videoCheck", t.videoCheck);
        m.put("carCheck", st.carStatus(t));
        m.put("contact_way", t.f("contact_way"));
        m.put("liveWall", st.trend(t));
        m.put("label", st.labels(t));
        List<Object> indents = new ArrayList<>();
        for (Store.Indent i : st.indents.values()) {
            if (i.owner == t.id && !i.deleted) {
                indents.add(st.myIndent(i, null, null));
            }
        }
        Collections.reverse(indents);
        m.put("indent", indents);
        m.put("loginUserId", c.me == null ? "" : String.valueOf(c.me.id));
        m.put("is_open_cmt", t.f("is_open_cmt"));
        m.put("isReceive", t.infoReward);
        m.put("perfectInfoAward", st.cfg("perfectInfoAward"));
        m.put("perfectInfoAwardVip", st.vipName(st.cfgs("perfectInfoAwardVipId")));
        return m;
    }
}
