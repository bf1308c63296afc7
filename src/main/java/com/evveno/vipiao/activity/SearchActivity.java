/*
 * Hosts the search screen, made of a two-page pager with hot keywords and search history, a
 * keyword field, and a result fragment that takes over the screen once a search runs. The
 * keyboard's search action and the Searchable interface both lead to search(), which also records
 * the keyword with a timestamp in SearchRecordDao. SearchVModel is bound to the layout and reports
 * back presses and tab changes through resovleListenerEvent. That method closes the screen, or
 * reloads history and sends analytics events.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.log.Log;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.SearchPageAadapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.db.SearchRecordDao;
import com.evveno.vipiao.db.model.SearchRecord;
import com.evveno.vipiao.fragment.HotKeyFragment;
import com.evveno.vipiao.fragment.SearchHistoryFragment;
import com.evveno.vipiao.fragment.SearchResultFragment;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.SearchVModel;
import com.evveno.widget.indicator.UnderlinePageIndicator;

import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends SwipeBaseFragmentActivity implements Searchable, ViewBinderListener {

    private SearchVModel vmodel;

    private ViewPager pager;

    private SearchPageAadapter pageAadapter;

    private HotKeyFragment hotKeyFragment;

    private SearchHistoryFragment historyFragment;

    private SearchResultFragment resultFragment;

    private SearchRecordDao recordDao;
    /**
     * Reused for every analytics event; each use clears it first so only one "Search" entry is
     * sent.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();// 统计使用的map

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vmodel = new SearchVModel();
        // The view model is bound to the layout here and later toggles which of the pager and
        // result areas is visible.
        inflateAndBind(R.layout.activity_search, vmodel);
        vmodel.setListener(this);

        // 搜索词条
        pager = (ViewPager) findViewById(R.id.search_pager);
        UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(R.id.search_pager_indicator);
        pageAadapter = new SearchPageAadapter(getSupportFragmentManager());

        hotKeyFragment = new HotKeyFragment();
        historyFragment = new SearchHistoryFragment();

        // Page order sets the tab indices: 0 is hot keywords and 1 is history, which
        // resovleListenerEvent relies on.
        pageAadapter.addFragment(hotKeyFragment);
        pageAadapter.addFragment(historyFragment);

        pager.setAdapter(pageAadapter);
        indicator.setViewPager(pager);
        indicator.setScrollAnimation(true);

        final EditText hotKeyText = (EditText) findViewById(R.id.search_key_edit);
        hotKeyText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        hotKeyText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        hotKeyText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    map_ekv.clear();
                    map_ekv.put("Search", "搜索框");
                    MobclickAgent.onEvent(SearchActivity.this, "Search", map_ekv);
                    SearchActivity.this.search(hotKeyText.getText().toString());

                    handled = true;
                }
                return handled;
            }
        });

        // 搜索结果
        recordDao = new SearchRecordDao(this);

        // After recreation the fragment manager already holds the result fragment, so it is reused
        // instead of being added a second time.
        resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.search_result_root);
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.search_result_root, resultFragment).commit();
        }
    }

    @Override
    public void resovleListenerEvent(int command, Object data) {

        switch (command) {
            case SearchVModel.BACK:
                finish();
                break;
            // 点击了下面底部的tab
            case SearchVModel.CHECK_CHANGE:
                Log.print(data.toString());
                // Tab 1 is the history page; it reloads on each switch to it, so keywords saved
                // since it was last shown appear.
                if ((Integer) data == 1) {

                    map_ekv.clear();
                    map_ekv.put("Search", "搜索历史");
                    MobclickAgent.onEvent(SearchActivity.this, "Search", map_ekv);
                    // 重新加载搜索历史页的数据
                    historyFragment.loadData();
                } else {

                    map_ekv.clear();
                    map_ekv.put("Search", "热门搜索");
                    MobclickAgent.onEvent(SearchActivity.this, "Search", map_ekv);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void search(String key) {
        // Shows the result area and hides the pager before handing the keyword to the result
        // fragment.
        vmodel.setResultRootVisibility(View.VISIBLE);
        vmodel.setPagerRootVisibility(View.GONE);

        vmodel.setSearchKey(key);
        resultFragment.search(key);

        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the currently focused view.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Every call stores the keyword with the current time, whichever route started the search.
        SearchRecord record = new SearchRecord();
        record.keyword = key;
        record.timestamp = System.currentTimeMillis();
        recordDao.saveRecord(record);
    }


}
