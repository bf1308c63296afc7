/*
 * Fills one program list row from a ProgramDataItemNew and sets its click action. Presale items
 * (is_presale "1") show the presale tag and a time, and take address, time and price from the
 * notic list. Other items show the rating and start-price sign, take the price from the first
 * scene and join scene_city into the address. All rows then set the image, title, discount and
 * flash-sale badges, a rating that defaults to 5, and either the price or the subscribe label.
 * eventParams is cleared and reused for each analytics event on click, so the caller's map is
 * overwritten.
 */
package com.evveno.vipiao.utils;

import android.content.Intent;
import android.view.View;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.viewholder.ProgramDataViewHolder;
import com.evveno.vipiao.model.ProgramDataItemNew;

import java.util.List;
import java.util.Map;

public class ProgramItemBinder {
    public void bind(ProgramDataViewHolder holder, final ProgramDataItemNew item, final int position, final Map<String, String> eventParams) {
        // The values stay empty when the item lacks the needed lists, and an empty price parses to
        // 0.0 before formatting.
        String programAddress = "", programTime = "", programPrice = "";
        if ("1".equals(item.getIs_presale())) {
            holder.pre_scale_card_tag.setVisibility(View.VISIBLE);
            holder.program_rating_bar.setVisibility(View.GONE);
            holder.tv_rating_num.setVisibility(View.GONE);
            holder.tv_program_time.setVisibility(View.VISIBLE);
            holder.tv_price_start_sign.setVisibility(View.GONE);
            // Only a list of exactly three items is read, as address, time and price; any other
            // size leaves all three empty.
            if (item.getNotic() != null && item.getNotic().size() == 3) {
                List<String> strings = item.getNotic();
                programTime = strings.get(1);//时间
                programAddress = TextHelper.stripCitySuffix(strings.get(0));
                programPrice = strings.get(2);
            }

        } else {
            holder.pre_scale_card_tag.setVisibility(View.GONE);
            holder.program_rating_bar.setVisibility(View.VISIBLE);
            holder.tv_rating_num.setVisibility(View.VISIBLE);
            holder.tv_program_time.setVisibility(View.GONE);
            holder.tv_price_start_sign.setVisibility(View.VISIBLE);
            //价格
            if (item.getScenes() != null && !item.getScenes().isEmpty()) {
                // Only the first scene's lowest price is shown.
                programPrice = item.getScenes().get(0).getLowest_price() + "";
            }
            //城市数组
            if (item.getScene_city() != null && !item.getScene_city().isEmpty()) {
                programAddress = "";
                // The joined cities come after stripCitySuffix, with no separator after the last:
                // ["A","B","C"] gives "A · B · C".
                for (int i = 0; i < item.getScene_city().size(); i++) {
                    String com = TextHelper.stripCitySuffix(item.getScene_city().get(i));
                    if (i == item.getScene_city().size() - 1) {
                        programAddress += com;
                    } else {
                        programAddress += (com + " · ");
                    }

                }
            }
        }
        holder.iv_program_image.setDefaultImageResId(R.drawable.program_list_default);
        holder.iv_program_image.setErrorImageResId(R.drawable.program_list_default);
        holder.iv_program_image.setImageUrl(item.getPortrait(), VolleyHelper.getImageLoader());
        holder.tv_program_title.setText(item.getTitle());

        //折扣
        holder.play_program_discount.setVisibility(item.getRate() < 100 ? View.VISIBLE : View.GONE);

        //抢票
        holder.play_program_grab_ticket.setVisibility("1".equals(item.getFlash_sale()) ? View.VISIBLE : View.GONE);

        // A commentstar that is blank, unparseable or zero becomes 0 through toFloat and is shown
        // as 5 stars and "5.0"; otherwise its value is shown with one decimal.
        if (NumberUtils.toFloat(item.getCommentstar()) == Float.valueOf((float) 0.0).floatValue()) {
            holder.program_rating_bar.setRating(5);
            holder.tv_rating_num.setText("5.0");
        } else {
            holder.program_rating_bar.setRating(NumberUtils.toFloat(item.getCommentstar()));
            holder.tv_rating_num.setText(TextHelper.formatOneDecimal(NumberUtils.toDouble(item.getCommentstar())));
        }
        holder.tv_program_time.setText(programTime);
        holder.tv_program_location.setText(programAddress);

        String is_display_price = TextHelper.formatDecimalSmart(NumberUtils.toDouble(programPrice));
        // The price is shown only when its formatted text is not blank, "0", "0.0" or "0.00".
        // Otherwise the price layout becomes INVISIBLE, still taking its space, and the subscribe
        // label shows.
        if (!TextHelper.isBlank(is_display_price) && !"0".equals(is_display_price) && !"0.0".equals(is_display_price) && !("0.00".equals(is_display_price))) {

            holder.program_price_info_layout.setVisibility(View.VISIBLE);
            holder.tv_subscribe.setVisibility(View.INVISIBLE);
            holder.tv_price.setText(is_display_price);
        } else {
            holder.program_price_info_layout.setVisibility(View.INVISIBLE);
            holder.tv_subscribe.setVisibility(View.VISIBLE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到预售
                if ("1".equals(item.getIs_presale())) {
                    // A presale click opens the presale detail and sends no analytics.
                    ActivityNavigator.openPreSaleDetailWithFlags(VolleyHelper.mContext, item.getUuid(), Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {

                    // Each event clears the shared map, puts one key and sends it; positions are
                    // reported from 1, so position 0 is sent as "1".
                    eventParams.clear();
                    eventParams.put("Ticket", "人气推荐");
                    MobclickAgent.onEvent(VolleyHelper.mContext, "Ticket", eventParams);

                    eventParams.clear();
                    eventParams.put("Ticket_renqi", (position + 1) + "");
                    MobclickAgent.onEvent(VolleyHelper.mContext, "Ticket_renqi", eventParams);

                    eventParams.clear();
                    eventParams.put("Show", (position + 1) + "");
                    MobclickAgent.onEvent(VolleyHelper.mContext, "Show", eventParams);

                    if (item != null) {
                        String scenesUuid = "";
                        // The first scene's uuid is passed on, or an empty string when there are
                        // no scenes.
                        if (item.getScenes() != null && !item.getScenes().isEmpty()) {
                            scenesUuid = item.getScenes().get(0).getUuid();
                        }
                        ActivityNavigator.openProgramNewDetailWithFlags(VolleyHelper.mContext, item.getUuid(), scenesUuid, Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else
                        ActivityNavigator.openProgramNewDetailWithFlags(VolleyHelper.mContext, null, null, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        });

    }

}
