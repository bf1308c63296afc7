// Part of the backend stand-in (see BackendServer): the in-memory state, seeded from data.json, and the rules
// shared by several areas (users and tokens, catalogue look-ups, points, wallet, settling payments).
package com.evveno.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.evveno.stub.backend.BackendServer.*;

/**
 * Keeps the served state in in-memory lists and maps built from the JSON seed and derives from
 * them the shapes the app reads for users, scenes, programmes and tickets. settle marks an order
 * of any kind paid in place and applies its effects, while prePay only builds a reply and leaves
 * the order unpaid.
 */
final class Data {
    final BackendServer server;
    final JSONObject seed;
    final List<JSONObject> users, programs, posts, comments, topics, goods, presaleCards, stars, bars, supports, events;
    final List<JSONObject> orders = new ArrayList<>(), addresses = new ArrayList<>(), coupons = new ArrayList<>(),
            presaleVouchers = new ArrayList<>(), walletRecords = new ArrayList<>(), pointJournal = new ArrayList<>(),
            pointOrders = new ArrayList<>(), reserves = new ArrayList<>(), supportOrders = new ArrayList<>(),
            vipOrders = new ArrayList<>(), recharges = new ArrayList<>(), feedback = new ArrayList<>(), reports = new ArrayList<>(),
            bankCards = new ArrayList<>(), programComments, prizeRecords = new ArrayList<>(), expediteOrders = new ArrayList<>(),
            messages = new ArrayList<>(), shares = new ArrayList<>(), participants = new ArrayList<>(), refunds = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>(), smsCodes = new HashMap<>(), picCodes = new HashMap<>(), dynamicCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Per-user relations and one-off marks, e.g. "follow|a|b", "lauds|uid|post", "look|uid|program". */
    final Set<String> flags = new HashSet<>();
    final Map<String, String> marks = new HashMap<>();
    final Map<String, List<String>> userBars = new HashMap<>();
    final Map<String, JSONObject> scenes = new HashMap<>(), tickets = new HashMap<>(), sceneProgram = new HashMap<>(), ticketScene = new HashMap<>();
    private int seq = 1000;

    Data(BackendServer server, JSONObject raw) {
        this.server = server;
        this.seed = JSON.parseObject(raw.toJSONString().replace("{host}", "http://127.0.0.1:" + server.port + "/"));
        users = list("users"); programs = list("programs"); posts = list("posts"); comments = list("comments");
        topics = list("topics"); goods = list("goods"); presaleCards = list("presale_cards"); stars = list("stars");
        bars = list("bars"); supports = list("supports"); events = list("events"); programComments = list("program_comments");
        for (JSONObject p : programs)
            for (JSONObject s : objs(p.getJSONArray("scenes"))) {
                scenes.put(s.getString("uuid"), s);
                sceneProgram.put(s.getString("uuid"), p);
                for (JSONObject t : objs(s.getJSONArray("tickets"))) { tickets.put(t.getString("uuid"), t); ticketScene.put(t.getString("uuid"), s); }
            }
        for (JSONObject u : users) u.put("created_at", "2026-01-01 00:00:00");
    }

    List<JSONObject> list(String key) { return objs(seed.getJSONArray(key)); }

    static List<JSONObject> objs(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    String nextId() { return String.valueOf(++seq); }

    static JSONObject find(List<JSONObject> l, String key, String value) {
        for (JSONObject o : l) if (value != null && value.equals(o.getString(key))) return o;
        return null;
    }

    // ---- users ----

    JSONObject userByToken(String token) { String id = tokens.get(token); return id == null ? null : user(id); }
    JSONObject user(String id) { return find(users, "id", id); }
    JSONObject userByPhone(String phone) { return phone == null || phone.isEmpty() ? null : find(users, "user_name", phone); }

    String issueToken(JSONObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.getString("id"));
        return t;
    }

    void dropTokens(String uid) { tokens.values().removeIf(uid::equals); }

    JSONObject newUser(String phone, String password) {
        JSONObject u = obj("id", nextId(), "user_name", phone, "password", password, "nick_name", "乐享" + phone.substring(Math.max(0, phone.length() - 4)),
                "header", "", "created_at", now());
        users.add(u);
        return u;
    }

