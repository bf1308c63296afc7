/*
 * Shows a list of member coupons from `VipCoupon` items handed in through `setDatas`. Each row
 * displays a title, a usage date, an amount, a spend limit and exactly one of three state views.
 * The claim button first checks the membership flag set by `setIs_vip`. After a confirm dialog it
 * passes the coupon's category code to `MemberExclusiveVModel.receiveCoupon`. `setDatas` only
 * stores the list, so the caller decides when the list view is refreshed.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.VipCoupon;
import com.evveno.vipiao.utils.ComDialogUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewmodel.MemberExclusiveVModel;

import java.util.List;

/**
 * Row adapter whose rows read `datas` directly by position rather than through `getItem`.
 */
public class MemberCouponAdapter extends BaseAdapter {

    private MemberExclusiveVModel memberExclusiveVModel;
    private List<VipCoupon> datas;
    private Context context;
    /**
     * Only the exact value "1" allows claiming. The empty default blocks every claim until
     * `setIs_vip` is called with "1".
     */
    private String is_vip="";

    public MemberCouponAdapter(Context context, MemberExclusiveVModel memberExclusiveVModel) {
        this.context = context;
        this.memberExclusiveVModel = memberExclusiveVModel;
    }

    public List<VipCoupon> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list reference without calling `notifyDataSetChanged`.
     */
    public void setDatas(List<VipCoupon> datas) {
        this.datas = datas;
    }
    public void setIs_vip(String is_vip){
        this.is_vip=is_vip;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so `getView` is never asked for a position before data
        // arrives.
        return datas == null ? 0 : datas.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberCouponViewHolder holder;
        // A new view gets its child views looked up once and stored as its tag. A recycled view
        // reuses that holder, so every field below must be set on each bind to overwrite the
        // previous row.
        if (convertView == null) {
            holder = new MemberCouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_coupon, null);
            holder.layoutCenter = (RelativeLayout) convertView.findViewById(R.id.layout_center);
            holder.tvLeft = (TextView) convertView.findViewById(R.id.tv_left);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tvAmountLogo = (TextView) convertView.findViewById(R.id.tv_amount_logo);
            holder.tvLimit = (TextView) convertView.findViewById(R.id.tv_limit);
            holder.tvState1 = (TextView) convertView.findViewById(R.id.tv_state1);
            holder.tvState2 = (TextView) convertView.findViewById(R.id.tv_state2);
            holder.tvState3 = (TextView) convertView.findViewById(R.id.tv_state3);
            convertView.setTag(holder);
        } else {
            holder = (MemberCouponViewHolder) convertView.getTag();
        }

        final VipCoupon coupon = datas.get(position);

        // The colours cycle every three rows by list position, not by coupon. For example,
        // position 4 gives 4 % 3 = 1, the second pair, so inserting a row shifts the colours of
        // the rows after it.
        if (position % 3 == 0) {
            holder.layoutCenter.setBackgroundResource(R.color.c_f0eae6);
            holder.tvLeft.setBackgroundResource(R.color.c_ab9482);
        } else if (position % 3 == 1) {
            holder.layoutCenter.setBackgroundResource(R.color.c_f1efe1);
            holder.tvLeft.setBackgroundResource(R.color.c_c2b567);
        } else {
            holder.layoutCenter.setBackgroundResource(R.color.c_e2eaf2);
            holder.tvLeft.setBackgroundResource(R.color.c_6c9ccb);
        }

