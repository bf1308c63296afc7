/*
 * Drives the Mine tab through the test host by tapping views by id, then checks screen names, view
 * texts and toasts against what the stub backend holds for each account. A second phone can act on
 * the same backend over plain HTTP: otherPhone logs in, takes the token from the answer and sends
 * one form post with it. Tests use it to add a follow or a comment before the app loads or while
 * it is open. Each test logs in first, either directly or through the login screen that a guarded
 * tap opens. It then compares counts, lists and the message badge before and after the outside
 * action or a pushed message.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.stub.backend.BackendServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The Mine tab, people I follow, cards and coupons, messages. */
public class MineTest extends AppTestCase {

    /** What another person's phone sends to the backend: logs in as phone and posts a form; the answer's text. */
    static String otherPhone(String phone, String path, String... params) throws Exception {
        // Every phone here logs in with the password 123456. The token read from the answer's data
        // object goes into the Authorization header of the next call.
        String login = call(null, "user/login", "user_name", phone, "pass_word", "123456");
        String token = com.alibaba.fastjson.JSON.parseObject(login).getJSONObject("data").getString("token");
        return call(token, path, params);
    }

    /**
     * Sends params as name/value pairs, so their count must be even; an odd count makes params[i +
     * 1] throw ArrayIndexOutOfBoundsException. Example: ("post_id", "po2", "text", "期待演唱会")
     * becomes post_id=po2&text= followed by the comment's UTF-8 bytes, percent-encoded.
     */
    private static String call(String token, String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // The first pair gets no leading ampersand. Only values are URL-encoded; names go in
            // as they stand.
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.baseUrl() + "v3/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The login call passes a null token, so that request goes out without an Authorization
        // header.
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        // The body is written and its stream closed before the answer is read. getInputStream
        // throws IOException on an HTTP error status, so a refused call fails the test instead of
        // returning text.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            // Decoding as UTF-8 keeps Chinese text in the answer intact for contains checks.
            return b.toString("UTF-8");
        }
    }

    @Test
    public void mineTabAsksLoggedOutUserToLogInThenShowsProfile() {
        host.tap("rl_mine_layout");
        host.run(1000);
        // Logged out, the tab shows the login prompt as the nickname and zero points.
        assertEquals("请登录", text("tv_user_nick"));
        assertEquals("0", text("tv_jifen_num"));
        // The follows entry needs a login. After the login form is sent, the app goes on to the
        // follows screen that was asked for.
        host.tap("rl_user_follows");
        assertEquals("LoginNewActivity", host.name());
        submitLogin("13800000002", "123456");
        assertEquals("MyFollowsActivity", host.name());
        host.back();
        host.run(1500);
        // Back on Mine, the profile reloads with this account's seeded nickname, a wallet of
        // 200.00 and 120 points.
        assertEquals("星光后援", text("tv_user_nick"));
        assertEquals("200.00", text("tv_wallet_num"));
        assertEquals("120", text("tv_jifen_num"));
    }

    @Test
    public void followsListShowsFollowedUser() throws Exception {
        String uid = "1";
        // The follow of user 1 is made on the backend before the app logs in, so the first profile
        // load already counts 1 follow.
        otherPhone("13800000002", "customer/follows", "target_customer_id", uid, "ac", "1");
        logInOnMineTab("13800000002");
        assertEquals("1", text("tv_follows_num"));
        host.tap("rl_user_follows");
        host.run(1500);
        assertEquals("MyFollowsActivity", host.name());
        assertScreenShows("乐享官方");
        assertEquals("已关注", text("tv_attention_tag"));
        // Tapping the tag on the list row unfollows, and its label turns back to 关注.
        host.tap("layout_attention");
        host.run(1000);
        assertEquals("关注", text("tv_attention_tag"));
        host.tapItem("list_view", 0);
        host.run(1000);
        assertEquals("PersonalHomeActivity", host.name());
        host.back();
        // Two backs return to Mine, whose reloaded count of 0 shows that the unfollow reached the
        // backend.
        host.back();
        assertEquals("0", text("tv_follows_num"));
    }

    @Test
    public void redeemCouponByCode() {
        logInOnMineTab("13800000002");
        host.tap("rl_user_card");
        host.run(1500);
        assertEquals("MyCardCouponsActivity", host.name());
        assertScreenShows("暂无优惠券");
        host.tap("right_text");
        assertEquals("AddCommondCouponsActivity", host.name());
        // An empty code is refused on the spot with a toast, and no request is needed.
        host.tap("add_confirm");
        assertEquals("请填写正确的口令", lastToast());
        // An unknown code keeps the user on the redeem screen.
        host.type("login_uersname_edit", "NOSUCHWORD");
        host.tap("add_confirm");
        host.run(1000);
        assertEquals("AddCommondCouponsActivity", host.name());
        // VIPIAO2027 is a code the backend accepts. Success shows a toast and returns to the
        // coupon list.
        host.type("login_uersname_edit", "VIPIAO2027");
        host.tap("add_confirm");
        host.run(1500);
        assertEquals("兑换成功", lastToast());
        assertEquals("MyCardCouponsActivity", host.name());
        host.back();
        // closePopup clears the popup that Mine puts up on return, so the tap can reach the card
        // entry. Reopening the list then shows the new 10 coupon.
        closePopup();
        host.tap("rl_user_card");
        host.run(1500);
        assertScreenShows("¥ 10");
    }

    @Test
    public void messagesShowCommentsOnMyPosts() throws Exception {
        logInOnMineTab("13800000002");
        host.tap("iv_msg_pop");
        host.run(1500);
        assertEquals("CommentMessageActivity", host.name());
        host.tap("right_text");
        // With no posts of their own, the right button answers with a toast.
        assertEquals("暂无动态", lastToast());
        host.back();
        closePopup();
        // Another account comments on post po2 after the first visit, so the reopened list must
        // fetch it again to show it.
        otherPhone("13800000001", "fandom/comments", "post_id", "po2", "text", "期待演唱会");
        host.tap("iv_msg_pop");
        host.run(1500);
        assertScreenShows("期待演唱会");
        host.tap("rl_system_msg_btn_layout");
        host.run(1000);
        assertEquals("MsgActivity", host.name());
        // An order push while the messages show adds its row, under the notice it brings.
        host.push("{\"action\":\"program_order\",\"status\":1,\"title\":\"出票成功\",\"message\":\"订单已出票\",\"params\":\"{}\"}");
        host.run(1000);
        host.back();
        assertScreenShows("出票成功");
    }

    @Test
    public void fandomPushReloadsMessageBadge() throws Exception {
        logInOnMineTab("13800000002");
        // The badge is found by position: the second child of the message icon's parent. A change
        // in that layout's child order breaks this lookup.
        TextView badge = (TextView) ((ViewGroup) host.find("iv_msg_pop").getParent()).getChildAt(1);
        assertEquals(View.GONE, badge.getVisibility());
        otherPhone("13800000001", "fandom/comments", "post_id", "po2", "text", "期待演唱会");
        // The fandom_dynamic push makes the badge reload its count from the backend, which now
        // holds the one new comment.
        host.push("{\"action\":\"fandom_dynamic\"}");
        host.run(1000);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void openedMessagePushShowsMessages() {
        logIn("13800000002", "123456");
        // Opening a message notification goes straight to the comment messages, with no taps in
        // between.
        host.openNotification("{\"action\":\"message\"}");
        assertEquals("CommentMessageActivity", host.name());
    }
}