    /** The user as the app's UserBody / PersonalInfoBean reads it. */
    JSONObject userBody(JSONObject u) {
        JSONObject b = obj("id", u.getString("id"), "user_name", u.getString("user_name"), "mobile", u.getString("user_name"));
        for (String k : new String[]{"nick_name", "header", "background", "user_sign", "email", "birthday", "sex", "real_name", "id_card", "vip_expires"})
            b.put(k, u.getString(k) == null ? "" : u.getString(k));
        b.put("is_real_name", u.getString("id_card") == null || u.getString("id_card").isEmpty() ? "0" : "1");
        b.put("is_perfect", u.getString("nick_name") != null && u.getString("sex") != null && u.getString("birthday") != null ? "1" : "0");
        b.put("is_display_perfect", "0".equals(b.getString("is_perfect")) ? "1" : "0");
        b.put("is_wallet", u.getString("pay_pwd") == null ? "0" : "1");
        b.put("is_vip", vipState(u));
        b.put("official", u.getString("official") == null ? "0" : u.getString("official"));
        b.put("is_fans_leader", u.getString("is_fans_leader") == null ? "0" : u.getString("is_fans_leader"));
        b.put("point", String.valueOf(u.getIntValue("point")));
        b.put("balance", money(u.getDoubleValue("balance")));
        b.put("freezing_amount", money(u.getDoubleValue("freezing_amount")));
        b.put("presenting_amount", money(u.getDoubleValue("presenting_amount")));
        b.put("followeds_num", String.valueOf(countFlags("follow|" + u.getString("id") + "|", true)));
        b.put("followers_num", String.valueOf(countFlags("|" + u.getString("id"), false)));
        b.put("created_at", u.getString("created_at"));
        return b;
    }

    String vipState(JSONObject u) {
        String exp = u.getString("vip_expires");
        if (exp == null || exp.isEmpty()) return "0";
        return parseTime(exp) > System.currentTimeMillis() ? "1" : "2";
    }

    /** followeds_num counts whom the user follows; followers_num counts who follows the user (names as the app shows them). */
    int countFlags(String part, boolean prefix) {
        int n = 0;
        for (String f : flags) if (f.startsWith("follow|") && (prefix ? f.startsWith(part) : f.endsWith(part))) n++;
        return n;
    }

    boolean follows(String a, String b) { return flags.contains("follow|" + a + "|" + b); }

    /** "0" not following, "1" following, "2" mutual. */
    String followState(String viewer, String target) {
        if (!follows(viewer, target)) return "0";
        return follows(target, viewer) ? "2" : "1";
    }

    JSONObject loginShape(JSONObject u, String token) { return obj("token", token, "user", userBody(u)); }

    /** Poster info as PosterModel reads it, relative to the viewer. */
    JSONObject poster(String uid, String viewer, String barId) {
        JSONObject u = user(uid);
        if (u == null) return obj("id", uid, "header", "", "nick_name", "", "is_bar_owner", 0, "is_followers", 0);
        JSONObject bar = find(bars, "id", barId);
        int owner = "1".equals(u.getString("official")) ? 3 : bar != null && bar.getJSONArray("owner").contains(uid) ? 2 : 0;
        return obj("id", uid, "header", u.getString("header"), "nick_name", u.getString("nick_name"), "is_bar_owner", owner,
                "is_followers", follows(viewer, uid) ? 1 : 0, "is_fans_leader", u.getString("is_fans_leader") == null ? "0" : u.getString("is_fans_leader"),
                "official", u.getString("official") == null ? "0" : u.getString("official"), "follow", followState(viewer, uid));
    }

    // ---- points ----

    void addPoints(JSONObject u, String name, int n) {
        u.put("point", u.getIntValue("point") + n);
        pointJournal.add(0, obj("user", u.getString("id"), "journal_name", name, "point", (n > 0 ? "+" : "") + n, "created_at", now()));
    }

    // ---- catalogue ----

    JSONObject program(String id) { return find(programs, "uuid", id); }

    String cityName(String code) {
        for (JSONObject p : list("pca")) {
            if (p.getString("code").equals(code)) return p.getString("name");
            for (JSONObject c : objs(p.getJSONArray("cities"))) {
                if (c.getString("code").equals(code)) return c.getString("name");
                for (JSONObject a : objs(c.getJSONArray("areas"))) if (a.getString("code").equals(code)) return a.getString("name");
            }
        }
        return "";
    }

