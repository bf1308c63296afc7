/*
 * Supplies the rows of an Android list of PosterModel people, each showing a nickname, an avatar
 * loaded through Volley's ImageLoader, and a follow button. getView inflates a row or reuses a
 * recycled one, keeps its child views in a ViewHolder stored as the row's tag, then binds the
 * model at that position. One click listener from the constructor is attached to both the follow
 * button and the avatar, and each of those views carries its row position as a tag so the listener
 * can look the model up through getList(). setList only swaps the reference, so the list shows the
 * new data only after the caller notifies the adapter.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.ImageLoader;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.PosterModel;

import java.util.List;

public class FansFollowAdapter extends BaseAdapter {

    private ImageLoader mImageLoader;
    private List<PosterModel> mCustomersModelList;
    private LayoutInflater mInflater;
    private VipiaoApplication app;
    private Context context;

    private View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public FansFollowAdapter(VipiaoApplication app,
            List<PosterModel> mCustomers, Context context, View.OnClickListener onClickListener) {
        this.app = app;
        this.context = context;
        mImageLoader = VolleyHelper.getImageLoader();
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onClickListener = onClickListener;
        this.mCustomersModelList = mCustomers;
    }

    public void setList(List<PosterModel> mCustomers) {
        mCustomersModelList = mCustomers;
    }

    public List<PosterModel> getList() {
        return mCustomersModelList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked for a row while the list is null.
        return mCustomersModelList == null ? 0 : mCustomersModelList.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public String getItem(int position) {
        return "";
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a holder tag is inflated afresh rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fans_follow_layout, null);
            holder.followButton = (ImageView)convertView.findViewById(R.id.fandom_follow);
            holder.nameText = (TextView)convertView.findViewById(R.id.header_name);
            holder.headerImage = (ImageView)convertView.findViewById(R.id.fandom_header);
            // Listeners are wired only when a row is inflated, so calling setOnClickListener later
            // leaves existing rows on the old listener.
            holder.followButton.setOnClickListener(onClickListener);
            holder.headerImage.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The logged-in user cannot follow themselves
        if (app.getLoginUserId().equals(mCustomersModelList.get(position).getId()))
            holder.followButton.setVisibility(View.GONE);
        else
            holder.followButton.setVisibility(View.VISIBLE);
        // Tags are rewritten on every bind because a reused row would otherwise report the
        // position it was first built for.
        holder.followButton.setTag(position);
        holder.headerImage.setTag(position);
        holder.nameText.setText(mCustomersModelList.get(position).getNick_name());
        // Only the value 1 counts as already followed; the selected state mirrors the icon so the
        // listener can read it from the clicked view.
        if(mCustomersModelList.get(position).getIs_followers() == 1){
            holder.followButton.setImageResource(R.drawable.fandom_followed);
            holder.followButton.setSelected(true);
        }
        else{
            holder.followButton.setImageResource(R.drawable.fandom_follow);
            holder.followButton.setSelected(false);
        }


        // The same drawable serves as the placeholder while the avatar loads and as the image on
        // error.
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(holder.headerImage,
                R.drawable.main_side_bar_head, R.drawable.main_side_bar_head);
        // A recycled row cancels its earlier request so a late image for a previous position
        // cannot land on this avatar.
        if (holder.imageContainer != null)
            holder.imageContainer.cancelRequest();
        if (mCustomersModelList.get(position).getHeader() == null)
            holder.imageContainer = mImageLoader.get("", imageListener);
        else
            holder.imageContainer = mImageLoader.get(mCustomersModelList.get(position).getHeader(), imageListener);

        return convertView;
    }

    /**
     * One holder exists per inflated row and stays as its tag; imageContainer keeps that row's
     * latest image request.
     */
    private static class ViewHolder {
        ImageView followButton;
        TextView nameText;
        ImageView headerImage;
        ImageLoader.ImageContainer imageContainer;
    }

}
