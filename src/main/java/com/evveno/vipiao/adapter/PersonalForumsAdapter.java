/*
 * Drives a RecyclerView of forum posts that ends in one footer row. getItemViewType picks the
 * layout for each post: a post whose images list has exactly one entry uses the single-picture
 * row, and any other post uses the grid row. The position just past the list is the footer.
 * onBindViewHolder fills post rows with the text, the like and comment counts, an optional date
 * label and the dividers, and wires the clicks. The row and the comment count open
 * FandomDetailsActivity, the picture opens a large preview, and the like area goes to a listener
 * the caller supplies. hasMore switches the footer between its two views.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.DisplayUtils;
import com.android.textutil.ImageUtils;
import com.android.textutil.TextHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.FandomDetailsActivity;
import com.evveno.vipiao.model.ForumItemBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.widget.gridlview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PersonalForumsAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View type codes. They are only compared with each other in the switches below.
	 */
	private static final int FORUM_LIST_TYPE1 = 1;
	private static final int FORUM_LIST_TYPE2 = 2;
	private static final int NOTHING_MORE = 3;

	private List<ForumItemBean> list;
	/**
	 * 是否还有更多数据
	 */
	private boolean hasMore = true;
	private Context context;

	public List<ForumItemBean> getList() {
		return list;
	}

	public void setList(List<ForumItemBean> list) {
		this.list = list;
	}

	/**
	 * Appends to the list object given to setList, so setList must come first with a list that
	 * accepts additions.
	 */
	public void addList(List<ForumItemBean> list) {
		this.list.addAll(list);
	}

	public PersonalForumsAdapter(Context context) {
		super();
		this.context = context;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		if (!this.hasMore) {
			// The footer is always the last position, so only that row is rebound. Setting the
			// flag to true sends no notification.
			notifyItemChanged(getItemCount() - 1);
		}
	}

	/**
	 * Every row's like area shares this one listener. onBindViewHolder stores the row position in
	 * that view's tag, which is the only thing that tells the rows apart.
	 */
	private View.OnClickListener clickListener;

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder vh = null;
		View view = null;
		switch (viewType) {
		case FORUM_LIST_TYPE1:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.personal_forum_list_item, parent, false);
			vh = new PersonalForumsViewHolder(view);
			break;
		case FORUM_LIST_TYPE2:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.personal_forum_list_item2, parent, false);
			vh = new PersonalForumsViewHolder2(view);
			break;
		case NOTHING_MORE:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.foot_view, parent, false);
			vh = new FootViewHolder(view);
			break;

		}

		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
		ForumItemBean bean = null;
		// Only positions inside the list have a post. The footer position leaves bean null, and
		// both post cases return on that.
		if (position >= 0 && position < list.size()) {
			bean = list.get(position);
		}
		switch (this.getItemViewType(position)) {
		case FORUM_LIST_TYPE1:
			if (bean == null) {
				return;
			}
			final PersonalForumsViewHolder item1Holder = (PersonalForumsViewHolder) vh;
			if (bean != null) {
				final ForumItemBean b = bean;
				// Tapping the whole row opens the post details without the is_show_soft extra that
				// the comment count adds.
				item1Holder.mView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toFandomDetails1(b);
					}
				});
				item1Holder.tv_title.setText(bean.getText());
				item1Holder.tv_like
						.setText(bean.getLauds() == 0 ? "0" : bean.getLauds()
								+ "");
				item1Holder.tv_comment.setText(bean.getComments() == 0 ? "0"
						: bean.getComments() + "");
				// Only items flagged isFirstFlag show the date pair. Other items hide it with
				// INVISIBLE, which still keeps its space.
				if (bean.isFirstFlag) {
					item1Holder.tv_date1.setVisibility(View.VISIBLE);
					item1Holder.tv_date2.setVisibility(View.VISIBLE);
					// getDate splits the relative date into a large first label and a smaller
					// second one. For example, a minutes-ago text "5分钟前" becomes "5" and "分钟前".
					String[] date = getDate(DateUtils.formatRelativeDate(bean
							.getCreated_at()));
					item1Holder.tv_date1.setText(date[0] + "");
					// 昨天 and 刚刚 have no second part, so only they get the larger size. Any other
					// value restores the original size that a recycled view may have lost.
					setDateLabelSize(item1Holder.tv_date1,
							date[0].equals("昨天") || date[0].equals("刚刚"));
					item1Holder.tv_date2.setText(date[1] + "");
				} else {
					item1Holder.tv_date1.setVisibility(View.INVISIBLE);
					item1Holder.tv_date2.setVisibility(View.INVISIBLE);
				}
				// isLastFlag decides which of the two dividers is visible.
				if (bean.isLastFlag) {
					item1Holder.divider1.setVisibility(View.VISIBLE);
					item1Holder.divider2.setVisibility(View.INVISIBLE);
				} else {
					item1Holder.divider1.setVisibility(View.INVISIBLE);
					item1Holder.divider2.setVisibility(View.VISIBLE);
				}
				// Only the first small image is loaded. A missing or blank URL skips the load and
				// leaves iv_pic empty.
				item1Holder.iv_pic.setImageDrawable(null);
				item1Holder.iv_pic.setTag(null);
				// picUrl records the URL this holder last asked for. Clearing it here means a late
				// reply for an earlier post cannot match once this post has no picture.
				item1Holder.picUrl = null;
				if (bean.getS_images() != null
						&& !bean.getS_images().isEmpty()
						&& !TextHelper.isBlank(bean.getS_images().get(0))) {

					final String url = bean.getS_images().get(0);
					item1Holder.picUrl = url;
					VolleyHelper.getImageLoader().get(
							url,
							new ImageLoader.ImageListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
								}

								@Override
								public void onResponse(
										ImageLoader.ImageContainer response,
										boolean isImmediate) {

									// Holders are reused, so a reply is applied only while the
									// holder still waits for the same URL. Errors are ignored and
									// leave the picture empty.
									if (response.getBitmap() != null
											&& url.equals(item1Holder.picUrl)) {

										// The view is first resized to the thumbnail size
										// ImageUtils computes from the bitmap, and only then given
										// the bitmap.
										int thumb_width = ImageUtils
												.computeThumbWidth(context,
														response.getBitmap());
										int thumb_height = ImageUtils
												.computeThumbHeight(context,
														response.getBitmap());

										item1Holder.iv_pic.getLayoutParams().width = thumb_width;
										item1Holder.iv_pic.getLayoutParams().height = thumb_height;
										item1Holder.iv_pic.requestLayout();
										item1Holder.iv_pic.setImageBitmap(response.getBitmap());
										
										// The tag holds the bitmap on show, and stays null while
										// nothing has loaded.
										item1Holder.iv_pic.setTag(response.getBitmap());
									}
								}
							});
				}
				// The preview gets a copy of the full-size images list and opens at index 0. This
				// row type is used only when that list has exactly one entry.
				item1Holder.iv_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityNavigator.openBigPicPreview(context,
								new ArrayList<String>(b.getImages()), 0);
					}
				});
				if (bean.getIs_lauds() == 1) {
					item1Holder.iv_like.setImageResource(R.drawable.icon_like_y);
				} else {
					item1Holder.iv_like.setImageResource(R.drawable.icon_like_n);
				}
				// The tag holds the adapter position at bind time, which the shared listener can
				// read.
				item1Holder.rl_like.setOnClickListener(getClickListener());
				item1Holder.rl_like.setTag(position);
				item1Holder.tv_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toFandomDetails2(b);
					}
				});

			}
			break;
		case FORUM_LIST_TYPE2:
			// As in the first case, a missing post leaves the row unbound.
			if (bean == null) {
				return;
			}
			final PersonalForumsViewHolder2 item2Holder = (PersonalForumsViewHolder2) vh;
			if (bean != null) {
				final ForumItemBean b = bean;
				item2Holder.mView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toFandomDetails1(b);
					}
				});
				item2Holder.tv_title.setText(bean.getText());
				item2Holder.tv_like
						.setText(bean.getLauds() == 0 ? "0" : bean.getLauds()
								+ "");
				item2Holder.tv_comment.setText(bean.getComments() == 0 ? "0"
						: bean.getComments() + "");
				if (bean.isFirstFlag) {
					item2Holder.tv_date1.setVisibility(View.VISIBLE);
					item2Holder.tv_date2.setVisibility(View.VISIBLE);
					String[] date = getDate(DateUtils.formatRelativeDate(bean
							.getCreated_at()));
					item2Holder.tv_date1.setText(date[0] + "");
					setDateLabelSize(item2Holder.tv_date1,
							date[0].equals("昨天") || date[0].equals("刚刚"));
					item2Holder.tv_date2.setText(date[1] + "");
				} else {
					item2Holder.tv_date1.setVisibility(View.INVISIBLE);
					item2Holder.tv_date2.setVisibility(View.INVISIBLE);
				}
				if (bean.isLastFlag) {
					item2Holder.divider1.setVisibility(View.VISIBLE);
					item2Holder.divider2.setVisibility(View.INVISIBLE);
				} else {
					item2Holder.divider1.setVisibility(View.INVISIBLE);
					item2Holder.divider2.setVisibility(View.VISIBLE);
				}
				// Each bind builds a new FandomPicAdapter with the thumbnails to show and the
				// matching big images for preview. The same adapter also handles the grid's item
				// clicks.
				if (bean.getS_images() != null) {
					ArrayList<String> smallImageList = new ArrayList<String>();
					ArrayList<String> bigImageList = new ArrayList<String>();
					FandomPicAdapter adapter = new FandomPicAdapter(context);
					// At most three thumbnails are shown. The big images are taken at the same
					// indices, so grid cell i previews big image i. When getImages() is missing or
					// has fewer entries than the thumbnails used, the thumbnails stand in.
					List<String> images = bean.getImages() != null && bean.getImages().size() >= Math.min(3, bean.getS_images().size()) ? bean.getImages() : bean.getS_images();
					if (bean.getS_images().size() >= 3) {
						smallImageList.add(bean.getS_images().get(0));
						smallImageList.add(bean.getS_images().get(1));
						smallImageList.add(bean.getS_images().get(2));

						bigImageList.add(images.get(0));
						bigImageList.add(images.get(1));
						bigImageList.add(images.get(2));
					} else {
						smallImageList.addAll(bean.getS_images());
						bigImageList.addAll(images);
					}
					adapter.setBigData(bigImageList);
					adapter.setData(smallImageList);
					item2Holder.gv_pic.setAdapter(adapter);
					item2Holder.gv_pic.setNumColumns(3);
					item2Holder.gv_pic.setOnItemClickListener(adapter);
					// Each column is a third of the screen width minus 48 dp. If the screen is
					// 1080 px wide and 48 dp comes to 144 px, a column is 360 - 144 = 216 px.
					item2Holder.gv_pic.setColumnWidth((DisplayUtils
							.getScreenWidth(context) / 3)
							- DisplayUtils.dpToPx(context, 48));
				}
				if (bean.getIs_lauds() == 1) {
					item2Holder.iv_like
							.setImageResource(R.drawable.icon_like_y);
				} else {
					item2Holder.iv_like
							.setImageResource(R.drawable.icon_like_n);
				}
				item2Holder.rl_like.setOnClickListener(getClickListener());
				item2Holder.rl_like.setTag(position);
				item2Holder.tv_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toFandomDetails2(b);
					}
				});

			}
			break;
		case NOTHING_MORE:
			FootViewHolder footViewHolder = (FootViewHolder) vh;
			// Same footer rule as setHasMore: more_foot_view shows while more data may come, and
			// nothing_foot_view shows after that.
			if (hasMore) {
				footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
				footViewHolder.nothing_foot_view.setVisibility(View.GONE);
			} else {
				footViewHolder.more_foot_view.setVisibility(View.GONE);
				footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
			}
			break;
		}

	}

	/**
	 * The first call stores the view's own pixel size in its tag. Later calls can then restore
	 * that size after the one-argument setTextSize has set 18 sp.
	 */
	private void setDateLabelSize(TextView tv, boolean large) {
		if (tv.getTag() == null) {
			tv.setTag(tv.getTextSize());
		}
		if (large) {
			tv.setTextSize(18);
		} else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tv.getTag());
		}
	}

	/**
	 * Same as toFandomDetails1, plus is_show_soft set to true.
	 */
	private void toFandomDetails2(ForumItemBean b) {
		Intent intent = new Intent(context, FandomDetailsActivity.class);
		intent.putExtra("post_id", b.getId());
		intent.putExtra("create_at", b.getCreated_at());
		intent.putExtra("is_show_soft", true);
		context.startActivity(intent);
	}

	private void toFandomDetails1(ForumItemBean b) {
		Intent intent = new Intent(context, FandomDetailsActivity.class);
		intent.putExtra("post_id", b.getId());
		intent.putExtra("create_at", b.getCreated_at());
		context.startActivity(intent);
	}

	/**
	 * Splits a relative date text into a main label and a suffix. A minutes or hours text is cut
	 * into the number and its unit, and 昨天 or 刚刚 stand alone with an empty suffix. A
	 * dash-separated date puts the day first and moves the month, or the year and month, into the
	 * suffix. Anything else is returned whole with an empty suffix.
	 */
	private String[] getDate(String date) {
		String[] datas = new String[2];
		String data1 = "";
		String data2 = "";
		if (date.contains("分钟前")) {
			data1 = StringUtils.substringBefore(date, "分钟前");
			data2 = "分钟前";
		} else if (date.contains("小时前")) {
			data1 = StringUtils.substringBefore(date, "小时前");
			data2 = "小时前";
		} else if (date.contains("昨天")) {
			data1 = "昨天";
		} else if (date.contains("刚刚")) {
			data1 = "刚刚";
		} else if (date.contains("-")) {
			String[] date2 = date.split("-");
			// A value shaped MM-dd gives dd and MM月, and a value shaped yyyy-MM-dd gives dd and
			// yyyy年MM月. Any other number of parts leaves both labels empty.
			if (date2.length == 2) {
				data1 = date2[1];
				data2 = date2[0] + "月";
			} else if (date2.length == 3) {
				data1 = date2[2];
				data2 = date2[0] + "年" + date2[1] + "月";
			}

		} else {
			data1 = date;
		}
		datas[0] = data1;
		datas[1] = data2;
		return datas;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = FORUM_LIST_TYPE1;
		// With a null or empty list, every position is typed FORUM_LIST_TYPE2, including the
		// single footer slot getItemCount reports for an empty list. Binding that slot finds no
		// post and returns.
		if (list == null || list.isEmpty()) {
			viewType = FORUM_LIST_TYPE2;
		} else if (position == list.size()) {
			viewType = NOTHING_MORE;
		} else if (list.get(position).getImages() == null
				|| list.get(position).getImages().size() != 1) {
			// A post with no images list, or with zero, two or more images, uses the grid row.
			viewType = FORUM_LIST_TYPE2;
		}
		return viewType;
	}

	@Override
	public int getItemCount() {
		// one extra item for the footer
		return list == null ? 0 : list.size() + 1;
	}

	/**
	 * Holder for the single-picture row. picUrl ties an image request still in progress to this
	 * holder.
	 */
	public static class PersonalForumsViewHolder extends
			RecyclerView.ViewHolder {
		public final View mView;
		public View divider1;
		public View divider2;

		public ImageView iv_pic;
		public String picUrl;
		public TextView tv_title;
		public ImageView iv_comment;
		public RelativeLayout rl_like;
		public ImageView iv_like;
		public TextView tv_date1;
		public TextView tv_date2;
		public TextView tv_comment;
		public TextView tv_like;

		public PersonalForumsViewHolder(View view) {
			super(view);
			mView = view;
			divider1 = mView.findViewById(R.id.divider1);
			divider2 = mView.findViewById(R.id.divider2);

			iv_pic = (ImageView) mView.findViewById(R.id.iv_pic);
			tv_title = (TextView) mView.findViewById(R.id.tv_title);
			iv_comment = (ImageView) mView.findViewById(R.id.iv_comment);
			rl_like = (RelativeLayout) mView.findViewById(R.id.rl_like);
			iv_like = (ImageView) mView.findViewById(R.id.iv_like);
			tv_date1 = (TextView) mView.findViewById(R.id.tv_date1);
			tv_date2 = (TextView) mView.findViewById(R.id.tv_date2);
			tv_comment = (TextView) mView.findViewById(R.id.tv_comment);
			tv_like = (TextView) mView.findViewById(R.id.tv_like);
		}
	}

	/**
	 * Holder for the grid row. It has the same fields as the single-picture holder, with gv_pic in
	 * place of iv_pic and picUrl.
	 */
	public static class PersonalForumsViewHolder2 extends
			RecyclerView.ViewHolder {
		public final View mView;
		public View divider1;
		public View divider2;

		public TextView tv_title;
		public ImageView iv_comment;
		public RelativeLayout rl_like;
		public ImageView iv_like;
		public TextView tv_date1;
		public TextView tv_date2;
		public TextView tv_comment;
		public TextView tv_like;

		public NoScrollGridView gv_pic;

		public PersonalForumsViewHolder2(View view) {
			super(view);
			mView = view;
			divider1 = mView.findViewById(R.id.divider1);
			divider2 = mView.findViewById(R.id.divider2);

			gv_pic = (NoScrollGridView) mView.findViewById(R.id.gv_pic);
			tv_title = (TextView) mView.findViewById(R.id.tv_title);
			iv_comment = (ImageView) mView.findViewById(R.id.iv_comment);
			rl_like = (RelativeLayout) mView.findViewById(R.id.rl_like);
			iv_like = (ImageView) mView.findViewById(R.id.iv_like);
			tv_date1 = (TextView) mView.findViewById(R.id.tv_date1);
			tv_date2 = (TextView) mView.findViewById(R.id.tv_date2);
			tv_comment = (TextView) mView.findViewById(R.id.tv_comment);
			tv_like = (TextView) mView.findViewById(R.id.tv_like);
		}
	}

	/**
	 * Footer holder with the two alternative views that onBindViewHolder shows or hides according
	 * to hasMore.
	 */
	public static class FootViewHolder extends RecyclerView.ViewHolder {
		public final View mView;
		public final View more_foot_view;
		public final View nothing_foot_view;

		public FootViewHolder(View view) {
			super(view);
			mView = view;
			more_foot_view = mView.findViewById(R.id.more_foot_view);
			nothing_foot_view = mView.findViewById(R.id.nothing_foot_view);
		}
	}

}
