package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evveno.stub.backend.BackendServer;
import com.evveno.vipiao.activity.ProgramNewDetailActivity;
import com.evveno.vipiao.adapter.PlayItemFragmentAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Shows tab, a programme's detail, and its reviews. */
public class ProgramTest extends AppTestCase {

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The Shows tab lists the programmes of the chosen category, and one opens its detail. */
    @Test
    public void showsTabListsTheChosenCategory() {
        host.tap("rl_program_layout");
        // The tab strip's third tab, 体育.
        ((ViewGroup) ((ViewGroup) host.find("play_tab_layout")).getChildAt(0)).getChildAt(2).performClick();
        host.run(1000);
        ViewPager pager = (ViewPager) host.find("play_view_pager");
        assertEquals(2, pager.getCurrentItem());
        String page = texts(((PlayItemFragmentAdapter) pager.getAdapter()).getFragment(2).getView());
        assertTrue(page, page.contains("城市足球联赛"));
        assertFalse(page, page.contains("星光巡回演唱会"));
        host.tapText("城市足球联赛");
        host.run(1500);
        assertEquals("ProgramNewDetailActivity", host.name());
        assertEquals("天河体育中心", text("tv_program_address"));
    }

    /** A programme's detail from the home list; "want to see" and a review ask for login, then "want to see" is kept. */
    @Test
    public void detailFromHomeListAndWantToSee() {
        openFromHomeList(2, "雷雨（话剧）");
        assertEquals("深圳保利剧院", text("tv_program_address"));
        assertEquals("去购票", text("tv_buy"));
        // With no reviews yet, writing one asks for a login; leaving the login keeps the detail.
        host.tap("tv_command_more");
        assertEquals("LoginNewActivity", host.name());
        host.back();
        assertEquals("ProgramNewDetailActivity", host.name());
        host.tap("rl_program_like");
        assertEquals("LoginNewActivity", host.name());
        submitLogin("13800000002", "123456");
        assertEquals("ProgramNewDetailActivity", host.name());
        host.tap("rl_program_like");
        host.run(1000);
        assertTrue(host.find("iv_program_like").isSelected());

        host.tap("iv_back");
        openFromHomeList(2, "雷雨（话剧）");
        assertTrue(host.find("iv_program_like").isSelected());
    }

    /** Buy on a sold-out session without smart grab asks for login, then registers interest, which the server keeps. */
    @Test
    public void soldOutSessionRegistersInterest() {
        for (Object t : BackendServer.seed().getJSONArray("programs").getJSONObject(1).getJSONArray("scenes")
                .getJSONObject(0).getJSONArray("tickets")) {
            ((JSONObject) t).put("inventory", 0);
        }
        openFromHomeList(2, "雷雨（话剧）");
        assertEquals("预约提醒", text("tv_buy"));
        host.tap("tv_buy");
        assertEquals("LoginNewActivity", host.name());
        submitLogin("13800000002", "123456");
        assertEquals("ProgramNewDetailActivity", host.name());
        assertEquals("预约成功", lastToast());

        host.tap("iv_back");
        openFromHomeList(2, "雷雨（话剧）");
        assertFalse(host.find("tv_buy").isEnabled());
    }

    /** The home's 热门演出 block opens its programme, with no session named. */
    @Test
    public void hotProgrammeBlockOpensIt() {
        host.tap("rl_hot_program_layout");
        host.run(1500);
        assertEquals("北京工人体育馆", text("tv_program_address"));
    }

    /** A detail asked for without a programme id says so and closes. */
    @Test
    public void detailWithoutProgrammeIdCloses() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), ProgramNewDetailActivity.class));
        host.run(300);
        assertEquals("节目id为空", lastToast());
        assertNotEquals("ProgramNewDetailActivity", host.name());
    }

    /** Reviews are read from the detail, and a new one needs stars and 10-100 characters. */
    @Test
    public void writeReviewChecksStarsAndLength() {
        logIn("13800000002", "123456");
        host.tapText("星光巡回演唱会");
        host.run(1500);
        assertEquals("查看1条评价", text("tv_command_more"));
        host.tap("tv_command_more");
        host.run(1500);
        assertEquals("NewProgramCommentActivity", host.name());
        assertScreenShows("现场效果很好！");
        host.tap("tv_write_comment");
        assertEquals("PostProgramCommentActivity", host.name());

        host.type("comment_content_edit", "这场演唱会非常值得一看");
        host.tap("tv_submit_btn");
        assertEquals("请选择评星", lastToast());
        ((RatingBar) host.find("rating_bar")).setRating(4);
        host.type("comment_content_edit", "很好看");
        host.tap("tv_submit_btn");
        assertEquals("请输入10-100个字", lastToast());
        host.type("comment_content_edit", new String(new char[100]).replace('\0', '好'));
        EditText edit = (EditText) host.focus("comment_content_edit");
        edit.setSelection(edit.length());
        edit.append("好");
        host.run(100);
        assertEquals("超过字数限制", lastToast());
        assertEquals(100, ((EditText) host.find("comment_content_edit")).length());

        host.type("comment_content_edit", "这场演唱会非常值得一看");
        host.tap("tv_submit_btn");
        host.run(1500);
        assertEquals("评论成功", lastToast());
        assertEquals("NewProgramCommentActivity", host.name());
        assertScreenShows("这场演唱会非常值得一看");
    }

    /** A review can be liked, and a manager (the official account) deletes one after confirming. */
    @Test
    public void reviewIsLikedAndDeletedByManager() {
        logIn("13800000001", "123456");
        host.tapText("星光巡回演唱会");
        host.run(1500);
        host.tap("tv_command_more");
        host.run(1500);
        assertScreenShows("现场效果很好！");
        host.tap("rl_praise_btn");
        host.run(1000);
        assertTrue(host.find("iv_praise_btn").isSelected());
        assertEquals("1", text("tv_praise_num"));
        host.tap("iv_delete_btn");
        assertScreenShows("确定要删除该评论吗？");
        host.tap("sure");
        host.run(1500);
        assertEquals("删除评论成功", lastToast());
        assertFalse(host.screen().contains("现场效果很好！"));
    }
}
