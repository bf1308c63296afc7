/*
 * Shows a two-section tribe list from a TribesList: the caller's own tribes first, then tribes
 * that can be joined. The split index equals the size of getMyTribeList. getView works out section
 * headers, divider lines and which trailing widget appears (description block or join-status
 * button) by comparing the row index with the two sub-list sizes. Head images come from the icon
 * map held by LoginSampleHelper. loadAsyncTask separately drives YWContactHeadLoadHelper, limited
 * by the count given to setMax_visible_item_count. Status-button clicks go to the listener passed
 * at construction, with the row index in the button's tag.
 */
package com.evveno.vipiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.kit.common.YWAsyncBaseAdapter;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.android.log.Log;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.TribeModel;
import com.evveno.vipiao.model.TribesList;
import com.evveno.vipiao.utils.ImageLoadHelper;

/**
 * 部落列表适配器
 * <p/>
 * 该类主要维护了部落列表的头像和名称的显示
 */
public class TribeAdapter extends YWAsyncBaseAdapter {
    private static final String TAG = "TribeAdapter";
    private View.OnClickListener onClickListener;
    private Context context;
    private TribesList mList;
    private YWContactHeadLoadHelper mContactHeadLoadHelper;
    /**
     * Zero until setMax_visible_item_count is called; handed to the head-load helper on each
     * loadAsyncTask.
     */
    private int max_visible_item_count;
    private LayoutInflater inflater;

    public TribeAdapter(Activity context, TribesList tribeInfoList, View.OnClickListener onClickListener) {
        this.context = context;
        this.mList = tribeInfoList;
        this.onClickListener = onClickListener;
        // The helper is created with this adapter as its target.
        mContactHeadLoadHelper = new YWContactHeadLoadHelper(context, this);
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Affects only rows inflated after this call, because getView attaches the listener once when
     * a row is inflated.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // Requires a non-null mList.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // An out-of-range index yields null instead of throwing.
        if (i < 0 || i >= mList.size()) {
            return null;
        }

        return mList.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the item id.
        return i;
    }


    /**
     * 通过头像加载辅助类加载头像
     */
    @Override
    public void loadAsyncTask() {
        // The visible-item limit is pushed to the helper before every load.
        mContactHeadLoadHelper.setMaxVisible(max_visible_item_count);
        mContactHeadLoadHelper.loadAyncHead();
    }

