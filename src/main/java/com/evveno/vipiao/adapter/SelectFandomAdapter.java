/*
 * Shows fan-group tags as text chips in an adapter view. An official tag that the logged-in user
 * does not own gets the official style. Every other tag gets the selected background when its id
 * equals the preselected id, and the normal background otherwise. The preselected id and the login
 * user id are fixed at construction, and each bind recomputes ownership from the tag's owner list.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.model.FansBarsModel;

import java.util.List;

/**
 * @Description: 选择标签列表
 */
public class SelectFandomAdapter extends BaseAdapter {
    private List<FansBarsModel.BodyItem> mDataList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * This is the id of the preselected tag. It may be null, in which case no chip gets the
     * selected background.
     */
    private String selectId;
    /**
     * This id is compared with each owner id and equals is called on it, so it must not be null
     * whenever a tag has owners.
     */
    private String loginUserId;

    public SelectFandomAdapter(Context context, List<FansBarsModel.BodyItem> dataList, String spareId,String loginUserId) {
        this.loginUserId = loginUserId;
        this.context = context;
        this.mDataList = dataList;
        this.selectId = spareId;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FandomViewHolder holder;
        if (view == null) {
            holder = new FandomViewHolder();
            // Passing parent with attachToRoot false applies the parent's layout params while
            // leaving the adapter view to attach the row itself.
            view = mInflater.inflate(R.layout.fandom_tab_follow, parent, false);
            holder.tagText = (TextView) view.findViewById(R.id.tag_text);
            view.setTag(holder);
        } else {
            holder = (FandomViewHolder) view.getTag();
        }
        holder.tagText.setText(mDataList.get(position).getName());

        // The owner scan stops at the first owner whose id equals loginUserId. A null owner list
        // counts as not owned.
        boolean isLoginUserOwner = false;
        if (mDataList.get(position).getOwner() != null) {
            for (int i = 0; i < mDataList.get(position).getOwner().size(); i++) {
                if (loginUserId.equals(mDataList.get(position)
                        .getOwner().get(i).getId())) {
                    isLoginUserOwner = true;
                    break;
                }
            }
        }

        /**
         * 官方标签（当前登录用户不是其所有者时）使用官方样式，其余标签按是否被选中设置背景。
         */
        if (mDataList.get(position).getIs_official() == 1 && !isLoginUserOwner) {
            holder.tagText.setTextColor(context.getResources().getColor(R.color.tv_office));
            holder.tagText.setBackgroundResource(R.drawable.office_fandom__selector);
        } else {
            holder.tagText.setTextColor(context.getResources().getColor(R.color.groups_name));
            // This branch is reached only for non-official tags or tags the user owns. A
            // background is set on every path, so a recycled chip drops its previous style.
            if (selectId != null && selectId.equals(mDataList.get(position).getId())) {
                holder.tagText.setBackgroundResource(R.drawable.select_fandom__selector);

            } else {
                holder.tagText.setBackgroundResource(R.drawable.fandom_tab_follow_selector);
            }
        }

        return view;
    }

    private class FandomViewHolder {
        TextView tagText;
    }

}
