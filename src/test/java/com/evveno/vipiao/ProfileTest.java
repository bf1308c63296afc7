/*
 * Edits account 13800000001's profile fields on its screen, each through a sub-screen or dialog,
 * and then reads them back from the backend with the session token. It also checks the local
 * checks on nickname and email, binding an ID card, and settings. Settings covers clearing the
 * image cache, the about screen and logging out, after which the old token no longer works. The
 * last test sends feedback and checks which user the backend stored it for.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.android.textutil.FileUtils;
import com.evveno.stub.backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Edit my profile, settings and log out, send feedback. */
public class ProfileTest extends AppTestCase {

    @Test
    public void editNicknameAndSex() throws Exception {
        logInOnMineTab("13800000001");
        host.tap("personal_header_image");
        host.run(1000);
        assertEquals("PersonActivity", host.name());
        assertScreenShows("乐享官方");
        // Tapping a row's label opens a generic text editor, and its right button saves.
        host.tapText("昵称");
        assertEquals("EditTextActivity", host.name());
        host.type("edittext", "新的昵称");
        host.tap("right_text");
        host.run(1000);
        assertEquals("PersonActivity", host.name());
        assertEquals("更新成功", lastToast());
        assertScreenShows("新的昵称");
        host.tapText("性别");
        assertEquals("SexSelectActivity", host.name());
        host.tap("sex_female");
        host.run(1000);
        assertEquals("PersonActivity", host.name());
        assertScreenShows("女");
        host.tapText("生日");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May. The screen shows 1995-05-20, while the
        // backend stores 1995-5-20 without padding.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1000);
        assertScreenShows("1995-05-20");
        String user = api("user/user-data", token());
        assertTrue(user, user.contains("\"nick_name\":\"新的昵称\""));
        // The backend stores the female choice as sex "2".
        assertTrue(user, user.contains("\"sex\":\"2\""));
        assertTrue(user, user.contains("\"birthday\":\"1995-5-20\""));
    }

    @Test
    public void profileFromSettingsAsksLoginThenChecksNicknameAndEmail() {
        host.tap("rl_mine_layout");
        host.tap("iv_setting");
        // The profile entry in settings also needs a login, which then goes on to the profile
        // screen.
        host.tap("main_side_bar_person_root");
        assertEquals("LoginNewActivity", host.name());
        submitLogin("13800000001", "123456");
        assertEquals("PersonActivity", host.name());
        host.tapText("昵称");
        // An empty nickname is refused on the spot, and the editor stays open.
        host.type("edittext", "");
        host.tap("right_text");
        assertEquals("昵称不能为空", lastToast());
        assertEquals("EditTextActivity", host.name());
        host.back();
        host.tapText("邮箱");
        // A malformed email is refused the same way. A valid one is then saved and shown.
        host.type("edittext", "not-an-email");
        host.tap("right_text");
        assertEquals("邮箱格式不正确", lastToast());
        assertEquals("EditTextActivity", host.name());
        host.type("edittext", "fan@example.com");
        host.tap("right_text");
        host.run(1000);
        assertEquals("PersonActivity", host.name());
        assertEquals("更新成功", lastToast());
        assertScreenShows("fan@example.com");
    }

    @Test
    public void bindIdCardFromProfile() throws Exception {
        logInOnMineTab("13800000001");
        host.tap("personal_header_image");
        host.run(1000);
        host.tap("tv_id_card");
        assertEquals("BindIdCardActivity", host.name());
        host.type("et_user_name", "张三");
        host.type("et_user_id_card", "11010519491231002X");
        host.tap("tv_bind");
        host.run(1500);
        assertEquals("PersonActivity", host.name());
        assertEquals("已绑定", text("tv_id_card"));
        // The backend now holds the ID number that was bound.
        assertTrue(api("user/user-data", token()).contains("11010519491231002X"));
        host.tap("tv_id_card");
        assertEquals("IdCardActivity", host.name());
        assertScreenShows("张三");
    }

    @Test
    public void aboutThenLogOut() throws Exception {
        logInOnMineTab("13800000001");
        // A 2048-byte file is placed in the image cache so the clean action has something to
        // delete.
        File cached = new File(FileUtils.getCacheDir(RuntimeEnvironment.getApplication()), "a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        host.tap("iv_setting");
        assertEquals("SettingActivity", host.name());
        host.tap("setting_clean");
        assertFalse(cached.exists());
        host.tap("setting_we");
        assertEquals("AboutWeActivity", host.name());
        host.back();
        assertEquals("SettingActivity", host.name());
        // The token is read before logging out. While logged in it gets code 200 from the backend;
        // after logout the same token gets 4001.
        assertTrue(api("user/user-data", token()).contains("\"200\""));
        String token = token();
        host.tap("personal_exit");
        assertScreenShows("确定要退出登录吗？");
        host.tap("sure");
        host.run(1000);
        assertFalse(((VipiaoApplication) RuntimeEnvironment.getApplication()).isLogining());
        // After logout the exit button is hidden, and Mine shows the login prompt again.
        assertEquals(View.GONE, host.top().findViewById(R.id.personal_exit).getVisibility());
        host.back();
        assertEquals("请登录", text("tv_user_nick"));
        assertTrue(api("user/user-data", token).contains("\"4001\""));
    }

    @Test
    public void sendFeedback() {
        logInOnMineTab("13800000001");
        host.tap("iv_setting");
        host.tap("setting_opinion");
        assertEquals("OpinionActivity", host.name());
        host.tap("right_text");
        assertEquals("请填写意见~", lastToast());
        host.type("opinion_edit", "希望增加更多城市的演出");
        host.tap("right_text");
        host.run(1500);
        assertEquals("反馈成功", lastToast());
        // Feedback is stored under user 1, the account logged in as 13800000001.
        assertEquals("1", BackendServer.lastFeedback().getString("user"));
    }
}
