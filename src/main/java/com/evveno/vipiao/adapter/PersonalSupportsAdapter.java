/*
 * Backs an ExpandableListView in which each group is a date string and its children are the
 * support items for that date. dates and supports are parallel lists. Group i takes its header
 * from dates.get(i) and its children from supports.get(i), so both lists need matching sizes.
 * Group and child views are reused through holder objects stored as view tags. The setters do not
 * notify the view, so the caller refreshes it after setting data.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.SupportItemBean;

import java.util.List;

public class PersonalSupportsAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * One header text per group. Its size sets the group count.
     */
    private List<String> dates;
    /**
     * The child items of each group, aligned by index with dates.
     */
    private List<List<SupportItemBean>> supports;

    public PersonalSupportsAdapter(Context context){
        mContext = context;
    }

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public List<List<SupportItemBean>> getSupports() {
        return supports;
    }

    public void setSupports(List<List<SupportItemBean>> supports) {
        this.supports = supports;
    }

    @Override
    public int getGroupCount() {
        // The group count depends on dates alone, so a null dates list gives an empty view even
        // when supports is set.
        return dates == null ? 0 : dates.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs supports to hold an entry for every group index in dates.
        return supports.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dates.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return supports.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they repeat across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions rather than values tied to items, so they are reported as unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DateHolder dateHolder;
        // A holder is built and tagged only for a freshly inflated view. Recycled views reuse the
        // holder already in their tag.
        if(convertView == null) {
            // Inflating with a null parent means the layout params on the root of the layout file
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.personal_supports_parent_item,null);
            dateHolder = new DateHolder();
            dateHolder.tvMonth = (TextView)convertView.findViewById(R.id.tv_month);
            convertView.setTag(dateHolder);
        } else {
            dateHolder = (DateHolder)convertView.getTag();
        }
        // The text is rebound on every call, including for recycled views.
        dateHolder.tvMonth.setText(dates.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.personal_supports_child_item,null);
            childHolder = new ChildHolder();
            childHolder.ivPic = (NetworkImageView)convertView.findViewById(R.id.iv_pic);
            childHolder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
            childHolder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
            childHolder.tvNum = (TextView)convertView.findViewById(R.id.tv_num);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder)convertView.getTag();
        }
        // Each field looks the same child up again from supports. The count at the end gets a
        // fixed suffix appended.
        childHolder.tvTitle.setText(supports.get(groupPosition).get(childPosition).getTitle());
        childHolder.ivPic.setImageUrl(supports.get(groupPosition).get(childPosition).getPic(),VolleyHelper.getImageLoader());
        childHolder.tvDate.setText(supports.get(groupPosition).get(childPosition).getCreated_at());
        childHolder.tvNum.setText(supports.get(groupPosition).get(childPosition).getTotal_num() + "人参与");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so clicks on them reach the list's child-click handling.
        return true;
    }

    /**
     * Caches the month text view of a group row.
     */
    class DateHolder{
        public TextView tvMonth;
    }
    /**
     * Caches the views of a child row.
     */
    class ChildHolder{
        public NetworkImageView ivPic;
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvNum;
    }

}
