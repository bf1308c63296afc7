/*
 * Covers the idol hub and fandom posts as a logged-in user, using FanTestCase's helpers to reach
 * list rows and popup rows. Some tests edit the backend's seed to set up banners. Each test checks
 * the screen together with the toasts that validation and repeated actions such as check-in, likes
 * and reports produce.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.stub.backend.BackendServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The idol hub, a fandom post with its comments, moderating it, and posting. */
public class FandomTest extends FanTestCase {

    @Test
    public void idolCheckInAddsPopularityOnceAndPostLikesOnce() {
        // The seeded popularity 9000 rises by one on the first check-in; a second tap is refused
        // with a toast.
        openIdolHub("13800000001");
        assertEquals("StarPageActivity", host.name());
        assertEquals("乐享小助手", text("tv_star_name"));
        assertEquals("人气9000", text("tv_star_popular"));
        host.tap("layout_add_popular");
        host.run(1500);
        assertEquals("人气9001", text("tv_star_popular"));
        host.run(1000);
        host.tap("layout_add_popular");
        assertEquals("今日已签到", lastToast());

        host.tap("rl_like");
        host.run(1000);
        assertEquals("1", text("tv_like"));
        host.tap("rl_like");
        assertEquals("已经点过赞了", lastToast());
    }

    @Test
    public void idolBannerLoopShowsTheNewLastBannerAfterARefresh() {
        // Two banners go into the third seeded idol before the hub opens.
        JSONArray banner = BackendServer.seed().getJSONArray("stars").getJSONObject(2).getJSONArray("banner");
        banner.add(new JSONObject().fluentPut("pic", BackendServer.baseUrl() + "img/s1b.png").fluentPut("type", "0"));
        banner.add(new JSONObject().fluentPut("pic", BackendServer.baseUrl() + "img/s2b.png").fluentPut("type", "0"));
        openIdolHub("13800000001");
        // Added after the hub loaded, this banner can only come from the pull refresh below, and
        // the loop's copy of the last banner must then show it.
        banner.add(new JSONObject().fluentPut("pic", BackendServer.baseUrl() + "img/s0.png").fluentPut("type", "0"));
        // On the first banner, its neighbours are the copy of the last banner and the second one.
        ViewPager pager = (ViewPager) host.find("viewpager_banner");
        // Jumps without smooth scroll, so the pager lays out the first page and its neighbours at
        // once.
        pager.setCurrentItem(0, false);
        host.pull("store_house_ptr_frame");
        host.run(1000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(((NetworkImageView) pager.getChildAt(i)).getImageURL());
        }
        assertTrue(shown.toString(), shown.contains(BackendServer.baseUrl() + "img/s0.png"));
    }

    @Test
    public void idolHubPerksOpenGoodsAndLeadersCanBeFollowed() {
        openIdolHub("13800000002");
        // 福利社 and 后援团 are tabs of the hub; the run after back lets the hub settle before the next
        // tab is tapped.
        tapText("福利社");
        tapText("应援棒");
        assertEquals("GoodsDetailsActivity", host.name());
        assertEquals("应援棒", text("goods_name_title"));
        host.back();
        host.run(500);
        tapText("后援团");
        assertEquals("乐享官方", text("tv_name"));
        tapText("关注");
        assertEquals("已关注", text("tv_attention_tag"));
    }

    @Test
    public void followIdolPostInItsFandomThenModerateIt() {
        openIdolHub("13800000002");
        // The add button's popup lists idols; its first row opens idol selection, where the 星光 row
        // is chosen by its portrait and submitted.
        host.tap("iv_add");
        tapPopupRow("lv_attention_starlist");
        assertEquals("StarSelectActivity", host.name());
        tapInRow("星光", "layout_portrait");
        host.tap("right_text");
        host.run(1500);
        assertEquals("提交成功", lastToast());
        assertScreenShows("演唱会应援集合帖");

        host.tap("iv_post_forum");
        host.run(1000);
        assertEquals("PostForumsActivity", host.name());
        // Content made only of spaces is refused as empty.
        host.type("post_forums_et", "   ");
        host.tap("ll_post_forums_send");
        assertEquals("帖子内容不能为空", lastToast());
        host.type("post_forums_et", "星光应援第二弹");
        host.tap("ll_post_forums_send");
        host.run(2000);
        assertEquals("发布成功", lastToast());
        assertEquals("StarPageActivity", host.name());
        // A new post shows the posts tab (爱豆角, the pager's first page).
        assertEquals(0, ((ViewPager) host.find("id_stickynavlayout_viewpager")).getCurrentItem());

        tapText("星光应援第二弹");
        assertEquals("FandomDetailsActivity", host.name());
        // The new post opens with a 管理 button for this user, which leads to moderation.
        assertEquals("管理", text("right_text"));
        host.tap("right_text");
        host.run(1000);
        assertEquals("FandomManagerActivity", host.name());
        // Turning the hot notice on requires a title; once one is typed the change saves and the
        // toggle stays selected.
        host.tap("toggle_btn_set_hot_notify");
        host.tap("sure");
        assertEquals("请输入公告标题", lastToast());
        host.type("edit_text", "应援公告");
        host.tap("sure");
        host.run(1500);
        assertEquals("更改成功", lastToast());
        assertTrue(host.find("toggle_btn_set_hot_notify").isSelected());

        // Deleting goes through the same sure button and returns to the hub.
        host.tap("rl_delete_forums");
        host.tap("sure");
        host.run(1500);
        assertEquals("删除成功", lastToast());
        assertEquals("StarPageActivity", host.name());
    }

    @Test
    public void readPostCommentLikeAndReport() {
        openIdolHub("13800000002");
        tapText("欢迎来到乐享粉丝圈！");
        assertEquals("FandomDetailsActivity", host.name());
        // An empty comment is refused with a toast.
        host.tap("send_msg_btn");
        assertEquals("发送内容不能为空", lastToast());
        host.type("msg_edit_text", "一起来应援");
        host.tap("send_msg_btn");
        host.run(1500);
        assertEquals("评论成功", lastToast());
        assertEquals("新鲜评论(1)", text("normal_comment_number"));
        ((ListView) host.find("comment_list")).setSelection(1);
        // Lets the comment row at position 1, scrolled to above, lay out before its text and like
        // button are looked up.
        host.run(300);
        assertEquals("一起来应援", text("comment_content"));
        host.tap("star_button");
        host.run(1000);
        assertEquals("点赞成功", lastToast());
        assertEquals("1", text("fandom_click_like_tv"));
        // A second like on the same comment is refused with a toast.
        host.tap("star_button");
        assertEquals("您已经赞过了", lastToast());

        // right_text opens the report reasons, and tapping one reports the post.
        host.tap("right_text");
        tapText("广告骚扰");
        assertEquals("举报成功", lastToast());

        // Back on the idol hub, a pull refreshes the shown tab's posts.
        host.back();
        host.pull("store_house_ptr_frame");
        host.run(1000);
        // The post's comment count now includes the comment added above.
        assertEquals("1", text("tv_comment"));
    }
}
