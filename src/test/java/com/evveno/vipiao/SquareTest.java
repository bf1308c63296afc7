/*
 * Drives the Square tab from the home screen. One test has a logged-in user sign in for the day,
 * get refused a second sign-in the same day, and open a listed item into a programme's detail. The
 * other sends a logged-out user who taps the idol entry to login, then on to the idol page.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Square tab, its daily sign-in and its shortcuts. */
public class SquareTest extends FanTestCase {

    @Test
    public void signInOnceADayThenOpenAnItem() {
        logIn("13800000001", "123456");
        host.tap("rl_active_layout");
        host.run(1500);
        assertEquals("广场", text("tv_center_common_title"));
        assertScreenShows("星光演唱会开票");

        host.tap("rl_sign");
        host.run(1500);
        // The sign-in toast carries its own layout, so its text is read from that view by id
        // rather than through lastToast.
        TextView points = ShadowToast.getLatestToast().getView().findViewById(R.id.jifen_type_title);
        assertEquals("每日签到+10积分", points.getText().toString());
        host.run(1000);
        host.tap("rl_sign");
        host.run(1000);
        assertEquals("今天已签到！", lastToast());

        host.run(1000);
        tapText("星光演唱会开票");
        assertEquals("ProgramNewDetailActivity", host.name());
    }

    @Test
    public void myIdolsAsksLoggedOutUserToLogInThenOpensTheHub() {
        host.tap("rl_active_layout");
        host.run(1500);
        host.tap("rl_idol");
        host.run(1000);
        assertEquals("LoginNewActivity", host.name());
        submitLogin("13800000001", "123456");
        host.run(1000);
        assertEquals("StarPageActivity", host.name());
        assertEquals("乐享小助手", text("tv_star_name"));
    }
}
