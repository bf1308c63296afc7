/*
 * Reaches event screens two ways: from the Square tab, and from H5 pages inside
 * CommonWebViewActivity whose JS bridge is called through host.js. openRulesPage logs in and opens
 * the points rules page. loadedPage confirms which site page the web view on top last loaded, so
 * the bridge calls that follow are known to come from that page.
 */
package com.evveno.vipiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** Hot events and event detail, and an H5 page with the JS bridge. */
public class EventTest extends AppTestCase {

    /** Opens the points rules page (an H5 link in the points history) and returns its web view. */
    private ShadowWebView openRulesPage() {
        logInOnMineTab("13800000002");
        host.tap("rl_user_integral");
        host.run(1500);
        host.tap("tv_jifen_ruler_click");
        host.run(1500);
        return loadedPage("points_rule.html");
    }

    /** The web view on top, showing that page of the site. */
    private ShadowWebView loadedPage(String name) {
        assertEquals("CommonWebViewActivity", host.name());
        WebView w = host.webView();
        ShadowWebView page = shadowOf(w);
        String url = page.getLastLoadedUrl();
        // Compared by prefix, so a query after the page name still passes.
        assertTrue(url, url.startsWith(UrlConstants.mobileBaseUrl + name));
        return page;
    }

    @Test
    public void h5PageOpensEventThatUserJoinsAndBuys() throws Exception {
        openRulesPage();
        // The bridge call with an event id opens the native event detail on top of the web page.
        host.js("showFindCrazyDetailWethEvent_id", "e1");
        assertEquals("ActiveNativeDetailActivity", host.name());
        assertScreenShows("晒票赢周边");
        host.tap("com_bottom_right_tv");
        assertScreenShows("分享到");
        host.back();
        // The first participant in the header grid opens the participant list.
        host.tapItem("header_grid_view", 0);
        assertEquals("ParticipantActivity", host.name());
        host.run(1000);
        assertScreenShows("星光后援");
        host.back();
        host.tap("com_bottom_left_tv");
        host.run(1500);
        assertEquals("ProgramNewDetailActivity", host.name());
        assertScreenShows("星光巡回演唱会");
    }

    /**
     * Runs logged out, so the share button on an event leads to login.
     */
    @Test
    public void squareOpensHotEventList() {
        host.tap("rl_active_layout");
        host.run(1500);
        RecyclerView list = (RecyclerView) host.find("active_recycler_view");
        // Scrolls to the last item so the 热门活动 entry is laid out before it is tapped.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(500);
        tapText("热门活动");
        assertEquals("ActiveListActivity", host.name());
        assertScreenShows("往期活动");
        tapText("晒票赢周边");
        assertEquals("ActiveNativeDetailActivity", host.name());
        host.tap("com_bottom_right_tv");
        assertEquals("LoginNewActivity", host.name());
    }

    @Test
    public void eventThatCannotBeBoughtOrDoesNotExist() throws Exception {
        ShadowWebView page = openRulesPage();
        host.js("showFindCrazyDetailWethEvent_id", "e2");
        assertEquals("ActiveNativeDetailActivity", host.name());
        host.tap("com_bottom_left_tv");
        assertEquals("该商品未开通购买", lastToast());
        host.back();
        // An empty id finds no event: a toast shows and the web page stays on top.
        host.js("showFindCrazyDetailWethEvent_id", "");
        assertEquals("活动不存在", lastToast());
        assertEquals("CommonWebViewActivity", host.name());
        WebView w = host.webView();
        // Calls the page's WebViewClient as a failed load would, with -2, the host lookup error
        // code; the web screen then closes back to the points history.
        page.getWebViewClient().onReceivedError(w, -2, "host lookup failed", UrlConstants.mobileBaseUrl + "gone.html");
        host.run(300);
        assertEquals("链接有误", lastToast());
        assertEquals("MyJiFenDetailActivity", host.name());
    }

    /**
     * Taps through settings while logged out; the bridge call then opens login.
     */
    @Test
    public void unityLinkOnAboutPageOpensLoginWhenLoggedOut() throws Exception {
        host.tap("rl_mine_layout");
        host.run(1000);
        host.tap("iv_setting");
        host.tap("setting_we");
        host.tap("setting_opinion");
        host.run(1000);
        loadedPage("protocol.html");
        host.js("pushUnityClass");
        assertEquals("LoginNewActivity", host.name());
    }
}
