/*
 * A list adapter for coupons that mirrors a VouchersFetchVModel. setBindingModel loads the model's
 * data and registers the adapter as its Observer. Each update from that same model reloads the
 * list and calls notifyDataSetChanged. Every row shows the amount with a smaller ¥ prefix and a
 * minimum-spend line. Its style depends on whether the coupon has a program id: with one, it is
 * shown as a 专享券 tied to a program and a scene; without one, as a 通用券 usable everywhere.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.AbstractAsyncAdapter;
import com.evveno.vipiao.model.VouchersModel;
import com.evveno.vipiao.viewmodel.VouchersFetchVModel;

import java.util.Observable;
import java.util.Observer;

/**
 * Description: 代金券优惠卷item页
 */

public class VouchersAdapter extends AbstractAsyncAdapter<VouchersModel.BodyItem> implements Observer{

    /**
     * Returned by getItemViewType when the program id is blank. ONLY_TYPE is returned when a
     * program id is present.
     */
    public static final int NORMAL_TYPE=0;
    public static final int ONLY_TYPE=1;

    public VouchersAdapter(Context context) {
        super(context);
    }
    private VouchersFetchVModel pModel;

    /**
     * Calling this again also registers with the new model. update then ignores the earlier model
     * because of its identity check.
     */
    public void setBindingModel( VouchersFetchVModel dataModel){
        this.pModel=dataModel;
        this.setList(pModel.getData());
        this.pModel.addObserver(this);
    }

    @Override
    public int getItemViewType(int position) {
        return TextHelper.isBlank(getItem(position).getProgram_id())?NORMAL_TYPE:ONLY_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        // Standard holder reuse: a new row is inflated only when there is no recycled view. The
        // holder is stored in the view's tag for later binds.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_select_coupon_layout, null);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        VouchersModel.BodyItem item= getItem(position);
        if (item!=null) {
            // Example: an amount of "20" gives "¥ 20", length 4. Span [0,2) sizes "¥ " at ds48,
            // and span [2,4) sizes the digits at ds60.
            Spannable content = new SpannableString("¥ " + item.getMoney_amount());
            content.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.ds48)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.ds60)), 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.statue.setVisibility(View.GONE);
            // A blank limit or "0" means no minimum spend. Any other value is formatted into the
            // coupons_full_cut string.
            if (TextHelper.isBlank(item.getLimit_amount())||TextUtils.equals("0",item.getLimit_amount())) {
                holder.desc.setVisibility(View.VISIBLE);
                holder.desc.setText("不限满额");
            } else {
                holder.desc.setVisibility(View.VISIBLE);
                holder.desc.setText(String.format(context.getResources().getString(R.string.coupons_full_cut),item.getLimit_amount()));
            }
                holder.price.setText(content);
                if (!TextHelper.isBlank(item.getProgram_id())) {
                    holder.layout.setBackgroundResource(R.drawable.ic_coupon_blue);
                    // The program name line is shown only when the coupon carries a program
                    // object.
                    if (item.getProgram()!=null) {
                        holder.name.setVisibility(View.VISIBLE);
                        holder.name.setText("限" + item.getProgram().getTitle());
                    } else {
                        holder.name.setVisibility(View.GONE);
                    }
                    holder.tag.setText("专享券");
                    holder.tag.setBackgroundResource(R.drawable.shape_coupon_vip_tag_bg);
                    holder.tag.setTextColor(context.getResources().getColor(R.color.c_92afff));
                    holder.scene.setVisibility(View.VISIBLE);
                    if (item.getScene()!=null) {
                        // Shows the scene's start date, then the city name with every 市 removed,
                        // then 场使用. For example, 北京市 becomes 北京.
                        holder.scene.setText(DateUtils.formatChineseDate(item.getScene().getStart_time()) + item.getScene().getCity().getName().replace("市", "") + "场使用");
                    }else {
                        holder.scene.setText("全部场次可用");
                    }
                } else {
                    holder.layout.setBackgroundResource(R.drawable.ic_coupon_red);
                    holder.tag.setText("通用券");
                    holder.tag.setBackgroundResource(R.drawable.shape_coupon_currency_tag_bg);
                    holder.tag.setTextColor(context.getResources().getColor(R.color.c_ff5646));
                    holder.name.setVisibility(View.GONE);
                    holder.scene.setVisibility(View.VISIBLE);
                    holder.scene.setText("全场通用");
                }

                // The expiry date is formatted by DateUtils and inserted into the validity_to
                // string.
                holder.time.setText(String.format(context.getResources().getString(R.string.validity_to), DateUtils.formatChineseDate(item.getInvalid_time())));

                // The same grey is set on every bind, so recycled rows never keep another colour
                // for these three texts.
                holder.name.setTextColor(context.getResources().getColor(R.color.c_aaaaaa));
                holder.scene.setTextColor(context.getResources().getColor(R.color.c_aaaaaa));
                holder.time.setTextColor(context.getResources().getColor(R.color.c_aaaaaa));
        }
        return convertView;
    }

    class CouponViewHolder{
        ImageView  statue;
        TextView   price,desc,tag,name,time,scene;
        RelativeLayout layout;
        public CouponViewHolder(View view){
            layout = (RelativeLayout) view.findViewById(R.id.rl_coupon_item_layout);
            price = (TextView) view.findViewById(R.id.tv_coupon_price);
            desc = (TextView) view.findViewById(R.id.tv_coupon_desc);
            tag = (TextView) view.findViewById(R.id.tv_coupon_tag);
            name = (TextView) view.findViewById(R.id.tv_coupon_name);
            time = (TextView) view.findViewById(R.id.tv_coupon_time);
            scene = (TextView) view.findViewById(R.id.tv_coupon_scene);
            statue = (ImageView) view.findViewById(R.id.iv_coupon_statue);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only changes from the bound model reload the list. Notifications from any other
        // Observable are ignored.
        if(o==pModel){
            this.setList(pModel.getData());
            this.notifyDataSetChanged();
        }
    }
}
