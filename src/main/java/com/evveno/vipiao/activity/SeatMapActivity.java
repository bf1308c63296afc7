/*
 * Shows a zoomable seat map image in a PhotoView, loaded through Volley's shared image loader from
 * the URL in the "seat_pic_url" intent extra. Tapping the image or the title's back area closes
 * the screen.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.BaseFragmentActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SeatMapActivity extends BaseFragmentActivity implements View.OnClickListener {
    RelativeLayout titleBackRl;
    ImageView titleBackBtn;
    String url;
    PhotoView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seat_map_view);
        // Views are wired and the image requested only when the extra is present and not blank;
        // otherwise the bare layout stays up with no listeners.
        if (getIntent() != null && !TextHelper.isBlank(getIntent().getStringExtra("seat_pic_url"))) {
            url = getIntent().getStringExtra("seat_pic_url");
            initView();
        }
    }

    private void initView() {
        titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
        titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
        photoView = (PhotoView) findViewById(R.id.photo_view);
        TextView title = (TextView) findViewById(R.id.common_title_center_tv);
        title.setText("座位图");
        titleBackBtn.setVisibility(View.VISIBLE);
        titleBackRl.setOnClickListener(this);
        // 点击图片时关闭页面
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Skips finish while the activity is already finishing, since repeated taps can
                // arrive.
                if (!SeatMapActivity.this.isFinishing())
                    finish();
            }
        });
        // 加载座位图
        VolleyHelper.getImageLoader().get(url, new ImageLoader.ImageListener() {

            // Load failures are ignored, leaving the photo view empty.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                // Volley's loader can call back at once with a null bitmap before the image is
                // fetched; only a real bitmap is shown.
                if (container.getBitmap() != null) {
                    photoView.setImageBitmap(container.getBitmap());
                }
            }
        });

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Only the back area is registered with this listener, so any click here closes the
        // screen.
        this.finish();
    }


}