        // Title, date, amount and limit are written only when the item carries an inner coupon
        // object.
        if (coupon.getCoupon() != null) {
            // A coupon counts as tied to a program only when it has a program, a non-blank title
            // and a non-blank `program_id`. Anything else is shown as "通用券", and that text later
            // selects the dialog wording.
            if (coupon.getCoupon().getProgram() != null && !TextHelper.isBlank(coupon.getCoupon().getProgram().getTitle()) && !TextHelper.isBlank(coupon.getCoupon().getProgram_id())) {
                holder.tvTitle.setText(coupon.getCoupon().getProgram().getTitle());
                // The date line is filled only when the scene has a start time and a city name, and
                // is cleared otherwise. It shows the date, then the city name with "市" removed, then "场使用".
                if (coupon.getCoupon().getScene() != null && !TextHelper.isBlank(coupon.getCoupon().getScene().getStart_time()) && !TextHelper.isBlank(coupon.getCoupon().getScene().getCity_name()))
                    holder.tvDate.setText(DateUtils.formatChineseDate(coupon.getCoupon().getScene().getStart_time()) + coupon.getCoupon().getScene().getCity_name().replace("市","") + "场使用");
                else
                    holder.tvDate.setText("");
            } else {
                holder.tvTitle.setText("通用券");
                holder.tvDate.setText("");
            }
            // With no amount the logo is made `INVISIBLE` rather than `GONE`, so the row keeps its
            // layout space.
            if (coupon.getCoupon().getMoney_amount() != null && !TextHelper.isBlank(coupon.getCoupon().getMoney_amount())) {
                holder.tvAmountLogo.setVisibility(View.VISIBLE);
                holder.tvAmount.setText(coupon.getCoupon().getMoney_amount());
            } else {
                holder.tvAmount.setText("");
                holder.tvAmountLogo.setVisibility(View.INVISIBLE);
            }

            // A blank limit or exactly "0" means no minimum spend. Otherwise "100" is shown as
            // "满100元使用".
            if (TextHelper.isBlank(coupon.getCoupon().getLimit_amount()) || TextUtils.equals("0", coupon.getCoupon().getLimit_amount())) {
                holder.tvLimit.setText("不限满额");
            } else {
                holder.tvLimit.setText("满" + coupon.getCoupon().getLimit_amount() + "元使用");
            }
        }


        // Exactly one of the three state views is visible. `tvState2` shows when `customer_get` is
        // "1", `tvState1` (the claim button) when stock is positive, and `tvState3` when stock is
        // zero or negative.
        if (coupon.getCustomer_get().equals("1")) {
            holder.tvState2.setVisibility(View.VISIBLE);
            holder.tvState2.setText("已领取");

            holder.tvState1.setVisibility(View.GONE);
            holder.tvState3.setVisibility(View.GONE);

        } else {
            // `inventory` must be a decimal integer string, because `Integer.parseInt` throws
            // `NumberFormatException` on anything else.
            if (Integer.parseInt(coupon.getInventory()) > 0) {
                holder.tvState1.setVisibility(View.VISIBLE);
                holder.tvState1.setText("领取");

                holder.tvState2.setVisibility(View.GONE);
                holder.tvState3.setVisibility(View.GONE);
            } else {
                holder.tvState1.setVisibility(View.GONE);
                holder.tvState2.setVisibility(View.GONE);
                holder.tvState3.setVisibility(View.VISIBLE);
            }

        }


        // The title is read back from the `TextView` after this row set it, so the dialog names
        // exactly what the row displays.
        final String title=holder.tvTitle.getText().toString();
        // The listener is replaced on every bind, so a recycled view's button acts on this row's
        // coupon and title.
        holder.tvState1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact title "通用券" selects the store-wide wording.
                boolean generaled=title.equals("通用券");
                if (TextHelper.isBlank(is_vip)||!"1".equals(is_vip)){
                    ToastUtils.showShortToast(context,"您好，该优惠券仅限会员领取");
                    return;
                }
                // The general title gives the store-wide prompt. Any other title is inserted into
                // "本券仅限…使用", for example a program title T gives "本券仅限T使用".
                ComDialogUtils.getInstance().showConfirmDialog(context,generaled?"本券全场通用,\n确定领取该优惠券吗?":"本券仅限"+title+"使用,\n确定领取该优惠券吗?", new ComDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onSureClick() {
                        // The claim request is sent only after the user confirms, keyed by the
                        // coupon category code rather than by row position.
                        memberExclusiveVModel.receiveCoupon(coupon.getCoupon_category_code());
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views so recycled rows skip the `findViewById` calls.
     */
    public class MemberCouponViewHolder {
        public RelativeLayout layoutCenter;
        public TextView tvLeft, tvTitle, tvDate, tvAmount, tvAmountLogo, tvLimit, tvState1, tvState2, tvState3;
    }
}
