/*
 * Builds a forum post from up to 500 characters of text plus the photos in the shared
 * BitmapLoader.selectedImages list, and sends it through PostForumsVModel. The target id and an
 * optional topic title come from the launching intent, and the send button is enabled only once
 * both text and that id are present. A bottom popup adds photos, either through the camera with
 * the result handled in onActivityResult, or through CameraAlbumActivity; tapping a photo opens
 * CameraGalleryActivity. Sending decodes, rotates and compresses each photo on a background
 * thread, and the view model's listener callback dismisses the progress dialog. The shared
 * selection is cleared when this screen is destroyed.
 */
package com.evveno.vipiao.activity.cameraactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.FileUtils;
import com.android.textutil.ImageUtils;
import com.android.log.Log;
import com.android.net.FormImage;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.cameraadapter.PostForumsGridAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.store.DefaultValues;
import com.evveno.vipiao.model.cameraimagemodel.ImageItem;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.image.BitmapLoader;
import com.evveno.vipiao.utils.image.PhotoSaver;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PostForumsVModel;
import com.evveno.widget.gridlview.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostForumsActivity extends SwipeBaseFragmentActivity implements android.view.View.OnClickListener,ViewBinderListener {

	/**
	 * Request codes for onActivityResult; only TAKE_PICTURE adds anything.
	 */
	private static final int TAKE_PICTURE = 1;
	private static final int SELECT_FANDOM = 2;
	private PopupWindow pop;
	private NoScrollGridView mPostForumsGridView;
	private PostForumsGridAdapter mPostForumsGridAdapter;
	/**
	 * Separately inflated copy of the layout, used only as the anchor view passed to
	 * showAtLocation for the popup.
	 */
	private View activityView;
	 /**显示上拉菜单*/
    private LinearLayout ll_popup;
    public static Bitmap bimap;
    /**
     * Output path of the last camera capture; set in cameraPicture and read when the camera
     * returns.
     */
    private String filePath;
    private LinearLayout ll_post_forums_send;
    private TextView tv_post_forums_send;
    private EditText et_post_forums;
    private ProgressDialog progressDialog;
    /**
     * Target id from the "fandomId" extra; while it stays empty, the send button stays disabled.
     */
    private String selectFandomBarId = "";
    private Editable forumsText;
    /**
     * True while the text is empty, so the send button style is recomputed only when the text goes
     * from empty to non-empty or back.
     */
    private boolean editFlag = true;
    private TextView tv_limit_show;
    private PostForumsVModel mPostForumsVModel;
	private boolean isForTopic = false;
    private String topicTitle;
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bimap = BitmapFactory.decodeResource(getResources(), R.drawable.add_pic_default);
		activityView = getLayoutInflater().inflate(R.layout.activity_post_forums, null);

        mPostForumsVModel = new PostForumsVModel(this);
        mPostForumsVModel.setListener(this);
        inflateAndBind(R.layout.activity_post_forums, mPostForumsVModel);
        // initIntent must run before initView, which reads isForTopic and topicTitle to prefill
        // the text.
        initIntent();
        initView();
        initPopupWindow();
        initGridView();
	}

    private void initIntent(){
        // isForTopic and topic_title are read only when a fandomId extra is present.
        if(getIntent() != null && getIntent().hasExtra("fandomId")){
            selectFandomBarId = getIntent().getStringExtra("fandomId");
			isForTopic = getIntent().getBooleanExtra("isForTopic",false);
			if(isForTopic){
				topicTitle = getIntent().getStringExtra("topic_title");
			}
        }
    }

	public void initView(){
        ll_post_forums_send = (LinearLayout) findViewById(R.id.ll_post_forums_send);
        tv_post_forums_send = (TextView)findViewById(R.id.tv_post_forums_send);
		et_post_forums = (EditText)findViewById(R.id.post_forums_et);
		tv_limit_show = (TextView)findViewById(R.id.tv_limit_show);
        // Send starts disabled until set_ll_post_forums_send_bg finds both text and a target id.
        ll_post_forums_send.setClickable(false);

		setEditTextListener();
		if(isForTopic){
			et_post_forums.setText(topicTitle);
			// Moves the cursor to the end of the prefilled title.
			et_post_forums.setSelection(et_post_forums.getText().toString().length());
		}

        // A non-cancelable dialog shown while sending; it is dismissed in resovleListenerEvent or
        // onDestroy.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在发布，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
	}

	public void setEditTextListener(){

		et_post_forums.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				forumsText = s;
				// Example: typing the first character flips editFlag to false and applies the
				// enabled style. Typing more characters skips the update. Deleting back to empty
				// sets editFlag to true and updates the style again.
				if (temp.length() == 0) {
					editFlag = true;
					set_ll_post_forums_send_bg();
				} else if (temp.length() > 0 && editFlag) {
					editFlag = false;
					set_ll_post_forums_send_bg();
				}
				// Shows the current length against 500, for example 12/500.
				tv_limit_show.setText(new StringBuilder(String.valueOf(s.length())).append("/500").toString());
				// Only warns; the text is not cut here, and send_forums enforces the limit.
				if(temp.length() >= 500){
					Toast.makeText(PostForumsActivity.this, "最多只能输入500字", Toast.LENGTH_SHORT).show();
				}
			}
		});

		et_post_forums.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.post_forums_et) {
					// Stops the parent from intercepting touches while the finger is on the
					// editor, so the editor can scroll its own text; the hold is released on
					// ACTION_UP. Returning false still lets the editor handle the touch.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							v.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}
				}
				return false;
			}
		});
	}

	public void set_ll_post_forums_send_bg(){
		// The enabled style and clickability need non-empty text and a non-empty target id;
		// anything else resets to the disabled look.
		if(forumsText != null && forumsText.length()>0  && !TextUtils.isEmpty(selectFandomBarId) ){
            ll_post_forums_send.setBackgroundResource(R.drawable.send_forums_selector_icon);
            tv_post_forums_send.setTextColor(getResources().getColor(R.color.send_tv_color_enable));
            ll_post_forums_send.setClickable(true);
		}else{
            ll_post_forums_send.setBackgroundResource(R.drawable.post_forums_tv_bg);
            tv_post_forums_send.setTextColor(getResources().getColor(R.color.tv_color));
            ll_post_forums_send.setClickable(false);
		}
	}

	public void initGridView(){

        mPostForumsGridView = (NoScrollGridView)findViewById(R.id.image_gridview);
        mPostForumsGridAdapter = new PostForumsGridAdapter(PostForumsActivity.this);
        mPostForumsGridView.setAdapter(mPostForumsGridAdapter);

        mPostForumsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The cell whose index equals the selection count is treated as the add cell and
                // opens the popup menu. Any other cell opens the gallery at that photo's index.
                if( (position == BitmapLoader.selectedImages.size()) && ll_popup != null && pop != null){
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(PostForumsActivity.this, R.anim.pop_activity_translate_in));
                    pop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
                }else{
                    Intent intent = new Intent(PostForumsActivity.this,CameraGalleryActivity.class);
                    intent.putExtra("camera_gallery_positon",position);
                    PostForumsActivity.this.startActivity(intent);
                }
            }
        });
    }

	public void initPopupWindow(){

        // The PopupWindow is created once and reused if this method runs again.
        if(pop == null){
            pop = new PopupWindow(PostForumsActivity.this);
        }

		View view = this.getLayoutInflater().inflate(R.layout.view_popupwindow, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable set together with focusable and outside-touchable lets taps
		// outside the window dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.pop_parent);
		Button bt1 = (Button) view.findViewById(R.id.view_popupwindow_camera);
		Button bt2 = (Button) view.findViewById(R.id.view_popupwindow_Photo);
		Button bt3 = (Button) view.findViewById(R.id.view_popupwindow_cancel);
		// The popup's root and all three buttons route to this activity's onClick.
		parent.setOnClickListener(this);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			// Tapping the popup's background area only dismisses it.
			case R.id.pop_parent:
				popDismiss();
				break;
			case R.id.view_popupwindow_camera:
				cameraPicture();
				popDismiss();
				break;
			case R.id.view_popupwindow_Photo:
				Intent intent = new Intent(PostForumsActivity.this,CameraAlbumActivity.class);
				// The album screen edits the shared list directly, and onResume redraws the grid
				// on return.
				startActivity(intent);
				overridePendingTransition(R.anim.pop_activity_translate_in, R.anim.pop_activity_translate_out);
				popDismiss();
				break;
			case R.id.view_popupwindow_cancel:
				popDismiss();
				break;
		}
	}

	public void popDismiss() {
		// Dismisses only if the popup is showing, then clears the menu's slide-in animation.
		if(pop != null && pop.isShowing()){
			pop.dismiss();
		}
        if(ll_popup != null){
            ll_popup.clearAnimation();
        }
	}

	public void send_forums(View v){
        // A user who is not logged in is sent to login and nothing is posted.
        if(!app.isLogining()){
            ActivityNavigator.openLoginNew(this);
        }else{
            final String forumsContent = et_post_forums.getText().toString().trim();
            if(forumsContent == null || forumsContent.length() == 0){
                Toast.makeText(PostForumsActivity.this, "帖子内容不能为空", Toast.LENGTH_SHORT).show();
            }else{
				Log.c("send_forums", " forumsContent.length()  " + forumsContent.length());
				// The limit is checked on the trimmed text, so leading and trailing whitespace
				// does not count toward 500.
				if(forumsContent.length() > 500){
					Toast.makeText(PostForumsActivity.this, "超过字数限制", Toast.LENGTH_SHORT).show();
					return;
				}

                showProgressDialog(progressDialog);
                // Decoding and compressing run off the main thread, and the view model send call
                // is made from this thread as well.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

						List<FormImage> formImages = new ArrayList<FormImage>();

                        // Every item's bitmap is set to null before the decode loop.
                        for (int i = 0; i < BitmapLoader.selectedImages.size(); i++) {
                            BitmapLoader.selectedImages.get(i).setBitmap(null);
                        }

                        for (int i = 0; i < BitmapLoader.selectedImages.size(); i++) {
							ImageItem imageItem = BitmapLoader.selectedImages.get(i);
							// Each photo is decoded from its path, rotated by its EXIF angle when
							// that angle is non-zero, then passed to ImageUtils.compressToSize
							// with 2000.0.
							Bitmap upLoadBitmap = ImageUtils.decodeSampledFile(imageItem.getImagePath(), PostForumsActivity.this);
							int degree = PhotoSaver.readExifRotation(imageItem.getImagePath());
							if(degree != 0){
								upLoadBitmap = PhotoSaver.rotateBitmap(degree, upLoadBitmap);
							}

							Log.c("send_forums", " upLoadBitmap degree " + degree);

							// A photo that fails to decode is skipped, so fewer images than were
							// selected may be uploaded.
							if (upLoadBitmap != null) {
								Log.c("send_forums", " upLoadBitmap " + upLoadBitmap.getByteCount());
								Bitmap imageZoom = ImageUtils.compressToSize(upLoadBitmap, 2000.0);
								Log.c("send_forums", " upLoadBitmap imageZoom " + imageZoom.getByteCount());
								// Each image goes under the "images[]" form field and is named by
								// its path plus ".jpg".
								formImages.add(new FormImage(imageZoom, "images[]", imageItem.getImagePath()+".jpg"));
							}
						}
						// Topic posts use a separate view model call with the same arguments.
						if(isForTopic){
							mPostForumsVModel.sendPostForumsVmForTopic(selectFandomBarId,forumsContent,formImages);
						}else{
							mPostForumsVModel.sendPostForumsVm(selectFandomBarId,forumsContent,formImages);
						}
                    }
                }.start();
            }
        }
	}

	public void cancel_forums(View v){
		// Finishes only if the activity is not already finishing.
		if(!isFinishing()){
			finish();
		}
	}

	/**
	 * 调用相机拍照
	 */
	public void cameraPicture(){
		Intent  intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The current time in milliseconds gives each capture a new file name.
		String timeStamp = String.valueOf(System.currentTimeMillis());
		File file = FileUtils.getPictureFile(this,timeStamp+".jpg");
		filePath = file.getAbsolutePath();
		// The camera writes the full image to this file URI; the result intent is never read, only
		// filePath.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		Log.c("filePath","filePath" + filePath);
		startActivityForResult(intent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result is ignored before the request code is checked.
		if (resultCode != Activity.RESULT_OK) {
			Log.c("filePath","resultCode失败");
			return;
		}
		switch (requestCode) {
			case TAKE_PICTURE:
                ImageItem item;
                // The photo is added only while the selection is below DefaultValues.defaultCount;
                // at the limit the capture is dropped without a message.
                if(BitmapLoader.selectedImages.size() < DefaultValues.defaultCount){
                    // filePath is a plain field, so it is null if cameraPicture never ran in this
                    // instance.
                    if(filePath == null){
                        Toast.makeText(PostForumsActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    item = new ImageItem();
                    Log.c("filePath",filePath);
                    item.setImagePath(filePath);
                    BitmapLoader.selectedImages.add(item);
                }
				break;
			case SELECT_FANDOM:
				break;
			default:
				break;
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Clears the shared selection so the next post starts empty, then closes the dialog if one
        // exists.
        BitmapLoader.selectedImages.clear();
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resets the limit to 9 on every resume, overriding any value set elsewhere, before the
		// album or camera checks it.
		DefaultValues.defaultCount = 9;

		Log.c("CameraPhoto1","---PostForumsActivity onResume---"+BitmapLoader.selectedImages.size());
		// The grid is redrawn so photos added in the album or by the camera, or removed in the
		// gallery, show up.
		mPostForumsGridAdapter.notifyDataSetChanged();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(!isFinishing()){
				finish();
			}
			return true;
		}
		// Back finishes the screen; other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the dialog only when it is not already showing.
	 */
	public void showProgressDialog(ProgressDialog dialog){
		if(dialog != null && !dialog.isShowing()){
			dialog.show();
		}
	}

	public void disProgressDialog(ProgressDialog dialog){
		// Dismisses the dialog only when it is showing.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

    @Override
    public void resovleListenerEvent(int type, Object data) {
        // Any result type from the view model closes the progress dialog; the data argument is not
        // read.
        disProgressDialog(progressDialog);
    }
}
