/*
 * Adapts a supporter ranking for one fundraising item to a RecyclerView, with a fixed layout of
 * rows: a cover image at position 0, the remaining-time line at 1, a header at 2 with the item's
 * details and the top three supporters, ranked rows from position 3 on, and a footer as the last
 * row. getItemViewType maps positions to these types, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it from shared state: the supporter list, the item bean,
 * my_rank, hasMore and the remaining time. The header is filled by setHeaderView, which calls
 * setThreeRankView once per podium slot. Only setHasMore and setmCurremtTime refresh rows
 * themselves; after the other setters the caller must notify the adapter.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.FansLeaderBean;
import com.evveno.vipiao.model.PersonalInfoBean;
import com.evveno.vipiao.model.SupportItemBean;
import com.evveno.vipiao.model.SupportNoteBean;
import com.evveno.vipiao.model.SupportTopFanBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ClickUtils;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹的适配器
 * 
 */
public class SupportDetailRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Types are given by position in getItemViewType, not by data, so these values only need to be
	 * distinct.
	 */
	private static final int HEADER_TYPE = 0; // 简介部分
	private static final int COM_LIST_TYPE = 1; // 普通列表部分
	private static final int NOTHING_MORE = 2; // 没有更多部分
	private static final int TOP1_TYPE = 3; // 置顶部分1
	private static final int TOP2_TYPE = 4; // 置顶部分2

	private Context context;
	/**
	 * Ranked supporters with index 0 in first place. Indices 0 to 2 appear only inside the header,
	 * and index n from 3 up is drawn at adapter position n. The reference is kept as passed, not
	 * copied.
	 */
	private List<SupportTopFanBean> list;
	private SupportItemBean mSupportItemBean;
	private String my_rank; // 自己的排名，没有时为 "-"
	/**
	 * Starts true, so the footer shows its loading view until a caller reports that no more pages
	 * exist.
	 */
	private boolean hasMore = true;
	/**
	 * Passed to DateUtils.formatDurationDHMS for the countdown row, and only values above zero
	 * show a countdown.
	 */
	private long mCurremtTime;
	

	public SupportDetailRecyAdapter(Context contexts) {
		this.context = contexts;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		// Only a change to false refreshes the footer here. Setting it back to true waits for the
		// next bind of the last row.
		this.hasMore = hasMore;
		if (!hasMore) { // 改为没有
			// The footer is always at getItemCount() - 1, which is position 3 while the list holds
			// three entries or fewer.
			notifyItemChanged(getItemCount() - 1); // 最后一个item刷新
		}
	}

	public void setmCurremtTime(long mCurremtTime) {
		this.mCurremtTime = mCurremtTime;
		// Rebinds only position 1, the TOP2 row holding the countdown text, so the rest of the
		// list is left alone.
		notifyItemChanged(1);
	}

	public void setList(List<SupportTopFanBean> list) {
		// Does not notify the RecyclerView, so the caller must trigger a refresh before the new
		// count and rows appear.
		this.list = list;
	}

	public void addList(List<SupportTopFanBean> list){
		// Requires a non-null list from an earlier setList, or addAll throws a
		// NullPointerException. It appends in place, which also grows the caller's list passed to
		// setList, and it does not notify.
		this.list.addAll(list);
	}

	public void setMy_rank(String my_rank) {
		// Read only by setHeaderView, so the header shows a new value only after it is rebound.
		this.my_rank = my_rank;
	}

	public void setSupportItemBean(SupportItemBean mSupportItemBean) {
		// Every bind of the top rows and the header returns early or skips its content while this
		// is null.
		this.mSupportItemBean = mSupportItemBean;
	}

	@Override
	public int getItemCount() {
		// Three fixed rows plus one footer make the minimum 4, because the first three supporters
		// live inside the header. A list of 10 gives 11 rows: 0 to 2 fixed, 3 to 9 for list[3] to
		// list[9], and 10 for the footer.
		return (list == null || list.size() <= 3) ? 4 : list.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Each branch below overwrites this initial value.
		int type = NOTHING_MORE;

		// 前两个是置顶部分，第3个是简介部分，最后一个是脚部
		if (position == 0) {
			type = TOP1_TYPE;
		} else if (position == 1) {
			type = TOP2_TYPE;
		} else if (position == 2) {
			type = HEADER_TYPE;
		} else if (position == getItemCount() - 1) {
			type = NOTHING_MORE;
		} else {
			type = COM_LIST_TYPE;
		}

		return type;
	}

	// 加载各个 item View
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null only for a view type outside the five, which getItemViewType never returns.
		RecyclerView.ViewHolder holder = null;
		View view = null;
		switch (viewType) {
		case HEADER_TYPE: {
			// 头部，众筹简介部分
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_support_detail_header_layout, parent, false);
			holder = new HeaderViewHolder(view);
			break;
		}
		case COM_LIST_TYPE: {
			// 正常样式
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_support_detail_content_item_layout, parent, false);
			holder = new ContentViewHolder(view);
			break;
		}

		case NOTHING_MORE: {
			// 脚部，加载更多
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
			holder = new FootViewHolder(view);
			break;
		}
		case TOP1_TYPE: {
			// 置顶部分1
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_support_detail_top_layout1, parent, false);
			holder = new TopViewHolder1(view);
			break;
		}
		case TOP2_TYPE: {
			// 置顶部分2
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_support_detail_top_layout2, parent, false);
			holder = new TopViewHolder2(view);
			break;
		}
		}
		return holder;
	}

	// 渲染各个 item
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
		switch (getItemViewType(position)) {
		case TOP1_TYPE: {
			TopViewHolder1 holder = (TopViewHolder1)mHolder;
			// Until setSupportItemBean supplies a bean, the cover keeps whatever the inflated
			// layout shows.
			if(mSupportItemBean !=null){
				holder.top_image.setImageUrl(mSupportItemBean.getPic(), VolleyHelper.getImageLoader());
			}
			
			break;
		}
		case HEADER_TYPE: {
			HeaderViewHolder holder = (HeaderViewHolder)mHolder;
			setHeaderView(holder);
			break;
		}
		case TOP2_TYPE: {
			TopViewHolder2 holder = (TopViewHolder2)mHolder;
			if(mSupportItemBean !=null){
				// A countdown shows only when status is "1" and time remains. Status "1" with a
				// time of 0, or any other status, shows the ended text instead.
				if("1".equals(mSupportItemBean.getStatus()) && mCurremtTime > 0){
					holder.tv_stop_time.setText("距现在" + DateUtils.formatDurationDHMS(mCurremtTime) + "结束");
				} else {
					holder.tv_stop_time.setText("已结束");
				}
			}
			break;
		}
		case COM_LIST_TYPE: {
			ContentViewHolder holder = (ContentViewHolder)mHolder;
			SupportTopFanBean bean = null;
			
			// Rows 0 to 2 of the list are shown in the header, so content rows start at list index
			// 3, and anything past the list end is left unbound.
			if(position < 3 || position >= list.size()){
				bean = null;
			} else {
				// Adapter position equals list index here. Position 5 takes list[5] and is
				// numbered "6" below, which continues the header's ranks 1 to 3.
				bean = list.get(position);
			}
			
			if (bean != null) { // 注：position + 1是要转string,防止数字变成资源id
				// 基本设置
				final PersonalInfoBean customer = bean.getCustomer();
				holder.tv_content_serial_num.setText(position + 1 + "");
				ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(holder.content_header_image, R.drawable.main_side_bar_head, R.drawable.main_side_bar_head);
				// The listener uses main_side_bar_head both as the placeholder while loading and
				// as the image on error.
				VolleyHelper.getImageLoader().get(customer == null ? "" : customer.getHeader(), imageListener);
				// 点击头像跳转
				holder.content_header_image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityNavigator.openPersonalHome(context, customer == null ? "" : customer.getId());
					}
				});
				// 是否是分销商的控制
				if (customer != null && "1".equals(customer.getIs_fans_leader())) {
					holder.content_fans_leader_icon.setVisibility(View.VISIBLE);
					if("1".equals(customer.getOfficial())){ // 如果是官方推荐册分销商
						holder.content_fans_leader_icon.setImageResource(R.drawable.star_official_icon);
					} else { // 普通认证分销商
						holder.content_fans_leader_icon.setImageResource(R.drawable.star_leader_icon);
					}
					
				} else {
					holder.content_fans_leader_icon.setVisibility(View.GONE);
				}
				// 昵称
				holder.tv_content_nick.setText(customer == null ? "" : customer.getNick_name());
				// 价格的控制
				if (!TextHelper.isBlank(bean.getAmount()) && !"0".equals(bean.getAmount()) && !"0.00".equals(bean.getAmount())) {
					holder.tv_content_price.setVisibility(View.VISIBLE); // 设置为可见
					holder.tv_content_price.setText("¥ " + TextHelper.formatDecimalSmart(NumberUtils.toDouble(bean.getAmount()))); // 格式化金额
				} else {
					holder.tv_content_price.setVisibility(View.GONE);
				}
			}
			break;
		}
		case NOTHING_MORE:
			FootViewHolder holder = (FootViewHolder)mHolder;
			// The footer switches between its two child views in place, so the same holder serves
			// both states.
			if (hasMore) { // 更多
				holder.more_foot_view.setVisibility(View.VISIBLE);
				holder.nothing_foot_view.setVisibility(View.GONE);
			} else { // 没有更多
				holder.more_foot_view.setVisibility(View.GONE);
				holder.nothing_foot_view.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	public void setHeaderView(HeaderViewHolder holder) {
		// Fills the whole header from mSupportItemBean, my_rank and the first three list entries,
		// and rebuilds its dynamic child rows on every bind.
		if (mSupportItemBean == null) {
			return; // 数据和适配器没有初始化完成时，直接返回
		}
		
		FansLeaderBean fans_leader = mSupportItemBean.getFans_leader();
		final PersonalInfoBean customer = fans_leader == null ? null : fans_leader.getCustomer();

		// 标题
		holder.tv_support_title.setText(mSupportItemBean.getTitle());
		// 价格
		String min_price = TextHelper.formatDecimalSmart((NumberUtils.toDouble(mSupportItemBean.getMin_price())));
		String max_price = TextHelper.formatDecimalSmart((NumberUtils.toDouble(mSupportItemBean.getMax_price())));
		// A shared formatted value collapses the range: equal min and max prices show one price
		// after "¥ ". Different prices, such as 10 and 20, show both formatted values joined by
		// "-".
		if (!TextHelper.isBlank(min_price) && min_price.equals(max_price)) { // 两个价格相等时只显示1个
			holder.tv_support_price.setText("¥ " + min_price);
		} else {
			holder.tv_support_price.setText("¥ " + min_price + "-" + max_price);
		}
		// 分销商头像设置
		ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(holder.personal_header_image, R.drawable.main_side_bar_head, R.drawable.main_side_bar_head);
		VolleyHelper.getImageLoader().get(customer == null ? "" : customer.getHeader(), imageListener);
		holder.personal_header_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps arriving too quickly in a row are dropped, so repeated taps do not open the
				// personal page more than once. The list rows' avatars have no such guard.
				if (!ClickUtils.isFastClick()) {
					ActivityNavigator.openPersonalHome(context, customer == null ? "" : customer.getId());
				}
			}
		});
		// 图标
		if (mSupportItemBean.getFans_leader() != null && mSupportItemBean.getFans_leader().getCustomer() != null && "1".equals(mSupportItemBean.getFans_leader().getCustomer().getIs_fans_leader())) { // 1表示是分销商
			holder.iv_fans_leader_icon.setVisibility(View.VISIBLE);
			if("1".equals(mSupportItemBean.getFans_leader().getOfficial())){ // 如果是官方推荐册分销商
				holder.iv_fans_leader_icon.setImageResource(R.drawable.star_official_icon);
			} else { // 普通认证分销商
				holder.iv_fans_leader_icon.setImageResource(R.drawable.star_leader_icon);
			}
		} else {
			holder.iv_fans_leader_icon.setVisibility(View.GONE);
		}
		// 分销商名称
		holder.tv_fans_leader_nick_name.setText(customer == null ? "" : customer.getNick_name());
		// 任务描述
		holder.tv_support_task_desc.setText(mSupportItemBean.getDescription());

		// 任务图片
		holder.ll_support_task_desc_image_layout.removeAllViews();
		final List<String> desc_img = mSupportItemBean.getDesc_img();
		// The container was emptied just above, so rebinding a recycled header replaces the images
		// instead of appending to them. Each URL gets its own inflated NetworkImageView.
		if (desc_img != null && !desc_img.isEmpty()) {
			holder.ll_support_task_desc_image_layout.setVisibility(View.VISIBLE);
			for (int i = 0, len = desc_img.size(); i < len; i++) {
				View itemView = View.inflate(context, R.layout.adapter_support_second_level_item2, null);
				((NetworkImageView) itemView.findViewById(R.id.image_view)).setImageUrl(desc_img.get(i), VolleyHelper.getImageLoader());
				holder.ll_support_task_desc_image_layout.addView(itemView);
			}
		} else {
			holder.ll_support_task_desc_image_layout.setVisibility(View.GONE);
		}

		// 金额设置
		if (TextHelper.isBlank(mSupportItemBean.getPercentage())) {
			holder.rl_money_layout.setVisibility(View.GONE);
		} else {
			holder.rl_money_layout.setVisibility(View.VISIBLE);
			holder.tv_current_money.setText(context.getResources().getString(R.string.format_price_style1, TextHelper.formatDecimalSmart(NumberUtils.toDouble(mSupportItemBean.getReal_amount()))));
			holder.tv_total_money.setText("/" + TextHelper.formatDecimalSmart(NumberUtils.toDouble(mSupportItemBean.getTotal_amount())));
			holder.tv_progress_num.setText(NumberUtils.toPercentString(mSupportItemBean.getPercentage()));
			// The bar uses whole-number amounts from NumberUtils.toInteger, while the percentage
			// label comes from getPercentage directly, so the two are computed separately.
			holder.progress_bar.setMax(NumberUtils.toInteger(mSupportItemBean.getTotal_amount()));
			holder.progress_bar.setProgress(NumberUtils.toInteger(mSupportItemBean.getReal_amount()));
			holder.tv_person_num.setText("参与人数：" + mSupportItemBean.getTotal_num());
		}
		// 订单备注信息
		final List<SupportNoteBean> note = mSupportItemBean.getNote();
		// Cleared before re-adding for the same reason as the image container, so note rows do not
		// pile up across binds.
		holder.ll_bill_desc_contain_layout.removeAllViews();
		if (note != null && !note.isEmpty()) {
			holder.ll_bill_desc_root.setVisibility(View.VISIBLE);
			for (int i = 0, len = note.size(); i < len; i++) {
				View itemView = View.inflate(context, R.layout.adapter_support_second_level_item4, null);
				TextView tv_serial_num_second_item = (TextView) itemView.findViewById(R.id.tv_serial_num);
				TextView support_note_item_title = (TextView) itemView.findViewById(R.id.support_note_item_title);
				TextView support_note_item_price = (TextView) itemView.findViewById(R.id.support_note_item_price);
				// The number column shows the note's support id, not the loop position.
				tv_serial_num_second_item.setText(note.get(i).getSupport_id());
				support_note_item_title.setText(note.get(i).getTitle());
				support_note_item_price.setText(TextHelper.formatDecimalSmart(NumberUtils.toDouble(note.get(i).getAmount())) + "元");
				// A final copy of the loop index for the click listener, used to pick the note. The
				// preview opens at the note's first picture.
				final int c = i;
				// 小票点击监听
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 大图预览
						ActivityNavigator.openBigPicPreview(context, (ArrayList<String>) note.get(c).getImg(), 0);
					}

				});
				holder.ll_bill_desc_contain_layout.addView(itemView);
			}

		} else {
			holder.ll_bill_desc_root.setVisibility(View.GONE);
		}

		// 我的排名设置
		if (TextHelper.isBlank(my_rank) || "-".equals(my_rank)) {
			holder.ll_my_rank_layout.setVisibility(View.GONE);
		} else {
			holder.tv_rank_num.setText(my_rank);
			holder.ll_my_rank_layout.setVisibility(View.VISIBLE);
		}

		// 排名信息
		setThreeRankView(list == null || list.isEmpty() ? null : list.get(0), // 数据
				holder.rank_first_header_image, holder.rank_first_fans_leader_icon, // 头像
				holder.tv_rank_first_nick, holder.tv_rank_first_price);
		// Slot i from 0 to 2 gets list.get(i) only when the list has more than i entries,
		// otherwise null. With two supporters, first and second are filled and the third slot
		// shows the placeholder.
		setThreeRankView(list == null || list.size() <= 1 ? null : list.get(1),
				holder.rank_second_header_image, holder.rank_second_fans_leader_icon,
				holder.tv_rank_second_nick, holder.tv_rank_second_price);
		setThreeRankView(list == null || list.size() <= 2 ? null : list.get(2),
				holder.rank_third_header_image, holder.rank_third_fans_leader_icon,
				holder.tv_rank_third_nick, holder.tv_rank_third_price);

	}

	/**
	 * 设置部分排行信息
	 * 
	 */
	public void setThreeRankView(final SupportTopFanBean bean, CircleImageView headerImageView, ImageView fansLeaderIconView, TextView tvNick, TextView priceTextView) {
		SupportTopFanBean data = bean;
		// Swapping in an empty bean lets one path reset a slot: no customer means no icon, the
		// placeholder nickname, the default avatar and a hidden price.
		if (bean == null) { // 当 bean 为 null 时，可以关闭部分控件，这里就直接新建一个空的bean
			data = new SupportTopFanBean();
		}

		final PersonalInfoBean customer = data.getCustomer();
		// 头像设置
		ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(headerImageView, R.drawable.main_side_bar_head, R.drawable.main_side_bar_head);
		// Uses the same head drawable for placeholder and error, as the list rows do.
		VolleyHelper.getImageLoader().get(customer == null ? "" : customer.getHeader(), imageListener);
		// 头像点击
		headerImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this slot's customer, so each rebind replaces it with the
				// current entry's id.
				ActivityNavigator.openPersonalHome(context, customer == null ? "" : customer.getId());
			}
		});
		// 是否是分销商的控制
		if (customer != null && "1".equals(customer.getIs_fans_leader())) { // 1表示是分销商
			fansLeaderIconView.setVisibility(View.VISIBLE);
			if("1".equals(customer.getOfficial())){ // 如果是官方推荐册分销商
				fansLeaderIconView.setImageResource(R.drawable.star_official_icon);
			} else { // 普通认证分销商
				fansLeaderIconView.setImageResource(R.drawable.star_leader_icon);
			}
		} else {
			fansLeaderIconView.setVisibility(View.GONE);
		}
		// 昵称与占位
		if (customer == null || TextHelper.isBlank(customer.getNick_name())) {
			// Shown when the slot has no supporter or the supporter's nickname is blank.
			tvNick.setText("虚位以待");
		} else {
			tvNick.setText(customer.getNick_name());
		}
		// 价格的控制
		if (!TextHelper.isBlank(data.getAmount()) && !"0".equals(data.getAmount()) && !"0.00".equals(data.getAmount())) { // 不为空，不为0,不为0.00元时
			// Uses the same zero test as the list rows: blank, "0" and "0.00" hide the price.
			priceTextView.setVisibility(View.VISIBLE); // 设置为可见
			priceTextView.setText("¥ " + TextHelper.formatDecimalSmart(NumberUtils.toDouble(data.getAmount()))); // 格式化金额
		} else {
			priceTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the header's views, looked up once in the constructor and filled by setHeaderView. Its
	 * three podium groups share one layout with setThreeRankView.
	 */
	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		private View mView;
		private TextView tv_support_title;

		private TextView tv_support_price;

		private CircleImageView personal_header_image;

		private ImageView iv_fans_leader_icon;

		private TextView tv_fans_leader_nick_name;

		private TextView tv_support_task_desc;

		private LinearLayout ll_support_task_desc_image_layout;

		private RelativeLayout rl_money_layout;

		private TextView tv_current_money;

		private TextView tv_total_money;

		private TextView tv_progress_num;

		private ProgressBar progress_bar;

		private TextView tv_person_num;

		private LinearLayout ll_bill_desc_root;

		private LinearLayout ll_bill_desc_contain_layout;

		// 我的排名
		private LinearLayout ll_my_rank_layout;
		private TextView tv_rank_num;

		// 第一个排名信息
		private CircleImageView rank_first_header_image;
		private ImageView rank_first_fans_leader_icon;
		private TextView tv_rank_first_nick;
		private TextView tv_rank_first_price;
		

		// 第二个排名信息
		private CircleImageView rank_second_header_image;
		private ImageView rank_second_fans_leader_icon;
		private TextView tv_rank_second_nick;
		private TextView tv_rank_second_price;
		

		// 第三个排名信息
		private CircleImageView rank_third_header_image;
		private ImageView rank_third_fans_leader_icon;
		private TextView tv_rank_third_nick;
		private TextView tv_rank_third_price;

		public HeaderViewHolder(View view) {
			super(view);
			this.mView = view;
			tv_support_title = (TextView) view.findViewById(R.id.tv_support_title);
			tv_support_price = (TextView) view.findViewById(R.id.tv_support_price);
			personal_header_image = (CircleImageView) view.findViewById(R.id.personal_header_image);
			iv_fans_leader_icon = (ImageView) view.findViewById(R.id.iv_fans_leader_icon);
			tv_fans_leader_nick_name = (TextView) view.findViewById(R.id.tv_fans_leader_nick_name);
			tv_support_task_desc = (TextView) view.findViewById(R.id.tv_support_task_desc);
			ll_support_task_desc_image_layout = (LinearLayout) view.findViewById(R.id.ll_support_task_desc_image_layout);
			rl_money_layout = (RelativeLayout) view.findViewById(R.id.rl_money_layout);
			tv_current_money = (TextView) view.findViewById(R.id.tv_current_money);
			tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
			tv_progress_num = (TextView) view.findViewById(R.id.tv_progress_num);
			progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
			tv_person_num = (TextView) view.findViewById(R.id.tv_person_num);
			ll_bill_desc_root = (LinearLayout) view.findViewById(R.id.ll_bill_desc_root);
			ll_bill_desc_contain_layout = (LinearLayout) view.findViewById(R.id.ll_bill_desc_contain_layout);
			// 我的排名
			ll_my_rank_layout = (LinearLayout) view.findViewById(R.id.ll_my_rank_layout);
			tv_rank_num = (TextView) view.findViewById(R.id.tv_rank_num);
			// 第一个排名信息
			rank_first_header_image = (CircleImageView) view.findViewById(R.id.rank_first_header_image);
			rank_first_fans_leader_icon = (ImageView) view.findViewById(R.id.rank_first_fans_leader_icon);
			tv_rank_first_nick = (TextView) view.findViewById(R.id.tv_rank_first_nick);
			tv_rank_first_price = (TextView) view.findViewById(R.id.tv_rank_first_price);
			// 第二个排名信息
			rank_second_header_image = (CircleImageView) view.findViewById(R.id.rank_second_header_image);
			rank_second_fans_leader_icon = (ImageView) view.findViewById(R.id.rank_second_fans_leader_icon);
			tv_rank_second_nick = (TextView) view.findViewById(R.id.tv_rank_second_nick);
			tv_rank_second_price = (TextView) view.findViewById(R.id.tv_rank_second_price);
			// 第三个排名信息
			rank_third_header_image = (CircleImageView) view.findViewById(R.id.rank_third_header_image);
			rank_third_fans_leader_icon = (ImageView) view.findViewById(R.id.rank_third_fans_leader_icon);
			tv_rank_third_nick = (TextView) view.findViewById(R.id.tv_rank_third_nick);
			tv_rank_third_price = (TextView) view.findViewById(R.id.tv_rank_third_price);

		}
	}

	/**
	 * Holds only the cover image that shows the item's picture.
	 */
	public static class TopViewHolder1 extends RecyclerView.ViewHolder {
		private NetworkImageView top_image;

		public TopViewHolder1(View view) {
			super(view);
			top_image = (NetworkImageView) view.findViewById(R.id.top_image);
		}
	}
	
	/**
	 * Holds the single text that shows the countdown or the ended text.
	 */
	public static class TopViewHolder2 extends RecyclerView.ViewHolder {
		private TextView tv_stop_time;

		public TopViewHolder2(View view) {
			super(view);
			tv_stop_time  = (TextView) view.findViewById(R.id.tv_stop_time);
		}
	}

	/**
	 * Its two child views are toggled by hasMore, one visible at a time.
	 */
	public static class FootViewHolder extends RecyclerView.ViewHolder {
		public final View mView;
		public final View more_foot_view; // 更多的 itemview
		public final View nothing_foot_view; // 没有更多的footview

		public FootViewHolder(View view) {
			super(view);
			this.mView = view;
			more_foot_view = view.findViewById(R.id.more_foot_view);
			nothing_foot_view = view.findViewById(R.id.nothing_foot_view);
		}
	}

	/**
	 * Holds one ranked supporter row from list index 3 onward.
	 */
	public static class ContentViewHolder extends RecyclerView.ViewHolder {
		private View mView;
		private TextView tv_content_serial_num;
		private CircleImageView content_header_image;
		private TextView tv_content_nick;
		private ImageView content_fans_leader_icon;
		private TextView tv_content_price;

		public ContentViewHolder(View view) {
			super(view);
			this.mView = view;
			content_header_image = (CircleImageView) view.findViewById(R.id.content_header_image);
			tv_content_serial_num = (TextView) view.findViewById(R.id.tv_content_serial_num);
			tv_content_nick = (TextView) view.findViewById(R.id.tv_content_nick);
			tv_content_price = (TextView) view.findViewById(R.id.tv_content_price);
			content_fans_leader_icon = (ImageView) view.findViewById(R.id.content_fans_leader_icon);
		}
	}

}