    double lowest(JSONObject scene, boolean highest) {
        double best = -1;
        for (JSONObject t : objs(scene.getJSONArray("tickets"))) {
            double v = num(t.get("selling_price"));
            if (best < 0 || (highest ? v > best : v < best)) best = v;
        }
        return Math.max(best, 0);
    }

    int sceneStock(JSONObject scene) {
        int n = 0;
        for (JSONObject t : objs(scene.getJSONArray("tickets"))) n += t.getIntValue("inventory");
        return n;
    }

    /** A scene as SceneDataItem(New) reads it. */
    JSONObject sceneItem(JSONObject s, String viewer) {
        JSONObject p = sceneProgram.get(s.getString("uuid"));
        String city = s.getString("city_code");
        long start = parseTime(s.getString("sell_start_time"));
        long remain = Math.max(0, (start - System.currentTimeMillis()) / 1000);
        return obj("uuid", s.getString("uuid"), "program_id", p.getString("uuid"), "start_time", s.getString("start_time"),
                "city", obj("name", cityName(city), "code", city), "city_code", city, "city_name", cityName(city), "venue", s.getJSONObject("venue"),
                "lowest_price", money(lowest(s, false)), "highest_price", money(lowest(s, true)), "seatimg", s.getString("seatimg"),
                "buynote", s.getString("buynote"), "flash_sale", p.getString("flash_sale"), "is_presale", 0, "is_reserve", s.getString("is_reserve"),
                "ticket_number", String.valueOf(sceneStock(s)), "ticket_count", String.valueOf(sceneStock(s)), "fares", s.getJSONArray("fares"),
                "guide_price", guidePrice(s), "sell_start_time", s.getString("sell_start_time") == null ? "" : s.getString("sell_start_time"),
                "sell_start_str", String.valueOf(remain), "time_remaining", remain, "comment", "", "content_id", "",
                "is_bespeak", flags.contains("bespeak|" + viewer + "|" + s.getString("uuid")) ? "1" : "0",
                "bespeak_write", "预约提醒", "entry_button_write", "选座购买", "promotion_flag", s.getOrDefault("promotion_flag", "0"),
                "promotion_copy_title", s.getOrDefault("promotion_copy_title", ""), "promotion_copy_content", s.getOrDefault("promotion_copy_content", ""));
    }

    JSONObject guidePrice(JSONObject s) {
        JSONObject g = new JSONObject(true);
        JSONArray f = s.getJSONArray("fares");
        for (int i = 0; f != null && i < f.size(); i++) g.put(f.getString(i), f.getString(i));
        return g;
    }

