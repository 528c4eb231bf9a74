// Stand-in for the app's backend server, MoneyService ({api}money/) and PayService ({api}pay/)
// calls: balances, withdrawals (recorded as pending, never paid out), the recharge and VIP
// catalogues, and orders, which are created unpaid and stay unpaid: only a test's call to
// StandInServer.markOrderPaid marks one paid.
package com.seltetix.yuehui.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.library.util.EncryptUtils;
import com.seltetix.yuehui.server.StandInServer.ApiError;
import com.seltetix.yuehui.server.StandInServer.Call;
import com.seltetix.yuehui.server.StandInServer.Mode;
import com.seltetix.yuehui.server.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers AUTH handlers for balances, withdrawal info, withdrawals, and the recharge, pay-way
 * and VIP catalogues read from the store's seed lists. A withdrawal checks an integer amount
 * against minFetch and the income balance, then consumes an SMS code sent to the caller's mobile.
 * It subtracts the amount from income and appends a pending record whose fee uses the level's
 * fetchRate percent. An order is matched to the recharge or vipList catalogue by the money sent
 * and stored under "P", the millisecond clock and a new store id. Its answer fills payment fields
 * with fixed "standin" values and an EncryptUtils signature.
 */
final class MoneyCalls {
    private final StandInServer server;
    private final Store st;

    MoneyCalls(StandInServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.on("money/addMoneyFetch", Mode.AUTH, this::withdraw);
        server.on("money/getUserFetchAccount", Mode.AUTH, this::withdrawInfo);
        server.on("money/getUserMoney", Mode.AUTH, this::balance);
        server.on("pay/getRechargeList", Mode.AUTH, c -> rechargeList());
        server.on("pay/getPayWayList", Mode.AUTH, c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", st.seed.get("payWays"));
            return m;
        });
        server.on("pay/getVipList", Mode.AUTH, c -> vipList());
        server.on("pay/getRechargePayInfo", Mode.AUTH, this::order);
    }

    /** Withdrawal fee in percent for the user's level. */
    private double feeRate(User u) {
        return st.isVip(u) ? st.vipPowerValue("fetchRate").getAsDouble()
                : st.vipPower().getAsJsonObject("user").get("fetchRate").getAsDouble();
    }

    private Object withdrawInfo(Call c) throws ApiError {
        User me = c.me();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("name", me.fetchName);
        account.put("id", me.fetchId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", account);
        m.put("activityMoney", Store.yuan(me.income));
        m.put("minFetch", st.cfg("minFetch"));
        // The withdraw form reads the rate as a fraction (fee = rate * amount, shown as rate * 100 %)
        m.put("fetchRate", feeRate(me) / 100.0);
        return m;
    }

    /** Needs the code sent to the caller's mobile; the amount leaves the income and waits as pending. */
    private Object withdraw(Call c) throws ApiError {
        User me = c.me();
        String name = c.req("accountName"), account = c.req("accountId");
        int money;
        try {
            money = Integer.parseInt(c.req("money").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "提现金额须为整数");
        }
        if (money < st.cfg("minFetch")) {
            throw new ApiError(400, "最低提现金额" + st.cfg("minFetch") + "元");
        }
        if (me.income.compareTo(BigDecimal.valueOf(money)) < 0) {
            throw new ApiError(400, "可提现余额不足，当前余额" + Store.yuan(me.income) + "元");
        }
        Store.Sms s = UserCalls.sms(st, c, me.mobile);
        s.used = true;
        me.income = me.income.subtract(BigDecimal.valueOf(money));
        me.fetchName = name;
        me.fetchId = account;
        Map<String, String> w = new HashMap<>();
        w.put("id", String.valueOf(st.newId()));
        w.put("user_id", String.valueOf(me.id));
        w.put("money", String.valueOf(money));
        w.put("fee", Store.yuan(BigDecimal.valueOf(money * feeRate(me) / 100.0)));
        w.put("accountName", name);
        w.put("accountId", account);
        w.put("state", "pending");
        st.withdrawals.add(w);
        return "提现申请已提交";
    }

    private Object balance(Call c) throws ApiError {
        User me = c.me();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("money", String.valueOf(me.money));
        m.put("make_money", Store.yuan(me.income));
        m.put("add_money", String.valueOf(me.added));
        m.put("cost_money", String.valueOf(me.spent));
        return m;
    }

    private Object rechargeList() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.list("recharge")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", e.getAsJsonObject().get("money").getAsInt());
            m.put("text", e.getAsJsonObject().get("text").getAsString());
            out.add(m);
        }
        return out;
    }

    private Object vipList() {
        Map<String, Object> power = new LinkedHashMap<>();
        power.put("user", st.vipPower().get("user"));
        power.put("vip", st.vipPower().get("vip"));
        List<Object> list = new ArrayList<>();
        for (JsonElement e : st.list("vipList")) {
            JsonObject v = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"id", "name", "price", "content", "giftTip"}) {
                m.put(k, v.get(k));
            }
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vipPower", power);
        m.put("vipList", list);
        return m;
    }

    /**
     * type "1": diamonds, money one of the recharge amounts; type "2": VIP, money the package
     * price. The order is created unpaid; the answer carries its id and a pay page that shows it
     * unpaid. Nothing is credited here.
     */
    private Object order(Call c) throws ApiError {
        User me = c.me();
        String type = c.req("type"), money = c.req("money");
        JsonObject payWay = st.find("payWays", "id", c.req("payTypeId"));
        if (payWay == null) {
            throw new ApiError(400, "支付方式不存在");
        }
        Store.Order o = new Store.Order();
        if ("1".equals(type)) {
            JsonObject item = st.find("recharge", "money", money);
            if (item == null) {
                throw new ApiError(400, "充值金额不存在");
            }
            o.diamonds = item.get("diamonds").getAsLong();
        } else if ("2".equals(type)) {
            o.vip = st.find("vipList", "price", money);
            if (o.vip == null) {
                throw new ApiError(400, "会员套餐不存在");
            }
            o.diamonds = o.vip.has("giftDiamonds") ? o.vip.get("giftDiamonds").getAsLong() : 0;
        } else {
            throw new ApiError(400, "订单类型错误");
        }
        o.id = "P" + System.currentTimeMillis() + st.newId();
        o.user = me.id;
        o.type = type;
        o.money = money;
        o.payTypeId = payWay.get("id").getAsString();
        o.created = Store.now();
        st.orders.put(o.id, o);
        String subject = "1".equals(type) ? o.diamonds + "钻石" : o.vip.get("name").getAsString();
        String nonce = st.token().substring(0, 16);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("payUrl", st.base + "/page/pay/" + o.id);
        m.put("signStr", "out_trade_no=" + o.id + "&total_amount=" + money + "&subject=" + subject);
        m.put("pid", o.id);
        m.put("appid", "standin");
        m.put("partnerid", "standin");
        m.put("prepayid", o.id);
        m.put("package", "Sign=WXPay");
        m.put("noncestr", nonce);
        m.put("timestamp", String.valueOf(o.created));
        m.put("sign", EncryptUtils.encrypt(o.id + "&" + money + "&" + nonce + "&" + o.created));
        return m;
    }
}
