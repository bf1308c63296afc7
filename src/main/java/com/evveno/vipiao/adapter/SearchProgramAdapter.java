/*
 * Shows program search results in a RecyclerView. Each row inflates the ticket page item layout
 * and is filled by one shared ProgramItemBinder, which gets the item, its position and one shared
 * event-parameter map.
 */
package com.evveno.vipiao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.viewholder.ProgramDataViewHolder;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.utils.ProgramItemBinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search results: one program row per item, bound like the program lists. setList(null) clears.
 */
public class SearchProgramAdapter extends RecyclerView.Adapter<ProgramDataViewHolder> {

    private List<ProgramDataItemNew> list;
    /**
     * One binder and one map serve every row, so if bind changes eventParams, later rows see that
     * change.
     */
    private final ProgramItemBinder binder = new ProgramItemBinder();
    private final Map<String, String> eventParams = new HashMap<String, String>();

    public void setList(List<ProgramDataItemNew> list) {
        this.list = list;
        // A full refresh: every visible row rebinds, and a null list shows nothing.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ProgramDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ticket_page_item_layout, parent, false);
        return new ProgramDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgramDataViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so list is non-null here.
        binder.bind(holder, list.get(position), position, eventParams);
    }
}