    /** A programme as ProgramDataItem(New) / ProgramModel read it. */
    JSONObject programItem(JSONObject p, String viewer) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"uuid", "title", "category_id", "portrait_id", "landscape_id", "rate", "flash_sale", "is_presale", "commentstar",
                "description", "bar_id", "bar_name", "notic"}) o.put(k, p.get(k));
        o.put("portrait", p.get("portrait_id"));
        JSONArray sc = new JSONArray(), cities = new JSONArray();
        for (JSONObject s : objs(p.getJSONArray("scenes"))) {
            JSONObject si = sceneItem(s, viewer);
            sc.add(si);
            String cn = si.getJSONObject("city").getString("name");
            if (!cities.contains(cn)) cities.add(cn);
        }
        o.put("scenes", sc);
        o.put("scene_city", cities);
        o.put("scene_number", sc.size());
        o.put("is_look", flags.contains("look|" + viewer + "|" + p.getString("uuid")) ? "1" : "0");
        o.put("comment_num", String.valueOf(programCommentsOf(p.getString("uuid")).size()));
        o.put("created_at", "2026-11-01 10:00:00");
        return o;
    }

    List<JSONObject> programCommentsOf(String pid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : programComments) if (pid.equals(c.getString("pro_id"))) l.add(0, c);
        return l;
    }

    /** A ticket as Ticket reads it, with its programme, scene and area. */
    JSONObject ticketItem(JSONObject t) {
        JSONObject o = t.clone();
        JSONObject s = ticketScene.get(t.getString("uuid"));
        JSONObject p = sceneProgram.get(s.getString("uuid"));
        o.put("program_id", p.getString("uuid"));
        o.put("scene_id", s.getString("uuid"));
        o.put("area_name", t.getJSONObject("area").getString("name"));
        o.put("program", obj("uuid", p.getString("uuid"), "title", p.getString("title"), "portrait_id", p.getString("portrait_id")));
        o.put("scene", sceneItem(s, ""));
        o.putIfAbsent("ticket_show_price", t.getString("ticket_price"));
        o.putIfAbsent("has_gift", "0");
        o.putIfAbsent("gift", new JSONArray());
        o.putIfAbsent("set_title", "");
        o.putIfAbsent("set_discount", "");
        o.putIfAbsent("single_num", "1");
        o.putIfAbsent("freight_collect", "0");
        o.putIfAbsent("seat_desc", "");
        o.putIfAbsent("tag", "");
        o.putIfAbsent("icon_type", "0");
        o.putIfAbsent("vip_buy", "0");
        o.put("status", t.getIntValue("inventory") > 0 ? "1" : "0");
        return o;
    }

    // ---- addresses ----

    JSONObject addressItem(JSONObject a) {
        JSONObject o = a.clone();
        o.remove("user");
        for (String k : new String[]{"province", "city", "area"}) o.put(k, obj("code", a.getString(k + "_code"), "name", cityName(a.getString(k + "_code"))));
        return o;
    }

    JSONObject address(String uid, String id) {
        for (JSONObject a : addresses) if (a.getString("user").equals(uid) && a.getString("id").equals(id)) return a;
        return null;
    }

    // ---- wallet and payments ----

    /** A wallet record; the app shows its type as it comes, so the type (1 to 5) is sent as its name. */
    void walletRecord(JSONObject u, String type, double amount, String remark) {
        String name = new String[] {"", "充值", "支付", "提现", "冻结", "退款"}[Integer.parseInt(type)];
        walletRecords.add(0, obj("user", u.getString("id"), "type", name, "amount", money(amount), "remark", remark, "created_at", now()));
    }

    /** Finds a payable order of any kind by its code: [kind, order]. */
    Object[] payable(String code) {
        for (JSONObject o : orders) if (o.getString("order_code").equals(code)) return new Object[]{"ticket", o};
        for (JSONObject o : vipOrders) if (o.getString("vip_period_order_id").equals(code)) return new Object[]{"vip", o};
        for (JSONObject o : supportOrders) if (o.getString("support_order_code").equals(code)) return new Object[]{"support", o};
        for (JSONObject o : expediteOrders) if (o.getString("code").equals(code)) return new Object[]{"expedite", o};
        for (JSONObject o : reserves) if (code.equals(o.getString("reserve_code"))) return new Object[]{"reserve", o};
        for (JSONObject o : recharges) if (o.getString("code").equals(code)) return new Object[]{"recharge", o};
        return null;
    }

    /** Seconds left to pay (900 s window); an order past it is closed. */
    long validSpan(JSONObject o) {
        if (!"0".equals(o.getString("status"))) return 0;
        long left = (o.getLongValue("created_ms") + 900_000L - System.currentTimeMillis()) / 1000;
        if (left <= 0) { expire(o); return 0; }
        return left;
    }

    /** An unpaid order whose window has passed is closed and gives back stock, coupon and vouchers. */
    void expire(JSONObject o) {
        if (!"0".equals(o.getString("status"))) return;
        o.put("status", "2");
        releaseOrder(o);
    }

    void releaseOrder(JSONObject o) {
        JSONObject t = tickets.get(o.getString("ticket_id"));
        if (t != null) t.put("inventory", t.getIntValue("inventory") + o.getIntValue("number"));
        JSONObject pc = find(presaleCards, "code", o.getString("presale_code"));
        if (pc != null) pc.put("inventory", pc.getIntValue("inventory") + o.getIntValue("number"));
        JSONObject c = find(coupons, "id", o.getString("coupon_id"));
        if (c != null) c.put("used", false);
        for (Object id : o.getJSONArray("presale_ids")) { JSONObject v = find(presaleVouchers, "id", (String) id); if (v != null) v.put("status", 0); }
    }

    double amountOf(Object[] p) {
        JSONObject o = (JSONObject) p[1];
        return num(o.get("amount"));
    }

    boolean unpaid(Object[] p) {
        JSONObject o = (JSONObject) p[1];
        if ("ticket".equals(p[0])) { validSpan(o); return "0".equals(o.getString("status")); }
        if ("reserve".equals(p[0])) return "0".equals(o.getString("resserve_status"));
        return "0".equals(o.getString("status"));
    }

    /** Marks an order paid (wallet payment, card payment, or a test's notify) with its effects. */
    boolean settle(String code, String way) {
        Object[] p = payable(code);
        if (p == null || !unpaid(p)) return false;
        JSONObject o = (JSONObject) p[1];
        JSONObject u = user(o.getString("user"));
        switch ((String) p[0]) {
            case "ticket":
                o.put("status", "1");
                o.put("payment", obj("type", way));
                if (o.getIntValue("commodity_type") == 2) {
                    JSONObject card = find(presaleCards, "code", o.getString("presale_code"));
                    card.put("sales", card.getIntValue("sales") + o.getIntValue("number"));
                    for (int i = 0; i < o.getIntValue("number"); i++)
                        presaleVouchers.add(obj("id", nextId(), "user", u.getString("id"), "code", card.getString("code"), "name", card.getString("name"),
                                "ordinal", String.valueOf(presaleVouchers.size() + 1), "price", card.getString("price"), "city", card.getString("city"),
                                "remarks", card.getString("remarks"), "time", card.getString("time"), "status", 0));
                }
                addPoints(u, "购票", (int) num(o.get("amount")) / 10);
                break;
            case "vip": {
                o.put("status", "1");
                long base = Math.max(System.currentTimeMillis(), parseTime(u.getString("vip_expires")));
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.setTimeInMillis(base);
                c.add(java.util.Calendar.MONTH, o.getJSONObject("vip_period").getIntValue("period_month"));
                u.put("vip_expires", fmtTime(c.getTimeInMillis()));
                break;
            }
            case "support": {
                o.put("status", "1");
                o.put("status_desc", "已支付");
                JSONObject su = find(supports, "support_id", o.getString("support_id"));
                su.put("real_amount", money(num(su.get("real_amount")) + num(o.get("amount"))));
                su.put("total_num", su.getIntValue("total_num") + 1);
                break;
            }
            case "expedite": {
                o.put("status", "1");
                JSONObject r = find(reserves, "reserve_code", o.getString("reserve_code"));
                if (r != null) {
                    r.put("refuel_number", r.getIntValue("refuel_number") + o.getIntValue("refuel_number"));
                    r.put("amount", money(num(r.get("amount")) + num(o.get("amount"))));
                }
                break;
            }
            case "reserve":
                o.put("resserve_status", "1");
                break;
            case "recharge":
                o.put("status", "1");
                u.put("balance", u.getDoubleValue("balance") + num(o.get("amount")));
                walletRecord(u, "1", num(o.get("amount")), "充值");
                return true;
            default:
                return false;
        }
        return true;
    }

    /** A pre-pay answer for Alipay (sign_str) or WeChat (prepay): the SDK stand-ins leave it unpaid. */
    JSONObject prePay(Req r, String code, boolean wechat) {
        Object[] p = payable(code);
        if (p == null) throw notFound("订单不存在");
        JSONObject o = (JSONObject) p[1];
        if (!r.uid().equals(o.getString("user"))) throw notFound("订单不存在");
        if (!unpaid(p)) throw bad("订单已支付或已关闭");
        String amount = money(amountOf(p));
        if (!wechat) {
            String s = "out_trade_no=\"" + code + "\"&total_fee=\"" + amount + "\"&subject=\"vipiao\"";
            return obj("sign_str", s + "&sign=\"" + md5(s) + "\"");
        }
        String nonce = md5(code + System.nanoTime()).substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + md5(code).substring(0, 20);
        return obj("prepay", obj("appid", "wxstandin", "partnerid", "1000000001", "prepayid", prepayId, "noncestr", nonce, "timestamp", ts,
                "sign", md5(prepayId + nonce + ts).toUpperCase()));
    }
}
