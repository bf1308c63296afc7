// Part of the backend stand-in (see BackendServer): accounts and the user's own things: user/*, captcha/*,
// customer/*, address/*, pca/*, wallet/*, pay/*, coupon/*, collection/*, vip/*, point/*, invitation/*, my/*,
// feedback/*, report/*.
package com.evveno.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.evveno.stub.backend.BackendServer.*;
import static com.evveno.stub.backend.Data.find;
import static com.evveno.stub.backend.Data.objs;

final class AccountApi {
    private AccountApi() {}

    static void register(BackendServer s) {
        Data d = s.data;

        // ---- captchas ----
        s.on("captcha/img-code", r -> {
            String mobile = r.need("mobile", "请输入手机号"), code = digits(4);
            d.picCodes.put(mobile, code);
            System.out.println("[backend stand-in] picture code for " + mobile + ": " + code);
            return obj("captcha", captchaPng(code));
        });
        s.on("captcha/check-code", r -> {
            String mobile = r.p("mobile"), code = d.picCodes.get(mobile);
            if (code == null || !code.equals(r.p("code"))) throw bad("图片验证码不正确");
            d.picCodes.remove(mobile);
            return obj();
        });
        s.on("user/sms-captcha", r -> {
            String phone = r.need("phone", "请输入手机号");
            if (!phone.matches("[1-9]\\d{10}")) throw bad("手机号格式不正确");
            boolean registered = d.userByPhone(phone) != null;
            if ("0".equals(r.p("mode")) && registered) throw new ApiError("1006", "该手机号已注册");
            if (!"0".equals(r.p("mode")) && !registered) throw new ApiError("1007", "该手机号未注册");
            String code = digits(4);
            d.smsCodes.put(phone, code);
            d.marks.put("sms|" + phone, r.p("mode") + "|" + System.currentTimeMillis());
            System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
            return new Msg("验证码已发送", obj("phone", phone));
        });
        s.on("user/check-captcha", r -> { checkSms(d, r.p("phone"), r.p("captcha"), r.p("mode")); return obj(); });

        // ---- accounts ----
        s.on("user/register", r -> {
            String phone = r.need("user_name", "请输入手机号"), pw = r.need("pass_word", "请输入密码");
            checkPassword(pw);
            if (d.userByPhone(phone) != null) throw new ApiError("1006", "该手机号已注册");
            checkSms(d, phone, r.p("captcha"), "0");
            d.smsCodes.remove(phone);
            JSONObject u = d.newUser(phone, pw);
            u.put("register_source", r.p("register_source"));
            return new Msg("注册成功", d.loginShape(u, d.issueToken(u)));
        });
        s.on("user/login", r -> {
            JSONObject u = d.userByPhone(r.need("user_name", "请输入手机号"));
            if (u == null) throw new ApiError("1007", "该手机号未注册");
            if (!u.getString("password").equals(r.p("pass_word"))) throw bad("用户名或密码错误");
            return new Msg("登录成功", d.loginShape(u, d.issueToken(u)));
        });
        s.on("user/third-login", r -> {
            String openid = r.need("openid", "授权失败");
            JSONObject u = find(d.users, "openid", openid);
            if (u == null) {
                u = d.newUser("", "");
                u.put("openid", openid);
                u.put("user_name", "");
                if (r.has("nick_name")) u.put("nick_name", r.p("nick_name"));
                if (r.has("header")) u.put("header", r.p("header"));
            }
            return d.loginShape(u, d.issueToken(u));
        });
        s.on("user/change-password", r -> {
            String phone = r.p("user_name"), pw = r.need("pass_word", "请输入密码");
            JSONObject u = d.userByPhone(phone);
            if (u == null) throw new ApiError("1007", "该手机号未注册");
            checkPassword(pw);
            checkSms(d, phone, r.p("captcha"), "1");
            d.smsCodes.remove(phone);
            u.put("password", pw);
            d.dropTokens(u.getString("id"));
            return new Msg("密码修改成功", d.loginShape(u, d.issueToken(u)));
        });
        s.on("user/logout", r -> { if (r.token != null) d.tokens.remove(r.token); return obj(); });
        s.on("user/validate-token", r -> {
            JSONObject u = r.userOrNull();
            if (u == null) throw new ApiError(TOKEN_INVALID, "登录已失效");
            return d.loginShape(u, r.token);
        });
        s.on("user/user-data", r -> obj("user", d.userBody(r.user())));
        s.on("user/update-user-data", r -> {
            JSONObject u = r.user();
            for (String k : new String[]{"nick_name", "user_sign", "email", "birthday"}) if (r.params.containsKey(k)) u.put(k, r.p(k));
            if (r.has("sex")) {
                if (!r.p("sex").matches("[12]")) throw bad("性别不正确");
                u.put("sex", r.p("sex"));
            }
            if (r.has("id_card")) {
                if (!r.p("id_card").matches("\\d{17}[\\dXx]|\\d{15}")) throw bad("身份证号码不正确");
                if (!r.has("real_name")) throw bad("请输入真实姓名");
                u.put("id_card", r.p("id_card"));
                u.put("real_name", r.p("real_name"));
            }
            return obj("user", d.userBody(u));
        });
        s.on("user/header", r -> {
            JSONObject u = r.user();
            JSONArray urls = s.storeFiles(r);
            if (urls.isEmpty()) throw bad("请选择图片");
            u.put("header", urls.getString(0));
            return obj("header", u.getString("header"));
        });

        // ---- customers and follows ----
        s.on("customer/info", r -> {
            String viewer = r.uidOrEmpty();
            String id = r.has("target_customer_id") ? r.p("target_customer_id") : r.uid();
            JSONObject u = d.user(id);
            if (u == null) throw notFound("用户不存在");
            JSONObject b = d.userBody(u);
            b.put("follow", d.followState(viewer, id));
            int posts = 0;
            for (JSONObject p : d.posts) if (id.equals(p.getString("poster")) && FanApi.visibleTo(p, viewer)) posts++;
            int joined = 0, released = 0;
            for (JSONObject o : d.supportOrders) if (id.equals(o.getString("user")) && !"0".equals(o.getString("status"))) joined++;
            for (JSONObject su : d.supports) if (id.equals(su.getString("leader"))) released++;
            b.put("posts_num", String.valueOf(posts));
            b.put("join_support_num", String.valueOf(joined));
            b.put("release_support_num", String.valueOf(released));
            if (!id.equals(viewer)) for (String k : new String[]{"balance", "freezing_amount", "presenting_amount", "id_card", "real_name"}) b.remove(k);
            return b;
        });
        s.on("customer/fans", r -> {
            String viewer = r.uidOrEmpty();
            String id = r.has("target_customer_id") ? r.p("target_customer_id") : r.uid();
            List<JSONObject> l = people(d, id, "1".equals(r.p("ac")), viewer);
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("customers", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("customer/follows", r -> follow(d, r.uid(), r.need("target_customer_id", "参数错误"), !"0".equals(r.p("ac"))));

        // ---- addresses and regions ----
        s.on("address/address", r -> {
            String uid = r.uid();
            JSONArray a = new JSONArray();
            for (JSONObject x : d.addresses) {
                if (!x.getString("user").equals(uid)) continue;
                if (r.has("id") && !r.p("id").equals(x.getString("id"))) continue;
                if ("1".equals(r.p("is_default")) && !"1".equals(x.getString("is_default"))) continue;
                a.add(d.addressItem(x));
            }
            if (r.has("id") && a.isEmpty()) throw notFound("地址不存在");
            return obj("address", a);
        });
        s.on("address/add-address", r -> {
            String uid = r.uid();
            JSONObject a = obj("id", d.nextId(), "user", uid);
            fillAddress(r, a);
            boolean first = true;
            for (JSONObject x : d.addresses) if (x.getString("user").equals(uid)) first = false;
            a.put("is_default", first ? "1" : "0");
            d.addresses.add(a);
            return new Msg("添加成功", obj("address", arr(d.addressItem(a))));
        });
        s.on("address/update-address", r -> {
            JSONObject a = d.address(r.uid(), r.p("id"));
            if (a == null) throw notFound("地址不存在");
            fillAddress(r, a);
            return new Msg("修改成功", obj("address", arr(d.addressItem(a))));
        });
        s.on("address/delete-address", r -> {
            String uid = r.uid();
            JSONObject a = d.address(uid, r.p("id"));
            if (a == null) throw notFound("地址不存在");
            d.addresses.remove(a);
            JSONArray rest = new JSONArray();
            for (JSONObject x : d.addresses) if (x.getString("user").equals(uid)) rest.add(x);
            if ("1".equals(a.getString("is_default")) && !rest.isEmpty()) rest.getJSONObject(0).put("is_default", "1");
            JSONArray out = new JSONArray();
            for (Object x : rest) out.add(d.addressItem((JSONObject) x));
            return new Msg("删除成功", obj("address", out));
        });
        s.on("address/change-default-address", r -> {
            String uid = r.uid();
            JSONObject a = d.address(uid, r.p("id"));
            if (a == null) throw notFound("地址不存在");
            for (JSONObject x : d.addresses) if (x.getString("user").equals(uid)) x.put("is_default", x == a ? "1" : "0");
            return obj("address", arr(d.addressItem(a)));
        });
        s.on("pca/all", r -> d.seed.getJSONArray("pca"));
        s.on("pca/province", r -> regions(d.list("pca")));
        s.on("pca/city", r -> {
            JSONObject p = find(d.list("pca"), "code", r.p("province"));
            return regions(p == null ? new ArrayList<>() : objs(p.getJSONArray("cities")));
        });
        s.on("pca/area", r -> {
            for (JSONObject p : d.list("pca")) {
                JSONObject c = find(objs(p.getJSONArray("cities")), "code", r.p("city"));
                if (c != null) return regions(objs(c.getJSONArray("areas")));
            }
            return regions(new ArrayList<>());
        });

        // ---- wallet ----
        s.on("wallet/wallet", r -> obj("user", d.userBody(r.user())));
        s.on("wallet/create", r -> {
            JSONObject u = r.user();
            if (u.getString("pay_pwd") != null) throw bad("钱包已开通");
            u.put("pay_pwd", checkPayPwd(r.p("pay_pwd")));
            return new Msg("钱包已开通", obj());
        });
        s.on("wallet/reset-pay-pwd", r -> {
            JSONObject u = r.user();
            String phone = r.has("mobile") ? r.p("mobile") : u.getString("user_name");
            if (!phone.equals(u.getString("user_name"))) throw bad("手机号不正确");
            checkSms(d, phone, r.p("captcha"), "1");
            d.smsCodes.remove(phone);
            u.put("pay_pwd", checkPayPwd(r.p("pay_pwd")));
            return new Msg("支付密码已重置", obj());
        });
        s.on("wallet/add-recharge", r -> {
            JSONObject u = r.user();
            double amount = num(r.p("amount"));
            if (amount <= 0) throw bad("请输入充值金额");
            JSONObject o = obj("code", "RC" + d.nextId(), "user", u.getString("id"), "amount", money(amount), "status", "0", "created_ms", System.currentTimeMillis());
            d.recharges.add(o);
            return d.prePay(r, o.getString("code"), "2".equals(r.p("pay_type")));
        });
        s.on("GET wallet/withdrawals", r -> {
            JSONObject u = r.user();
            return obj("balance", obj("balance", money(u.getDoubleValue("balance")), "real_name", u.getString("real_name") == null ? "" : u.getString("real_name"),
                    "bank_num", u.getString("bank_num") == null ? "" : u.getString("bank_num"), "bank_type", u.getString("bank_type") == null ? "" : u.getString("bank_type"),
                    "bank_address", u.getString("bank_address") == null ? "" : u.getString("bank_address")), "rule", d.seed.getString("withdraw_rule"));
        });
        s.on("POST wallet/withdrawals", r -> {
            JSONObject u = walletUser(r);
            checkPayPwd(r.p("password"));
            double amount = num(r.p("amount"));
            if (amount < 10) throw bad("提现金额不能少于10元");
            if (amount > u.getDoubleValue("balance")) throw bad("余额不足");
            u.put("real_name", r.need("real_name", "请输入姓名"));
            u.put("bank_num", r.need("bank_num", "请输入银行卡号"));
            u.put("bank_address", r.p("bank_address"));
            u.put("bank_type", bankType(d, r.p("bank_num")));
            u.put("balance", u.getDoubleValue("balance") - amount);
            u.put("presenting_amount", u.getDoubleValue("presenting_amount") + amount);
            d.walletRecord(u, "3", amount, "提现");
            return new Msg("提现申请已提交", obj());
        });
        s.on("wallet/bank-info", r -> obj("bank_type", bankType(d, r.p("id_card"))));
        s.on("wallet/wallet-list", r -> {
            String uid = r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject w : d.walletRecords) if (w.getString("user").equals(uid)) l.add(w);
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("wallet", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("wallet/real-name", r -> {
            JSONObject u = r.user();
            if (!r.p("id_card").matches("\\d{17}[\\dXx]|\\d{15}")) throw bad("身份证号码不正确");
            u.put("real_name", r.need("real_name", "请输入真实姓名"));
            u.put("id_card", r.p("id_card"));
            return obj();
        });
        s.on("wallet/cashier", r -> {
            JSONObject u = r.user();
            Object[] p = d.payable(r.p("order_code"));
            if (p == null || !u.getString("id").equals(((JSONObject) p[1]).getString("user"))) throw notFound("订单不存在");
            if (!d.unpaid(p)) throw bad("订单已支付或已关闭");
            JSONObject o = (JSONObject) p[1];
            long span = "ticket".equals(p[0]) ? d.validSpan(o) : Math.max(0, (o.getLongValue("created_ms") + 900_000L - System.currentTimeMillis()) / 1000);
            JSONArray types = arr(obj("idt", "0", "payname", "支付宝", "iconurl", s.fileUrl("alipay.png"), "balance", "", "balance_desc", ""),
                    obj("idt", "1", "payname", "微信支付", "iconurl", s.fileUrl("wechat.png"), "balance", "", "balance_desc", ""));
            if (!"recharge".equals(p[0]))
                types.add(obj("idt", "6", "payname", "钱包支付", "iconurl", s.fileUrl("wallet.png"), "balance", money(u.getDoubleValue("balance")),
                        "balance_desc", "余额 " + money(u.getDoubleValue("balance")) + " 元"));
            return obj("pay_type", types, "amount", money(d.amountOf(p)), "valid_span", String.valueOf(span));
        });
        s.on("wallet/pay-order", r -> {
            JSONObject u = walletUser(r);
            checkPayPwd(r.p("pay_pwd"));
            Object[] p = d.payable(r.p("order_code"));
            if (p == null || "recharge".equals(p[0]) || !u.getString("id").equals(((JSONObject) p[1]).getString("user"))) throw notFound("订单不存在");
            if (!d.unpaid(p)) throw bad("订单已支付或已关闭");
            double amount = d.amountOf(p);
            if (u.getDoubleValue("balance") < amount) throw bad("余额不足");
            u.put("balance", u.getDoubleValue("balance") - amount);
            d.walletRecord(u, "2", amount, "支付订单 " + r.p("order_code"));
            d.settle(r.p("order_code"), "wallet");
            return new Msg("支付成功", obj());
        });

        // ---- pre-pay and card payments ----
        s.on("pay/ali-pre-pay", r -> d.prePay(r, r.p("order_code"), false));
        s.on("pay/wechat-pre-pay", r -> d.prePay(r, r.p("order_code"), true));
        s.on("vip/ali-pre-pay", r -> d.prePay(r, r.p("vip_period_order_id"), false));
        s.on("vip/wechat-pre-pay", r -> d.prePay(r, r.p("vip_period_order_id"), true));
        s.on("support/ali-pre-pay", r -> d.prePay(r, r.p("support_order_code"), false));
        s.on("support/wechat-pre-pay", r -> d.prePay(r, r.p("support_order_code"), true));
        s.on("pay/bank-cards", r -> obj("cards", cards(d, r.uid())));
        s.on("pay/dynamic-code", r -> {
            String uid = r.uid(), card = r.need("card_no", "请输入卡号");
            JSONObject bound = find(d.bankCards, "sign_id", card);
            String phone = bound != null ? bound.getString("mobile") : r.p("tele_no");
            if (phone.isEmpty()) throw bad("请输入手机号");
            String code = digits(4);
            d.dynamicCodes.put(uid + "|" + card, code);
            d.smsCodes.put(phone, code);
            d.marks.put("sms|" + phone, "card|" + System.currentTimeMillis());
            System.out.println("[backend stand-in] card SMS code for " + phone + ": " + code);
            return obj("teleNo", phone);
        });
        s.on("pay/sign-fast-pay", r -> {
            String uid = r.uid();
            if ("2".equals(r.p("flag"))) {
                JSONObject c = find(d.bankCards, "sign_id", r.p("sign_id"));
                if (c == null || !uid.equals(c.getString("user"))) throw notFound("银行卡不存在");
                d.bankCards.remove(c);
                return new Msg("解绑成功", obj());
            }
            String card = r.p("card_no");
            if (card.length() < 15) throw bad("银行卡号不正确");
            if (r.p("cvv").length() < 3) throw bad("CVV不正确");
            if (!r.p("verity_code").equals(d.dynamicCodes.get(uid + "|" + card))) throw bad("验证码不正确");
            d.dynamicCodes.remove(uid + "|" + card);
            d.bankCards.add(obj("sign_id", "SG" + d.nextId(), "user", uid, "card_no", card, "mobile", r.p("tele_no"), "idt", "3", "card_name", r.p("card_name")));
            return new Msg("绑定成功", obj());
        });
        s.on("pay/fast-pays", r -> {
            String uid = r.uid();
            Object[] p = d.payable(r.p("order_no"));
            if (p == null || !d.unpaid(p)) throw notFound("订单不存在");
            return obj("cards", cards(d, uid), "idts", obj("idt", r.i("idt", 3), "idt_logo", s.fileUrl("card.png"), "idt_agreement_title", "快捷支付协议",
                    "idt_agreement_url", "http://127.0.0.1:" + s.port + "/m/agreement.html", "pay_amount", money(d.amountOf(p))));
        });
        s.on("pay/pay", r -> {
            String uid = r.uid();
            JSONObject c = find(d.bankCards, "sign_id", r.p("sign_id"));
            if (c == null || !uid.equals(c.getString("user"))) throw notFound("银行卡不存在");
            if (!r.p("verity_code").equals(d.dynamicCodes.get(uid + "|" + r.p("sign_id")))) throw bad("验证码不正确");
            d.dynamicCodes.remove(uid + "|" + r.p("sign_id"));
            Object[] p = d.payable(r.p("order_no"));
            if (p == null || !uid.equals(((JSONObject) p[1]).getString("user"))) throw notFound("订单不存在");
            // A payment stand-in: the card pays nothing.
            throw bad("支付未成功");
        });

        // ---- coupons ----
        s.on("coupon/coupons", r -> {
            String uid = r.uid();
            JSONArray a = new JSONArray();
            for (JSONObject c : d.coupons)
                if (c.getString("user").equals(uid) && !c.getBooleanValue("used") && parseTime(c.getString("invalid_time")) > System.currentTimeMillis())
                    a.add(couponItem(d, c));
            return obj("coupon", a);
        });
        s.on("coupon/bind-coupon", r -> {
            String uid = r.uid();
            JSONObject card = find(d.list("coupon_cards"), "account_number", r.need("account_number", "请输入卡号"));
            if (card == null || !card.getString("pass_word").equals(r.p("pass_word"))) throw bad("卡号或密码错误");
            if (!d.flags.add("bound|" + card.getString("account_number"))) throw bad("该卡已被绑定");
            giveCoupon(d, uid, card);
            return new Msg("绑定成功", obj());
        });
        s.on("coupon/password", r -> {
            String uid = r.uid();
            JSONObject w = find(d.list("coupon_words"), "password", r.need("password", "请输入口令"));
            if (w == null) throw bad("口令不正确");
            if (!d.flags.add("word|" + uid + "|" + w.getString("password"))) throw bad("该口令已使用");
            giveCoupon(d, uid, w);
            return new Msg("兑换成功", obj());
        });
        s.on("coupon/presale-coupons", r -> {
            List<JSONObject> l = presaleOf(d, r.uid(), false);
            int page = r.i("page", 1), size = r.i("page_size", 10);
            return obj("presale_coupons", page(l, page, size), "pagination", pagination(l.size(), page, size));
        });
        s.on("coupon/ticket-presale-coupons", r -> {
            String uid = r.has("user_id") ? r.p("user_id") : r.uidOrEmpty();
            JSONArray a = new JSONArray();
            for (JSONObject v : presaleOf(d, uid, true)) a.add(obj("id", v.getString("id"), "name", v.getString("name"), "price", v.getString("price")));
            return obj("presale_coupons", a);
        });

        // ---- programme favourites ----
        s.on("collection/collections", r -> {
            String uid = r.has("user_id") ? r.p("user_id") : r.uid();
            JSONArray a = new JSONArray();
            for (JSONObject p : d.programs) if (d.flags.contains("collect|" + uid + "|" + p.getString("uuid"))) a.add(d.programItem(p, uid));
            return obj("programs", a);
        });
        s.on("collection/add-collection", r -> {
            String uid = collector(r);
            if (d.program(r.p("program_id")) == null) throw notFound("演出不存在");
            d.flags.add("collect|" + uid + "|" + r.p("program_id"));
            return new Msg("收藏成功", obj());
        });
        s.on("collection/delete-collection", r -> {
            d.flags.remove("collect|" + collector(r) + "|" + r.p("program_id"));
            return new Msg("已取消收藏", obj());
        });

        // ---- VIP ----
        s.on("vip/vip-commodity", r -> {
            JSONObject u = r.user();
            JSONArray vc = new JSONArray();
            for (JSONObject c : d.list("vip_coupons"))
                vc.add(obj("coupon_category_code", c.getString("coupon_category_code"), "inventory", c.getIntValue("inventory"), "send_num", c.getIntValue("send_num"),
                        "limit_num", c.getIntValue("limit_num"), "created_at", c.getString("created_at"),
                        "customer_get", d.flags.contains("vipc|" + u.getString("id") + "|" + c.getString("coupon_category_code")) ? "1" : "0",
                        "coupon", obj("code", c.getString("coupon_category_code"), "name", c.getString("money_amount") + "元会员券", "money_amount", c.getString("money_amount"),
                                "limit_amount", c.getString("limit_amount"), "program_id", "", "created_at", c.getString("created_at"))));
            return obj("coustomer", obj("header", u.getString("header"), "nick_name", u.getString("nick_name"), "user_name", u.getString("user_name"),
                            "is_vip", d.vipState(u), "vip_expires", u.getString("vip_expires") == null ? "" : u.getString("vip_expires")),
                    "vip_privilege", d.seed.getJSONArray("vip_privilege"), "privilege_url", "http://127.0.0.1:" + s.port + "/m/privilege.html",
                    "protocol_url", "http://127.0.0.1:" + s.port + "/m/vip_protocol.html", "vip_coupon", vc, "vip_period_list", d.seed.getJSONArray("vip_periods"),
                    "vip_period", d.seed.getJSONArray("vip_periods").getJSONObject(0));
        });
        s.on("vip/coupon", r -> {
            JSONObject u = r.user();
            if (!"1".equals(d.vipState(u))) throw bad("开通会员后才能领取");
            String code = r.p("coupon_category_code");
            JSONObject c = find(d.list("vip_coupons"), "coupon_category_code", code);
            if (c == null) throw notFound("优惠券不存在");
            if (c.getIntValue("inventory") <= 0) throw bad("优惠券已领完");
            if (!d.flags.add("vipc|" + u.getString("id") + "|" + code)) throw bad("已经领取过了");
            c.put("inventory", c.getIntValue("inventory") - 1);
            c.put("send_num", c.getIntValue("send_num") + 1);
            giveCoupon(d, u.getString("id"), c);
            return new Msg("领取成功", obj());
        });
        s.on("POST vip/order", r -> {
            JSONObject u = r.user();
            JSONObject period = find(d.list("vip_periods"), "id", r.p("vip_period_id"));
            if (period == null) throw notFound("会员套餐不存在");
            JSONObject o = obj("vip_period_order_id", "VO" + d.nextId(), "vip_period_id", period.getString("id"), "user", u.getString("id"),
                    "amount", period.getString("selling_price"), "status", "0", "created_ms", System.currentTimeMillis(), "vip_period", period);
            d.vipOrders.add(o);
            return obj("vip_period_order_id", o.getString("vip_period_order_id"), "vip_period_id", period.getString("id"), "amount", o.getString("amount"),
                    "virtual_code", period.getString("virtual_code"), "period_month", period.getString("period_month"), "created_at", now());
        });
        s.on("GET vip/order", r -> {
            String uid = r.uid();
            JSONObject o = find(d.vipOrders, "vip_period_order_id", r.p("vip_period_order_id"));
            if (o == null || !uid.equals(o.getString("user"))) throw notFound("订单不存在");
            long span = "0".equals(o.getString("status")) ? Math.max(0, (o.getLongValue("created_ms") + 900_000L - System.currentTimeMillis()) / 1000) : 0;
            return obj("vip_period_order_id", o.getString("vip_period_order_id"), "vip_period_id", o.getString("vip_period_id"), "amount", o.getString("amount"),
                    "valid_span", span, "status", o.getString("status"), "vip_period", o.getJSONObject("vip_period"));
        });

        // ---- points ----
        s.on("point/login-point", r -> {
            JSONObject u = r.user();
            if (d.flags.add("loginpoint|" + u.getString("id") + "|" + today())) d.addPoints(u, "每日登录", 5);
            return obj();
        });
        s.on("point/share", r -> {
            JSONObject u = r.user();
            d.shares.add(obj("user", u.getString("id"), "share_type", r.p("share_type"), "share_id", r.p("share_id"), "share_way", r.p("share_way")));
            if (d.flags.add("sharepoint|" + u.getString("id") + "|" + today())) d.addPoints(u, "分享", 2);
            return obj();
        });
        s.on("point/user-point", r -> {
            JSONObject u = r.user();
            // groups by day, newest first; the cursor is the date_flag of the last group received
            List<JSONObject> groups = new ArrayList<>();
            for (JSONObject j : d.pointJournal) {
                if (!j.getString("user").equals(u.getString("id"))) continue;
                String day = j.getString("created_at").substring(0, 10);
                JSONObject g = groups.isEmpty() ? null : groups.get(groups.size() - 1);
                if (g == null || !g.getString("date_flag").equals(day)) {
                    g = obj("date_flag", day, "date_format", day, "day_point", 0, "data", new JSONArray());
                    groups.add(g);
                }
                g.getJSONArray("data").add(obj("journal_name", j.getString("journal_name"), "point", j.getString("point")));
                g.put("day_point", g.getIntValue("day_point") + Integer.parseInt(j.getString("point").replace("+", "")));
            }
            JSONArray out = new JSONArray();
            for (JSONObject g : groups) if (r.p("page").isEmpty() || g.getString("date_flag").compareTo(r.p("page")) < 0) if (out.size() < 10) out.add(g);
            return obj("journal", out, "my_point_total", String.valueOf(u.getIntValue("point")), "point_rule_url", d.seed.getString("point_rule_url"));
        });

        s.on("invitation/invitation-rule", r -> {
            JSONObject u = r.user();
            JSONObject inv = d.seed.getJSONObject("invitation").clone();
            int n = 0;
            for (JSONObject x : d.users) if (u.getString("id").equals(x.getString("inviter"))) n++;
            inv.put("invitation_count", String.valueOf(n));
            inv.put("invitation_coupon_count", String.valueOf(n));
            inv.put("inviter", u.getString("id"));
            inv.put("share_url", inv.getString("share_url") + "?inviter=" + u.getString("id"));
            return inv;
        });
        s.on("my/new", r -> { JSONObject u = r.user(); return obj("points", String.valueOf(u.getIntValue("point")), "vip", d.vipState(u)); });

        // ---- feedback and reports ----
        s.on("feedback/image", r -> {
            JSONArray urls = s.storeFiles(r);
            if (urls.isEmpty()) throw bad("请选择图片");
            String url = urls.getString(0);
            return obj("id", url.substring(url.lastIndexOf('/') + 1), "url", url);
        });
        s.on("feedback/feedback", r -> {
            String text = r.need("contents", "请输入反馈内容");
            d.feedback.add(obj("user", r.has("user_id") ? r.p("user_id") : r.uidOrEmpty(), "user_name", r.p("user_name"), "contents", text,
                    "image_id", r.p("image_id"), "source", r.p("source"), "created_at", now()));
            System.out.println("[backend stand-in] feedback filed: " + d.feedback.get(d.feedback.size() - 1));
            return new Msg("反馈成功", obj());
        });
        s.on("report/report", r -> {
            String uid = r.uid();
            if (!r.p("type").matches("[12]")) throw bad("举报类型不正确");
            d.reports.add(obj("user", uid, "type", r.p("type"), "value", r.need("value", "参数错误"), "msg_type", r.p("msg_type"), "message", r.p("message"), "created_at", now()));
            return new Msg("举报成功", obj());
        });
    }

    static void checkPassword(String pw) { if (!pw.matches("\\S{6,12}")) throw bad("密码为6-12位字符"); }

    /** The last SMS code sent to the phone for this mode ("0" register, "1" password), at most 10 minutes old. */
    static void checkSms(Data d, String phone, String code, String mode) {
        String c = d.smsCodes.get(phone), mark = d.marks.get("sms|" + phone);
        if (c == null || !c.equals(code) || mark == null || !mark.startsWith(mode + "|")) throw bad("验证码不正确");
        if (System.currentTimeMillis() - Long.parseLong(mark.split("\\|")[1]) > 600_000L) throw bad("验证码已过期");
    }

    /** Pay passwords arrive RSA-encrypted (Base64 of 128 bytes); the stand-in has no key, so only the form is checked. */
    static String checkPayPwd(String pwd) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(pwd);
            if (b.length != 128) throw bad("支付密码不正确");
        } catch (IllegalArgumentException e) {
            throw bad("支付密码不正确");
        }
        return "set";
    }

    static JSONObject walletUser(Req r) {
        JSONObject u = r.user();
        if (u.getString("pay_pwd") == null) throw bad("请先开通钱包");
        return u;
    }

    static String bankType(Data d, String cardNo) {
        for (JSONObject b : d.list("bank_types")) if (cardNo.startsWith(b.getString("prefix"))) return b.getString("bank_type");
        return "";
    }

    static JSONArray cards(Data d, String uid) {
        JSONArray a = new JSONArray();
        for (JSONObject c : d.bankCards) if (uid.equals(c.getString("user"))) a.add(c);
        return a;
    }

    static void fillAddress(Req r, JSONObject a) {
        if (!r.has("name")) throw bad("请输入收货人");
        if (!r.p("mobile").matches("1\\d{10}")) throw bad("手机号格式不正确");
        if (!r.has("province_code") && !r.has("city_code") && !r.has("area_code")) throw bad("请选择地区");
        if (!r.has("address")) throw bad("请输入详细地址");
        for (String k : new String[]{"name", "mobile", "address", "province_code", "city_code", "area_code"}) a.put(k, r.p(k));
    }

    static JSONArray regions(List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject o : l) a.add(obj("code", o.getString("code"), "name", o.getString("name")));
        return a;
    }

    /** Followers of the user (fans) or the users they follow, each with the viewer's follow state. */
    static List<JSONObject> people(Data d, String id, boolean fans, String viewer) {
        List<JSONObject> l = new ArrayList<>();
        for (String f : d.flags) {
            if (!f.startsWith("follow|")) continue;
            String[] p = f.split("\\|");
            String other = fans ? (p[2].equals(id) ? p[1] : null) : (p[1].equals(id) ? p[2] : null);
            if (other == null || d.user(other) == null) continue;
            JSONObject b = d.poster(other, viewer, "");
            b.put("user_sign", d.user(other).getString("user_sign"));
            l.add(b);
        }
        return l;
    }

    static Object follow(Data d, String me, String target, boolean on) {
        if (me.equals(target)) throw bad("不能关注自己");
        if (d.user(target) == null) throw notFound("用户不存在");
        if (on) d.flags.add("follow|" + me + "|" + target);
        else d.flags.remove("follow|" + me + "|" + target);
        return new Msg(on ? "关注成功" : "已取消关注", obj("follow", d.followState(me, target)));
    }

    static void giveCoupon(Data d, String uid, JSONObject src) {
        d.coupons.add(obj("id", d.nextId(), "user", uid, "money_amount", src.getString("money_amount"), "limit_amount", src.getString("limit_amount"),
                "program_id", src.getString("program_id") == null ? "" : src.getString("program_id"), "used", false,
                "invalid_time", fmtTime(System.currentTimeMillis() + src.getIntValue("days") * 86_400_000L)));
    }

    static JSONObject couponItem(Data d, JSONObject c) {
        JSONObject o = obj("id", c.getString("id"), "money_amount", c.getString("money_amount"), "limit_amount", c.getString("limit_amount"),
                "program_id", c.getString("program_id"), "invalid_time", c.getString("invalid_time"));
        JSONObject p = d.program(c.getString("program_id"));
        if (p != null) {
            JSONObject sc = p.getJSONArray("scenes").getJSONObject(0);
            o.put("program", obj("title", p.getString("title")));
            o.put("scene", obj("start_time", sc.getString("start_time"), "city", obj("name", d.cityName(sc.getString("city_code")))));
        }
        return o;
    }

    static List<JSONObject> presaleOf(Data d, String uid, boolean unusedOnly) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject v : d.presaleVouchers) if (uid.equals(v.getString("user")) && (!unusedOnly || v.getIntValue("status") == 0)) l.add(v);
        return l;
    }

    static String collector(Req r) {
        JSONObject u = r.userOrNull();
        if (u != null) return u.getString("id");
        if (r.has("user_id")) return r.p("user_id");
        throw new ApiError(SESSION_INVALID, "请先登录");
    }
}
