package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evveno.stub.backend.BackendServer;
import com.evveno.stub.run.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        if (host.isDialogShowing()) {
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
        host.type("et_login_username", phone);
        host.type("et_login_password", password);
        host.tap("tv_login");
        host.run(1500);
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
