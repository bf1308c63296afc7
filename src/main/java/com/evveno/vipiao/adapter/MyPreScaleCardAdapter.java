/*
 * Lists prepaid coupon cards in a ListView. Each card is drawn with one of two layouts chosen by
 * its status. The constructor and the setter both sort the given list in place before storing it.
 * getItemViewType maps status 0 to the normal layout and statuses 1 and 2 to the gray layout, and
 * getView builds or reuses the matching holder. The gray layout adds a label for the used or
 * refunded state.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.MyPreScaleCardModel;

import java.util.Collections;
import java.util.List;

public class MyPreScaleCardAdapter extends BaseAdapter {
    private Context context;
    private List<MyPreScaleCardModel.Data.PrescaleCoupons> mPrescaleCouponsList;
    public static final int CARD_NO_USED = 0; //未使用
    public static final int CARD_USED = 1; //已使用
    public MyPreScaleCardAdapter(Context context, List<MyPreScaleCardModel.Data.PrescaleCoupons> coupons){
        this.context = context;
        // Sorts the caller's own list in place, using the coupons' natural order, and then keeps
        // that same list.
        Collections.sort(coupons);
        mPrescaleCouponsList = coupons;
    }

    public List<MyPreScaleCardModel.Data.PrescaleCoupons> getPrescaleCouponsList() {
        return mPrescaleCouponsList;
    }

    public void setPrescaleCouponsList(List<MyPreScaleCardModel.Data.PrescaleCoupons> mPrescaleCouponsList) {
        // Sorting again here keeps the order the same as the constructor's; the adapter is not
        // notified.
        Collections.sort(mPrescaleCouponsList);
        this.mPrescaleCouponsList = mPrescaleCouponsList;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns; here those are CARD_NO_USED (0) and
        // CARD_USED (1).
        return 2;
    }

    /**
     * CARD_NO_USED: 未使用
     * CARD_USED: 已使用或已退券
     */
    @Override
    public int getItemViewType(int position) {
        // Statuses 1 and 2 share one layout, so only the label text in getView tells them apart.
        int type = -1;
        int status = mPrescaleCouponsList.get(position).getStatus();
        switch (status) {
            case 0: //未使用
                type = CARD_NO_USED;
                break;
            case 1: //已使用
                type = CARD_USED;
                break;
            case 2: //已退券
                type = CARD_USED;
                break;
        }
        return type;
    }

    @Override
    public int getCount() {
        return mPrescaleCouponsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item and id 0, so callers must read the coupon from getPrescaleCouponsList by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPreScaleCardModel.Data.PrescaleCoupons mPrescaleCoupons = mPrescaleCouponsList.get(position);
        // An empty price shows as 0; a non-empty price that is not a number makes parseDouble
        // throw NumberFormatException.
        double price = 0;
        if(!TextUtils.isEmpty(mPrescaleCoupons.getPrice())){
            price = Double.parseDouble(mPrescaleCoupons.getPrice());
        }
        if (mPrescaleCoupons != null && getItemViewType(position) == CARD_NO_USED) {
            PreScaleCardHolder holder;
            // The tag check makes sure a recycled view of the other layout is never reused here;
            // in that case a fresh view is inflated.
            if (convertView != null && convertView.getTag() instanceof PreScaleCardHolder) {
                holder = (PreScaleCardHolder) convertView.getTag();
            } else {
                holder = new PreScaleCardHolder();
                convertView = View.inflate(context, R.layout.my_pre_scale_card_lv_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_name);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_price);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_time);
                holder.cityText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_city);
                holder.remarkText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_remark);
                convertView.setTag(holder);
            }
            // The ordinal follows the name directly, so a name "A" with ordinal 3 shows as
            // "ANo.3".
            holder.nameText.setText(mPrescaleCoupons.getName()+"No."+mPrescaleCoupons.getOrdinal());
            // formatDecimalSmart receives the parsed double, so "12.50" is passed on as 12.5.
            holder.priceText.setText(TextHelper.formatDecimalSmart(price));
            holder.cityText.setText("城市:" + mPrescaleCoupons.getCity());
            holder.remarkText.setText("备注:" + mPrescaleCoupons.getRemarks());
            holder.timeText.setText("时间:" + mPrescaleCoupons.getTime());
        } else if (mPrescaleCoupons != null && getItemViewType(position) == CARD_USED) {
            PreScaleCardUsedHolder holder;
            // Same reuse rule as the normal branch, but keyed to the gray holder, which also
            // carries the status label.
            if (convertView != null && convertView.getTag() instanceof PreScaleCardUsedHolder) {
                holder = (PreScaleCardUsedHolder) convertView.getTag();
            } else {
                holder = new PreScaleCardUsedHolder();
                convertView = View.inflate(context, R.layout.my_pre_scale_card_lv_item_gray, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_name);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_price);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_time);
                holder.cityText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_city);
                holder.remarkText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_remark);
                holder.useText = (TextView) convertView.findViewById(R.id.tv_my_pre_scale_card_use);
                convertView.setTag(holder);
            }
            holder.nameText.setText(mPrescaleCoupons.getName()+"No."+mPrescaleCoupons.getOrdinal());
            holder.priceText.setText(TextHelper.formatDecimalSmart(price));
            holder.cityText.setText("城市:" + mPrescaleCoupons.getCity());
            holder.remarkText.setText("备注:" + mPrescaleCoupons.getRemarks());
            holder.timeText.setText("时间:" + mPrescaleCoupons.getTime());
            // Status 1 labels the card as used and status 2 as refunded; the gray holder is only
            // chosen for these two.
            if(mPrescaleCouponsList.get(position).getStatus() == 1){
                //已使用
                holder.useText.setText("已使用");
            } else if(mPrescaleCouponsList.get(position).getStatus() == 2){
                //已退券
                holder.useText.setText("已退券");
            }
        }
        return convertView;
    }

    /**
     * Caches the normal layout's five text views on the row's tag.
     */
    public class PreScaleCardHolder {
        TextView nameText;
        TextView priceText;
        TextView timeText;
        TextView cityText;
        TextView remarkText;
    }

    /**
     * Same as the normal holder plus useText, which only exists in the gray layout.
     */
    public class PreScaleCardUsedHolder {
        TextView nameText;
        TextView priceText;
        TextView timeText;
        TextView cityText;
        TextView remarkText;
        TextView useText;
    }
}
