/*
 * Follows a post's avatar in the fan hub to the poster's page, then checks a like, which can be
 * given only once, and a follow. It also opens the fans and follows lists and sends a report
 * chosen from a list of reasons.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A user's page from a post's avatar; follow, fans and follows lists, report. */
public class PersonalHomeTest extends FanTestCase {

    @Test
    public void viewPosterFollowSeeFansAndReport() {
        openIdolHub("13800000002");
        tapText("欢迎来到乐享粉丝圈！");
        host.tap("fandom_header");
        host.run(2000);
        assertEquals("PersonalHomeActivity", host.name());
        assertEquals("乐享官方", text("tv_name1"));
        assertScreenShows("欢迎来到乐享粉丝圈！");
        host.tap("rl_like");
        host.run(1000);
        assertEquals("1", text("tv_like"));
        host.tap("rl_like");
        // A second like is refused with a toast, and the count stays at 1.
        assertEquals("已经点过赞了", lastToast());
        assertEquals("关注", text("tv_attention"));
        host.tap("tv_attention");
        host.run(1500);
        assertEquals("已关注", text("tv_attention"));

        host.tap("ll_fans");
        host.run(1500);
        assertEquals("FansListActivity", host.name());
        // After the follow, the poster's fans list shows the logged-in account's nickname.
        assertEquals("星光后援", text("header_name"));
        host.back();
        host.tap("ll_follows");
        host.run(1500);
        assertEquals("FollowListActivity", host.name());
        host.back();

        host.tap("iv_jubao");
        tapText("广告骚扰");
        assertEquals("举报成功", lastToast());
    }
}
