/*
 * Shows the images picked for a new comment, read from the static list
 * BitmapLoader.selectedImages. A trailing add tile appears while fewer than
 * DefaultValues.defaultCount are picked. Each picked image has a delete icon that removes it from
 * that shared list and redraws the grid, so any other reader of the list sees the removal too.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.store.DefaultValues;
import com.evveno.vipiao.utils.image.BitmapLoader;

public class CommentSelectImageGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;

    public CommentSelectImageGridAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);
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
        // With a limit of N and 3 picked images below N, the grid has 4 cells and the last one is
        // the add tile. Once N are picked it has N cells and no add tile.
        return BitmapLoader.selectedImages.size() >= DefaultValues.defaultCount ? DefaultValues.defaultCount
                : BitmapLoader.selectedImages.size() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectImageHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_setlect_image_item_grid,
                    parent, false);
            holder = new SelectImageHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grid_image);
            holder.deleteIcon = (ImageView) convertView
                    .findViewById(R.id.delete_image);
            convertView.setTag(holder);
        } else {
            holder = (SelectImageHolder) convertView.getTag();
        }
        // Rebuilt on each bind so the handler captures the position of the current bind, not of an
        // earlier one.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add tile's position equals the list size, so its delete click does nothing.
                if (position != BitmapLoader.selectedImages.size()) {
                    // Removing by index shifts the later images down one place before the redraw.
                    BitmapLoader.selectedImages.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        // The cell at index size is the add tile, which shows the default add picture and hides
        // its delete icon.
        if (position == BitmapLoader.selectedImages.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.add_pic_default));
            if (position == DefaultValues.defaultCount) {
                holder.image.setVisibility(View.GONE);
            }
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            holder.image.setImageBitmap(BitmapLoader.selectedImages
                    .get(position).getBitmap());
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class SelectImageHolder {
        public ImageView image;
        public ImageView deleteIcon;
    }
}
