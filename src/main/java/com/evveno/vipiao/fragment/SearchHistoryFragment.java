/*
 * Lists saved search keywords from SearchRecordDao and lets the user search again, delete one
 * entry, or clear them all. Every change to the database is followed by loadData, which reloads
 * all records into the adapter and switches between the empty view and the list with its clear-all
 * footer. Per-row delete taps come back from the adapter as Handler messages, not direct
 * callbacks. The DAO is opened in onCreate and closed in onDestroy.
 */
package com.evveno.vipiao.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.Searchable;
import com.evveno.vipiao.adapter.SearchHistoryAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.db.SearchRecordDao;
import com.evveno.vipiao.db.model.SearchRecord;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryFragment extends BaseFragment implements View.OnClickListener {

    private SearchHistoryAdapter adapter;

    private ListView list;
    
    private SearchRecordDao db;
    
    private EmptyLayout emptyLayout;
    
    private View footer;
    
    /**
     * Reused map for the analytics event attributes; it is cleared before each event so only the
     * current attribute is sent.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO and adapter are created before the view, and the adapter gets the handler here
        // so row buttons can post delete messages.
        db = new SearchRecordDao(getActivity());
        adapter = new SearchHistoryAdapter(getActivity());
        adapter.setHandler(handler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        list = (ListView) view.findViewById(R.id.search_history_list);
        list.setAdapter(adapter);
        
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // Uses a search-history layout for the empty state that loadData shows when no records
        // exist.
        emptyLayout.setEmptyViewRes(R.layout.search_history_empty_layout);
        list.setDivider(new ColorDrawable(getResources().getColor(R.color.main_side_bar_bg)));
        list.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.ds20));
        
        // footer
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.search_history_footer, null);
        // The footer's delete-all button is handled in onClick; the footer is hidden whenever the
        // history is empty.
        footer.findViewById(R.id.search_history_footer_delete_all).setOnClickListener(this);
        list.addFooterView(footer);
        
        list.setSelector(android.R.color.transparent);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs an analytics event for the tap, then passes the stored keyword to the host
                // only if the host implements Searchable.
                SearchRecord item = (SearchRecord) adapter.getItem(position);
                map_ekv.clear();
                map_ekv.put("Search", "搜索框");
                MobclickAgent.onEvent(getActivity(), "Search", map_ekv);
                if (getActivity() instanceof Searchable && item != null) {
                    ((Searchable) getActivity()).search(item.keyword);
                }
            }
        });
        loadData();
        return view;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_history_footer_delete_all:
            // Clears every saved record, then reloads so the empty view replaces the list.
            db.clear();
            loadData();
            break;
        }
    }
    
    public void loadData() {
        // Does nothing until onCreate has created the DAO.
        if (db != null) {
            List<SearchRecord> list = db.getAll();
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            // A null or empty result shows the empty layout and hides the footer; otherwise the
            // list and footer are shown.
            if (list == null || list.size() == 0) {
                emptyLayout.showEmpty();
                footer.setVisibility(View.GONE);
            }
            else {
                emptyLayout.hideAll();
                footer.setVisibility(View.VISIBLE);
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.layout.search_history_list_item:
                    // Messages tagged with the row layout id carry the row position in arg1 and
                    // the tapped button id in arg2; only the delete button acts.
                    int button_id = msg.arg2;
                    if (R.id.search_history_item_delete == button_id) {
                        // delete
                        SearchRecord item = (SearchRecord) adapter.getItem(msg.arg1);
                        // Deletes by keyword rather than by position, then reloads so the list
                        // matches the database.
                        if (item != null) {
                            db.delete(item.keyword);
                            loadData();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the DAO opened in onCreate; any later loadData or delete would use a closed DAO.
        db.close();
    }

}
