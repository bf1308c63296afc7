/*
 * Shows program items in a RecyclerView, with a footer row after the last item that shows either a
 * loading-more or a nothing-more view depending on hasMore. Item rows are bound by a
 * ProgramItemBinder, which receives the holder, the item, its position and a shared map. addList
 * appends to the list given to setList, so a non-null, modifiable list must be set first. Neither
 * setList nor addList notifies the view.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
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

public class PlayListRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a program item row.
     */
    private static final int COM_LIST_TYPE = 1;
    /**
     * View type for the trailing footer row.
     */
    private static final int NOTHING_MORE = 2;
    private List<ProgramDataItemNew> list;
    private Context context;

    /**
     * One binder is created per adapter and reused for every item row.
     */
    private ProgramItemBinder mProgramListDealUtils;

    public PlayListRecycleViewAdapter(Context context) {
        this.context = context;
        mProgramListDealUtils = new ProgramItemBinder();
    }

    /**
     * Starts true, so the footer first shows the loading-more view.
     */
    private boolean hasMore = true;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only the footer at getItemCount() - 1 is refreshed, and only when the flag is cleared.
        // With 10 items that is position 10.
        if (!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setList(List<ProgramDataItemNew> list) {
        this.list = list;
    }

    public void addList(List<ProgramDataItemNew> list) {
        // Appends in place, so the list object passed to setList also grows.
        this.list.addAll(list);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, so 10 items give 11 positions.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer.
        return position == list.size() ? NOTHING_MORE : COM_LIST_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NOTHING_MORE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                holder = new FootViewHolder(view);
            }
            break;
            case COM_LIST_TYPE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ticket_page_item_layout, parent, false);
                holder = new ProgramDataViewHolder(view);
            }
            break;
        }
        return holder;
    }

    /**
     * A single map is shared by every bind call and passed to the binder, which decides what goes
     * in it.
     */
    Map<String, String> map_ekv = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProgramDataItemNew pdin = null;
        // The footer position has no item, so pdin stays null there.
        if (position < list.size()) {
            pdin = list.get(position);
        }
        switch (getItemViewType(position)) {
            case COM_LIST_TYPE:
                if (pdin != null) {
                    ProgramDataViewHolder holder1 = (ProgramDataViewHolder) holder;
                    // The adapter position is passed along with the item and the shared map.
                    mProgramListDealUtils.bind(holder1, pdin, position, map_ekv);
                }
                break;
            case NOTHING_MORE: {
                FootViewHolder holder1 = (FootViewHolder) holder;
                // Both footer views are set on every bind, so a recycled footer shows exactly one
                // of them.
                if (hasMore) {
                    holder1.more_foot_view.setVisibility(View.VISIBLE);
                    holder1.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    holder1.more_foot_view.setVisibility(View.GONE);
                    holder1.nothing_foot_view.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }


    /**
     * Holds the footer layout and its two alternative child views.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public final View more_foot_view;
        public final View nothing_foot_view;

        public final View mView;

        public FootViewHolder(View view) {
            super(view);
            mView = view;
            more_foot_view = view.findViewById(R.id.more_foot_view);
            nothing_foot_view = view.findViewById(R.id.nothing_foot_view);

        }
    }


}
