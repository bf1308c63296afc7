/*
 * Shows the photos in BitmapLoader.selectedImages in a swipeable pager with an "n/total" counter,
 * starting at the index passed in the "camera_gallery_positon" extra. Deleting removes the current
 * photo from the shared list and keeps BitmapLoader.selectedCount in step. Deleting the last photo
 * also sends the "data.broadcast.action" broadcast and closes the screen.
 */
package com.evveno.vipiao.activity.cameraactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.BaseActivity;
import com.evveno.vipiao.adapter.cameraadapter.CameraGalleryAdapter;
import com.evveno.vipiao.utils.image.BitmapLoader;
import com.evveno.widget.indicator.PhotoViewViewPager;

public class CameraGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private PhotoViewViewPager pager;
	
	private CameraGalleryAdapter adapter;
	
	/**
	 * Index of the page on screen; delete removes this index from the shared list.
	 */
	private int mPosition = 0;
	
	private TextView grallery_center_tv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_gallery);
		grallery_center_tv = (TextView)findViewById(R.id.grallery_center_tv);
        init();
	}
	
	public void init(){
		mPosition = getIntent().getIntExtra("camera_gallery_positon", 0);
		pager = (PhotoViewViewPager)findViewById(R.id.view_pager_gallery);
		pager.setOnPageChangeListener(this);
		adapter = new CameraGalleryAdapter(CameraGalleryActivity.this, BitmapLoader.selectedImages);
		pager.setAdapter(adapter);
		pager.setCurrentItem(mPosition);
		// The counter is 1-based: position 0 of 4 photos shows 1/4.
		grallery_center_tv.setText((mPosition + 1) + "/" + BitmapLoader.selectedImages.size());
	}
	
	@Override  
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
  
    }  
  
    @Override  
    public void onPageScrollStateChanged(int state) {  
  
    }  
  
    @Override  
    public void onPageSelected(int position) {  
        mPosition = position;  
        grallery_center_tv.setText((position + 1) + "/" + BitmapLoader.selectedImages.size());
    }  
      
    public void back(View v) {  
        finish();  
    }  
    
    public void delete(View v) {
    	// With one photo left, the list is emptied and the screen closes rather than showing an
    	// empty pager.
    	if(BitmapLoader.selectedImages.size() == 1){
    		BitmapLoader.selectedImages.clear();
    		BitmapLoader.selectedCount = 0;
        	sendBroadcast(new Intent("data.broadcast.action"));
        	finish();
    	}else{
        		// Example: with 3 photos on page 1, item 1 is removed and the count drops to 2.
        		// The counter is then read back from the pager's current item after the refresh.
        		BitmapLoader.selectedImages.remove(mPosition);
        		--BitmapLoader.selectedCount;
        		
        		adapter.setmImageItemList(BitmapLoader.selectedImages);
        		adapter.notifyDataSetChanged();
        		grallery_center_tv.setText((pager.getCurrentItem() + 1) + "/" + BitmapLoader.selectedImages.size());
    	}
    }
}
