/*
 * Opens the catch game from the Mine tab of a logged-in user and plays it by calling
 * getUnityMessage with message codes and payloads. After each call it checks the screen that
 * follows: the loading cover gone, the user's nickname and record button shown, a prize web page,
 * and the catch record.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evveno.stub.backend.BackendServer;
import com.evveno.vipiao.activity.CatchActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The catch-demon AR game on a located device. Unity is a stand-in view, so the test makes
 * the engine's calls (monster list, scene changes, a catch) through CatchActivity.getUnityMessage.
 */
public class CatchDemonTest extends AppTestCase {

    /**
     * The location property is set once for the class so every test runs located, and cleared
     * afterwards so later test classes are not.
     */
    @BeforeClass
    public static void locate() {
        System.setProperty("vipiao.location", "北京市,39.9,116.4");
    }

    @AfterClass
    public static void unlocate() {
        System.clearProperty("vipiao.location");
    }

    @Test
    public void catchADemonAndSeeTheRecord() {
        logInOnMineTab("13800000002");
        host.tap("rl_user_catch");
        host.run(1000);
        assertEquals("CatchActivity", host.name());
        CatchActivity game = (CatchActivity) host.top();

        // After code 2 the loading cover must be hidden.
        game.getUnityMessage(2, "");
        host.run(1000);
        assertEquals(View.GONE, game.findViewById(R.id.rl_loading).getVisibility());
        game.getUnityMessage(6, "");
        host.run(300);
        assertEquals("星光后援", text("tv_user_nick"));
        assertTrue(host.find("iv_catchdemon_record").isShown());

        // Codes 1 then 3 with this payload make a catch, and the web page it opens is checked
        // through its url extra.
        game.getUnityMessage(1, "");
        game.getUnityMessage(3, "1/A/m1");
        host.run(1500);
        assertEquals("CommonWebViewActivity", host.name());
        assertTrue(host.top().getIntent().getStringExtra("url_key").contains("prize_id=z1"));
        host.back();
        assertEquals("CatchActivity", host.name());

        game.getUnityMessage(6, "");
        host.run(300);
        host.tap("iv_catchdemon_record");
        host.run(1000);
        assertEquals("CatchDemonRecordActivity", host.name());
        assertEquals("成功抓获一只小火龙", text("tv_record_title"));
        assertEquals("应援棒", text("tv_prize_content"));
        host.back();
        // iv_back leaves the game and returns to home.
        host.tap("iv_back");
        host.run(500);
        assertEquals("HomeNavigationActivity", host.name());
    }

    /** A monster list that failed to load leaves the game's later refreshes free to load it. */
    @Test
    public void refreshAfterAFailedMonsterList() {
        logInOnMineTab("13800000002");
        host.tap("rl_user_catch");
        host.run(1000);
        CatchActivity game = (CatchActivity) host.top();
        // Stopping the backend makes the first monster-list request fail. After the restart, the
        // second call must still load the list and hide the loading cover, so a failure must not
        // block later loads.
        BackendServer.stop();
        game.getUnityMessage(2, "");
        host.run(1000);
        BackendServer.start();
        game.getUnityMessage(2, "");
        host.run(1000);
        assertEquals(View.GONE, game.findViewById(R.id.rl_loading).getVisibility());
    }
}
