// Part of the backend stand-in (see BackendServer): the fan community: fandom/* (bars, posts, comments, likes,
// favourites, follows, comment messages), topic/*, star/* (idols, follows, sign-in) and support/* (support projects
// and their orders).
package com.evveno.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.evveno.stub.backend.BackendServer.*;
import static com.evveno.stub.backend.Data.find;
import static com.evveno.stub.backend.Data.objs;

final class FanApi {
    private FanApi() {}

    static void register(BackendServer s) {
        Data d = s.data;

        // ---- bars ----
        s.on("fandom/bars", r -> {
            String viewer = r.uidOrEmpty();
            List<String> mine = myBars(d, viewer);
            List<JSONObject> l = new ArrayList<>();
            for (String id : mine) { JSONObject b = find(d.bars, "id", id); if (b != null) l.add(barItem(d, b, viewer)); }
            for (JSONObject b : d.bars) if (!mine.contains(b.getString("id"))) l.add(barItem(d, b, viewer));
            return obj("bars", l);
        });
        s.on("fandom/user-bars", r -> {
            String uid = r.uid();
            JSONArray ids;
            try { ids = JSON.parseObject(r.p("bars_id")).getJSONArray("id"); } catch (Exception e) { throw bad("参数错误"); }
            List<String> l = new ArrayList<>();
            for (Object id : ids) if (find(d.bars, "id", String.valueOf(id)) != null && !l.contains(String.valueOf(id))) l.add(String.valueOf(id));
            for (JSONObject b : d.bars) if (b.getIntValue("is_official") == 1 && !l.contains(b.getString("id"))) l.add(0, b.getString("id"));
            d.userBars.put(uid, l);
            return new Msg("保存成功", obj());
        });
        s.on("fandom/bar", r -> {
            String viewer = r.uidOrEmpty();
            JSONObject b = find(d.bars, "id", r.p("bar_id"));
            if (b == null) throw notFound("粉丝圈不存在");
            JSONObject bar = barItem(d, b, viewer);
            bar.put("is_added", String.valueOf(bar.getIntValue("is_added")));
            return obj("bar", bar, "posts", postsPage(d, p -> b.getString("id").equals(p.getString("bar")), viewer, ""));
        });

        // ---- posts ----
        s.on("GET fandom/posts", r -> {
            String viewer = r.uidOrEmpty(), bar = r.p("bar_id");
            return obj("posts", postsPage(d, p -> bar.equals(p.getString("bar")), viewer, r.p("last_created_at")));
        });
        s.on("POST fandom/posts", r -> createPost(s, r, false));
        s.on("POST topic/topic-comment", r -> createPost(s, r, true));
        s.on("DELETE fandom/posts|DELETE topic/topic-comment", r -> {
            JSONObject u = r.user();
            JSONObject p = post(d, r.p("post_id"));
            if (!u.getString("id").equals(p.getString("poster")) && manager(d, u, p) == 0) throw bad("没有权限");
            d.posts.remove(p);
            d.comments.removeIf(c -> c.getString("post_id").equals(p.getString("id")));
            if ("1".equals(r.p("user_frozen")) && manager(d, u, p) > 0 && !u.getString("id").equals(p.getString("poster")))
                d.flags.add("frozen|" + p.getString("poster"));
            return new Msg("删除成功", obj());
        });
        s.on("fandom/hot-post", r -> {
            String viewer = r.uidOrEmpty();
            JSONArray notices = new JSONArray();
            if (r.p("last_created_at").isEmpty())
                for (JSONObject p : d.posts)
                    if (p.getIntValue("is_notice") == 1)
                        notices.add(obj("id", p.getString("id"), "bar_id", p.getString("bar"), "title", p.getString("notice_title"), "created_at", p.getString("created_at"),
                                "comments", commentCount(d, p), "label_img", "", "category", 1, "is_home", p.getIntValue("home_hot")));
            return obj("posts", postsPage(d, p -> p.getIntValue("in_topic") == 0, viewer, r.p("last_created_at")), "notices", notices);
        });
        s.on("fandom/post|topic/details", r -> {
            String viewer = r.uidOrEmpty();
            JSONObject p = find(d.posts, "id", r.p("id"));
            JSONArray posts = new JSONArray();
            if (p != null && visibleTo(p, viewer)) posts.add(postItem(d, p, viewer));
            JSONObject u = r.userOrNull();
            JSONObject out = obj("posts", posts, "comments", new JSONArray(), "hot_comments", new JSONArray(), "customers", new JSONArray(), "is_manager", 0);
            if (posts.isEmpty()) return out;
            // Here last_created_at is the post's own created_at (the app sends create_at), so the first page is sent.
            out.put("comments", commentsPage(d, p, viewer, ""));
            out.put("hot_comments", hotComments(d, p, viewer));
            out.put("customers", likers(d, p, viewer));
            out.put("is_manager", u == null ? 0 : manager(d, u, p));
            JSONObject bar = find(d.bars, "id", p.getString("bar"));
            JSONObject star = bar == null ? null : find(d.stars, "id", bar.getString("star_id"));
            out.put("star", star == null ? obj("name", "", "portrait", "") : obj("name", star.getString("name"), "portrait", star.getString("portrait")));
            JSONObject topic = find(d.topics, "topic_id", p.getString("bar"));
            if (topic != null) out.put("topic", topic);
            return out;
        });

        // ---- comments ----
        s.on("GET fandom/comments|GET topic/comments", r -> {
            JSONObject p = post(d, r.p("post_id"));
            return obj("comments", commentsPage(d, p, r.uidOrEmpty(), r.p("last_created_at")), "hot_comments", hotComments(d, p, r.uidOrEmpty()));
        });
        s.on("POST fandom/comments|POST topic/comments", r -> {
            JSONObject u = r.user();
            if (d.flags.contains("frozen|" + u.getString("id"))) throw bad("您已被禁言");
            JSONObject p = post(d, r.p("post_id"));
            JSONArray imgs = s.storeFiles(r);
            if (!r.has("text") && imgs.isEmpty()) throw bad("请输入评论内容");
            String object = "";
            if (r.has("object_id")) {
                JSONObject target = find(d.comments, "id", r.p("object_id"));
                object = target != null ? target.getString("commenter") : d.user(r.p("object_id")) != null ? r.p("object_id") : "";
            }
            JSONObject c = obj("id", d.nextId(), "post_id", p.getString("id"), "bar", p.getString("bar"), "commenter", u.getString("id"), "object", object,
                    "text", r.p("text"), "images", imgs, "created_at", now());
            d.comments.add(c);
            for (String to : new String[]{p.getString("poster"), object})
                if (!to.isEmpty() && !to.equals(u.getString("id")) && (to.equals(p.getString("poster")) || !object.equals(p.getString("poster"))))
                    d.messages.add(obj("to", to, "comment_id", c.getString("id"), "read", false));
            return new Msg("评论成功", obj("comment", commentItem(d, c, u.getString("id"))));
        });
        s.on("DELETE fandom/comments|DELETE topic/comments", r -> {
            JSONObject u = r.user();
            JSONObject c = find(d.comments, "id", r.p("comment_id"));
            if (c == null) throw notFound("评论不存在");
            JSONObject p = post(d, c.getString("post_id"));
            if (!u.getString("id").equals(c.getString("commenter")) && !u.getString("id").equals(p.getString("poster")) && manager(d, u, p) == 0)
                throw bad("没有权限");
            d.comments.remove(c);
            return new Msg("删除成功", obj());
        });

        // ---- likes, favourites, management ----
        s.on("GET fandom/lauds|GET topic/lauds", r -> obj("customers", likers(d, post(d, r.p("post_id")), r.uidOrEmpty())));
        s.on("POST fandom/lauds|POST topic/lauds", r -> {
            String uid = r.uid();
            JSONObject p = post(d, r.p("post_id"));
            String key = "lauds|" + uid + "|" + p.getString("id");
            if ("0".equals(r.p("ac"))) d.flags.remove(key);
            else { d.flags.remove(key); d.flags.add(key); d.marks.put(key, now()); }
            return new Msg("0".equals(r.p("ac")) ? "已取消" : "点赞成功", obj("lauds", lauds(d, p)));
        });
        s.on("fandom/comment-lauds|topic/comment-lauds", r -> {
            String uid = r.uid();
            JSONObject c = find(d.comments, "id", r.p("comment_id"));
            if (c == null) throw notFound("评论不存在");
            String key = "clauds|" + uid + "|" + c.getString("id");
            if ("0".equals(r.p("ac"))) d.flags.remove(key); else d.flags.add(key);
            return obj("lauds", commentLauds(d, c));
        });
        for (String[] f : new String[][]{{"tops", "is_top"}, {"elites", "is_elite"}, {"visible", "is_visible"}, {"topic-post", "home_hot"}}) {
            s.on("fandom/" + f[0] + "|topic/" + f[0], r -> {
                JSONObject u = r.user();
                JSONObject p = post(d, r.p("post_id"));
                if (manager(d, u, p) == 0) throw bad("没有权限");
                boolean on = "1".equals(r.p("ac"));
                p.put(f[1], on ? 1 : 0);
                return new Msg("更改成功", obj());
            });
        }
        s.on("fandom/notice-post", r -> {
            JSONObject u = r.user();
            JSONObject p = post(d, r.p("post_id"));
            if (manager(d, u, p) == 0) throw bad("没有权限");
            boolean on = "1".equals(r.p("ac"));
            if (on) p.put("notice_title", r.need("title", "请输入公告标题"));
            p.put("is_notice", on ? 1 : 0);
            return new Msg("更改成功", obj());
        });
        s.on("fandom/collection", r -> {
            String uid = r.uid();
            JSONObject p = post(d, r.p("post_id"));
            String key = "collect_post|" + uid + "|" + p.getString("id");
            if ("1".equals(r.p("ac"))) { d.flags.add(key); d.marks.put(key, now()); }
            else { d.flags.remove(key); d.marks.remove(key); }
            return new Msg("1".equals(r.p("ac")) ? "收藏成功" : "已取消收藏", obj());
        });
        s.on("fandom/collections", r -> {
            String viewer = r.uidOrEmpty(), who = r.has("collect_id") ? r.p("collect_id") : r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : d.posts) {
                String t = d.marks.get("collect_post|" + who + "|" + p.getString("id"));
                if (t == null) continue;
                JSONObject item = postItem(d, p, viewer);
                item.put("collection_time", t);
                item.put("created_at", p.getString("created_at"));
                l.add(item);
            }
            l.sort(Comparator.comparing((JSONObject x) -> x.getString("collection_time")).reversed());
            JSONArray out = new JSONArray();
            String cur = r.p("last_created_at");
            for (JSONObject x : l) if (out.size() < 10 && (cur.isEmpty() || x.getString("collection_time").compareTo(cur) < 0)) out.add(x);
            return obj("posts", out);
        });

