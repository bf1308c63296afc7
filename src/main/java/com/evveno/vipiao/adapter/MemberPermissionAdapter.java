/*
 * Displays member privileges as a short grid of cells: at most the first three privileges,
 * followed by one extra cell using the "more" icon. `setData` and `setPrivilegeUrl` only store
 * their values. A click on any cell opens the single stored privilege URL in the app's common web
 * view, whatever cell was chosen.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.VipPrivilege;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.List;

public class MemberPermissionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	private boolean isSingleShow = true;
	private List<VipPrivilege> vipPrivilegelist;
	private String privilege_url;
	private Context context;

	public MemberPermissionAdapter(Context context){
		this.context = context;
	}

	public void setData(List<VipPrivilege> data){
		this.vipPrivilegelist = data;
	}
	public void setPrivilegeUrl(String url){
		privilege_url=url;
	}

	@Override
	public int getCount() {
		// The last cell is always the "more" cell. A null list gives 1 cell, 2 privileges give 3,
		// and 5 privileges are capped at 4 (three privileges plus "more").
		return vipPrivilegelist == null ? 1
										: vipPrivilegelist.size() > 3 ? 4
		 															  : vipPrivilegelist.size() + 1;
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
		MemberPermissionViewHolder holder = null;
		if(convertView == null){
			holder = new MemberPermissionViewHolder();
			convertView = View.inflate(context, R.layout.adapter_member_permission_item, null);
			holder.icon = (NetworkImageView) convertView.findViewById(R.id.member_permission_icon);
			holder.name = (TextView) convertView.findViewById(R.id.member_permission_name);
			convertView.setTag(holder);
		}else{
			holder = (MemberPermissionViewHolder) convertView.getTag();
		}
		// Every position before the last indexes the list. With a null list the count is 1, so
		// position 0 takes the else branch and the list is never read.
		if(position < getCount() - 1){
			VipPrivilege privilege = vipPrivilegelist.get(position);
			// The default image is set before the URL, so it shows while loading. A null privilege
			// passes an empty URL and an empty name.
			holder.icon.setDefaultImageResId(R.drawable.bg_ad_big);
			holder.icon.setImageUrl(privilege == null ? "" : privilege.getPic(), VolleyHelper.getImageLoader());
			holder.name.setText(privilege == null ? "" : privilege.getName());
		}else{
			holder.icon.setDefaultImageResId(R.drawable.member_icon_more);
			holder.name.setText("");
		}

		return convertView;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is ignored, so the "more" cell and every privilege open the same URL.
		// `setPrivilegeUrl` should therefore run before the grid is clickable.
		ActivityNavigator.openCommonWebView(context,privilege_url,false);
	}
	
	public class MemberPermissionViewHolder{
		private NetworkImageView icon;
		private TextView name;
	}
}
