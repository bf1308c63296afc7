/*
 * Runs the login, registration, password reset and idol selection screens through host by view id,
 * reading the picture and SMS codes the stub backend issued for a phone instead of receiving them.
 * Each test checks the screen reached and the last toast, and some confirm the result on the
 * backend with direct api calls. 13800000001 is used as a registered number, 13900000008 and
 * 13900000009 as unregistered ones.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evveno.stub.backend.BackendServer;

import org.junit.Test;

/** Log in, register, reset the login password, choose idols to follow. */
public class AccountTest extends AppTestCase {

    /** Opens the login screen the way a logged-out person does: Mine tab, tap the nickname. */
    private void openLoginFromMine() {
        host.tap("rl_mine_layout");
        host.tap("tv_user_nick");
        assertEquals("LoginNewActivity", host.name());
    }

    /** Phone and picture code on the RegisterNewActivity screen, which asks for the SMS code. */
    private void askSmsCode(String phone) {
        host.type("et_login_username", phone);
        host.tap("tv_captcha");
        host.run(1000);
        host.type("et_picture_yzm", BackendServer.lastPictureCode(phone));
        host.tap("picture_yzm_confirm_btn");
        host.run(1500);
    }

    /** Then the SMS code, on to ChangePWActivity. */
    private void passCaptchas(String phone) {
        askSmsCode(phone);
        // submitLogin is reused here with the SMS code in the password's place.
        submitLogin(phone, BackendServer.lastSmsCode(phone));
        assertEquals("ChangePWActivity", host.name());
    }

    @Test
    public void lostSessionOpensLogin() throws Exception {
        logIn("13800000001", "123456");
        // The password is reset on another phone, which ends this phone's session.
        api("user/sms-captcha?phone=13800000001&mode=1");
        api("user/change-password?user_name=13800000001&pass_word=123456&captcha="
                + BackendServer.lastSmsCode("13800000001"));
        // Opening Mine with the ended session must land on login with a please-log-in-first toast.
        host.tap("rl_mine_layout");
        host.run(1500);
        assertEquals("LoginNewActivity", host.name());
        assertEquals("请先登录", lastToast());
        submitLogin("13800000001", "123456");
        assertEquals("登录成功", lastToast());
        assertEquals("HomeNavigationActivity", host.name());
    }

    @Test
    public void logInChecksPhoneAndPassword() {
        openLoginFromMine();
        // Three refusals: a 7-digit number, a password of one space, and a wrong password; none
        // leaves the login screen.
        submitLogin("1380000", "123456");
        assertEquals("请输入正确的手机号", lastToast());
        submitLogin("13800000001", " ");
        assertEquals("请输入账号密码", lastToast());
        submitLogin("13800000001", "654321");
        assertEquals("用户名或密码错误", lastToast());
        assertEquals("LoginNewActivity", host.name());
    }

    @Test
    public void registerThenChooseIdols() throws Exception {
        openLoginFromMine();
        host.tap("tv_quick_register");
        assertEquals("RegisterNewActivity", host.name());
        passCaptchas("13900000009");
        host.type("et_password_setting1", "abc123");
        // Passwords differing in the last character are refused with a mismatch toast.
        host.type("et_password_setting2", "abc124");
        host.tap("tv_password_change");
        assertEquals("两次输入的密码不一致", lastToast());
        host.type("et_password_setting1", "abc123");
        host.type("et_password_setting2", "abc123");
        host.tap("tv_password_change");
        host.run(1500);
        assertEquals("注册成功", lastToast());
        assertEquals("StarSelectActivity", host.name());
        // The new account's login is checked on the backend by looking for "200" in the response.
        assertTrue(api("user/login?user_name=13900000009&pass_word=abc123").contains("\"200\""));

        // Choosing idols: the official star is already ticked; tick 星光 and submit.
        host.run(1000);
        assertScreenShows("星光");
        host.tap("right_text");
        // Submitting straight away shows the follow-at-least-one toast.
        assertEquals("至少关注一个明星哦", lastToast());
        ViewGroup grid = (ViewGroup) host.find("gv_stars");
        // Tapping the first cell, the official star, only shows that it is followed by default;
        // the second cell is the one ticked.
        grid.getChildAt(0).findViewById(R.id.layout_portrait).performClick();
        assertEquals("这是官方默认关注明星哦", lastToast());
        grid.getChildAt(1).findViewById(R.id.layout_portrait).performClick();
        host.run(300);
        host.tap("right_text");
        host.run(1500);
        assertEquals("提交成功", lastToast());
        // The follow list fetched with the session token must name the ticked star.
        assertTrue(api("star/followed-star", token()).contains("星光"));
    }

    @Test
    public void registerRefusesBlankPictureCodeAndKnownNumber() {
        openLoginFromMine();
        host.tap("tv_quick_register");
        host.type("et_login_username", "13800000001");
        host.tap("tv_captcha");
        host.run(1000);
        // Confirming with the code field empty is refused; the dialog for an already registered
        // number comes only after the real code.
        host.tap("picture_yzm_confirm_btn");
        assertEquals("请输入图片验证码", lastToast());
        host.type("et_picture_yzm", BackendServer.lastPictureCode("13800000001"));
        host.tap("picture_yzm_confirm_btn");
        host.run(1500);
        assertScreenShows("该手机号已经注册过,是否直接登录?");
        host.tap("sure");
        assertEquals("LoginNewActivity", host.name());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        openLoginFromMine();
        host.tap("tv_forget_password");
        assertEquals("RegisterNewActivity", host.name());
        passCaptchas("13800000001");
        host.type("et_password_setting1", "newpw1");
        host.type("et_password_setting2", "newpw1");
        host.tap("tv_password_change");
        host.run(1500);
        // A reset ends logged in on the home screen with this account's nickname, and the new
        // password works on the backend.
        assertEquals("修改密码成功", lastToast());
        assertEquals("HomeNavigationActivity", host.name());
        assertEquals("乐享官方", text("tv_user_nick"));
        assertTrue(api("user/login?user_name=13800000001&pass_word=newpw1").contains("\"200\""));
    }

    @Test
    public void resetRefusesBlankSmsCodeAndUnknownNumber() {
        openLoginFromMine();
        host.tap("tv_forget_password");
        // Submitting a blank code before any code was sent is refused.
        submitLogin("13800000001", " ");
        assertEquals("请发送验证码", lastToast());
        askSmsCode("13900000008");
        assertScreenShows("该手机号还未注册,是否进行注册?");
        // Confirming the not-registered dialog opens registration, which shows the user agreement.
        host.tap("sure");
        assertEquals("RegisterNewActivity", host.name());
        assertScreenShows("《示例用户协议》");
    }
}