        // ---- people ----
        s.on("fandom/follows", r -> AccountApi.follow(d, r.uid(), r.need("followeds_id", "参数错误"), !"0".equals(r.p("ac"))));
        s.on("fandom/fans", r -> {
            List<JSONObject> l = AccountApi.people(d, r.need("followeds_id", "参数错误"), "1".equals(r.p("ac")), r.uidOrEmpty());
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("customers", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("fandom/user-info", r -> {
            String viewer = r.uidOrEmpty(), id = r.need("followeds_id", "参数错误");
            JSONObject u = d.user(id);
            if (u == null) throw notFound("用户不存在");
            JSONObject b = d.userBody(u);
            return obj("customers", arr(obj("id", id, "header", b.getString("header"), "nick_name", b.getString("nick_name"), "user_sign", b.getString("user_sign"),
                    "followers_num", b.getString("followers_num"), "followeds_num", b.getString("followeds_num"), "is_followers", d.follows(viewer, id) ? 1 : 0)));
        });
        s.on("v3:fandom/user-posts", r -> {
            String viewer = r.uidOrEmpty(), who = r.has("user_poster_id") ? r.p("user_poster_id") : r.uid();
            return obj("posts", postsPage(d, p -> who.equals(p.getString("poster")), viewer, r.p("last_created_at")));
        });
        s.on("v4:fandom/user-posts", r -> {
            String viewer = r.uidOrEmpty(), who = r.has("user_poster_id") ? r.p("user_poster_id") : r.uid();
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (Object x : postsPage(d, p -> who.equals(p.getString("poster")), viewer, r.p("last_created_at"))) {
                JSONObject p = (JSONObject) x;
                String flag = dateFlag(p.getString("created_at"));
                groups.computeIfAbsent(flag, k -> obj("date_flag", k, "posts", new JSONArray())).getJSONArray("posts").add(p);
            }
            return new JSONArray(new ArrayList<>(groups.values()));
        });
        s.on("fandom/user-comments", r -> {
            String uid = r.uid();
            int unread = 0;
            JSONArray out = new JSONArray();
            for (int i = d.messages.size() - 1; i >= 0; i--) {
                JSONObject m = d.messages.get(i);
                if (!uid.equals(m.getString("to")) || m.getBooleanValue("read")) continue;
                JSONObject c = find(d.comments, "id", m.getString("comment_id"));
                if (c == null) continue;
                unread++;
                if ("0".equals(r.p("sign"))) {
                    m.put("read", true);
                    JSONObject p = find(d.posts, "id", c.getString("post_id"));
                    JSONObject item = commentItem(d, c, uid);
                    item.put("post_type", p != null && p.getIntValue("in_topic") == 1 ? "1" : "0");
                    item.put("post", p == null ? obj("id", c.getString("post_id"), "text", "", "image", "", "created_at", "")
                            : obj("id", p.getString("id"), "text", p.getString("text"), "image", p.getJSONArray("images").isEmpty() ? "" : p.getJSONArray("images").getString(0),
                            "created_at", p.getString("created_at")));
                    out.add(item);
                }
            }
            return "0".equals(r.p("sign")) ? obj("comments", out) : obj("comments", unread);
        });

        // ---- topics ----
        s.on("topic/topic-list", r -> {
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("topic_list", page(d.topics, page, size), "pagination", pagination(d.topics.size(), page, size));
        });
        s.on("topic/one-topic", r -> {
            String viewer = r.uidOrEmpty();
            JSONObject t = find(d.topics, "topic_id", r.p("topic_id"));
            if (t == null) throw notFound("话题不存在");
            return obj("topic", t, "topic_comment", postsPage(d, p -> t.getString("topic_id").equals(p.getString("bar")), viewer, r.p("last_created_at")));
        });

        // ---- idols ----
        s.on("star/starlist", r -> {
            String viewer = r.uidOrEmpty();
            JSONArray off = new JSONArray(), not = new JSONArray(), followed = new JSONArray();
            for (JSONObject st : d.stars) {
                JSONObject item = starItem(d, st, viewer);
                ("1".equals(st.getString("official")) ? off : not).add(item);
                if ("1".equals(st.getString("official")) || d.flags.contains("star|" + viewer + "|" + st.getString("id"))) followed.add(st.getString("id"));
            }
            return obj("official", off, "not_official", not, "followed", followed);
        });
        s.on("star/follow-star", r -> {
            String uid = r.uid();
            JSONArray ids;
            try { ids = JSON.parseArray(r.p("star_ids")); } catch (Exception e) { throw bad("参数错误"); }
            if (ids == null) ids = new JSONArray();
            d.flags.removeIf(f -> f.startsWith("star|" + uid + "|"));
            for (Object id : ids) if (find(d.stars, "id", String.valueOf(id)) != null) d.flags.add("star|" + uid + "|" + id);
            return new Msg("关注成功", obj());
        });
        s.on("star/followed-star", r -> {
            String uid = r.uid();
            JSONArray stars = new JSONArray(), signed = new JSONArray();
            for (JSONObject st : d.stars) {
                if (!"1".equals(st.getString("official")) && !d.flags.contains("star|" + uid + "|" + st.getString("id"))) continue;
                stars.add(starItem(d, st, uid));
                if (d.flags.contains("starsign|" + uid + "|" + st.getString("id") + "|" + today())) signed.add(st.getString("id"));
            }
            return obj("stars", stars, "sign_stars", signed);
        });
        s.on("star/info", r -> {
            JSONObject st = find(d.stars, "id", r.p("star_id"));
            if (st == null) throw notFound("明星不存在");
            return obj("star", starItem(d, st, r.uidOrEmpty()));
        });
        s.on("star/sign", r -> {
            JSONObject u = r.user();
            JSONObject st = find(d.stars, "id", r.p("star_id"));
            if (st == null) throw notFound("明星不存在");
            if (!d.flags.add("starsign|" + u.getString("id") + "|" + st.getString("id") + "|" + today())) throw bad("今天已经签到过了");
            d.flags.add("starsigns|" + st.getString("id") + "|" + u.getString("id") + "|" + today());
            d.addPoints(u, "为" + st.getString("name") + "签到", 2);
            return new Msg("签到成功", obj());
        });
        s.on("star/support", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject su : d.supports) {
                if (!r.p("star_id").equals(su.getString("star_id"))) continue;
                JSONObject it = supportItem(d, su);
                a.add(obj("id", su.getString("support_id"), "title", su.getString("title"), "pic", su.getString("pic"), "expires", su.getString("expires"),
                        "expires_status", String.valueOf(it.getIntValue("status")), "type", String.valueOf(su.getIntValue("support_type")), "sales", it.getString("total_num"),
                        "star_id", su.getString("star_id"), "updated_at", su.getString("expires")));
            }
            return page(a, r.i("p", 1), r.i("pn", 10));
        });
        s.on("star/fuli", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject g : d.goods) if (r.p("star_id").equals(g.getString("star_id"))) a.add(obj("id", g.getString("commodity_id"), "pic", g.getJSONArray("img").getString(0), "title", g.getString("commodity_title"), "type", "1"));
            return page(a, r.i("p", 1), r.i("pn", 10));
        });
        s.on("star/fansleader", r -> {
            String viewer = r.uidOrEmpty();
            JSONArray a = new JSONArray();
            JSONObject st = find(d.stars, "id", r.p("star_id"));
            JSONObject bar = st == null ? null : find(d.bars, "id", st.getString("fandom_id"));
            if (bar != null)
                for (Object id : bar.getJSONArray("owner")) {
                    JSONObject u = d.user((String) id);
                    JSONObject b = d.userBody(u), p = d.poster((String) id, viewer, bar.getString("id"));
                    a.add(obj("customer_id", id, "star_id", st.getString("id"), "official", b.getString("official"),
                            "customer", obj("id", id, "header", b.getString("header"), "nick_name", b.getString("nick_name"), "follow", p.getString("follow"),
                                    "is_manager", "1", "followeds_num", b.getString("followeds_num"), "followers_num", b.getString("followers_num"),
                                    "posts_num", String.valueOf(d.posts.stream().filter(x -> id.equals(x.getString("poster"))).count()), "collections_num", "0",
                                    "is_vip", b.getString("is_vip"))));
                }
            return page(a, r.i("p", 1), r.i("pn", 10));
        });

        // ---- support projects ----
        s.on("support/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject su : d.supports) l.add(supportItem(d, su));
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("supports", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("support/info", r -> {
            JSONObject su = support(d, r.p("support_id"));
            List<JSONObject> top = topFans(d, su);
            String me = r.uidOrEmpty();
            int rank = 0;
            for (int i = 0; i < top.size(); i++) if (me.equals(top.get(i).getJSONObject("customer").getString("id"))) rank = i + 1;
            return obj("support", supportItem(d, su), "top_fans", page(top, 1, 10), "my_rank", rank == 0 ? "-" : String.valueOf(rank),
                    "h5_url", "http://127.0.0.1:" + s.port + "/m/support.html?id=" + su.getString("support_id"));
        });
        s.on("support/top-fans", r -> {
            List<JSONObject> top = topFans(d, support(d, r.p("support_id")));
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("top_fans", page(top, page, size), "pagination", pagination(top.size(), page, size));
        });
        s.on("support/checkout", r -> {
            r.user();
            JSONObject[] cs = commodity(d, r.p("support_commodity_id"));
            int n = r.i("num", 0);
            checkSupportCount(cs[1], n);
            double price = num(cs[1].get("selling_price")), express = num(cs[1].get("express_price"));
            return obj("support_commodity", cs[1], "support", supportItem(d, cs[0]), "order_info", obj("selling_price", money(price), "num", String.valueOf(n),
                    "commodity_amount", money(price * n), "express_price", money(express), "total_amount", money(price * n + express)));
        });
        s.on("POST support/order", r -> {
            JSONObject u = r.user();
            JSONObject[] cs = commodity(d, r.p("support_commodity_id"));
            int n = r.i("num", 0);
            checkSupportCount(cs[1], n);
            if (supportItem(d, cs[0]).getIntValue("status") != 1) throw bad("应援已结束");
            double price = num(cs[1].get("selling_price")), express = num(cs[1].get("express_price"));
            JSONObject a = d.address(u.getString("id"), r.p("address_id"));
            if (a == null && express > 0) throw bad("请选择收货地址");
            cs[1].put("inventory", cs[1].getIntValue("inventory") - n);
            JSONObject o = obj("id", d.nextId(), "support_order_code", "SO" + d.nextId(), "user", u.getString("id"), "support_id", cs[0].getString("support_id"),
                    "support_commodity_id", cs[1].getString("id"), "price", money(price), "num", String.valueOf(n), "express_price", money(express),
                    "amount", money(price * n + express), "consignee_name", a == null ? "" : a.getString("name"), "consignee_mobile", a == null ? "" : a.getString("mobile"),
                    "consignee_address", a == null ? "" : d.cityName(a.getString("province_code")) + d.cityName(a.getString("city_code")) + d.cityName(a.getString("area_code")) + a.getString("address"),
                    "customer_remark", r.p("customer_remark"), "express_type", "", "express_code", "", "created_at", now(), "created_ms", System.currentTimeMillis(),
                    "status", "0", "status_desc", "待支付");
            d.supportOrders.add(o);
            return supportOrderItem(d, o);
        });
        s.on("GET support/order", r -> {
            JSONObject o = find(d.supportOrders, "support_order_code", r.p("support_order_code"));
            if (o == null || !r.uid().equals(o.getString("user"))) throw notFound("订单不存在");
            return supportOrderItem(d, o);
        });
        s.on("support/order-list", r -> {
            String uid = r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (int i = d.supportOrders.size() - 1; i >= 0; i--) if (uid.equals(d.supportOrders.get(i).getString("user"))) l.add(supportOrderItem(d, d.supportOrders.get(i)));
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("support_order", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("support/joined-support-list|support/release-support-list", r -> {
            String who = r.has("target_customer_id") ? r.p("target_customer_id") : r.uid();
            boolean joined = r.path.endsWith("joined-support-list");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject su : d.supports) {
                boolean hit = joined ? d.supportOrders.stream().anyMatch(o -> who.equals(o.getString("user")) && !"0".equals(o.getString("status"))
                        && su.getString("support_id").equals(o.getString("support_id"))) : who.equals(su.getString("leader"));
                if (hit) items.add(supportItem(d, su));
            }
            int page = r.i("page", 1), size = r.i("page_size", 10);
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (Object x : page(items, page, size)) {
                JSONObject it = (JSONObject) x;
                groups.computeIfAbsent(it.getString("year") + "-" + it.getString("month"), k -> obj("date_flag", k, "supports", new JSONArray()))
                        .getJSONArray("supports").add(it);
            }
            return obj("supports", new ArrayList<>(groups.values()), "pagination", pagination(items.size(), page, size));
        });
    }

    interface PostFilter { boolean test(JSONObject p); }

    static List<String> myBars(Data d, String uid) {
        List<String> l = d.userBars.get(uid);
        if (l != null) return l;
        l = new ArrayList<>();
        for (JSONObject b : d.bars) if (b.getIntValue("is_official") == 1) l.add(b.getString("id"));
        return l;
    }

    static JSONObject barItem(Data d, JSONObject b, String viewer) {
        JSONArray owners = new JSONArray();
        for (Object id : b.getJSONArray("owner")) {
            JSONObject u = d.user((String) id);
            if (u != null) owners.add(obj("id", id, "header", u.getString("header"), "nick_name", u.getString("nick_name")));
        }
        return obj("id", b.getString("id"), "name", b.getString("name"), "description", b.getString("description"), "is_official", b.getIntValue("is_official"),
                "status", b.getIntValue("status"), "is_added", myBars(d, viewer).contains(b.getString("id")) ? 1 : 0, "back_pic", b.getString("back_pic"),
                "icon_pic", b.getString("icon_pic"), "owner", owners);
    }

    static JSONObject post(Data d, String id) {
        JSONObject p = find(d.posts, "id", id);
        if (p == null) throw notFound("帖子不存在");
        return p;
    }

    /** 1 bar owner, 2 official account, 0 neither. */
    static int manager(Data d, JSONObject u, JSONObject p) {
        if ("1".equals(u.getString("official"))) return 2;
        JSONObject bar = find(d.bars, "id", p.getString("bar"));
        return bar != null && bar.getJSONArray("owner").contains(u.getString("id")) ? 1 : 0;
    }

    static Object createPost(BackendServer s, Req r, boolean topic) {
        Data d = s.data;
        JSONObject u = r.user();
        if (d.flags.contains("frozen|" + u.getString("id"))) throw bad("您已被禁言");
        String bar = r.need("bar_id", "请选择粉丝圈");
        if (topic ? find(d.topics, "topic_id", bar) == null : find(d.bars, "id", bar) == null) throw notFound(topic ? "话题不存在" : "粉丝圈不存在");
        JSONArray imgs = s.storeFiles(r);
        if (!r.has("text") && imgs.isEmpty()) throw bad("请输入内容");
        JSONObject p = obj("id", d.nextId(), "bar", bar, "poster", u.getString("id"), "text", r.p("text"), "images", imgs, "created_at", now(),
                "is_visible", 0, "in_topic", topic ? 1 : 0);
        d.posts.add(p);
        return new Msg("发布成功", obj("post", postItem(d, p, u.getString("id"))));
    }

    static int lauds(Data d, JSONObject p) {
        int n = 0;
        for (String f : d.flags) if (f.startsWith("lauds|") && f.endsWith("|" + p.getString("id"))) n++;
        return n;
    }

    static int commentLauds(Data d, JSONObject c) {
        int n = 0;
        for (String f : d.flags) if (f.startsWith("clauds|") && f.endsWith("|" + c.getString("id"))) n++;
        return n;
    }

    static int commentCount(Data d, JSONObject p) {
        int n = 0;
        for (JSONObject c : d.comments) if (c.getString("post_id").equals(p.getString("id"))) n++;
        return n;
    }

    static JSONObject postItem(Data d, JSONObject p, String viewer) {
        JSONObject bar = find(d.bars, "id", p.getString("bar"));
        JSONObject topic = find(d.topics, "topic_id", p.getString("bar"));
        String ct = d.marks.get("collect_post|" + viewer + "|" + p.getString("id"));
        return obj("id", p.getString("id"), "bar", p.getString("bar"), "bar_name", bar != null ? bar.getString("name") : topic != null ? topic.getString("topic_title") : "",
                "poster", p.getString("poster"), "poster_info", d.poster(p.getString("poster"), viewer, p.getString("bar")), "text", p.getString("text"),
                "images", p.getJSONArray("images"), "s_images", p.getJSONArray("images"), "created_at", p.getString("created_at"),
                "comments", commentCount(d, p), "lauds", lauds(d, p), "is_top", p.getIntValue("is_top"), "is_elite", p.getIntValue("is_elite"),
                "is_collection", ct == null ? 0 : 1, "collection_time", ct == null ? "" : ct, "is_lauds", d.flags.contains("lauds|" + viewer + "|" + p.getString("id")) ? 1 : 0,
                "is_visible", p.getIntValue("is_visible"), "is_topic", p.getIntValue("home_hot"), "is_notice", p.getIntValue("is_notice"),
                "images_width", 0, "images_heigh", 0);
    }

    /** A post set 仅自己可见 (is_visible 1) shows to its poster alone. */
    static boolean visibleTo(JSONObject p, String viewer) {
        return p.getIntValue("is_visible") == 0 || p.getString("poster").equals(viewer);
    }

    /** Posts that pass the filter and the viewer may see, newest first, 10 older than the cursor. */
    static JSONArray postsPage(Data d, PostFilter f, String viewer, String cursor) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : d.posts)
            if (f.test(p) && visibleTo(p, viewer)) l.add(p);
        l.sort(Comparator.comparing((JSONObject x) -> x.getString("created_at")).reversed());
        JSONArray out = new JSONArray();
        for (Object x : cursorPage(l, cursor, 10)) out.add(postItem(d, (JSONObject) x, viewer));
        return out;
    }

    static JSONObject commentItem(Data d, JSONObject c, String viewer) {
        JSONObject u = d.user(c.getString("commenter")), o = d.user(c.getString("object"));
        return obj("id", c.getString("id"), "text", c.getString("text"), "created_at", c.getString("created_at"), "images", c.getJSONArray("images"),
                "s_images", c.getJSONArray("images"), "lauds", commentLauds(d, c), "is_lauds", d.flags.contains("clauds|" + viewer + "|" + c.getString("id")) ? 1 : 0,
                "commenter_info", obj("id", c.getString("commenter"), "header", u == null ? "" : u.getString("header"), "nick_name", u == null ? "" : u.getString("nick_name")),
                "object", c.getString("object"), "object_info", o == null ? null : obj("id", o.getString("id"), "nick_name", o.getString("nick_name")),
                "bar", c.getString("bar"), "post", obj("id", c.getString("post_id"), "created_at", postTime(d, c.getString("post_id"))));
    }

    static String postTime(Data d, String id) {
        JSONObject p = find(d.posts, "id", id);
        return p == null ? "" : p.getString("created_at");
    }

    static JSONArray commentsPage(Data d, JSONObject p, String viewer, String cursor) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = d.comments.size() - 1; i >= 0; i--) if (d.comments.get(i).getString("post_id").equals(p.getString("id"))) l.add(d.comments.get(i));
        JSONArray out = new JSONArray();
        for (Object x : cursorPage(l, cursor, 10)) out.add(commentItem(d, (JSONObject) x, viewer));
        return out;
    }

    static JSONArray hotComments(Data d, JSONObject p, String viewer) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : d.comments) if (c.getString("post_id").equals(p.getString("id")) && commentLauds(d, c) > 0) l.add(c);
        l.sort(Comparator.comparingInt((JSONObject c) -> -commentLauds(d, c)));
        JSONArray out = new JSONArray();
        for (JSONObject c : l) if (out.size() < 3) out.add(commentItem(d, c, viewer));
        return out;
    }

    static JSONArray likers(Data d, JSONObject p, String viewer) {
        JSONArray out = new JSONArray();
        for (String f : d.flags)
            if (f.startsWith("lauds|") && f.endsWith("|" + p.getString("id"))) out.add(d.poster(f.split("\\|")[1], viewer, p.getString("bar")));
        return out;
    }

    /** Relative day text as the personal forum list shows it. */
    static String dateFlag(String createdAt) {
        long t = parseTime(createdAt), diff = System.currentTimeMillis() - t;
        if (diff < 60_000L) return "刚刚";
        if (diff < 3_600_000L) return diff / 60_000L + "分钟前";
        if (createdAt.startsWith(today())) return diff / 3_600_000L + "小时前";
        if (createdAt.startsWith(fmtTime(System.currentTimeMillis() - 86_400_000L).substring(0, 10))) return "昨天";
        return createdAt.substring(0, 4).equals(today().substring(0, 4)) ? createdAt.substring(5, 10) : createdAt.substring(0, 10);
    }

    /** is_fandom_owner is "3" when the viewer owns the idol's bar, the value that lets StarListFragment show the post button. */
    static JSONObject starItem(Data d, JSONObject st, String viewer) {
        JSONObject o = st.clone();
        JSONObject bar = find(d.bars, "id", st.getString("fandom_id"));
        o.put("is_fandom_owner", bar != null && bar.getJSONArray("owner").contains(viewer) ? "3" : "0");
        int follows = 0, signs = 0;
        for (String f : d.flags) {
            if (f.startsWith("star|") && f.endsWith("|" + st.getString("id"))) follows++;
            if (f.startsWith("starsigns|" + st.getString("id") + "|")) signs++;
        }
        JSONObject fc = st.getJSONObject("fans_count");
        o.put("fans_count", obj("fans", String.valueOf(fc.getIntValue("fans") + follows), "popular", String.valueOf(fc.getIntValue("popular") + signs)));
        return o;
    }

    static JSONObject support(Data d, String id) {
        JSONObject su = find(d.supports, "support_id", id);
        if (su == null) throw notFound("应援不存在");
        return su;
    }

    static JSONObject[] commodity(Data d, String id) {
        for (JSONObject su : d.supports)
            for (JSONObject c : objs(su.getJSONArray("commodity"))) if (c.getString("id").equals(id)) return new JSONObject[]{su, c};
        throw notFound("商品不存在");
    }

    static void checkSupportCount(JSONObject c, int n) {
        if (n < 1) throw bad("请选择数量");
        if (c.getIntValue("inventory") < n) throw bad("库存不足");
    }

    static JSONObject supportItem(Data d, JSONObject su) {
        JSONObject o = su.clone();
        long left = parseTime(su.getString("expires")) - System.currentTimeMillis();
        double real = 0, min = Double.MAX_VALUE, max = 0;
        int n = 0;
        for (JSONObject x : d.supportOrders)
            if (su.getString("support_id").equals(x.getString("support_id")) && !"0".equals(x.getString("status"))) { real += num(x.get("amount")); n++; }
        for (JSONObject c : objs(su.getJSONArray("commodity"))) { min = Math.min(min, num(c.get("selling_price"))); max = Math.max(max, num(c.get("selling_price"))); }
        double total = num(su.get("total_amount"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(parseTime(su.getString("expires")));
        JSONObject leader = d.user(su.getString("leader"));
        o.put("real_amount", money(real));
        o.put("total_num", String.valueOf(n));
        o.put("percentage", String.valueOf(total > 0 ? real / total : 0));
        o.put("status", left <= 0 ? (real >= total ? 3 : 2) : 1);
        o.put("remaining_day", String.valueOf(Math.max(0, left / 86_400_000L)));
        o.put("remaining_time", String.valueOf(Math.max(0, left / 1000)));
        o.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        o.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        o.put("month_flag", cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月");
        o.put("min_price", money(min == Double.MAX_VALUE ? 0 : min));
        o.put("max_price", money(max));
        o.put("fans_leader", leader == null ? null : obj("customer_id", leader.getString("id"), "star_id", su.getString("star_id"), "official", d.userBody(leader).getString("official"),
                "customer", obj("id", leader.getString("id"), "header", leader.getString("header"), "nick_name", leader.getString("nick_name"),
                        "is_fans_leader", d.userBody(leader).getString("is_fans_leader"), "official", d.userBody(leader).getString("official"))));
        o.remove("leader");
        return o;
    }

    static List<JSONObject> topFans(Data d, JSONObject su) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JSONObject x : d.supportOrders)
            if (su.getString("support_id").equals(x.getString("support_id")) && !"0".equals(x.getString("status")))
                sums.merge(x.getString("user"), num(x.get("amount")), Double::sum);
        List<JSONObject> l = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            JSONObject b = d.userBody(d.user(e.getKey()));
            l.add(obj("amount", money(e.getValue()), "customer", obj("id", e.getKey(), "header", b.getString("header"), "nick_name", b.getString("nick_name"),
                    "is_fans_leader", b.getString("is_fans_leader"), "official", b.getString("official"))));
        }
        l.sort(Comparator.comparingDouble((JSONObject x) -> -num(x.get("amount"))));
        return l;
    }

    static JSONObject supportOrderItem(Data d, JSONObject o) {
        JSONObject it = o.clone();
        long span = "0".equals(o.getString("status")) ? Math.max(0, (o.getLongValue("created_ms") + 900_000L - System.currentTimeMillis()) / 1000) : 0;
        if ("0".equals(o.getString("status")) && span == 0) {
            o.put("status", "4");
            o.put("status_desc", "已关闭");
            JSONObject[] cs = commodity(d, o.getString("support_commodity_id"));
            cs[1].put("inventory", cs[1].getIntValue("inventory") + Integer.parseInt(o.getString("num")));
            it = o.clone();
        }
        it.remove("user");
        it.remove("created_ms");
        it.put("valid_span", span);
        JSONObject[] cs = commodity(d, o.getString("support_commodity_id"));
        it.put("commodity", cs[1]);
        it.put("support", supportItem(d, cs[0]));
        return it;
    }
}
