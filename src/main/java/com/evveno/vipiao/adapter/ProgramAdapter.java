/*
 * Binds program items into list rows showing a poster, a title and the first scene's time, date,
 * weekday, venue and lowest price. getView builds an ItemHolder only when a row is inflated, which
 * happens when there is no recycled view or it has no tag. The holder is cached in the row's tag,
 * and every call rebinds it from the list entry at that position. The collect button carries the
 * row position as its tag and reports clicks to this adapter's onClick.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.DisplayUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.base.AbstractAsyncAdapter;
import com.evveno.vipiao.model.ProgramDataItem;
import com.evveno.vipiao.viewmodel.CollectionVModel;

public class ProgramAdapter extends
        AbstractAsyncAdapter<ProgramDataItem> implements View.OnClickListener {

    private Context context;
    private CollectionVModel mCollectionViewModel;
    VipiaoApplication app;

    public ProgramAdapter(Context context, CollectionVModel collectionViewModel, VipiaoApplication application) {
        super(context);
        this.context = context;
        this.mCollectionViewModel = collectionViewModel;
        this.app = application;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView, so it matches the item the row was last
        // bound to.
        final int position = (Integer) v.getTag();
        ProgramDataItem item = list.get(position);
        if (item == null)
            return;

        v.getId();
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    private static class ItemHolder {
        NetworkImageView posterView;
        TextView priceText;
        TextView weekText;
        TextView titleText;
        TextView timeText;
        TextView dateText;
        TextView venueText;
        ImageView collectButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // inflater comes from AbstractAsyncAdapter; without it no row can be built and null is
        // returned.
        if (inflater == null) return null;
        ItemHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.main_list_item, null);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.fare);
            holder.weekText = (TextView) convertView
                    .findViewById(R.id.item_week);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.item_title);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.item_time);
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.item_date);
            holder.venueText = (TextView) convertView
                    .findViewById(R.id.item_venue);
            holder.collectButton = (ImageView) convertView
                    .findViewById(R.id.collect_btn);
            holder.posterView = (NetworkImageView) convertView.findViewById(R.id.main_item_page);
            // 按 710:300 的宽高比设置图片区域
            int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 9) * 2;
            convertView.findViewById(R.id.home_item_up).getLayoutParams().width = width;
            convertView.findViewById(R.id.home_item_up).getLayoutParams().height = width * 300 / 710;
            convertView.findViewById(R.id.home_item_up).requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        ProgramDataItem item = list.get(position);
        // The placeholder and error images are set before the URL, so the default drawable shows
        // while the image loads and if the load fails.
        holder.posterView.setDefaultImageResId(R.drawable.list_default);
        holder.posterView.setErrorImageResId(R.drawable.list_default);
        if (holder.posterView != null) {
            holder.posterView.setImageUrl(item.getLandscape_id(), VolleyHelper.getImageLoader());
        }

        // Only the first scene is shown; with no scenes, the time, venue, price, weekday and date
        // views keep whatever text they already had.
        if (item.getScenes() != null && !item.getScenes().isEmpty()) {
            String week = DateUtils.toChineseWeekday(item.getScenes().get(0).getStart_time());
            holder.timeText.setText(DateUtils.formatHourMinute(item.getScenes().get(0).getStart_time()));
            if (item.getScenes().get(0).getVenue() != null) {
                holder.venueText.setText(item.getScenes().get(0).getVenue().getName());
            }
            holder.priceText.setText(context.getString(R.string.format_price, TextHelper.formatDecimalSmart(item.getScenes().get(0).getLowest_price())));
            // The weekday string must have at least three characters. Its last two go to weekText
            // and all but its last three go to dateText, so the third-last character is dropped;
            // for a 12-character string that means characters 10–11 and 0–8.
            holder.weekText.setText(week.substring(week.length() - 2, week.length()));
            holder.dateText.setText(week.substring(0, week.length() - 3));
        }

        holder.titleText.setText(item.getTitle());

        // Reset on every bind, because a recycled row may now stand for a different position.
        holder.collectButton.setTag(position);
        holder.collectButton.setOnClickListener(this);

        return convertView;
    }

}
