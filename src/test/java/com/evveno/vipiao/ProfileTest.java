package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.android.textutil.TokenStore;
import com.evveno.stub.backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Jobs 40, 46, 47: edit my profile, settings and log out, send feedback. */
public class ProfileTest extends AppTestCase {

    /** Logs in, then opens the Mine tab, where the avatar and the settings icon are. */
    private void loggedInOnMine() {
        logIn("13800000001", "123456");
        host.tap("rl_mine_layout");
        host.run(1000);
    }

    private static String userData() throws Exception {
        return userData(TokenStore.getInstance(RuntimeEnvironment.getApplication()).getToken());
    }

    /** The backend's answer to user/user-data for a session token. */
    private static String userData(String token) throws Exception {
        try (InputStream in = new URL(BackendServer.baseUrl() + "v3/user/user-data?_vt="
                + URLEncoder.encode(token, "UTF-8")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void editNicknameAndSex() throws Exception {
        loggedInOnMine();
        host.tap("personal_header_image");
        host.run(1000);
        assertEquals("PersonActivity", host.name());
        assertScreenShows("乐享官方");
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
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1000);
        assertScreenShows("1995-05-20");
        String user = userData();
        assertTrue(user, user.contains("\"nick_name\":\"新的昵称\""));
        assertTrue(user, user.contains("\"sex\":\"2\""));
        assertTrue(user, user.contains("\"birthday\":\"1995-5-20\""));
    }

    @Test
    public void profileFromSettingsAsksLoginThenChecksNicknameAndEmail() {
        host.tap("rl_mine_layout");
        host.tap("iv_setting");
        host.tap("main_side_bar_person_root");
        assertEquals("LoginNewActivity", host.name());
        host.type("et_login_username", "13800000001");
        host.type("et_login_password", "123456");
        host.tap("tv_login");
        host.run(1500);
        assertEquals("PersonActivity", host.name());
        host.tapText("昵称");
        host.type("edittext", "");
        host.tap("right_text");
        assertEquals("昵称不能为空", lastToast());
        assertEquals("EditTextActivity", host.name());
        host.back();
        host.tapText("邮箱");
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
        loggedInOnMine();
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
        assertTrue(userData().contains("11010519491231002X"));
        host.tap("tv_id_card");
        assertEquals("IdCardActivity", host.name());
        assertScreenShows("张三");
    }

    @Test
    public void aboutThenLogOut() throws Exception {
        loggedInOnMine();
        host.tap("iv_setting");
        assertEquals("SettingActivity", host.name());
        host.tap("setting_clean");
        assertEquals("0M", text("clean_memory"));
        host.tap("setting_we");
        assertEquals("AboutWeActivity", host.name());
        host.back();
        assertEquals("SettingActivity", host.name());
        assertTrue(userData().contains("\"200\""));
        String token = TokenStore.getInstance(RuntimeEnvironment.getApplication()).getToken();
        host.tap("personal_exit");
        assertScreenShows("确定要退出登录吗？");
        host.tap("sure");
        host.run(1000);
        assertFalse(((VipiaoApplication) RuntimeEnvironment.getApplication()).isLogining());
        assertEquals(View.GONE, host.top().findViewById(R.id.personal_exit).getVisibility());
        host.back();
        assertEquals("请登录", text("tv_user_nick"));
        assertTrue(userData(token).contains("\"4001\""));
    }

    @Test
    public void sendFeedback() {
        loggedInOnMine();
        host.tap("iv_setting");
        host.tap("setting_opinion");
        assertEquals("OpinionActivity", host.name());
        host.tap("right_text");
        assertEquals("请填写意见~", lastToast());
        host.type("opinion_edit", "希望增加更多城市的演出");
        host.tap("right_text");
        host.run(1500);
        assertEquals("反馈成功", lastToast());
    }
}
