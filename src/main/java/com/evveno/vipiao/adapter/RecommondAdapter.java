/*
 * Binds recommended program items into RecyclerView cards showing a cover image, a title and two
 * badges, and opens the program detail page on tap. The list comes in through setList, which keeps
 * the reference and fires no change notification, so the caller refreshes the view. Each tap logs
 * two analytics events through one shared map before navigating.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	
	private Context mContext;

	public RecommondAdapter(Context context) {
		this.mContext = context;
	}
	
	private List<ProgramDataItemNew> list;
	
	/**
	 * Shared by every click listener; it is cleared before each event so keys from the previous
	 * event are not sent along with the next.
	 */
	Map<String, String> map_ekv=new HashMap<String, String>();
	
	public void setList(List<ProgramDataItemNew> list) {
		this.list = list;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommond_item_layout, parent, false);
        return new CommentDataViewHolder(v);
	}

	@Override
	public int getItemCount() {
		// A null list shows nothing instead of failing, so the adapter can be attached before data
		// arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final ProgramDataItemNew item = this.list.get(position);
        if (item != null) {
        	CommentDataViewHolder mViewHolder = (CommentDataViewHolder)viewHolder;
        	// 图片
        	mViewHolder.iv_program_image.setDefaultImageResId(R.drawable.program_list_default);
    		mViewHolder.iv_program_image.setErrorImageResId(R.drawable.program_list_default);
    		mViewHolder.iv_program_image.setImageUrl(item.getPortrait(),VolleyHelper.getImageLoader());
    		// 标题
    		mViewHolder.tv_program_title.setText(item.getTitle());
    		// The discount badge appears for any rate below 100, e.g. 85 shows it and 100 hides
    		// it.
    		mViewHolder.play_program_discount.setVisibility(item.getRate() < 100 ? View.VISIBLE : View.GONE);
    		// Comparing from the literal keeps a null flash_sale from throwing; only the exact
    		// string "1" shows the grab-ticket badge.
    		mViewHolder.play_program_grab_ticket.setVisibility("1".equals(item.getFlash_sale()) ? View.VISIBLE : View.GONE);
    		mViewHolder.mView.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View arg0) {
    				map_ekv.clear(); 
    				map_ekv.put("Ticket","热门推荐");
    				MobclickAgent.onEvent(mContext, "Ticket", map_ekv);
    				map_ekv.clear(); 
    				// The captured adapter position is logged 1-based, so the first card reports
    				// "1".
    				map_ekv.put("Ticket_popular",String.valueOf(position+1));
    				MobclickAgent.onEvent(mContext, "Ticket_popular", map_ekv);
    				if (item != null) {
    					// A null or empty scene list passes an empty scene id; otherwise the first
    					// scene's uuid is used.
    					String sceneUuid = (null == item.getScenes() || item.getScenes().isEmpty()) ? "" : item.getScenes().get(0).getUuid();
    					ActivityNavigator.openProgramNewDetail(mContext, item.getUuid(), sceneUuid);
    				} else {
    					ActivityNavigator.openProgramNewDetail(mContext, null, null);
    				}
    			}
    		});
        }		
        
	}

	public static class CommentDataViewHolder extends RecyclerView.ViewHolder {

	        private RoundNetImageView iv_program_image;
	        private TextView tv_program_title;
	        private ImageView play_program_discount;
	        private ImageView play_program_grab_ticket;
	        private View mView;
	        public CommentDataViewHolder(View itemView) {
	        		super(itemView);
	        		mView = itemView;
		            iv_program_image = (RoundNetImageView) itemView.findViewById(R.id.iv_program_image);
		            tv_program_title = (TextView) itemView.findViewById(R.id.tv_program_title);
		            play_program_discount=(ImageView) itemView.findViewById(R.id.play_program_discount);
		            play_program_grab_ticket=(ImageView) itemView.findViewById(R.id.play_program_grab_ticket);
	    }
	}

}
