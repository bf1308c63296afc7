package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evveno.stub.backend.BackendServer;
import com.evveno.vipiao.activity.HomeNavigationActivity;
import com.evveno.vipiao.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The main shell's tabs and popup ad, the home page, and the programme search. */
public class HomeTest extends AppTestCase {

    private static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Starts home anew, as the app's openHomeNavigation does (home is singleTask: a plain start reuses it). */
    private Activity newHome() {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), HomeNavigationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Each bottom tab shows its page; the first Back only warns and keeps the app open. */
    @Test
    public void tabsShowTheirPagesAndFirstBackOnlyWarns() {
        host.tap("rl_program_layout");
        assertTrue(host.find("tv_program").isSelected());
        assertScreenShows("雷雨（话剧）");
        host.tap("rl_active_layout");
        assertScreenShows("星光演唱会开票");
        host.tap("rl_mine_layout");
        assertTrue(host.find("tv_mine").isSelected());
        host.tap("rl_home_layout");
        assertScreenShows("演出预售券");
        assertFalse(host.screen().contains("星光演唱会开票"));

        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(host.top().isFinishing());
    }

    /** The boot's popup ad shows once a day, and a tap on it opens what it advertises. */
    @Test
    public void popupAdShowsOncePerDayAndOpensItsTarget() {
        // A new day: the date of the last shown ad is forgotten (the preferences outlive a test).
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setRegion("");
        newHome();
        host.run(3000);
        PopupWindow ad = latestPopup();
        assertTrue(ad != null && ad.isShowing());
        ad.getContentView().findViewById(R.id.iv_ad_img).performClick();
        host.run(1500);
        assertFalse(ad.isShowing());
        assertEquals("ProgramNewDetailActivity", host.name());
        assertEquals("星光巡回演唱会", text("tv_program_name"));

        newHome();
        host.run(3000);
        assertEquals("HomeNavigationActivity", host.name());
        assertSame(ad, latestPopup());
    }

    /** A newer forced version asks to update, cannot be waved away, and closes the app on cancel. */
    @Test
    public void forcedUpdateClosesTheApp() {
        BackendServer.seed().getJSONObject("upgrade").fluentPut("version", "9.9.9").fluentPut("forced", 1)
                .fluentPut("description", "修复问题");
        Activity home = newHome();
        host.run(2000);
        Dialog update = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.negativeButton) != null) {
                update = d;
            }
        }
        assertEquals("9.9.9版本更新提示", ((TextView) update.findViewById(R.id.title)).getText().toString());
        assertEquals("修复问题", ((TextView) update.findViewById(R.id.message)).getText().toString());
        update.onBackPressed();
        assertTrue(update.isShowing());
        update.findViewById(R.id.negativeButton).performClick();
        host.run(300);
        assertFalse(update.isShowing());
        assertTrue(home.isFinishing());
    }

    /** The home page's banner opens its programme, and a category opens the Shows tab on it. */
    @Test
    public void homeBannerAndCategoryLeadOn() {
        assertScreenShows("热门演出");
        host.tapText("星光巡回演唱会");
        host.run(1500);
        assertEquals("ProgramNewDetailActivity", host.name());
        assertEquals("北京工人体育馆", text("tv_program_address"));
        host.tap("iv_back");

        host.tapItem("program_type_grid_view", 2);
        host.run(1000);
        assertTrue(host.find("tv_program").isSelected());
        assertEquals(2, ((ViewPager) host.find("play_view_pager")).getCurrentItem());
        assertScreenShows("城市足球联赛");
        assertFalse(host.screen().contains("星光巡回演唱会"));
    }

    /** Located in another listed city than the chosen one, the home page offers to switch. */
    @Test
    public void locatedElsewhereOffersToSwitchCity() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        String city = prefs.getPushToken(), code = prefs.getRedCount();
        prefs.setPushToken("北京市");
        System.setProperty("vipiao.location", "上海市,31.23,121.47");
        try {
            newHome();
            host.run(2500);
            assertEquals("上海市", text("tv_current_city"));
            host.tap("tv_right_btn");
            assertFalse(host.isDialogShowing());
            assertEquals("上海市", prefs.getPushToken());
            assertEquals("310100", prefs.getRedCount());
        } finally {
            // The preferences outlive a test: the chosen city goes back for the tests after this one.
            System.clearProperty("vipiao.location");
            prefs.setPushToken(city);
            prefs.setRedCount(code);
        }
    }

    /** Search by keyword, by hot word and from the history, which can be cleared. */
    @Test
    public void searchByKeywordHotWordAndHistory() {
        host.tap("search_btn");
        host.run(1000);
        assertEquals("SearchActivity", host.name());
        assertScreenShows("足球");
        host.type("search_key_edit", "雷雨");
        host.imeAction("search_key_edit", EditorInfo.IME_ACTION_SEARCH);
        host.run(1500);
        assertScreenShows("雷雨（话剧）");
        assertFalse(host.screen().contains("星光巡回演唱会"));
        host.tap("search_cancel");

        host.focus("search_key_edit");
        host.tapItem("hot_key_list", 2);
        host.run(1500);
        assertScreenShows("城市足球联赛");
        assertFalse(host.screen().contains("雷雨（话剧）"));
        host.tap("search_cancel");

        host.tap("search_history_tab");
        host.run(500);
        assertScreenShows("足球");
        host.focus("search_key_edit");
        host.tapItem("search_history_list", 1);
        host.run(1500);
        assertScreenShows("雷雨（话剧）");
        host.tap("search_cancel");

        host.tap("search_history_footer_delete_all");
        assertScreenShows("暂无搜索记录");
        assertFalse(host.screen().contains("search_history_item_keyword"));
    }
}
