/*
 * Shows a program's comments as a RecyclerView list with one header row, one row per comment and
 * one footer row. Adapter position 0 is the header, positions 1 to n map to list index position -
 * 1, and position n + 1 is the footer, so a list must be set before any row appears. Clicks on the
 * write, delete and praise views all go to this adapter's onClick, which forwards them by view id
 * to the registered OnCommentItemClickListener. The delete button carries the comment id as its
 * tag and the praise layout carries the whole bean, so the listener can tell which row was tapped.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.ProgramCommentItemBean;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.widget.imageview.BlurImageView;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.List;

/**
 * <pre>
 * 剧评列表
 * 
 * </pre>
 * 
 */
public class NewProgramCommentAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		android.view.View.OnClickListener {

	/**
	 * View type codes returned by getItemViewType and switched on when creating and binding
	 * holders.
	 */
	private static final int	HEADER_TYPE	= 0;
	private static final int	COM_LIST_TYPE	= 1;
	private static final int	NOTHING_MORE	= 2;

	private List<ProgramCommentItemBean> mProgramCommentBeans;

	private Context	context;
	private String	programTitle, programHeader, programStar;
	/**
	 * Starts true, so the footer shows its "more" view until setHasMore(false) is called.
	 */
	private boolean	hasMore	= true;

