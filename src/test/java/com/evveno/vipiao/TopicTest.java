package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Hot topics, a topic's posts, liking, replying to a topic. */
public class TopicTest extends FanTestCase {

    /** Square, then its hot topics. */
    private void openHotTopics() {
        host.tap("rl_active_layout");
        host.run(1500);
        host.tap("rl_topic");
        host.run(2500);
    }

    /** Logged out, the topic's post button asks for a login, then opens the post screen; logged in, it opens it with the topic. */
    @Test
    public void browseTopicLikeAPostAndPostInTheTopic() {
        openHotTopics();
        assertEquals("热门话题", text("tv_center_common_title"));
        assertScreenShows("晒票根");
        tapText("我最想看的演出");
        assertEquals("话题详情", text("tv_center_common_title"));
        assertScreenShows("我最想看的演出是星光巡回！");

        host.tap("iv_post_forum");
        host.run(1000);
        assertEquals("LoginNewActivity", host.name());
        submitLogin("13800000001", "123456");
        host.run(500);
        assertEquals("PostForumsActivity", host.name());
        host.back();
        host.tap("iv_post_forum");
        host.run(1000);
        assertEquals("我最想看的演出", text("post_forums_et"));
        assertEquals("7/500", text("tv_limit_show"));
        host.type("post_forums_et", "票".repeat(501));
        host.tap("ll_post_forums_send");
        assertEquals("超过字数限制", lastToast());
        host.type("post_forums_et", "我最想看话剧");
        host.tap("ll_post_forums_send");
        host.run(2000);
        assertEquals("发布成功", lastToast());
        assertEquals("CommonActivity", host.name());
        assertScreenShows("我最想看话剧");

        host.tap("rl_like");
        host.run(1000);
        assertEquals("1", text("tv_like"));
        host.tap("rl_like");
        assertEquals("已经点过赞了", lastToast());
    }

    @Test
    public void commentOnATopicPost() {
        logIn("13800000002", "123456");
        openHotTopics();
        tapText("我最想看的演出");
        host.tap("rl_comment");
        host.run(1500);
        assertEquals("FandomDetailsActivity", host.name());
        assertEquals("我最想看的演出是星光巡回！", text("my_tv_fandom_content"));
        host.type("msg_edit_text", "同想看");
        host.tap("send_msg_btn");
        host.run(1500);
        assertEquals("评论成功", lastToast());
        assertEquals("新鲜评论(1)", text("normal_comment_number"));
        // Opened from the topic without a bar id: liking sends the post's own bar.
        host.tap("star_button");
        host.run(1000);
        assertEquals("点赞成功", lastToast());
    }
}
