/*
 * Shows the avatars of a list of posters in a row capped at eight slots. When the list is longer
 * than eight, the eighth slot becomes a "more" icon. setData computes the isHasMore flag and
 * refreshes the view, and getCount, getView and onItemClick all read that flag, so the list should
 * change only through setData. Tapping an avatar opens that poster's personal home page.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.PosterModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.List;

public class LikerHeaderAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    private List<PosterModel> data;


    public List<PosterModel> getData() {
        return data;
    }

    public void setData(List<PosterModel> data) {
        this.data = data;
        // For example, 12 posters sets the flag and shows 8 slots, while exactly 8 posters leaves
        // it clear and shows all 8 avatars.
        if(data != null && data.size() > 8) {
            isHasMore = true;
        } else {
            isHasMore = false;
        }
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context context;
    private boolean isHasMore;

    public LikerHeaderAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null || data.isEmpty() ? 0 : isHasMore ? 8 : data.size();
    }

    @Override
    public PosterModel getItem(int position) {
        return data == null || data.isEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(data != null && !data.isEmpty()){
            // Position 7 is skipped only when it is the "more" slot. Every other position opens
            // the poster at that index.
            if(!isHasMore || position != 7){
                ActivityNavigator.openPersonalHome(context, data.get(position).getId());
            }

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // For an empty list getCount reports 0 rows, so this branch is not reached through normal
        // binding.
        if(data == null || data.isEmpty()){
            return null;
        }
        PosterModel model = data.get(position);
        LikerHeaderHolder holder;
        if(convertView == null || convertView.getTag() == null){
            holder = new LikerHeaderHolder();
            convertView = View.inflate(context, R.layout.liker_header, null);
            holder.headerImage = (NetCircleImageView)convertView.findViewById(R.id.liker_header_item);
            convertView.setTag(holder);
        }else{
            holder = (LikerHeaderHolder) convertView.getTag();
        }

        // The "more" slot shows only the more icon through the default and error images, with no
        // URL set. Other slots load the poster's header URL over the personal default image.
        if(isHasMore && position == 7){
            holder.headerImage.setDefaultImageResId(R.drawable.fandom_more_icon);
            holder.headerImage.setErrorImageResId(R.drawable.fandom_more_icon);
        }else{
            holder.headerImage.setDefaultImageResId(R.drawable.personal_header_default);
            holder.headerImage.setErrorImageResId(R.drawable.personal_header_default);
            holder.headerImage.setImageUrl(model.getHeader(), VolleyHelper.getImageLoader());
        }

        return convertView;
    }

    private static class LikerHeaderHolder {
        NetCircleImageView headerImage;
    }
}
