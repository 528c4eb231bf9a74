// Stand-in for the app's backend server, the web pages it links to (GET /page/...): the H5 pay
// page of an order (which shows its real state; nothing on it pays), the pages util/getWebUrl
// names (the punishment list includes the accounts banned now), and the share landing pages.
package com.seltetix.yuehui.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Pages {
    private Pages() {
    }

    /** The HTML for a path under /page/, or null if there is none. */
    static String render(Store st, String path) {
        String[] parts = path.split("/", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "pay": {
                Store.Order o = st.orders.get(arg);
                if (o == null) {
                    return null;
                }
                String what = o.vip != null ? o.vip.get("name").getAsString() : o.diamonds + "钻石";
                return page("订单支付", "<p>订单号：" + esc(o.id) + "</p><p>商品：" + esc(what) + "</p><p>金额：" + esc(o.money)
                        + "元</p><p>状态：" + ("paid".equals(o.state) ? "已支付" : "未支付") + "</p>");
            }
            case "web": {
                JsonObject pages = st.seed.getAsJsonObject("webPages");
                if (!pages.has(arg)) {
                    return null;
                }
                JsonObject p = pages.getAsJsonObject(arg);
                StringBuilder body = new StringBuilder("<p>" + esc(p.get("body").getAsString()) + "</p>");
                if ("3".equals(arg)) {
                    body.append("<ul>");
                    for (JsonElement e : st.list("punishments")) {
                        JsonObject x = e.getAsJsonObject();
                        body.append("<li>").append(esc(x.get("name").getAsString())).append("：")
                                .append(esc(x.get("reason").getAsString())).append("，")
                                .append(esc(x.get("result").getAsString())).append("（")
                                .append(esc(x.get("date").getAsString())).append("）</li>");
                    }
                    for (Store.User u : st.users.values()) {
                        if (u.banned) {
                            body.append("<li>").append(esc(u.f("nickname").isEmpty() ? "用户" + u.id : u.f("nickname")))
                                    .append("：").append(esc(u.banReason)).append("，封号</li>");
                        }
                    }
                    body.append("</ul>");
                }
                return page(p.get("title").getAsString(), body.toString());
            }
            case "share":
            case "evaluate": {
                Store.User u = st.user(arg);
                if (u == null) {
                    return null;
                }
                return page("邀请", "<p>" + esc(u.f("nickname")) + " 邀请你一起来约会交友。</p>");
            }
            default:
                return null;
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