    @Override
    public View getView(final int i, View contentView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated and its views cached in a ViewHolder; a reused row gets its holder
        // from the tag and keeps the listener attached at inflation.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.vipiao_tribe_item, null);
            holder = new ViewHolder();
            holder.titleBar = (TextView) contentView.findViewById(R.id.tribe_title_bar);
            holder.lineImage = (ImageView) contentView.findViewById(R.id.tribe_line);
            holder.groupTitle = (TextView) contentView.findViewById(R.id.group_title);
            holder.headImage = (ImageView) contentView.findViewById(R.id.head);
            holder.nameText = (TextView) contentView.findViewById(R.id.select_name);
            holder.statusImage = (ImageView) contentView.findViewById(R.id.tribe_status);
            holder.descriptionLayout = (LinearLayout) contentView.findViewById(R.id.tribe_description);
            holder.msgNumberText = (TextView) contentView.findViewById(R.id.select_msg_number);
            holder.timeText = (TextView) contentView.findViewById(R.id.select_time);
            holder.contentText = (TextView) contentView.findViewById(R.id.select_content);
            holder.statusImage.setOnClickListener(onClickListener);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        //填充数据
        if (mList != null) {
            // May be null; the text fields below are filled only when it is not.
            TribeModel info = (TribeModel) mList.getItem(i);
            // Hidden by default; only the first joinable row turns it back on.
            holder.titleBar.setVisibility(View.GONE);

            // For example, with 3 own and 5 other tribes, row 0 gets "已加入组", row 3 gets "可加入群"
            // plus the title bar, and other rows get no header. With no own tribes, row 0 falls to
            // the second branch and shows the joinable header.
            if(i==0&& mList.getMyTribeList().size()>0){
                holder.groupTitle.setVisibility(View.VISIBLE);
                holder.groupTitle.setText("已加入组");
            }else if(i==mList.getMyTribeList().size()){
                holder.groupTitle.setVisibility(View.VISIBLE);
                holder.groupTitle.setText("可加入群");
                holder.titleBar.setVisibility(View.VISIBLE);
            }else {
                holder.groupTitle.setVisibility(View.GONE);
            }

            // Hides the divider on the last row of each section; with 3 own and 5 other tribes
            // that is rows 2 and 7.
            if(i==mList.getMyTribeList().size()-1||i==mList.getMyTribeList().size()+mList.getOtherTribeList().size()-1){
                holder.lineImage.setVisibility(View.GONE);
            }else {
                holder.lineImage.setVisibility(View.VISIBLE);
            }
            // Joinable rows show the status button instead of the description block; a full tribe
            // disables the button and uses the tribe_status_e drawable.
            if(i>=mList.getMyTribeList().size()){
                holder.descriptionLayout.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setEnabled(!info.isFull());
                if(!info.isFull()){
                    holder.statusImage.setImageResource(R.drawable.tribe_status_selector);
                }else {
                    holder.statusImage.setImageResource(R.drawable.tribe_status_e);
                }
            }else {
                holder.descriptionLayout.setVisibility(View.VISIBLE);
                holder.statusImage.setVisibility(View.GONE);
            }
            // Logs the row index followed by the divider-hiding condition.
            Log.a("ALIIM",i+String.valueOf((i==mList.getMyTribeList().size()-1||i==mList.getMyTribeList().size()+mList.getOtherTribeList().size()-1)));

            if (info != null) {

                String tribeName = info.getName();
                // The row index is stored under the R.id.head key, separate from the view's plain
                // tag.
                holder.headImage.setTag(R.id.head, i);
                // A time of 0 hides the time field.
                if (info.getTime() == 0) {
                    holder.timeText.setVisibility(View.GONE);
                } else {
                    holder.timeText.setVisibility(View.VISIBLE);
                    // When the message was sent today, its time of day is shown instead of its date.
                    if (TextUtils.equals(DateUtils.formatDashDate(System.currentTimeMillis()), DateUtils.formatDashDate(info.getTime()))) {
                        holder.timeText.setText(DateUtils.formatHourMinute(info.getTime()));
                    } else {
                        holder.timeText.setText(DateUtils.formatDashDate(info.getTime()));
                    }
                }

                // A count of 0 or less makes the badge INVISIBLE, so it keeps its space; 1 to 99
                // shows the number, and anything higher, such as 150, shows "99+".
                if (info.getUnreadCount() <= 0) {
                    holder.msgNumberText.setVisibility(View.INVISIBLE);
                } else if (info.getUnreadCount() <= 99) {
                    holder.msgNumberText.setVisibility(View.VISIBLE);
                    holder.msgNumberText.setText(String.valueOf(info.getUnreadCount()));
                } else {
                    holder.msgNumberText.setVisibility(View.VISIBLE);
                    holder.msgNumberText.setText("99+");
                }

                // A blank message clears and hides the content line.
                if (!TextHelper.isBlank(info.getMessage())) {
                    holder.contentText.setText(info.getMessage());
                    holder.contentText.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setText("");
                    holder.contentText.setVisibility(View.GONE);
                }

                // 加载部落头像
                ImageLoadHelper.loadPersonalHeader(holder.headImage, LoginSampleHelper.getInstance().getIconMap().get(info.getTid()));

                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(tribeName);
            }

            // The row index lets the shared click listener tell which tribe's status button was
            // tapped.
            holder.statusImage.setTag(i);
        }
        return contentView;
    }

    /**
     * Call before loadAsyncTask, since the value is read there.
     */
    public void setMax_visible_item_count(int max_visible_item_count) {
        this.max_visible_item_count = max_visible_item_count;
    }

    /**
     * 布局缓存
     *
     * 将view缓存至viewHolder 防止反复调用 findViewById浪费时间
     *
     */
    private class ViewHolder {
        TextView titleBar;//可加入群标题栏
        /**
         * Divider below the row, hidden on the last row of each section.
         */
        ImageView lineImage;
        TextView groupTitle;//分组标题
        ImageView headImage;//部落头像
        TextView nameText;//部落名
        ImageView statusImage;//加入状态
        TextView timeText;
        /**
         * Unread message badge.
         */
        TextView msgNumberText;
        TextView contentText;
        LinearLayout descriptionLayout;
    }
}
