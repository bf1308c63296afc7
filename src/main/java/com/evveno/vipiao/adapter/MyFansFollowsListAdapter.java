/*
 * Shows a list of user profiles, each with an avatar, a fan-leader badge, a nickname and a follow
 * toggle. The toggle's appearance and selected state come from each item's `follow` value. Tapping
 * the toggle sends the opposite state to `MyFansFollowsVModel.toFollows`. Tapping a row opens that
 * user's personal home page. `setData` only stores the list and does not refresh the view.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.PersonalInfoBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewmodel.MyFansFollowsVModel;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.List;

public class MyFansFollowsListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private List<PersonalInfoBean> list;
	private Context context;
	private MyFansFollowsVModel vModel;

	public List<PersonalInfoBean> getData() {
		return list;
	}

	public void setData(List<PersonalInfoBean> list) {
		this.list = list;
	}

	public MyFansFollowsListAdapter(Context context,
			MyFansFollowsVModel vModel) {
		this.context = context;
		this.vModel = vModel;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyFansFollowsViewHolder holder;
		// A view without a holder tag is also re-inflated, so only views this adapter created are
		// reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new MyFansFollowsViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.star_fansleader_list_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvAttentionTag = (TextView) convertView
					.findViewById(R.id.tv_attention_tag);
			holder.portrait = (NetCircleImageView) convertView
					.findViewById(R.id.iv_portrait);
			holder.tagIcon = (ImageView) convertView.findViewById(R.id.iv_tag);
			holder.attentionBg = (ImageView) convertView
					.findViewById(R.id.iv_attention_bg);
			holder.attentionLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_attention);
			convertView.setTag(holder);
		} else {
			holder = (MyFansFollowsViewHolder) convertView.getTag();
		}
		Log.e("data", list.toString() + "oooooooo");
		final PersonalInfoBean info = list.get(position);
		if (info != null) {
			Log.e("data", list.toString() + "oooooooo" + position);
			// The default and error images are set on every bind along with the URL, so a recycled
			// row never keeps another user's avatar settings.
			holder.portrait.setImageUrl(info.getHeader(),
					VolleyHelper.getImageLoader());
			holder.portrait.setDefaultImageResId(R.drawable.personal_header_default);
			holder.portrait.setErrorImageResId(R.drawable.personal_header_default);
			// The badge shows only for fan leaders ("1"), using the official icon when `official`
			// is "1" and the leader icon otherwise. Hiding it uses `INVISIBLE`, so the name keeps
			// its position.
			if (info.getIs_fans_leader().equals("1")) {
				holder.tagIcon.setVisibility(View.VISIBLE);
				if (info.getOfficial().equals("1")) {// 官方
					holder.tagIcon.setBackgroundResource(R.drawable.star_official_icon);
				} else {
					holder.tagIcon.setBackgroundResource(R.drawable.star_leader_icon);
				}
			} else {
				holder.tagIcon.setVisibility(View.INVISIBLE);
			}
			holder.tvName.setText(info.getNick_name());
			// Only "0" (not followed) and "1" or "2" (followed) restyle the toggle. Any other
			// value leaves the toggle views as they were before this bind.
			if (info.getFollow().equals("0")) {// 未关注
				holder.attentionLayout
						.setBackgroundResource(R.drawable.shape_fcd11e_style1);
				holder.attentionLayout.setSelected(false);
				holder.attentionBg
						.setBackgroundResource(R.drawable.star_attention_add);
				holder.tvAttentionTag.setTextColor(context.getResources()
						.getColor(R.color.black));
				holder.tvAttentionTag.setText("关注");
			} else if (info.getFollow().equals("1") || info.getFollow().equals("2") ) {
				holder.attentionLayout
						.setBackgroundResource(R.drawable.shape_edeae4_style1);
				// The selected flag stores the follow state on the view itself, and the click
				// handler reads it from there.
				holder.attentionLayout.setSelected(true);
				holder.attentionBg
						.setBackgroundResource(R.drawable.star_attentioned);
				holder.tvAttentionTag.setTextColor(context.getResources()
						.getColor(R.color.c_9A9A9A));
				holder.tvAttentionTag.setText("已关注");
			}
			holder.attentionLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An unselected toggle requests follow ("1") and a selected one requests
					// unfollow ("0"). This listener does not change the toggle's look itself.
					if (!v.isSelected()) {
						vModel.toFollows(info.getId(), "1");
					} else {
						vModel.toFollows(info.getId(), "0");
					}
				}
			});
		}

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or beyond the list size, such as extra rows the list view may add, open
		// nothing.
		if (position < list.size()) {
				ActivityNavigator.openPersonalHome(context, list.get(position).getId());
		}
	}

	class MyFansFollowsViewHolder {
		public TextView tvName, tvAttentionTag;
		public NetCircleImageView portrait;
		public ImageView tagIcon, attentionBg;
		public LinearLayout attentionLayout;
	}

}
