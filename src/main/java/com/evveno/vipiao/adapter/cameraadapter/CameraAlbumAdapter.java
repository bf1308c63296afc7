/*
 * Shows a grid of picture cells from dataList. Each cell gets a downsampled thumbnail, decoded
 * from the item's thumbnailPath, or from its image path when that is empty. A cell counts as
 * chosen when selectedDataList contains the item (by equals), and that sets both the toggle and
 * the check mark. The adapter never changes either list itself: a toggle tap only hands the
 * toggle, the position, the new checked state and the check button to the listener, which has to
 * update the list and the views. The setters only replace the lists, so the caller must call
 * notifyDataSetChanged.
 */
package com.evveno.vipiao.adapter.cameraadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.evveno.vipiao.R;
import com.evveno.vipiao.model.cameraimagemodel.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures in a grid. Each cell has a toggle over the picture and a check mark shown
 * while the picture is chosen; a tap on the toggle goes to the OnItemClickListener.
 */
public class CameraAlbumAdapter extends BaseAdapter {

    /**
     * Target size in pixels for a thumbnail side; decodeThumb keeps halving the picture while both
     * halved sides would still be at least this size.
     */
    private static final int THUMB_SIZE = 200;

    private final Context context;
    private List<ImageItem> dataList;
    private ArrayList<ImageItem> selectedDataList;
    private OnItemClickListener onItemClickListener;

    public CameraAlbumAdapter(Context context, List<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
        this.context = context;
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
    }

    public void setDataList(List<ImageItem> dataList) {
        this.dataList = dataList;
    }

    public void setSelectedDataList(ArrayList<ImageItem> selectedDataList) {
        this.selectedDataList = selectedDataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid, but getItem and getView still assume the list is set.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its last picture, toggle state and check mark, so every one of
        // them is set again below for this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.camera_album_grid_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.album_image);
        final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.album_toggle_button);
        final Button chooseButton = (Button) convertView.findViewById(R.id.album_choose_button);

        ImageItem item = dataList.get(position);
        // The thumbnail is decoded from file on every call, since no decoded bitmap is kept
        // between calls.
        imageView.setImageBitmap(decodeThumb(TextUtils.isEmpty(item.thumbnailPath) ? item.getImagePath() : item.thumbnailPath));
        boolean selected = selectedDataList != null && selectedDataList.contains(item);
        // Any checked-change listener is removed before setChecked, so restoring this position's
        // state is not reported as a user change.
        toggleButton.setOnCheckedChangeListener(null);
        toggleButton.setChecked(selected);
        chooseButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind so that it uses this position and this cell's
        // views. A ToggleButton flips its own state before onClick runs, so isChecked() is already
        // the new state.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), chooseButton);
                }
            }
        });
        return convertView;
    }

    /**
     * Reads only the picture's size first, then decodes with a power-of-two sample. For example,
     * 1000x800 goes to sample 2 (500x400), then 4 (250x200), and stops because 125x100 would drop
     * below 200. It returns null for an empty path, so the cell shows no picture.
     */
    private static Bitmap decodeThumb(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseButton);
    }
}
