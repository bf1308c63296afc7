package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The catch-demon game without a location, chat with customer service, full-screen pictures. */
public class MiscTest extends AppTestCase {

    /** Logged out, the chat asks for a login, then opens; a programme's chat starts with its number and title. */
    @Test
    public void customerServiceChat() {
        host.tap("rl_mine_layout");
        host.tap("rl_user_service");
        assertEquals("LoginNewActivity", host.name());
        submitLogin("13800000002", "123456");
        assertEquals("WxChattingActvity", host.name());
        assertScreenShows("vipiao_service");
        host.back();
        closePopup();
        host.tap("rl_home_layout");
        openFromHomeList(1, "星光巡回演唱会");
        host.tap("iv_server");
        assertEquals("WxChattingActvity", host.name());
        assertScreenShows("节目编号:p1 节目标题:星光巡回演唱会");
    }

    /** With no location the game does not open; the location permission dialog shows instead. */
    @Test
    public void catchDemonWithoutLocation() {
        host.tap("rl_mine_layout");
        host.tap("rl_user_catch");
        assertEquals("LoginNewActivity", host.name());
        submitLogin("13800000002", "123456");
        closePopup();
        host.tap("rl_user_catch");
        host.run(500);
        assertEquals("HomeNavigationActivity", host.name());
        assertTrue(host.isDialogShowing());
        assertEquals("是否允许获取定位信息", text("text1"));
    }

    @Test
    public void viewPictureFullScreenAndSave() {
        logIn("13800000002", "123456");
        openLink("vipiao://postDetail?post_id=po2&create_at=1700000000&ExtensionNum=0");
        assertEquals("FandomDetailsActivity", host.name());
        host.tap("single_poster");
        host.run(1500);
        assertEquals("PreviewBigPicActivity", host.name());
        assertEquals("1/1", text("priview_center_tv"));
        host.tap("priview_save");
        assertEquals("图片保存成功(手机图库>evveno)", lastToast());
        host.tap("priview_back");
        assertEquals("FandomDetailsActivity", host.name());
    }
}
