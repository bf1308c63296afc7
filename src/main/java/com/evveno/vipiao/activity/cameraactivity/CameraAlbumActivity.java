/*
 * Lets the user pick photos from the device's images into the shared BitmapLoader.selectedImages
 * list, up to DefaultValues.defaultCount. On creation it copies the current selection into
 * preImageItemList. Cancel and Back put that copy back, while the OK button finishes and keeps the
 * changes. The grid adapter is built before any images are loaded; onResume fetches them from
 * ImageGallery, reverses them and hands them to the adapter. Each toggle in the grid updates the
 * shared list and the "完成(n/max)" label.
 */
package com.evveno.vipiao.activity.cameraactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.BaseActivity;
import com.evveno.vipiao.adapter.cameraadapter.CameraAlbumAdapter;
import com.evveno.vipiao.store.DefaultValues;
import com.evveno.vipiao.model.cameraimagemodel.ImageItem;
import com.evveno.vipiao.utils.image.BitmapLoader;
import com.evveno.vipiao.utils.image.ImageGallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraAlbumActivity extends BaseActivity {
	private ImageGallery helper;
	private GridView gridView;
	private CameraAlbumAdapter gridImageAdapter;
	/**
	 * Images shown in the grid and indexed by the adapter's click positions; null until onResume
	 * first loads it.
	 */
	private List<ImageItem> dataList;
	private Intent intent;
	private Context mContext;
	private LinearLayout okButton;
	private TextView tvOkButton;
    private TextView tv;
    private RelativeLayout bottom_layout;
    /**缓存之前以选择的图片*/
    private ArrayList<ImageItem> preImageItemList = new ArrayList<ImageItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_album);
		mContext = this;
		init();
		initListener();
        isShowOkBt();
	}

	/**
	 * Discards this screen's changes by replacing the shared selection with the copy taken in
	 * init, then finishes.
	 */
	public void cancel(View v){
        
        BitmapLoader.selectedImages.clear();
        BitmapLoader.selectedImages.addAll(preImageItemList);
        finish();
    }
	
	/**
	 * 确定选择图片返回Activity
	 */
	public void okBtn(View v){
        // The shared selection already holds every toggle made here, so confirming only needs to
        // finish.
        overridePendingTransition(R.anim.pop_activity_translate_in, R.anim.pop_activity_translate_out);
        finish();
	}

	private void init() {
        
        // The copy must be taken before any toggling so cancel and Back can restore the selection
        // as it was on entry.
        preImageItemList.clear();
        preImageItemList.addAll(BitmapLoader.selectedImages);
        
		helper = ImageGallery.getInstance();
		helper.init(getApplicationContext());

        tv = (TextView)findViewById(R.id.myText);
        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        
		intent = getIntent();
		gridView = (GridView) findViewById(R.id.myGrid);
		// dataList is still null here; onResume supplies the images later through setDataList.
		gridImageAdapter = new CameraAlbumAdapter(CameraAlbumActivity.this, dataList, BitmapLoader.selectedImages);
		gridView.setAdapter(gridImageAdapter);
		
		okButton = (LinearLayout) findViewById(R.id.ok_button);
        tvOkButton = (TextView)findViewById(R.id.tv_ok);
        // With 3 selected and a limit of 9, the label reads 完成(3/9).
        tvOkButton.setText("完成"+"("+BitmapLoader.selectedImages.size()+ "/" + DefaultValues.defaultCount+")");
	}

	private void initListener() {
		gridImageAdapter.setOnItemClickListener(new CameraAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ToggleButton toggleButton, final int position, final boolean isChecked, final Button chooseBt) {

                // At or over the limit a tap can only deselect: the toggle is forced off and the
                // item is removed if it was selected. With a limit of 9 and 9 selected, tapping a
                // selected photo drops the count to 8/9 with no toast. Tapping an unselected photo
                // leaves 9/9 and shows the limit toast.
                if (BitmapLoader.selectedImages.size() >= DefaultValues.defaultCount) {
                    toggleButton.setChecked(false);
                    chooseBt.setVisibility(View.GONE);
                    if (!removeOneData(dataList.get(position))) {
                        Toast.makeText(CameraAlbumActivity.this, "最多只能选择"+ DefaultValues.defaultCount +"张" , Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else if(BitmapLoader.selectedPaths.contains(dataList.get(position).getImagePath())){
                    toggleButton.setChecked(false);
                    chooseBt.setVisibility(View.GONE);
                    Log.c("noThumPicPathList","---图片无效---"+ BitmapLoader.selectedPaths.toString());
                    Toast.makeText(CameraAlbumActivity.this, "图片无效" , Toast.LENGTH_SHORT).show();
                    return;
                }

                // isChecked is the toggle's new state; the adapter gets the shared list again and
                // redraws so every cell reflects the change.
                if (isChecked) {
                    chooseBt.setVisibility(View.VISIBLE);
					BitmapLoader.selectedImages.add(dataList.get(position));
					if(gridImageAdapter != null){
						gridImageAdapter.setSelectedDataList(BitmapLoader.selectedImages);
						gridImageAdapter.notifyDataSetChanged();

					}
                    tvOkButton.setText("完成"+"("+BitmapLoader.selectedImages.size() + "/" + DefaultValues.defaultCount+")");

				} else {
					BitmapLoader.selectedImages.remove(dataList.get(position));
					chooseBt.setVisibility(View.GONE);
					if(gridImageAdapter != null){
						gridImageAdapter.setSelectedDataList(BitmapLoader.selectedImages);
						gridImageAdapter.notifyDataSetChanged();
					}
                    tvOkButton.setText("完成"+"("+BitmapLoader.selectedImages.size() + "/" + DefaultValues.defaultCount+")");
				}
				isShowOkBt();
			}
		});
	}

	/**
	 * Removes the item only if it is in the shared selection, and then refreshes the label. The
	 * result tells the caller whether anything was removed, which decides whether the limit toast
	 * appears.
	 */
	private boolean removeOneData(ImageItem imageItem) {
		if (BitmapLoader.selectedImages.contains(imageItem)) {
			BitmapLoader.selectedImages.remove(imageItem);
            tvOkButton.setText("完成"+"("+BitmapLoader.selectedImages.size() + "/" + DefaultValues.defaultCount+")");
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Refreshes the count label and keeps the OK button clickable; called on create, after each
	 * toggle and on restart.
	 */
	public void isShowOkBt() {
		tvOkButton.setText("完成"+"("+BitmapLoader.selectedImages.size() + "/" + DefaultValues.defaultCount+")");
	    okButton.setClickable(true);
	}
	
	/**
	 * Back acts like cancel and is consumed; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
            BitmapLoader.selectedImages.clear();
            BitmapLoader.selectedImages.addAll(preImageItemList);
            finish();
            return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

        // Reloaded on every resume; an empty or null result hides the bottom bar and shows the
        // text view instead of the grid.
        dataList = helper.getImages();
		if (dataList == null || dataList.size() == 0) {
            bottom_layout.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
		}else {
            bottom_layout.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            Collections.reverse(dataList);  //逆序显示，是最新的图片显示在最上面
            if (gridImageAdapter != null) {
                gridImageAdapter.setDataList(dataList);
                gridImageAdapter.notifyDataSetChanged();
            }
        }
	}
	
	@Override
	protected void onRestart() {
		// The label is refreshed on restart because the shared selection can change while this
		// screen is in the background.
		isShowOkBt();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Clears the shared set of rejected paths when this screen is destroyed.
        BitmapLoader.selectedPaths.clear();
	}
}
