/*
 * Shows coupons in a ListView using one of two row layouts. An item with a blank program id gets
 * the plain layout, and any other item gets a layout that also shows its program and scene
 * restriction. getView asks getItemViewType for the layout, reuses a recycled row only when its
 * tag holds the matching holder class, and then fills in the amount, spending threshold, validity
 * date, used state and select icon. setCoupons and setSelectedCoupon only replace fields and do
 * not notify the adapter, so the caller must call notifyDataSetChanged to redraw the list.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.VouchersModel;

import java.util.List;

/**
 *  选择优惠券的adapter
 */
public class SelectCouponAdapter extends BaseAdapter {

    /**
     * These constants are also the view type indices given to ListView, so they must stay within 0
     * to getViewTypeCount() - 1.
     */
    public static final int NORMAL_TYPE = 0;    //无限制的条目的类型
    public static final int ONLY_TYPE = 1;      //有限制的条目的类型

    private Context context;

    /**
     * The list may be null, in which case getCount reports no rows.
     */
    private List<VouchersModel.BodyItem> coupons;
    /**
     * getView compares this item's id with each row's id to decide where the select icon appears;
     * null means no row is marked.
     */
    private VouchersModel.BodyItem selectedCoupon;

    public SelectCouponAdapter(Context context, List<VouchersModel.BodyItem> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    /**
     * Only the reference is swapped; the list does not redraw until notifyDataSetChanged is
     * called.
     */
    public void setCoupons(List<VouchersModel.BodyItem> coupons) {
        this.coupons = coupons;
    }

    /**
     * The new selection takes effect only on the next bind, after the caller notifies the adapter.
     */
    public void setSelectedCoupon(VouchersModel.BodyItem selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    @Override
    public int getCount() {
        return coupons == null? 0 : coupons.size();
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
    public int getViewTypeCount() {
        // This count must match the number of distinct values getItemViewType can return, because
        // ListView keeps a separate recycle pool for each type.
        return 2;       //有两种条目类型
    }

    @Override
    public int getItemViewType(int position) {
        // The layout depends only on the program id: a value that TextHelper.isBlank accepts gives
        // NORMAL_TYPE, and anything else gives ONLY_TYPE.
        return TextHelper.isBlank(coupons.get(position).getProgram_id()) ?
                NORMAL_TYPE : ONLY_TYPE;
    }

    @Override
    public View getView(int position , View convertView, ViewGroup parent)  {

        // Only the holder for this row's type gets assigned and the other stays null, so the
        // filling code further down must touch only the holder of the same type.
        CouponViewHolder couponViewHolder = null;
        OnlyCouponViewHolder onlyCouponViewHolder = null;

        int viewType = getItemViewType(position);           //获得条目的类型
        VouchersModel.BodyItem item = coupons.get(position);

        switch (viewType) {
            case NORMAL_TYPE:
                // A recycled view may carry the other type's holder, so the instanceof check
                // inflates a fresh row instead of casting the tag to the wrong class.
                if (convertView == null || !(convertView.getTag() instanceof CouponViewHolder)) {
                    couponViewHolder = new CouponViewHolder();
                    convertView = View.inflate(context, R.layout.voucher_item, null);
                    couponViewHolder.fullCut = (TextView) convertView.findViewById(R.id.full_cut);
                    couponViewHolder.couponPrice = (TextView) convertView.findViewById(R.id.coupon_price);
                    couponViewHolder.effectivePeriod = (TextView) convertView.findViewById(R.id.effective_period);
                    couponViewHolder.frameLayout = (FrameLayout) convertView.findViewById(R.id.framelayout);
                    couponViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
                    couponViewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                    convertView.setTag(couponViewHolder);
                } else {
                    couponViewHolder = (CouponViewHolder) convertView.getTag();
                }

                break;
            case ONLY_TYPE:
                // This is the same recycling guard as the plain branch, applied to the restricted
                // layout's holder.
                if (convertView == null || !(convertView.getTag() instanceof OnlyCouponViewHolder)) {
                    onlyCouponViewHolder = new OnlyCouponViewHolder();
                    convertView = View.inflate(context, R.layout.only_voucher_item, null);
                    onlyCouponViewHolder.fullCut = (TextView) convertView.findViewById(R.id.only_full_cut);
                    onlyCouponViewHolder.couponPrice = (TextView) convertView.findViewById(R.id.only_coupon_price);
                    onlyCouponViewHolder.couponProgram = (TextView) convertView.findViewById(R.id.coupon_program);
                    onlyCouponViewHolder.couponScene = (TextView) convertView.findViewById(R.id.coupon_scene);
                    onlyCouponViewHolder.effectivePeriod = (TextView) convertView.findViewById(R.id.only_effective_period);
                    onlyCouponViewHolder.frameLayout = (FrameLayout) convertView.findViewById(R.id.framelayout);
                    onlyCouponViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
                    onlyCouponViewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                    convertView.setTag(onlyCouponViewHolder);
                } else {
                    onlyCouponViewHolder = (OnlyCouponViewHolder) convertView.getTag();
                }
                break;
        }

        // The amount text is "¥ " followed by the amount, so an amount of 20 gives "¥ 20".
        // Characters 0 to 2, the symbol and space, get the ds48 size, and everything from index 2
        // to the end gets ds90. One span is built here and used by both branches.
        Spannable wordtoSpan = new SpannableString("¥ " + item.getMoney_amount());  //转换为span类型
        //设置两种字号  format money
        wordtoSpan.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.ds48)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.ds90)), 2, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This type is the same as viewType above, so the holder assigned in the switch is the one
        // that is non-null here.
        if (getItemViewType(position) == NORMAL_TYPE) {
            //无限制的条目如何显示
            if (item.isUsed()) {  //判断当前优惠券是否已使用
                // Opacity and foreground are set in both the used and unused branches, so a
                // recycled row never keeps the previous coupon's look.
                couponViewHolder.itemLayout.setAlpha(1f);
                couponViewHolder.frameLayout.setForeground(context.getResources().getDrawable(R.drawable.framelayout_foreground_color_used));
            } else {
                couponViewHolder.itemLayout.setAlpha(0.3f);
                couponViewHolder.frameLayout.setForeground(context.getResources().getDrawable(R.drawable.framelayout_foreground_color));
            }
            //显示选择图标，此条目的id和选择的id相同，则显示，否则不显示，下同
            couponViewHolder.selectIcon.setVisibility(item.getId().equals((selectedCoupon == null) ? "" : selectedCoupon.getId()) ?
                    View.VISIBLE : View.GONE);
            //每张优惠券限制
            if (TextHelper.isBlank(item.getLimit_amount()) || TextUtils.equals("0",item.getLimit_amount())) {  //不限制满减
                // A blank limit or "0" shows the no-minimum text. Any other value, such as "100",
                // is placed into the coupons_full_cut format string. Visibility is set in both
                // branches because the row may be recycled.
                couponViewHolder.fullCut.setVisibility(View.VISIBLE);
                couponViewHolder.fullCut.setText("不限满额");
            } else {
                couponViewHolder.fullCut.setVisibility(View.VISIBLE);
                couponViewHolder.fullCut.setText(String.format(context.getResources().getString(R.string.coupons_full_cut),item.getLimit_amount()));
            }
            //优惠券的金额
            couponViewHolder.couponPrice.setText(wordtoSpan);
            //优惠券的有效期
            couponViewHolder.effectivePeriod.setText(String.format(context.getResources().getString(R.string.validity_to),DateUtils.formatChineseDate(item.getInvalid_time())));

        } else if (getItemViewType(position) == ONLY_TYPE) {
            //有限制的条目如何显示
            if (item.isUsed()) {
                // Same used-state styling as the plain layout, applied to the restricted holder.
                onlyCouponViewHolder.itemLayout.setAlpha(1f);
                onlyCouponViewHolder.frameLayout.setForeground(context.getResources().getDrawable(R.drawable.framelayout_foreground_color_used));
            } else {
                onlyCouponViewHolder.itemLayout.setAlpha(0.3f);
                onlyCouponViewHolder.frameLayout.setForeground(context.getResources().getDrawable(R.drawable.framelayout_foreground_color));
            }
            // The icon shows only when this item's id equals the selected coupon's id. equals is
            // called on item.getId(), so every item needs a non-null id.
            onlyCouponViewHolder.selectIcon.setVisibility(item.getId().equals((selectedCoupon == null) ? "" : selectedCoupon.getId()) ?
                    View.VISIBLE : View.GONE);
            // Same threshold rule as the plain layout: blank or "0" means no minimum, and
            // otherwise the value is formatted into coupons_full_cut.
            if (TextHelper.isBlank(item.getLimit_amount()) || TextUtils.equals("0",item.getLimit_amount())) {  //不限制满减
                onlyCouponViewHolder.fullCut.setVisibility(View.VISIBLE);
                onlyCouponViewHolder.fullCut.setText("不限满额");
            } else {
                onlyCouponViewHolder.fullCut.setVisibility(View.VISIBLE);
                onlyCouponViewHolder.fullCut.setText(String.format(context.getResources().getString(R.string.coupons_full_cut),item.getLimit_amount()));
            }
            onlyCouponViewHolder.couponPrice.setText(wordtoSpan);
            //此优惠券可用的节目
            if (item.getProgram() != null) {
                // The program title is shown prefixed with "限". When there is no program the text
                // is cleared, so a recycled row does not keep another coupon's program.
                onlyCouponViewHolder.couponProgram.setText("限" +item.getProgram().getTitle() );
            } else {
                onlyCouponViewHolder.couponProgram.setText("");
            }
            //此优惠券可用的场次
            if (item.getScene() != null) {  //时间，城市
                // The scene text joins the formatted start date, the city name with "市" removed
                // (so "上海市" becomes "上海"), and "场使用". The scene's city and its name must not be
                // null.
                onlyCouponViewHolder.couponScene.setText(DateUtils.formatChineseDate(item.getScene().getStart_time())
                        + item.getScene().getCity().getName().replace("市", "") + "场使用");
            } else {
                // A coupon without a scene is shown as usable for every session.
                onlyCouponViewHolder.couponScene.setText("全部场次可用");
            }
            //有效期
            onlyCouponViewHolder.effectivePeriod.setText(String.format(context.getResources().getString(R.string.validity_to),DateUtils.formatChineseDate(item.getInvalid_time())));
        }
        // This is either the recycled row or the one inflated above, now tagged with its holder.
        return convertView;
    }

    /**
     * Holds the plain layout's views and is stored as the row's tag, so findViewById runs only
     * once per inflated row.
     */
    private static class CouponViewHolder {
        TextView fullCut;
        TextView couponPrice;
        TextView effectivePeriod;
        ImageView selectIcon;
        FrameLayout frameLayout;
        RelativeLayout itemLayout;
    }

    /**
     * Holds the restricted layout's views, including the program and scene fields. getView's
     * instanceof checks rely on this class being different from CouponViewHolder.
     */
    private static class OnlyCouponViewHolder {
        TextView fullCut;
        TextView couponPrice;
        TextView couponProgram;
        TextView couponScene;
        TextView effectivePeriod;
        ImageView selectIcon;
        FrameLayout frameLayout;
        RelativeLayout itemLayout;
    }
}
