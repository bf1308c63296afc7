/*
 * Builds each row of a coupon picker list from a VouchersModel.BodyItem. A coupon with a program
 * id is styled as a blue program-only coupon and one without as a red general coupon. isUsed then
 * decides between normal and grey disabled styling, and also whether the status icon shows. The
 * row whose id matches the selected coupon's id gets its status icon marked selected.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.VouchersModel;

import java.util.List;

/**
 * 选择优惠券适配器
 * 
 */
public class NewSelectCouponAdapter extends BaseAdapter {

	private Context														context;
	private List<VouchersModel.BodyItem>	coupons;
	/**
	 * The currently chosen coupon, matched to rows by id; null means no selection.
	 */
	private VouchersModel.BodyItem selectedCoupon;

	public NewSelectCouponAdapter(Context context,
			List<VouchersModel.BodyItem> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	/**
	 * Does not notify; call notifyDataSetChanged for the rows to redraw.
	 */
	public void setSelectedCoupon(VouchersModel.BodyItem coupon) {
		this.selectedCoupon = coupon;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons == null ? null : coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;
		// Inflates and attaches a holder only for new rows; recycled rows reuse the holder stored
		// in the tag.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.adapter_select_coupon_layout, null);
			holder = new CouponViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		VouchersModel.BodyItem coupon = coupons.get(position);
		if (null != coupon) {
			// The first two characters "¥ " get the ds48 size and the rest the ds90 size; for
			// amount "20" the text "¥ 20" is spanned 0 to 2 and 2 to 4.
			Spannable span = new SpannableString("¥ " + (coupon.getMoney_amount()));
			// 设置¥文字大小
			span.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.ds48)), 0, 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置价格文字大小
			span.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.ds90)), 2,
					span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.statusIcon.setSelected(coupon.getId().equals(selectedCoupon == null ? "" : selectedCoupon.getId()));
			// The status icon appears only on coupons whose isUsed is true.
			holder.statusIcon.setVisibility(coupon.isUsed() ? View.VISIBLE : View.GONE);

			// A blank or "0" limit means no minimum spend; otherwise the limit is formatted into
			// coupons_full_cut. Both branches set visibility because the row may be recycled.
			if (!TextHelper.isBlank(coupon.getLimit_amount()) && !TextUtils.equals("0", coupon.getLimit_amount()))
			{
				holder.descText.setVisibility(View.VISIBLE);
				holder.descText.setText(String.format(context.getResources().getString(
						R.string.coupons_full_cut), coupon.getLimit_amount()));
			} else {
				holder.descText.setVisibility(View.VISIBLE);
				holder.descText.setText("不限满额");
			}
			holder.priceText.setText(span);

			// 是否指定了剧目id, 转为专享券
			if (!TextHelper.isBlank(coupon.getProgram_id())) {
				// A non-blank program id makes this a program-only coupon with a blue background.
				holder.couponLayout.setBackgroundResource(R.drawable.ic_coupon_blue);
				// 优惠券名称
				if (null != coupon.getProgram()) {
					holder.nameText.setVisibility(View.VISIBLE);
					holder.nameText.setText("限" + coupon.getProgram().getTitle());
				} else {
					holder.nameText.setVisibility(View.GONE);
				}
				// 优惠券类型标签
				holder.tagText.setText("专享券");
				holder.tagText.setBackgroundResource(R.drawable.shape_coupon_vip_tag_bg);
				holder.tagText.setTextColor(context.getResources().getColor(R.color.c_92afff));

				// 场次及地点(指定剧目才有)
				holder.sceneText.setVisibility(View.VISIBLE);
				if (coupon.getScene() != null) {
					// Joins the formatted session start date with the city name minus "市" and
					// "场使用"; without a scene, every session is accepted.
					holder.sceneText.setText(DateUtils.formatChineseDate(coupon.getScene().getStart_time()) +
							coupon.getScene().getCity().getName().replace("市", "") + "场使用");
				} else {
					holder.sceneText.setText("全部场次可用");
				}
			} else {
				// No program id makes this a general coupon with a red background.
				holder.couponLayout.setBackgroundResource(R.drawable.ic_coupon_red);
				// 通用券
				holder.tagText.setText("通用券");
				holder.tagText.setBackgroundResource(R.drawable.shape_coupon_currency_tag_bg);
				holder.tagText.setTextColor(context.getResources().getColor(R.color.c_ff5646));

				holder.nameText.setVisibility(View.GONE);
				holder.sceneText.setVisibility(View.VISIBLE);
				holder.sceneText.setText("全场通用");
			}

			if (!coupon.isUsed()) { // 不可用的优惠卷
				// Runs after the type branch so a coupon whose isUsed is false overrides the
				// background and tag colors with grey, while keeping its tag text.
				holder.couponLayout.setBackgroundResource(R.drawable.ic_coupon_gray);
				holder.tagText.setBackgroundResource(R.drawable.shape_coupon_disable_tag_bg);
				holder.tagText.setTextColor(context.getResources().getColor(R.color.c_dcdcdc));
			}
			holder.timeText.setText(String.format(context.getResources().getString(R.string.validity_to),
					DateUtils.formatChineseDate(coupon.getInvalid_time())));

			int color = 0;
			// Name and scene text are dark for coupons whose isUsed is true and grey otherwise.
			color = context.getResources().getColor(coupon.isUsed() ? R.color.c_2d2d2d : R.color.c_dcdcdc);
			holder.nameText.setTextColor(color);
			holder.sceneText.setTextColor(color);
			holder.timeText.setTextColor(coupon.isUsed() ? context.getResources().getColor(R.color.c_aaaaaa)
					: context.getResources().getColor(R.color.c_dcdcdc));
		}

		return convertView;
	}

	/**
	 * Caches the coupon row's child views and is kept in the row's tag.
	 */
	class CouponViewHolder {
		RelativeLayout	couponLayout;
		TextView	tagText;
		TextView	priceText;
		TextView	descText;
		TextView	nameText;
		TextView	timeText;
		TextView	sceneText;
		ImageView	statusIcon;

		public CouponViewHolder(View view) {
			couponLayout = (RelativeLayout) view.findViewById(R.id.rl_coupon_item_layout);
			priceText = (TextView) view.findViewById(R.id.tv_coupon_price);
			descText = (TextView) view.findViewById(R.id.tv_coupon_desc);
			tagText = (TextView) view.findViewById(R.id.tv_coupon_tag);
			nameText = (TextView) view.findViewById(R.id.tv_coupon_name);
			timeText = (TextView) view.findViewById(R.id.tv_coupon_time);
			sceneText = (TextView) view.findViewById(R.id.tv_coupon_scene);
			statusIcon = (ImageView) view.findViewById(R.id.iv_coupon_statue);
		}
	}

}
