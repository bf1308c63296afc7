/*
 * Binds program items to rows showing a cover, a title, the first scene's date, time and lowest
 * price, a discount icon and a collect toggle. The adapter is the click listener for every row's
 * collect button. getView stores the row position in the button's tag, and onClick reads it back
 * to find the item in the inherited list. A collect tap proceeds only when
 * app.checkLoginStatusToLogin returns true. It then removes or adds the program through the
 * collection view model, depending on whether the app already counts the item as collected.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.base.AbstractAsyncAdapter;
import com.evveno.vipiao.model.ProgramDataItem;
import com.evveno.vipiao.viewmodel.CollectionVModel;

/**
 * 演出列表数据适配器
 */

public class PlayProgramAdapter extends AbstractAsyncAdapter<ProgramDataItem> implements View.OnClickListener {
    private Context context;
    /**
     * When null, collect taps change nothing.
     */
    private CollectionVModel mCollectionViewModel;
    VipiaoApplication app;

    /**
     * 构造函数
     *
     * @param ctx 上下文
     */
    public PlayProgramAdapter(Context ctx, CollectionVModel mCollectionViewModel, VipiaoApplication app) {
        super(ctx);
        context = ctx;
        this.mCollectionViewModel = mCollectionViewModel;
        this.app = app;
    }


    @Override
    public void onClick(View view) {
        // The Integer tag is the position set in getView, and it indexes the same list getView
        // bound from.
        int position = (Integer) view.getTag();
        ProgramDataItem item = list.get(position);
        Log.a("Collection", "onclick0");
        Log.a("Collection", "onclick0" + position);
        Log.a("Collection", "onclick0");
        if (item != null) {
            switch (view.getId()) {
                case R.id.play_collect_btn:
                    //判断是否登录
                    Log.a("Collection", "onclick1");
                    if (app.checkLoginStatusToLogin(context)) {
                        // Whether the item counts as collected decides between delete and add.
                        if (app.isCollectionTicket(item)) {
                            // The program id comes from the first scene, so an item with a null or
                            // empty scene list is neither added nor removed.
                            if (mCollectionViewModel != null && item.getScenes() != null && !item.getScenes().isEmpty()) {
                                mCollectionViewModel.deleteCollectionList(app.getLoginUserId(), item.getScenes().get(0).getProgram_id());
                            }
                        } else {
                            if (mCollectionViewModel != null && item.getScenes() != null && !item.getScenes().isEmpty()) {
                                // Adding also sends the item's uuid; deleting sends only the user
                                // and program ids.
                                mCollectionViewModel.addCollectionList(app.getLoginUserId(), item.getScenes().get(0).getProgram_id(), item.getUuid());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }


    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No row can be built without an inflater, so null is returned.
        if (inflater == null) {
            return null;
        }
        // Also inflates when a reused view carries no tag, so the cast in the else branch always
        // receives a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.play_program_list_item, null);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_play_price);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_play_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_play_time);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_play_date);
            holder.collectButton = (ImageView) convertView.findViewById(R.id.play_collect_btn);
            holder.pageImage = (NetworkImageView) convertView.findViewById(R.id.main_item_page);
            holder.discountIcon = (ImageView) convertView.findViewById(R.id.iv_discount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProgramDataItem item = list.get(position);
        // A rate of 0 or 100 hides the discount icon; any other value, such as 80, shows it.
        if (item.getRate() == 0 || item.getRate() == 100) {
            holder.discountIcon.setVisibility(View.GONE);
        } else {
            holder.discountIcon.setVisibility(View.VISIBLE);
        }
        // NetworkImageView shows this drawable while the landscape image loads and when loading
        // fails.
        holder.pageImage.setDefaultImageResId(R.drawable.list_default_play);
        holder.pageImage.setErrorImageResId(R.drawable.list_default_play);
        if (holder.pageImage != null) {
            holder.pageImage.setImageUrl(item.getLandscape_id(), VolleyHelper.getImageLoader());
        }
        // Time, date and price come from the first scene only. With no scenes, these fields are
        // cleared.
        if(item.getScenes()!=null&&!item.getScenes().isEmpty()){
            String date = DateUtils.formatMonthDay(item.getScenes().get(0).getStart_time());
            holder.timeText.setText(DateUtils.formatHourMinute(item.getScenes().get(0).getStart_time()));
            // The lowest price is formatted by TextHelper and inserted into the format_play_price
            // string resource.
            holder.priceText.setText(context.getString(R.string.format_play_price, TextHelper.formatDecimalSmart(item.getScenes().get(0).getLowest_price())));
            holder.dateText.setText(date);
        } else {
            holder.timeText.setText("");
            holder.priceText.setText("");
            holder.dateText.setText("");
        }
        holder.nameText.setText(item.getTitle());
        // 收藏
        holder.collectButton.setTag(position);
        holder.collectButton.setOnClickListener(this);
        // The selected state reflects collection status at bind time and changes only when the row
        // is bound again.
        if (app.isCollectionTicket(item)) {
            holder.collectButton.setSelected(true);
        } else {
            holder.collectButton.setSelected(false);
        }
        return convertView;
    }

    private static class ViewHolder {
        NetworkImageView pageImage;
        TextView priceText;
        TextView nameText;
        TextView timeText;
        TextView dateText;
        ImageView collectButton;
        ImageView discountIcon;
    }


}
