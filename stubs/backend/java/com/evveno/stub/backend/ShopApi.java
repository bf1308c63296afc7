// Part of the backend stand-in (see BackendServer): the ticket shop: app/*, home/*, program/*, programcomment/*,
// detail/*, order/*, reserve/*, search/*, find/*, findmodel/*, eventing/*, shareweibo/*, pmall/*, prize/*, im/tribe/*.
package com.evveno.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.evveno.stub.backend.BackendServer.*;
import static com.evveno.stub.backend.Data.find;
import static com.evveno.stub.backend.Data.objs;

final class ShopApi {
    private ShopApi() {}

    static void register(BackendServer s) {
        Data d = s.data;

        // ---- start-up and home ----
        s.on("app/boot", r -> obj("upgrade", d.seed.getJSONObject("upgrade"), "popup", d.seed.getJSONObject("launch"),
                "program_category", d.seed.getJSONArray("categories"),
                "my_config", obj("app_share", "on", "invitation_text", "邀请好友得优惠券", "new_support", "1")));
        s.on("city/cities", r -> {
            JSONArray cities = new JSONArray();
            for (JSONObject p : d.list("pca")) for (JSONObject c : objs(p.getJSONArray("cities"))) cities.add(obj("code", c.getString("code"), "name", c.getString("name")));
            return obj("cities", cities, "hot_cities", page(cities, 1, 3));
        });
        s.on("app/launch", r -> d.seed.getJSONObject("launch"));
        s.on("home/data", r -> {
            String viewer = r.uidOrEmpty();
            int page = r.i("page", 1), size = r.i("page_size", 10);
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject p : d.programs) all.add(d.programItem(p, viewer));
            JSONArray banners = d.seed.getJSONArray("banners"), presale = new JSONArray();
            for (JSONObject c : d.presaleCards)
                presale.add(obj("code", c.getString("code"), "name", c.getString("name"), "image_url", c.getString("image_url"),
                        "inventory", c.getIntValue("inventory"), "sales", c.getIntValue("sales"), "price", c.getString("price")));
            return obj("scroll", banners.get(0), "banner", banners, "left_banner", banners.get(0), "upper_right_banner", banners.get(1),
                    "lower_right_banner", banners.get(2), "program_category", d.seed.getJSONArray("categories"), "presale_coupon", presale,
                    "recommend_program", page(all, 1, 2), "program_list", obj("programs", page(all, page, size), "pagination", pagination(all.size(), page, size)),
                    "special_program", d.seed.getJSONObject("special_program"));
        });
        s.on("home/list", r -> {
            String viewer = r.uidOrEmpty(), city = r.p("city_code"), cat = r.p("category_id");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : d.programs) {
                if (!cat.isEmpty() && !cat.equals(p.getString("category_id"))) continue;
                if (!city.isEmpty() && objs(p.getJSONArray("scenes")).stream().noneMatch(x -> inCity(x.getString("city_code"), city))) continue;
                l.add(d.programItem(p, viewer));
            }
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("programs", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });

        // ---- programmes ----
        s.on("program/info", r -> {
            String viewer = r.uidOrEmpty();
            JSONObject p = d.program(r.p("program_id"));
            if (p == null) throw notFound("演出不存在");
            JSONObject prog = d.programItem(p, viewer);
            prog.remove("scenes");
            JSONArray groups = new JSONArray();
            for (JSONObject sc : objs(p.getJSONArray("scenes"))) {
                String code = sc.getString("city_code");
                JSONObject g = null;
                for (Object x : groups) if (((JSONObject) x).getString("city_code").equals(code)) g = (JSONObject) x;
                if (g == null) groups.add(g = obj("city_code", code, "city_name", d.cityName(code), "scenes", new JSONArray()));
                g.getJSONArray("scenes").add(d.sceneItem(sc, viewer));
            }
            JSONArray comments = new JSONArray();
            for (JSONObject c : d.programCommentsOf(p.getString("uuid"))) if (comments.size() < 3) comments.add(commentItem(d, c, viewer));
            return obj("program", prog, "city_group", groups, "comment_list", comments, "trading_notes", p.getString("trading_notes"),
                    "program_description", p.getString("description"));
        });
        s.on("program/look", r -> {
            String uid = r.uid();
            if (d.program(r.p("program_id")) == null) throw notFound("演出不存在");
            String key = "look|" + uid + "|" + r.p("program_id");
            if ("1".equals(r.p("is_look"))) d.flags.add(key); else d.flags.remove(key);
            return obj("is_look", r.p("is_look"));
        });
        s.on("program/praise", r -> {
            String uid = r.uid();
            JSONObject c = find(d.programComments, "id", r.p("comment_id"));
            if (c == null) throw notFound("评论不存在");
            String key = "praise|" + uid + "|" + c.getString("id");
            if ("1".equals(r.p("is_praise"))) d.flags.add(key); else d.flags.remove(key);
            return obj();
        });
        s.on("program/appointment", r -> {
            String uid = r.uid();
            if (!d.scenes.containsKey(r.p("scene_id"))) throw notFound("场次不存在");
            if (!r.p("mobile").matches("1\\d{10}")) throw bad("手机号格式不正确");
            d.flags.add("bespeak|" + uid + "|" + r.p("scene_id"));
            return new Msg("预约成功", obj());
        });
        s.on("program/new-tickets", r -> {
            String viewer = r.uidOrEmpty();
            JSONObject sc = d.scenes.get(r.p("scene_id"));
            if (sc == null) throw notFound("场次不存在");
            JSONObject p = d.sceneProgram.get(sc.getString("uuid"));
            JSONArray tickets = new JSONArray(), menu = new JSONArray();
            List<String> prices = new ArrayList<>();
            for (JSONObject t : objs(sc.getJSONArray("tickets"))) {
                tickets.add(d.ticketItem(t));
                if (t.getIntValue("inventory") > 0 && !prices.contains(t.getString("ticket_price"))) prices.add(t.getString("ticket_price"));
            }
            prices.sort(Comparator.comparingDouble(Double::parseDouble));
            for (String pr : prices) {
                JSONArray areas = new JSONArray();
                int stock = 0;
                for (JSONObject t : objs(sc.getJSONArray("tickets")))
                    if (pr.equals(t.getString("ticket_price")) && t.getIntValue("inventory") > 0) {
                        stock += t.getIntValue("inventory");
                        JSONObject area = find(objs(areas), "name", t.getJSONObject("area").getString("name"));
                        if (area == null) areas.add(area = obj("name", t.getJSONObject("area").getString("name"), "area_num", "0"));
                        area.put("area_num", String.valueOf(area.getIntValue("area_num") + t.getIntValue("inventory")));
                    }
                menu.add(obj("price", pr, "price_num", String.valueOf(stock), "area", areas));
            }
            int usedScene = used(d, viewer, "scene_id", sc.getString("uuid")), usedProgram = used(d, viewer, "program_id", p.getString("uuid"));
            JSONArray vouchers = new JSONArray();
            for (JSONObject v : AccountApi.presaleOf(d, viewer, true)) vouchers.add(obj("id", v.getString("id"), "name", v.getString("name"), "price", v.getString("price")));
            return obj("sceneTickets", obj("scene", d.sceneItem(sc, viewer), "program", d.programItem(p, viewer), "tickets", tickets, "menu", menu,
                    "presale_coupons", vouchers, "program_limit", obj("program_limit", 10, "customer_used", usedProgram),
                    "scene_limit", obj("buy_limit", sc.getIntValue("buy_limit"), "customer_used", usedScene)));
        });
        s.on("programcomment/comment-list", r -> {
            String viewer = r.uidOrEmpty();
            JSONObject p = d.program(r.p("pro_id"));
            if (p == null) throw notFound("演出不存在");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : d.programCommentsOf(p.getString("uuid"))) l.add(commentItem(d, c, viewer));
            int page = r.i("page", 1), size = r.i("page_size", 10);
            JSONObject u = r.userOrNull();
            return obj("commentstar", p.getString("commentstar"), "is_manager", u != null && "1".equals(u.getString("official")) ? "1" : "0",
                    "commentlist", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("programcomment/comments", r -> {
            String uid = r.uid();
            JSONObject p = d.program(r.p("pro_id"));
            if (p == null) throw notFound("演出不存在");
            String text = r.need("comment_content", "请输入评论内容");
            int star = r.i("star", 0);
            if (star < 1 || star > 5) throw bad("请选择评分");
            d.programComments.add(obj("id", d.nextId(), "pro_id", p.getString("uuid"), "cust_id", uid, "comment_content", text, "star", String.valueOf(star), "created_at", now()));
            double sum = 0;
            List<JSONObject> all = d.programCommentsOf(p.getString("uuid"));
            for (JSONObject c : all) sum += num(c.get("star"));
            p.put("commentstar", String.format("%.1f", sum / all.size()));
            return new Msg("评论成功", obj());
        });
        s.on("programcomment/comment-del", r -> {
            JSONObject u = r.user();
            JSONObject c = find(d.programComments, "id", r.p("comment_id"));
            if (c == null) throw notFound("评论不存在");
            if (!"1".equals(u.getString("official")) && !u.getString("id").equals(c.getString("cust_id"))) throw bad("没有权限");
            d.programComments.remove(c);
            return new Msg("删除成功", obj());
        });

        // ---- details ----
        s.on("detail/details", r -> {
            JSONObject p = d.program(r.p("program_id"));
            if (p == null) throw notFound("演出不存在");
            return obj("trading_notes", p.getString("trading_notes"), "program", d.programItem(p, r.uidOrEmpty()));
        });
        s.on("detail/tickets", r -> {
            JSONObject sc = d.scenes.get(r.p("scene_id"));
            if (sc == null) throw notFound("场次不存在");
            JSONArray areas = new JSONArray();
            for (JSONObject t : objs(sc.getJSONArray("tickets"))) {
                String name = t.getJSONObject("area").getString("name");
                JSONObject a = null;
                for (Object x : areas) if (((JSONObject) x).getString("name").equals(name)) a = (JSONObject) x;
                if (a == null) areas.add(a = obj("name", name, "lowest_price", t.getString("selling_price"), "tickets", new JSONArray()));
                if (num(t.get("selling_price")) < num(a.get("lowest_price"))) a.put("lowest_price", t.getString("selling_price"));
                a.getJSONArray("tickets").add(d.ticketItem(t));
            }
            return obj("areas", areas);
        });
        s.on("detail/ticket", r -> {
            JSONObject t = d.tickets.get(r.p("ticket_id"));
            if (t == null) throw notFound("票品不存在");
            return obj("ticket", d.ticketItem(t));
        });
        s.on("detail/presale-coupon", r -> {
            JSONObject c = find(d.presaleCards, "code", r.p("code"));
            if (c == null) throw notFound("预售券不存在");
            return obj("presale_coupon", c);
        });

        // ---- orders ----
        s.on("order/checkout", r -> {
            JSONObject u = r.user();
            JSONObject t = d.tickets.get(r.p("ticket_id"));
            if (t == null) throw notFound("票品不存在");
            int n = r.i("ticket_number", 1);
            checkCount(t, n);
            JSONObject ti = d.ticketItem(t);
            ti.put("abc", abc(u, t));
            double goods = num(t.get("selling_price")) * n;
            JSONArray coupons = new JSONArray(), vouchers = new JSONArray();
            for (JSONObject c : d.coupons)
                if (usableCoupon(c, u.getString("id"), ti.getString("program_id"), Double.MAX_VALUE)) coupons.add(AccountApi.couponItem(d, c));
            for (JSONObject v : AccountApi.presaleOf(d, u.getString("id"), true)) vouchers.add(obj("id", v.getString("id"), "name", v.getString("name"), "price", v.getString("price")));
            return obj("ticket", ti, "amount", money(goods), "ship_desc", "现场取票凭身份证领取，演出前7天发货",
                    "presale_coupons", vouchers, "coupon", coupons,
                    "limit", obj("program_limit", 10, "customer_used", used(d, u.getString("id"), "program_id", ti.getString("program_id"))));
        });
        s.on("order/create2mq", r -> {
            JSONObject u = r.user();
            JSONObject t = d.tickets.get(r.p("ticket_id"));
            if (t == null) throw notFound("票品不存在");
            if (r.has("abc") && !r.p("abc").equals(abc(u, t))) throw bad("订单信息已过期，请重新下单");
            int n = r.i("ticket_number", 0);
            checkCount(t, n);
            JSONObject scene = d.ticketScene.get(t.getString("uuid"));
            String pid = d.sceneProgram.get(scene.getString("uuid")).getString("uuid");
            if (used(d, u.getString("id"), "scene_id", scene.getString("uuid")) + n > scene.getIntValue("buy_limit")
                    || used(d, u.getString("id"), "program_id", pid) + n > 10) throw bad("超过限购数量");
            String mode = r.p("delivery_mode");
            JSONObject o = newOrder(d, u, 0);
            if ("0".equals(mode)) {
                if (!"1".equals(t.getString("express_mode"))) throw bad("该票品不支持快递");
                JSONObject a = d.address(u.getString("id"), r.p("address_id"));
                if (a == null) throw bad("请选择收货地址");
                o.put("express", obj("customer_province", d.cityName(a.getString("province_code")), "customer_city", d.cityName(a.getString("city_code")),
                        "customer_area", d.cityName(a.getString("area_code")), "customer_address", a.getString("address"), "customer_name", a.getString("name"),
                        "customer_mobile", a.getString("mobile"), "express_price", money(t.getDoubleValue("express_price"))));
            } else if ("1".equals(mode) || "2".equals(mode)) {
                if (!"1".equals(t.getString("1".equals(mode) ? "site_mode" : "electronic_mode"))) throw bad("该票品不支持此取票方式");
                if (!r.has("customer_name")) throw bad("请输入取票人姓名");
                if (!r.p("customer_mobile").matches("1\\d{10}")) throw bad("手机号格式不正确");
                if (!r.p("customer_identification").matches("\\d{17}[\\dXx]|\\d{15}")) throw bad("身份证号码不正确");
                o.put("onsite", obj("customer_name", r.p("customer_name"), "customer_mobile", r.p("customer_mobile"), "customer_identification", r.p("customer_identification")));
            } else throw bad("请选择取票方式");
            double goods = num(t.get("selling_price")) * n, express = "0".equals(mode) ? t.getDoubleValue("express_price") : 0, coupon = 0, presale = 0;
            JSONObject c = null;
            if (r.has("coupon_id")) {
                c = find(d.coupons, "id", r.p("coupon_id"));
                if (c == null || !usableCoupon(c, u.getString("id"), pid, goods)) throw bad("优惠券不可用");
                coupon = num(c.get("money_amount"));
            }
            List<JSONObject> vouchers = new ArrayList<>();
            for (String id : r.p("presale_coupon_id").split(",")) {
                if (id.trim().isEmpty()) continue;
                JSONObject v = find(d.presaleVouchers, "id", id.trim());
                if (v == null || !u.getString("id").equals(v.getString("user")) || v.getIntValue("status") != 0) throw bad("预售券不可用");
                vouchers.add(v);
                presale += num(v.get("price"));
            }
            if (c != null) c.put("used", true);
            for (JSONObject v : vouchers) { v.put("status", 1); o.getJSONArray("presale_ids").add(v.getString("id")); }
            t.put("inventory", t.getIntValue("inventory") - n);
            o.put("ticket_id", t.getString("uuid"));
            o.put("scene_id", scene.getString("uuid"));
            o.put("program_id", pid);
            o.put("number", n);
            o.put("delivery_mode", mode);
            o.put("coupon_id", c == null ? "" : c.getString("id"));
            o.put("coupon_amount", money(coupon));
            o.put("presale_amount", money(presale));
            o.put("amount", money(Math.max(0, goods + express - coupon - presale)));
            o.put("remarks", r.p("remarks"));
            d.orders.add(o);
            if (num(o.get("amount")) == 0) d.settle(o.getString("order_code"), "coupon");
            return new Msg("下单成功", orderItem(d, o));
        });
        s.on("order/presale-create", r -> {
            JSONObject u = r.user();
            if (find(d.presaleCards, "code", r.p("code")) == null) throw notFound("预售券不存在");
            return new Msg("下单成功", obj("order", orderItem(d, presaleOrder(d, r, u, r.p("code")))));
        });
        s.on("order/customer-orders", r -> {
            String uid = r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (int i = d.orders.size() - 1; i >= 0; i--) if (d.orders.get(i).getString("user").equals(uid)) l.add(orderItem(d, d.orders.get(i)));
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("orders", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("order/order", r -> {
            JSONObject o = ownOrder(d, r, r.has("code") ? r.p("code") : r.p("order_code"));
            return obj("order", orderItem(d, o), "paytype", arr(obj("idt", "0", "payname", "支付宝"), obj("idt", "1", "payname", "微信支付"), obj("idt", "6", "payname", "钱包支付")));
        });
        s.on("order/cancel", r -> {
            JSONObject o = ownOrder(d, r, r.p("order_code"));
            d.validSpan(o);
            if (!"0".equals(o.getString("status"))) throw bad("该订单不能取消");
            o.put("status", "2");
            d.releaseOrder(o);
            return new Msg("订单已取消", obj("order", orderItem(d, o)));
        });
        s.on("order/order-refunds", r -> {
            JSONObject o = ownOrder(d, r, r.p("order_code"));
            JSONArray a = new JSONArray();
            for (JSONObject x : d.refunds) if (x.getString("order_code").equals(o.getString("order_code"))) a.add(x);
            return a;
        });

        // ---- reserves (smart grab, booking) ----
        s.on("reserve/reserve-data", r -> {
            String viewer = r.uidOrEmpty();
            JSONObject sc = d.scenes.get(r.p("scene_id"));
            if (sc == null) throw notFound("场次不存在");
            JSONObject res = r.has("reserve_id") ? find(d.reserves, "id", r.p("reserve_id")) : null;
            if (res != null && !viewer.equals(res.getString("user"))) res = null;
            return obj("scene", d.sceneItem(sc, viewer), "program", d.programItem(d.sceneProgram.get(sc.getString("uuid")), viewer),
                    "reserve", res == null ? null : reserveItem(d, res), "notic1", "开票后自动为您抢票", "notic1_img", s.fileUrl("n1.png"),
                    "notic2", "抢票失败全额退款", "notic2_img", s.fileUrl("n2.png"));
        });
        s.on("POST reserve/reserve-ticket", r -> {
            JSONObject u = r.user();
            JSONObject sc = d.scenes.get(r.p("scene_id"));
            if (sc == null) throw notFound("场次不存在");
            String mode = r.p("reserve_mode");
            JSONObject res = r.has("reserve_id") ? find(d.reserves, "id", r.p("reserve_id")) : null;
            if (r.has("reserve_id") && (res == null || !u.getString("id").equals(res.getString("user")))) throw notFound("抢票不存在");
            if ("2".equals(mode)) {
                d.flags.add("bespeak|" + u.getString("id") + "|" + sc.getString("uuid"));
                return new Msg("预约成功", obj());
            }
            if (!"0".equals(mode) && !"1".equals(mode)) throw bad("抢票方式不正确");
            int n = r.i("ticket_num", 0);
            if (n < 1 || n > sc.getIntValue("buy_limit")) throw bad("购票数量不正确");
            // Mode "0" sends the contact; mode "1" sends an address, whose name and phone are the contact.
            JSONObject a = "1".equals(mode) ? d.address(u.getString("id"), r.p("address_id")) : null;
            if ("1".equals(mode) && a == null) throw bad("请选择收货地址");
            String mobile = a != null ? a.getString("mobile") : r.p("mobile_num"), name = a != null ? a.getString("name") : r.p("username");
            if (!mobile.matches("1\\d{10}")) throw bad("手机号格式不正确");
            double total = num(r.p("ticket_price")) * n;
            if (res != null) unfreeze(d, res);
            if ("1".equals(mode)) {
                AccountApi.walletUser(r);
                AccountApi.checkPayPwd(r.p("pay_pwd"));
                if (u.getDoubleValue("balance") < total) throw bad("钱包余额不足");
                u.put("balance", u.getDoubleValue("balance") - total);
                u.put("freezing_amount", u.getDoubleValue("freezing_amount") + total);
                d.walletRecord(u, "4", total, "抢票冻结");
            }
            if (res == null) d.reserves.add(res = obj("id", d.nextId(), "user", u.getString("id"), "created_at", now(), "resserve_status", "1"));
            for (String k : new String[]{"program_id", "scene_id", "address_id", "ticket_num", "ticket_fares", "ticket_price", "city_id"})
                res.put(k, r.p(k));
            res.put("mobile_num", mobile);
            res.put("username", name);
            res.put("reserve_mode", mode);
            res.put("count_price", money(total));
            res.put("frozen", "1".equals(mode) ? total : 0);
            return new Msg(r.has("reserve_id") ? "修改成功" : "提交成功", obj("reserve_id", res.getString("id")));
        });
        s.on("GET reserve/reserve-ticket", r -> {
            String uid = r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (int i = d.reserves.size() - 1; i >= 0; i--) {
                JSONObject x = d.reserves.get(i);
                if (x.getString("id") != null && uid.equals(x.getString("user")) && (!r.has("reserve_id") || r.p("reserve_id").equals(x.getString("id"))))
                    l.add(reserveItem(d, x));
            }
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("reserve", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("reserve/reserve-ticketc", r -> {
            JSONObject res = find(d.reserves, "id", r.p("reserve_id"));
            if (res == null || !r.uid().equals(res.getString("user"))) throw notFound("抢票不存在");
            if ("3".equals(res.getString("resserve_status"))) throw bad("抢票已关闭");
            res.put("resserve_status", "3");
            unfreeze(d, res);
            return new Msg("已关闭", obj());
        });
        s.on("GET reserve/reserve-section", r -> {
            JSONObject sc = d.scenes.get(r.p("scene_id"));
            if (sc == null) throw notFound("场次不存在");
            JSONObject p = d.sceneProgram.get(sc.getString("uuid"));
            return obj("scene", obj("scene_id", sc.getString("uuid"), "title", p.getString("title"), "venue_name", sc.getJSONObject("venue").getString("name"),
                    "start_time", sc.getString("start_time"), "close_reserve", closeTime(sc), "fares", sc.getJSONArray("fares"),
                    "probability", sc.getJSONArray("probability"), "is_hot", sc.getJSONArray("is_hot"), "is_discount", sc.getJSONArray("is_discount"),
                    "refuelBag", sc.getJSONObject("refuelBag")));
        });
        s.on("POST reserve/reserve-section", r -> {
            JSONObject u = r.user();
            JSONObject sc = d.scenes.get(r.p("scene_id"));
            if (sc == null) throw notFound("场次不存在");
            int fi = sc.getJSONArray("fares").indexOf(r.p("price"));
            if (fi < 0) throw bad("请选择票价");
            int n = r.i("ticket_number", 0), beans = r.i("refuel_number", 0);
            if (n < 1 || n > sc.getIntValue("buy_limit")) throw bad("购票数量不正确");
            if (beans < 0) throw bad("加速包数量不正确");
            if (d.address(u.getString("id"), r.p("address_id")) == null) throw bad("请选择收货地址");
            double amount = num(r.p("price")) * n + beans * num(sc.getJSONObject("refuelBag").get("rb_price"));
            JSONObject res = obj("reserve_code", "RS" + d.nextId(), "user", u.getString("id"), "scene_id", sc.getString("uuid"), "price", r.p("price"),
                    "fare_index", fi, "ticket_num", n, "address_id", r.p("address_id"), "close_reserve", r.has("close_reserve") ? r.p("close_reserve") : closeTime(sc),
                    "refuel_number", beans, "amount", money(amount), "resserve_status", "0", "created_ms", System.currentTimeMillis(), "created_at", now(), "rob_num", 0);
            d.reserves.add(res);
            return obj("code", res.getString("reserve_code"), "reserve_num", String.valueOf(countReserves(d, sc)), "all_probability", String.valueOf(probability(d, res)));
        });
        s.on("reserve/add-refuel", r -> {
            JSONObject u = r.user();
            JSONObject res = find(d.reserves, "reserve_code", r.p("reserve_code"));
            if (res == null || !u.getString("id").equals(res.getString("user"))) throw notFound("抢票订单不存在");
            if (!"1".equals(res.getString("resserve_status"))) throw bad("当前状态不能加速");
            int beans = r.i("refuel_number", 0);
            if (beans < 1) throw bad("加速包数量不正确");
            JSONObject sc = d.scenes.get(res.getString("scene_id"));
            JSONObject o = obj("code", "EX" + d.nextId(), "user", u.getString("id"), "reserve_code", res.getString("reserve_code"), "refuel_number", beans,
                    "amount", money(beans * num(sc.getJSONObject("refuelBag").get("rb_price"))), "status", "0", "created_ms", System.currentTimeMillis());
            d.expediteOrders.add(o);
            return obj("code", o.getString("code"), "reserve_num", String.valueOf(countReserves(d, sc)), "all_probability", String.valueOf(probability(d, res)));
        });
        s.on("reserve/reserve-info", r -> {
            JSONObject res = ownReserve(d, r);
            JSONObject sc = d.scenes.get(res.getString("scene_id"));
            JSONObject p = d.sceneProgram.get(sc.getString("uuid"));
            JSONObject a = d.address(res.getString("user"), res.getString("address_id"));
            JSONObject bag = sc.getJSONObject("refuelBag");
            return obj("reserve_code", res.getString("reserve_code"), "status", res.getString("resserve_status"), "title", p.getString("title"),
                    "venue_name", sc.getJSONObject("venue").getString("name"), "start_time", sc.getString("start_time"), "ticket_num", String.valueOf(res.getIntValue("ticket_num")),
                    "fares", res.getString("price"), "amount", res.getString("amount"), "probability", sc.getJSONArray("probability").getString(res.getIntValue("fare_index")),
                    "help_probability", "0", "rb_probability", bag.getString("rb_probability"), "all_probability", String.valueOf(probability(d, res)),
                    "refuel_number", String.valueOf(res.getIntValue("refuel_number")), "rb_price", bag.getString("rb_price"), "close_reserve", res.getString("close_reserve"),
                    "close_reserve_time", parseTime(res.getString("close_reserve")) / 1000, "created_at", res.getString("created_at"),
                    "name", a == null ? "" : a.getString("name"), "mobile", a == null ? "" : a.getString("mobile"),
                    "province", a == null ? "" : d.cityName(a.getString("province_code")), "city", a == null ? "" : d.cityName(a.getString("city_code")),
                    "area", a == null ? "" : d.cityName(a.getString("area_code")), "address", a == null ? "" : a.getString("address"));
        });
        s.on("reserve/cacel-reserve", r -> {
            JSONObject res = ownReserve(d, r);
            String st = res.getString("resserve_status");
            if (!"0".equals(st) && !"1".equals(st)) throw bad("当前状态不能取消");
            res.put("resserve_status", "2");
            if ("1".equals(st)) {
                JSONObject u = d.user(res.getString("user"));
                double back = num(res.get("amount"));
                u.put("balance", u.getDoubleValue("balance") + back);
                d.walletRecord(u, "5", back, "抢票退款");
                d.refunds.add(obj("order_code", res.getString("reserve_code"), "ticket_num", String.valueOf(res.getIntValue("ticket_num")), "amount", money(back), "created_at", now()));
            }
            return new Msg("已取消", obj());
        });
        s.on("reserve/share-help", r -> {
            JSONObject res = ownReserve(d, r);
            JSONObject p = d.sceneProgram.get(res.getString("scene_id"));
            return obj("back_img", p.getString("landscape_id"), "title", "帮我抢票", "program_title", p.getString("title"),
                    "url", "http://127.0.0.1:" + s.port + "/m/page/hd/index.html?reserve_code=" + res.getString("reserve_code"));
        });
        s.on("reserve/help-people-list", r -> {
            JSONObject res = ownReserve(d, r);
            return obj("list", new JSONArray(), "people_num", "0", "refuel_number", String.valueOf(res.getIntValue("refuel_number")), "help_probability", "0");
        });
        s.on("reserve/reserve-list", r -> {
            String uid = r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (int i = d.reserves.size() - 1; i >= 0; i--) {
                JSONObject x = d.reserves.get(i);
                if (!uid.equals(x.getString("user"))) continue;
                // Bookings (reserve/reserve-ticket) have no reserve code: the list shows them in its old layout.
                if (x.getString("reserve_code") == null) { l.add(reserveItem(d, x)); continue; }
                JSONObject sc = d.scenes.get(x.getString("scene_id"));
                JSONObject p = d.sceneProgram.get(sc.getString("uuid"));
                l.add(obj("id", x.getString("reserve_code"), "reserve_code", x.getString("reserve_code"), "order_id", x.getString("reserve_code"), "resserve_status", x.getString("resserve_status"),
                        "close_reserve", x.getString("close_reserve"), "rob_num", String.valueOf(x.getIntValue("rob_num")), "all_probability", String.valueOf(probability(d, x)),
                        "ticket_num", String.valueOf(x.getIntValue("ticket_num")), "ticket_fares", x.getString("price"), "ticket_price", x.getString("amount"),
                        "program", obj("title", p.getString("title"), "portrait_id", p.getString("portrait_id")),
                        "scene", obj("uuid", sc.getString("uuid"), "start_time", sc.getString("start_time"), "city", obj("name", d.cityName(sc.getString("city_code"))), "venue", sc.getJSONObject("venue"))));
            }
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("reserve", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });

        // ---- search and discovery ----
        s.on("search/hot-words", r -> {
            JSONArray a = new JSONArray();
            for (Object w : d.seed.getJSONArray("hot_words")) a.add(obj("word", w));
            return obj("hotwords", a);
        });
        s.on("search/programs", r -> {
            String key = r.p("key").toLowerCase(), viewer = r.uidOrEmpty();
            JSONArray a = new JSONArray();
            for (JSONObject p : d.programs) {
                StringBuilder hay = new StringBuilder(p.getString("title"));
                for (JSONObject sc : objs(p.getJSONArray("scenes"))) hay.append(' ').append(sc.getJSONObject("venue").getString("name"));
                JSONObject star = find(d.stars, "id", p.getString("star_id"));
                if (star != null) hay.append(' ').append(star.getString("name")).append(' ').append(star.getString("pinyin"));
                if (!key.isEmpty() && hay.toString().toLowerCase().contains(key)) a.add(d.programItem(p, viewer));
            }
            return obj("programs", a);
        });
        s.on("find/recommended-items", r -> {
            List<JSONObject> l = d.list("recommended");
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("recommended", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("find/display-num", r -> {
            for (Object x : d.seed.getJSONArray("recommended")) {
                JSONObject o = (JSONObject) x;
                if (o.getString("id").equals(r.p("activity_id"))) o.put("display_num", String.valueOf(o.getIntValue("display_num") + 1));
            }
            return obj();
        });
        s.on("findmodel/find", r -> {
            JSONObject u = r.userOrNull();
            List<JSONObject> l = d.list("finds");
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("sign_status", u != null && d.flags.contains("sign|" + u.getString("id") + "|" + today()) ? "1" : "0",
                    "find_list", obj("total", l.size(), "data", page(l, page, size)));
        });
        s.on("findmodel/customer-sign", r -> {
            JSONObject u = r.user();
            if (!d.flags.add("sign|" + u.getString("id") + "|" + today())) throw bad("今天已经签到过了");
            d.addPoints(u, "每日签到", 10);
            return new Msg("签到成功", obj("sign_status", "1", "point_value", "10"));
        });

        // ---- events ----
        s.on("eventing/all-event", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject e : d.events) l.add(eventItem(d, e));
            if ("1".equals(r.p("sort"))) l.sort(Comparator.comparingInt((JSONObject e) -> -e.getIntValue("event_num")));
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("list", page(l, page, size), "pagination", pagination(l.size(), page, size), "style", d.seed.getJSONObject("event_style"));
        });
        s.on("eventing/one-event", r -> {
            JSONObject e = find(d.events, "id", r.p("event_id"));
            if (e == null) throw notFound("活动不存在");
            return eventItem(d, e);
        });
        s.on("eventing/user-list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : d.participants) if (x.getString("event_id").equals(r.p("event_id"))) l.add(0, x);
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("list", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("user/activities", r -> {
            String uid = r.has("id") ? r.p("id") : r.uidOrEmpty();
            JSONArray a = new JSONArray();
            for (JSONObject e : d.events)
                if (r.p("program_id").equals(e.getString("scene_id")))
                    a.add(obj("uuid", e.getString("id"), "link_url", e.getString("share_eventurl"), "user_status", d.flags.contains("joined|" + uid + "|" + e.getString("id")) ? "1" : "0"));
            return obj("activities", a);
        });
        s.on("shareweibo/save-share", r -> {
            JSONObject u = r.user();
            JSONObject e = find(d.events, "id", r.p("event_id"));
            if (e == null) throw notFound("活动不存在");
            if (d.flags.add("joined|" + u.getString("id") + "|" + e.getString("id")))
                d.participants.add(obj("event_id", e.getString("id"), "user", u.getString("id"), "header", u.getString("header"), "nick_name", u.getString("nick_name"), "created_at", now()));
            return obj();
        });

        // ---- points mall ----
        s.on("pmall/home", r -> {
            JSONObject u = r.userOrNull();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject g : d.goods)
                l.add(obj("commodity_id", g.getString("commodity_id"), "commodity_title", g.getString("commodity_title"), "inventory", g.getIntValue("inventory"),
                        "point_real", g.getIntValue("point_real"), "point_org", g.getIntValue("point_org"), "img", g.getJSONArray("img")));
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("commoditys", page(l, page, size), "pagination", pagination(l.size(), page, size),
                    "my_point", u == null ? "0" : String.valueOf(u.getIntValue("point")), "point_rule_url", d.seed.getString("point_rule_url"));
        });
        s.on("pmall/commodity", r -> {
            JSONObject u = r.user();
            JSONObject g = find(d.goods, "commodity_id", r.p("comid"));
            if (g == null) throw notFound("商品不存在");
            return obj("commodity", g, "my_point", String.valueOf(u.getIntValue("point")));
        });
        s.on("pmall/exchange", r -> {
            JSONObject u = r.user();
            JSONObject g = find(d.goods, "commodity_id", r.p("comid"));
            if (g == null) throw notFound("商品不存在");
            int n = Math.max(1, r.i("num", 1)), cost = g.getIntValue("point_real") * n;
            if (g.getIntValue("inventory") < n) throw bad("库存不足");
            if (u.getIntValue("point") < cost) throw bad("积分不足");
            JSONObject a = null;
            if (!"3".equals(g.getString("postage_type"))) {
                a = d.address(u.getString("id"), r.p("address_id"));
                if (a == null) throw bad("请选择收货地址");
            }
            g.put("inventory", String.valueOf(g.getIntValue("inventory") - n));
            d.addPoints(u, "兑换 " + g.getString("commodity_title"), -cost);
            d.pointOrders.add(0, obj("user", u.getString("id"), "point_order_id", "PO" + d.nextId(), "point_order_time", now(), "point_commodity_status", "1",
                    "point_commodity_img", g.getJSONArray("img").getString(0), "point_commodity_title", g.getString("commodity_title"),
                    "point_commodity_point", String.valueOf(cost), "point_order_address", a == null ? obj("name", "", "mobile", "", "address", "")
                            : obj("name", a.getString("name"), "mobile", a.getString("mobile"), "address", a.getString("address")),
                    "point_commodity_delivery", "<p>待发货</p>", "point_order_remark", ""));
            return new Msg("兑换成功", obj());
        });
        s.on("pmall/order-list", r -> {
            String uid = r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : d.pointOrders) if (uid.equals(o.getString("user"))) l.add(o);
            return obj("order", page(l, r.i("page", 1), r.i("page_size", 10)), "pagination", pagination(l.size(), r.i("page", 1), r.i("page_size", 10)));
        });

        // ---- AR game prizes ----
        s.on("prize/monster", r -> obj("monsters", d.seed.getJSONArray("monsters")));
        s.on("prize/customer-prize", r -> {
            JSONObject u = r.user();
            JSONObject m = find(d.list("monsters"), "id", r.p("monster_id"));
            if (m == null) throw notFound("怪兽不存在");
            boolean ok = "1".equals(r.p("is_success"));
            JSONObject prize = ok ? find(d.list("prizes"), "awards_flag", r.p("awards_flag")) : null;
            JSONObject rec = obj("id", d.nextId(), "user", u.getString("id"), "prize_id", prize == null ? "" : prize.getString("prize_id"), "prize_date", today(),
                    "is_success", ok ? "1" : "0", "monster_name", m.getString("name"), "prize_time", String.valueOf(System.currentTimeMillis() / 1000),
                    "prize_img", prize == null ? "" : prize.getString("prize_img"), "prize_name", prize == null ? "" : prize.getString("prize_name"),
                    "awards_flag", r.p("awards_flag"), "prize_flag", prize == null ? "0" : prize.getString("prize_flag"), "is_address", prize == null ? "2" : prize.getString("is_address"));
            d.prizeRecords.add(0, rec);
            return obj("prize_id", rec.getString("prize_id"), "awards_flag", rec.getString("awards_flag"), "prize_flag", rec.getString("prize_flag"), "prize_customer_id", rec.getString("id"));
        });
        s.on("prize/customer-prize-record", r -> {
            String uid = r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : d.prizeRecords) if (uid.equals(x.getString("user"))) l.add(x);
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("prize_list", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });

        // ---- group chats (legacy) ----
        s.on("im/tribe/tribes", r -> obj("tribes", d.seed.getJSONArray("tribes")));
        s.on("im/tribe/tribe-users", r -> {
            String who = r.has("uid") ? r.p("uid") : r.uid();
            JSONObject t = null;
            for (Object x : d.seed.getJSONArray("tribes")) if (((JSONObject) x).getString("tid").equals(r.p("tribe_id"))) t = (JSONObject) x;
            if (t == null) throw notFound("群不存在");
            if (d.flags.contains("tribe|" + who + "|" + t.getString("tid"))) throw bad("已经在群里了");
            if (t.getIntValue("members") >= t.getIntValue("members_limit")) throw bad("群已满");
            d.flags.add("tribe|" + who + "|" + t.getString("tid"));
            t.put("members", t.getIntValue("members") + 1);
            return new Msg("加群成功", obj());
        });
    }

    static boolean inCity(String sceneCity, String code) {
        return code.equals(sceneCity) || sceneCity != null && sceneCity.startsWith(code.replaceAll("0+$", ""));
    }

    static JSONObject commentItem(Data d, JSONObject c, String viewer) {
        JSONObject u = d.user(c.getString("cust_id"));
        int praise = 0;
        for (String f : d.flags) if (f.startsWith("praise|") && f.endsWith("|" + c.getString("id"))) praise++;
        return obj("id", c.getString("id"), "header", u == null ? "" : u.getString("header"), "nick_name", u == null ? "" : u.getString("nick_name"),
                "comment_content", c.getString("comment_content"), "created_at", c.getString("created_at"), "star", c.getString("star"),
                "praise_num", String.valueOf(praise), "is_praise", d.flags.contains("praise|" + viewer + "|" + c.getString("id")) ? "1" : "0");
    }

    /** Tickets the user holds in live orders for a scene or programme. */
    static int used(Data d, String uid, String key, String id) {
        int n = 0;
        for (JSONObject o : d.orders)
            if (o.getString("user").equals(uid) && !"2".equals(o.getString("status")) && o.getIntValue("commodity_type") == 0 && id.equals(o.getString(key)))
                n += o.getIntValue("number");
        return n;
    }

    static void checkCount(JSONObject t, int n) {
        if (n < 1) throw bad("请选择购买数量");
        if (t.getIntValue("buy_limit") > 0 && n > t.getIntValue("buy_limit")) throw bad("每人限购" + t.getIntValue("buy_limit") + "张");
        if (t.getIntValue("inventory") < n) throw bad("库存不足");
    }

    static String abc(JSONObject u, JSONObject t) { return md5(u.getString("id") + "|" + t.getString("uuid")).substring(0, 16); }

    static boolean usableCoupon(JSONObject c, String uid, String pid, double goods) {
        return uid.equals(c.getString("user")) && !c.getBooleanValue("used") && parseTime(c.getString("invalid_time")) > System.currentTimeMillis()
                && (c.getString("program_id").isEmpty() || c.getString("program_id").equals(pid)) && num(c.get("limit_amount")) <= goods;
    }

    static JSONObject newOrder(Data d, JSONObject u, int type) {
        return obj("order_code", "V" + System.currentTimeMillis() % 100000000 + d.nextId(), "user", u.getString("id"), "status", "0", "commodity_type", type,
                "created_ms", System.currentTimeMillis(), "created_at", now(), "presale_ids", new JSONArray(), "coupon_id", "", "coupon_amount", "0.00",
                "presale_amount", "0.00", "number", 0, "delivery_mode", "2", "remarks", "");
    }

    /** A presale-voucher order (commodity_type 2): buying n vouchers of a presale card; paying it issues them. */
    static JSONObject presaleOrder(Data d, Req r, JSONObject u, String code) {
        JSONObject card = find(d.presaleCards, "code", code);
        int n = r.has("ticket_number") ? r.i("ticket_number", 0) : r.i("number", 0);
        if (n < 1) throw bad("请选择购买数量");
        if (card.getIntValue("inventory") < n) throw bad("库存不足");
        if (!r.has("customer_name")) throw bad("请输入姓名");
        if (!r.p("customer_mobile").matches("1\\d{10}")) throw bad("手机号格式不正确");
        JSONObject o = newOrder(d, u, 2);
        card.put("inventory", card.getIntValue("inventory") - n);
        o.put("presale_code", code);
        o.put("number", n);
        o.put("amount", money(num(card.get("price")) * n));
        o.put("remarks", r.p("remarks"));
        o.put("onsite", obj("customer_name", r.p("customer_name"), "customer_mobile", r.p("customer_mobile"), "customer_identification", ""));
        d.orders.add(o);
        return o;
    }

    static JSONObject ownOrder(Data d, Req r, String code) {
        String uid = r.uid();
        JSONObject o = find(d.orders, "order_code", code);
        if (o == null || !uid.equals(o.getString("user"))) throw notFound("订单不存在");
        return o;
    }

    /** An order as OrderItem reads it. */
    static JSONObject orderItem(Data d, JSONObject o) {
        long span = d.validSpan(o);
        int refunded = 0;
        for (JSONObject x : d.refunds) if (x.getString("order_code").equals(o.getString("order_code"))) refunded++;
        JSONObject item = obj("order_code", o.getString("order_code"), "customer_id", o.getString("user"), "status", o.getString("status"),
                "amount", o.getString("amount"), "amount_pay", o.getString("amount"), "created_at", o.getString("created_at"),
                "commodity_type", o.getIntValue("commodity_type"), "is_reserve", "0", "refunded", String.valueOf(refunded), "valid_span", span,
                "delivery_mode", o.getString("delivery_mode"), "coupon_id", o.getString("coupon_id"), "coupon_amount", o.getString("coupon_amount"),
                "presale_amount", o.getString("presale_amount"), "remarks", o.getString("remarks"), "redpacket", null,
                "express", o.getJSONObject("express"), "onsite", o.getJSONObject("onsite"), "payment", o.getJSONObject("payment") == null ? obj("type", "") : o.getJSONObject("payment"),
                "gift", new JSONArray(), "detail", null, "detail_presale", null);
        JSONObject t = d.tickets.get(o.getString("ticket_id"));
        if (t != null) {
            JSONObject sc = d.ticketScene.get(t.getString("uuid")), p = d.sceneProgram.get(sc.getString("uuid"));
            JSONObject ti = d.ticketItem(t);
            item.put("gift", ti.getJSONArray("gift"));
            item.put("detail", obj("order_code", o.getString("order_code"), "program_id", p.getString("uuid"), "scene_id", sc.getString("uuid"), "ticket_id", t.getString("uuid"),
                    "program_title", p.getString("title"), "program_portrait_id", p.getString("portrait_id"), "program_landscape_id", p.getString("landscape_id"),
                    "start_time", sc.getString("start_time"), "scene_city", d.cityName(sc.getString("city_code")), "venue_name", sc.getJSONObject("venue").getString("name"),
                    "area_name", t.getJSONObject("area").getString("name"), "ticket_description", t.getString("description"), "selling_price", t.getString("selling_price"),
                    "ticket_price", t.getString("ticket_price"), "ticket_show_price", ti.getString("ticket_show_price"), "number", String.valueOf(o.getIntValue("number")),
                    "has_gift", ti.getString("has_gift"), "set_title", ti.getString("set_title"), "set_discount", ti.getString("set_discount"),
                    "single_num", ti.getString("single_num"), "seller", t.getJSONObject("owner")));
        }
        JSONObject card = find(d.presaleCards, "code", o.getString("presale_code"));
        if (card != null)
            item.put("detail_presale", obj("code", card.getString("code"), "name", card.getString("name"), "city", card.getString("city"), "image_url", card.getString("image_url"),
                    "number", String.valueOf(o.getIntValue("number")), "time", card.getString("time"), "price", card.getString("price")));
        return item;
    }

    static JSONObject reserveItem(Data d, JSONObject x) {
        JSONObject sc = d.scenes.get(x.getString("scene_id"));
        JSONObject p = d.sceneProgram.get(sc.getString("uuid"));
        JSONObject a = d.address(x.getString("user"), x.getString("address_id"));
        JSONObject o = x.clone();
        o.remove("user");
        o.put("wholeAddress", a == null ? "" : d.cityName(a.getString("province_code")) + d.cityName(a.getString("city_code")) + d.cityName(a.getString("area_code")) + a.getString("address"));
        o.put("program", obj("uuid", p.getString("uuid"), "title", p.getString("title"), "portrait_id", p.getString("portrait_id")));
        o.put("scene", d.sceneItem(sc, x.getString("user")));
        return o;
    }

    static void unfreeze(Data d, JSONObject res) {
        double frozen = res.getDoubleValue("frozen");
        if (frozen <= 0) return;
        JSONObject u = d.user(res.getString("user"));
        u.put("freezing_amount", u.getDoubleValue("freezing_amount") - frozen);
        u.put("balance", u.getDoubleValue("balance") + frozen);
        d.walletRecord(u, "5", frozen, "抢票解冻");
        res.put("frozen", 0);
    }

    static JSONObject ownReserve(Data d, Req r) {
        JSONObject res = find(d.reserves, "reserve_code", r.p("reserve_code"));
        if (res == null || !r.uid().equals(res.getString("user"))) throw notFound("抢票订单不存在");
        return res;
    }

    /** The day before the show, dotted as the app writes a picked deadline (yyyy.M.d). */
    static String closeTime(JSONObject sc) {
        return new SimpleDateFormat("yyyy.M.d").format(new Date(parseTime(sc.getString("start_time")) - 86_400_000L));
    }

    static int countReserves(Data d, JSONObject sc) {
        int n = 0;
        for (JSONObject x : d.reserves) if (sc.getString("uuid").equals(x.getString("scene_id")) && x.getString("reserve_code") != null) n++;
        return n;
    }

    /** The tier's base chance plus each paid expedite bean's share, at most 99%: a fraction (0.7 is 70%), as the app reads it. */
    static double probability(Data d, JSONObject res) {
        JSONObject sc = d.scenes.get(res.getString("scene_id"));
        double base = Double.parseDouble(sc.getJSONArray("probability").getString(res.getIntValue("fare_index")));
        return Math.min(0.99, base + res.getIntValue("refuel_number") * sc.getJSONObject("refuelBag").getDoubleValue("rb_probability"));
    }

    static JSONObject eventItem(Data d, JSONObject e) {
        JSONObject o = e.clone();
        long left = Math.max(0, (parseTime(e.getString("ends_at")) - System.currentTimeMillis()) / 1000);
        o.put("expires_time", String.valueOf(left));
        if (left == 0) o.put("status", "1");
        JSONArray heads = new JSONArray();
        int n = 0;
        for (JSONObject x : d.participants)
            if (x.getString("event_id").equals(e.getString("id"))) { n++; if (heads.size() < 5) heads.add(obj("header", x.getString("header"))); }
        o.put("event_num", String.valueOf(n));
        o.put("customer", heads);
        return o;
    }
}