	/**
	 * Any value that is not blank and not "0" shows the delete button on every comment row.
	 */
	private String	is_manager;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		// Only the change to false rebinds the footer, the last position, so it switches to the
		// "nothing more" view; setting true takes effect at the footer's next bind.
		if (!hasMore) {
			notifyItemChanged(getItemCount()-1);
		}
	}

	public void setIsMangaer(String managerid) {
		is_manager = managerid;
	}

	public NewProgramCommentAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself and does not notify, so the caller must refresh the adapter
	 * afterwards; addList appends into this same list.
	 */
	public void setList(List<ProgramCommentItemBean> list) {
		mProgramCommentBeans = list;
	}

	/**
	 * Does not notify; star is parsed with NumberUtils.toInteger for the rating bar and shown as
	 * raw text beside it.
	 */
	public void setHeadData(String title, String headerImg, String star) {
		this.programTitle = title;
		this.programHeader = headerImg;
		this.programStar = star;
	}

	public void addList(List<ProgramCommentItemBean> list) {
		mProgramCommentBeans.addAll(list);
	}

	/**
	 * Replaces the first item whose id equals the bean's id and refreshes only that row. Example:
	 * a match at list index 2 is adapter position 3 because of the header. Nothing happens when
	 * the list is null or empty, or when no id matches.
	 */
	public void updateListByItem(ProgramCommentItemBean bean) {
		if (null == mProgramCommentBeans || mProgramCommentBeans.size() <= 0) {
			return;
		}
		int index = -1;
		for (int i = 0; i < mProgramCommentBeans.size(); i++) {
			ProgramCommentItemBean progBean = mProgramCommentBeans.get(i);
			if (progBean.getId().equals(bean.getId())) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			mProgramCommentBeans.remove(index);
			mProgramCommentBeans.add(index, bean);
			notifyItemChanged(index + 1);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Example with 3 comments: item count is 5, position 0 is the header, 1 to 3 are comments
		// and 4 is the footer.
		if (position == 0) {
			return HEADER_TYPE;
		} else if (position == mProgramCommentBeans.size() + 1) {
			return NOTHING_MORE;
		} else {
			return COM_LIST_TYPE;
		}
	}

	@Override
	public int getItemCount() {
		// A null list gives 0 rows, so not even the header or footer is shown.
		return mProgramCommentBeans == null ? 0 : mProgramCommentBeans.size() + 2;
	}

	@Override
	public void onClick(View v) {
		// One handler serves all three clickable views, so each id must be unique in the row
		// layouts.
		switch (v.getId()) {
			case R.id.tv_write_comment:
				listener.ToWriteComment();
				break;
			case R.id.iv_delete_btn:
				listener.DeleComment(v);
				break;
			case R.id.rl_praise_btn:
				listener.PraiseComment(v);
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null for a view type outside the three codes.
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case HEADER_TYPE:
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_program_comment_item_header,
						parent, false);
				holder = new HeaderViewHolder(view);
				break;
			case COM_LIST_TYPE:
				View view2 = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.adapter_program_comment_item_layout, parent, false);
				holder = new ComViewHolder(view2);
				break;
			case NOTHING_MORE:
				View view3 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.foot_view, parent, false);
				holder = new FootViewHolder(view3);
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case HEADER_TYPE:
				HeaderViewHolder hvh = (HeaderViewHolder) holder;
				hvh.tv_write_comment.setOnClickListener(this);
				// The program image URL feeds both the round cover and the blurred background.
				hvh.iv_comment_img.setImageUrl(programHeader, VolleyHelper.getImageLoader());
				hvh.ticket_session_blur.setImageUrl(programHeader, VolleyHelper.getImageLoader());
				hvh.rating_bar.setRating(NumberUtils.toInteger(programStar));
				hvh.tv_comment_title.setText(programTitle);
				hvh.tv_rating_num.setText(programStar);
				// Counts only the comments currently held in the list.
				hvh.tv_comment_total.setText("共" + (mProgramCommentBeans == null ? 0 : mProgramCommentBeans.size()) + "条评论");
				break;
			case COM_LIST_TYPE:
				ComViewHolder cvh = (ComViewHolder) holder;
				// Subtract one for the header at position 0.
				ProgramCommentItemBean itemBean = mProgramCommentBeans.get(position - 1);
				if (itemBean != null) {
					cvh.circle_image_view.setImageUrl(itemBean.getHeader(), VolleyHelper.getImageLoader());
					cvh.tv_nick_name.setText(itemBean.getNick_name());
					cvh.tv_comment_content.setText(itemBean.getComment_content());
					cvh.tv_comment_time.setText(DateUtils
							.formatDotDateTimeSec(itemBean.getCreated_at()));
					cvh.rating_bar.setRating(NumberUtils.toInteger(itemBean.getStar()));
					cvh.tv_praise_num.setText(itemBean.getPraise_num());
					// Shown as praised only when is_praise is exactly "1".
					cvh.iv_praise_btn.setSelected("1".equals(itemBean.getIs_praise()));

					// The comment id tag is what the view passed to DeleComment carries.
					cvh.iv_delete_btn.setTag(itemBean.getId());
					// 管理员可见删除按钮
					if (!TextHelper.isBlank(is_manager) && !"0".equals(is_manager)) {
						cvh.iv_delete_btn.setVisibility(View.VISIBLE);
					} else {
						cvh.iv_delete_btn.setVisibility(View.GONE);
					}
					// Listeners and tags are set on every bind because holders are reused for
					// other comments.
					cvh.iv_delete_btn.setOnClickListener(this);

					cvh.rl_praise_btn.setTag(itemBean);
					cvh.rl_praise_btn.setOnClickListener(this);
				}
				break;
			case NOTHING_MORE:
				FootViewHolder fvh = (FootViewHolder) holder;
				if (isHasMore()) {
					// The footer toggles between two child views instead of changing its row
					// count.
					fvh.more_foot_view.setVisibility(View.VISIBLE);
					fvh.nothing_foot_view.setVisibility(View.GONE);
				} else {
					fvh.more_foot_view.setVisibility(View.GONE);
					fvh.nothing_foot_view.setVisibility(View.VISIBLE);
				}
		}
	}

	/**
	 * Receives the forwarded clicks; it is called without a null check, so it must be set before
	 * rows can be clicked.
	 */
	OnCommentItemClickListener	listener;

	public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnCommentItemClickListener {
		public void ToWriteComment();

		public void DeleComment(View v);

		public void PraiseComment(View v);

		public void OnItemClick();
	}

	/**
	 * Caches the header's child views once per inflated header.
	 */
	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public View	mView;
		TextView	tv_write_comment;

		RelativeLayout	rl_blur_bg;
		BlurImageView ticket_session_blur;
		RoundNetImageView	iv_comment_img;
		TextView	tv_comment_title;
		RatingBar	rating_bar;
		TextView	tv_rating_num;
		TextView	tv_comment_total;

		public HeaderViewHolder(View view) {
			super(view);
			this.mView = view;
			tv_write_comment = (TextView) mView.findViewById(R.id.tv_write_comment);
			rl_blur_bg = (RelativeLayout) mView.findViewById(R.id.rl_blur_bg);
			ticket_session_blur = (BlurImageView) mView.findViewById(R.id.ticket_session_blur);
			iv_comment_img = (RoundNetImageView) mView
					.findViewById(R.id.iv_comment_img);
			tv_comment_title = (TextView) mView.findViewById(R.id.tv_comment_title);
			rating_bar = (RatingBar) mView.findViewById(R.id.rating_bar);
			tv_rating_num = (TextView) mView.findViewById(R.id.tv_rating_num);
			tv_comment_total = (TextView) mView.findViewById(R.id.tv_comment_total);
		}
	}

	/**
	 * Caches the child views of one comment row.
	 */
	public static class ComViewHolder extends RecyclerView.ViewHolder {
		private View								mView;
		private NetCircleImageView	circle_image_view;
		private TextView						tv_nick_name;
		private TextView						tv_comment_content;
		private TextView						tv_comment_time;
		private RatingBar						rating_bar;
		private ImageView						iv_delete_btn;
		private RelativeLayout			rl_praise_btn;
		private ImageView						iv_praise_btn;
		private TextView						tv_praise_num;

		public ComViewHolder(View view) {
			super(view);
			mView = view;
			circle_image_view = (NetCircleImageView) mView.findViewById(R.id.circle_image_view);
			tv_nick_name = (TextView) mView.findViewById(R.id.tv_nick_name);
			tv_comment_content = (TextView) mView.findViewById(R.id.tv_comment_content);
			tv_comment_time = (TextView) mView.findViewById(R.id.tv_comment_time);
			rating_bar = (RatingBar) mView.findViewById(R.id.rating_bar);
			iv_delete_btn = (ImageView) mView.findViewById(R.id.iv_delete_btn);
			rl_praise_btn = (RelativeLayout) mView.findViewById(R.id.rl_praise_btn);
			iv_praise_btn = (ImageView) mView.findViewById(R.id.iv_praise_btn);
			tv_praise_num = (TextView) mView.findViewById(R.id.tv_praise_num);
		}
	}

	/**
	 * Holds the footer's two alternate views, the loading-more view and the no-more view.
	 */
	public static class FootViewHolder extends RecyclerView.ViewHolder {
		public final View	mView;

		public final View more_foot_view;
		public final View nothing_foot_view;

		public FootViewHolder(View mView) {
			super(mView);
			this.mView = mView;

			more_foot_view = mView.findViewById(R.id.more_foot_view);
			nothing_foot_view = mView.findViewById(R.id.nothing_foot_view);
		}
	}

}
