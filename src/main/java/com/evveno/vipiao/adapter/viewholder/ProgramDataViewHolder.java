/*
 * Finds every view of a program row once, when the holder is created. Binding code then reads
 * these public final fields instead of calling findViewById on each bind. A view whose id is
 * missing from the inflated layout leaves its field null, and the first use of that field fails at
 * bind time. Fields typed as plain View are not cast, so only View methods such as setVisibility
 * can be used on them without a cast.
 */
package com.evveno.vipiao.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;

/**
 * The views of one program row (adapter_ticket_page_item_layout), filled by ProgramItemBinder.
 */
public class ProgramDataViewHolder extends RecyclerView.ViewHolder {
    /**
     * The row's root view, the same object passed to the ViewHolder constructor as itemView.
     */
    public final View mView;
    /**
     * A Volley view that loads its picture from a URL given through setImageUrl.
     */
    public final NetworkImageView iv_program_image;
    public final TextView tv_program_title;
    public final TextView tv_program_time;
    public final TextView tv_program_location;
    public final TextView tv_price;
    public final TextView tv_rating_num;
    public final View tv_price_start_sign;
    public final View tv_subscribe;
    public final View pre_scale_card_tag;
    public final View play_program_discount;
    public final View play_program_grab_ticket;
    public final View program_price_info_layout;
    public final RatingBar program_rating_bar;

    /**
     * All lookups run on the given row view only, so the view must be inflated from the program
     * row layout.
     */
    public ProgramDataViewHolder(View view) {
        super(view);
        mView = view;
        iv_program_image = (NetworkImageView) view.findViewById(R.id.iv_program_image);
        tv_program_title = (TextView) view.findViewById(R.id.tv_program_title);
        tv_program_time = (TextView) view.findViewById(R.id.tv_program_time);
        tv_program_location = (TextView) view.findViewById(R.id.tv_program_location);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_rating_num = (TextView) view.findViewById(R.id.tv_rating_num);
        tv_price_start_sign = view.findViewById(R.id.tv_price_start_sign);
        tv_subscribe = view.findViewById(R.id.tv_subscribe);
        pre_scale_card_tag = view.findViewById(R.id.pre_scale_card_tag);
        play_program_discount = view.findViewById(R.id.play_program_discount);
        play_program_grab_ticket = view.findViewById(R.id.play_program_grab_ticket);
        program_price_info_layout = view.findViewById(R.id.program_price_info_layout);
        program_rating_bar = (RatingBar) view.findViewById(R.id.program_rating_bar);
    }
}
