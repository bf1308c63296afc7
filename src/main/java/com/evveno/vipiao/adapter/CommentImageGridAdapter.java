/*
 * Shows a comment's thumbnails in a grid. Tapping one opens a full-size preview of the whole image
 * set, starting at the tapped index. The thumbnail list sets the cell count and the full-size list
 * is used only for the preview, so both lists are expected in the same order.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class CommentImageGridAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    private LayoutInflater inflater;

    private Context context;

    /**
     * Full-size URLs handed to the preview; a null or empty list makes taps do nothing.
     */
    private ArrayList<String> images;

    /**
     * Thumbnail URLs; their count is the grid size, and null gives zero cells.
     */
    private List<String> s_images;

    public CommentImageGridAdapter(Context context, ArrayList<String> images,
                                   List<String> s_images) {
        this.context = context;
        this.images = images;
        this.s_images = s_images;
        inflater = LayoutInflater.from(context);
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
    public int getCount() {
        return s_images == null ? 0 : s_images.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_image_item_grid,
                    parent, false);
            holder = new ImageGridHolder();
            holder.image = (NetworkImageView) convertView
                    .findViewById(R.id.item_grid_image);

            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }
        // The URL is rebound every time because a recycled cell may still show another thumbnail.
        holder.image.setImageUrl(s_images.get(position),
                VolleyHelper.getImageLoader());

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (null != images && images.size() != 0) {
            // The tapped cell index is passed as the start position within the full-size list.
            ActivityNavigator.openBigPicPreview(context, images, position);
        }
    }

    public class ImageGridHolder {
        public NetworkImageView image;
    }
}
