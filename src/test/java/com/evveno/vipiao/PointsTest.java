/*
 * Covers points earned and spent by account 13800000002, which starts with 120 points. It also
 * checks that the invitation text the backend gives is handed to the first share platform offered.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.framework.Platform;

/** Exchange points for goods, the points history, invite friends. */
public class PointsTest extends AppTestCase {

    @Test
    public void pointsHistoryListsDailySignIn() {
        logIn("13800000002", "123456");
        // Waits until the home screen is on top before tapping its tabs.
        host.runUntil("HomeNavigationActivity", 3000);
        host.tap("rl_active_layout");
        host.run(1500);
        // The daily sign-in adds 10 points: 120 + 10 gives the 130 checked below.
        host.tap("rl_sign");
        host.run(1500);
        host.tap("rl_mine_layout");
        closePopup();
        host.tap("rl_user_integral");
        host.run(1500);
        assertEquals("MyJiFenDetailActivity", host.name());
        assertEquals("130", text("tv_my_jifen_num"));
        assertScreenShows("每日签到");
    }

    @Test
    public void exchangePointsForGoods() {
        logInOnMineTab("13800000002");
        host.tap("rl_user_jifen");
        host.run(1500);
        assertEquals("JiFenCenterActivity", host.name());
        tapText("应援棒");
        assertEquals("GoodsDetailsActivity", host.name());
        host.tap("goods_exchange");
        host.run(1500);
        assertEquals("ExchangeOrderActivity", host.name());
        host.tap("sure_exchange");
        host.tap("sure");
        // An item that needs delivery cannot be exchanged until a receiver is chosen or added.
        assertEquals("请选择或添加收货人信息!", lastToast());
        host.back();
        // Two backs return to the points center, where the coupon item, which needs no receiver,
        // goes through.
        host.back();
        tapText("10元优惠券");
        host.tap("goods_exchange");
        host.run(1500);
        host.tap("sure_exchange");
        host.tap("sure");
        host.run(2000);
        assertEquals("兑换成功", lastToast());
        assertEquals("MyOrderActivity", host.name());
        assertScreenShows("10元优惠券");
    }

    /** The invitation the backend gives reaches the chosen platform. */
    @Test
    public void inviteFriendsSharesTheInvitation() {
        logInOnMineTab("13800000002");
        host.tap("rl_user_recommend");
        host.run(1500);
        assertEquals("InviteFriendsActivity", host.name());
        assertScreenShows("成功推荐 0 人");
        host.tap("tv_tip3");
        // Picks the first platform in the share list. Platform.lastShareForTest then gives the
        // fields that were shared.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String shared = Platform.lastShareForTest();
        assertTrue(shared, shared.contains("title=来乐享一起看演出") && shared.contains("text=注册即得优惠券")
                && shared.contains("m/invite.html"));
    }
}
