package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.textutil.TokenStore;
import com.evveno.stub.backend.BackendServer;
import com.evveno.stub.run.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Starts each test the way the program starts: a fresh backend stand-in, then the app from its
 * launcher through AppHost, until the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected AppHost host;

    @Before
    public void startApp() {
        BackendServer.stop();
        host = AppHost.launch(500);
        assertTrue(host.runUntil("HomeNavigationActivity", 20000));
        host.run(1500);
        // What covers home at the start (the day's popup ad, the location dialog) is closed first, as a user does.
        for (int i = 0; i < 3 && (host.isDialogShowing() || host.isPopupShowing()); i++) {
            host.back();
        }
    }

    /** Lets the screen load, then closes the popup that shows with back, as a user does. */
    protected void closePopup() {
        host.run(1000);
        if (host.isPopupShowing()) {
            host.back();
        }
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Logs in through the login screen the app opens for a logged-out user's action. */
    protected void logIn(String phone, String password) {
        host.start(new Intent(RuntimeEnvironment.getApplication(), com.evveno.vipiao.activity.LoginNewActivity.class));
        submitLogin(phone, password);
    }

    /** Types phone and password into the login screen that shows and logs in. */
    protected void submitLogin(String phone, String password) {
        host.type("et_login_username", phone);
        host.type("et_login_password", password);
        host.tap("tv_login");
        host.run(1500);
    }

    /** Scrolls the home list to a programme (position 1, 2, ...) and opens it by its title. */
    protected void openFromHomeList(int position, String title) {
        host.scroll("recycle_view", position);
        host.tapText(title);
        host.run(1500);
        assertEquals("ProgramNewDetailActivity", host.name());
    }

    /** Taps the shown text (AppHost.tapText) and lets the screen load. */
    protected void tapText(String text) {
        host.tapText(text);
        host.run(1200);
    }

    /** Logs in, then opens the Mine tab and closes its 去完善 popup (a profile with gaps brings it up). */
    protected void logInOnMineTab(String phone) {
        logIn(phone, "123456");
        host.tap("rl_mine_layout");
        closePopup();
    }

    /** Opens a link into the app, as one tapped in another app does. */
    protected void openLink(String uri) {
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        host.run(1500);
    }

    /** Fills the open address form; province is the wheel's index (0 北京市, 1 上海市). */
    protected void fillAddress(String name, int province, String detail) {
        host.type("address_name", name);
        host.type("address_phone", "13900000000");
        host.tap("address_lbs");
        host.scroll("id_province", province);
        host.tap("top_right");
        host.type("address_details", detail);
    }

    /** On the wallet screen: ID card, then the pay password 123456 twice, to open the wallet. */
    protected void openWalletHere() {
        host.tap("tv_open");
        host.type("et_user_name", "张三");
        host.type("et_user_id_card", "11010519491231002X");
        host.tap("tv_bind");
        host.run(1000);
        host.type("et_pay_password1", "123456");
        host.type("et_pay_password2", "123456");
        host.tap("tv_sure");
        host.run(1000);
    }

    /** Settles the order the payment app showed last, as the payment's notice to the backend does; returns what it showed. */
    protected String settleLastPayment() {
        String shown = PayTask.lastOrderInfoForTest();
        assertTrue(shown, BackendServer.markPaid(shown.replaceAll(".*out_trade_no=\"(\\w+)\".*", "$1")));
        return shown;
    }

    /** Asks the backend stand-in directly (path and query), as a check of its state after a job. */
    protected static String api(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(BackendServer.baseUrl() + "v3/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The same for the session of this token. */
    protected static String api(String path, String token) throws Exception {
        return api(path + "?_vt=" + URLEncoder.encode(token, "UTF-8"));
    }

    /** The logged-in session's token. */
    protected static String token() {
        return TokenStore.getInstance(RuntimeEnvironment.getApplication()).getToken();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        Activity a = host.start(intent);
        host.run(1500);
        assertEquals(type.getSimpleName(), host.name());
        return type.cast(host.top());
    }

    protected String text(String idName) {
        View v = host.find(idName);
        return ((TextView) v).getText().toString();
    }

    protected void assertScreenShows(String text) {
        String screen = host.screen();
        assertTrue("screen lacks \"" + text + "\":\n" + screen, screen.contains(text));
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
