/*
 * Shows a feedback form where the user types text and may attach one image chosen through a
 * content picker. The picked image is decoded in onActivityResult, kept in addImageBitap with its
 * path in imageFileUri, and shown in place of the add button. Submitting checks for non-blank
 * text, a pixel-memory limit and a logged-in user. It then either sends the text alone, or first
 * uploads the image and, when the server answers status_code "200", sends the text with the
 * returned image id. Success closes the screen; failures only show a toast.
 */
package com.evveno.vipiao.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.ImageUtils;
import com.android.textutil.UriUtils;
import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.FeedbackModel;
import com.evveno.vipiao.model.UploadDao;
import com.evveno.vipiao.model.UserDataModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class OpinionActivity extends SwipeBaseFragmentActivity implements View.OnClickListener {
    EditText contentEdit;
    TextView addImageBtn;
    ImageView uploadImg;
    ImageView left_icon;
    TextView tv_center_common_title;
    TextView right_text;
    /**
     * Set only together with a successfully decoded bitmap, so this path and addImageBitap always
     * describe the same picked image.
     */
    String imageFileUri = "";
    /**
     * Image to attach; null means no attachment, which selects the text-only branch on submit and
     * skips recycling in onDestroy.
     */
    Bitmap addImageBitap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);

        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("意见反馈 ");

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("提交");
        right_text.setOnClickListener(this);
        addImageBtn = (TextView) findViewById(R.id.add_image);
        uploadImg = (ImageView) findViewById(R.id.upload_img);
        contentEdit = (EditText) findViewById(R.id.opinion_edit);
        // The input is passed to TextHelper.limitInputLength with a limit of 100.
        TextHelper.limitInputLength(this, contentEdit, 100);
        addImageBtn.setOnClickListener(this);
        // Both the add button and the preview open the picker, so tapping the preview replaces the
        // current image.
        uploadImg.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory of the attached bitmap once the screen is gone; the null check
        // covers the case where nothing was picked.
        if (addImageBitap != null) {
            addImageBitap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 2: image picked from the album
            if (requestCode == 2) {
                Uri uri = data.getData();
                // The path is resolved before decoding but stored only if decoding succeeds, so a
                // failed pick leaves any earlier attachment in place.
                String pickedPath = UriUtils.getPath(this, uri);
                ContentResolver cr = this.getContentResolver();
                InputStream in = null;
                try {
                    in = cr.openInputStream(uri);
                    // decodeStream returns null for content it cannot decode, which gets the same
                    // toast as a missing file.
                    Bitmap picked = BitmapFactory.decodeStream(in);
                    if (picked == null) {
                        Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                    } else {
                        imageFileUri = pickedPath;
                        addImageBitap = picked;
                        uploadImg.setVisibility(View.VISIBLE);
                        // The decoded bitmap is replaced by the result of compressToSize with
                        // 200.0; that result is what is displayed, size-checked and uploaded.
                        addImageBitap = ImageUtils.compressToSize(addImageBitap, 200.0);
                        uploadImg.setImageBitmap(addImageBitap);
                        // With the add button hidden, the preview becomes the only way to pick
                        // again.
                        addImageBtn.setVisibility(View.GONE);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the bitmap's pixel memory in bytes, using the newest API the device offers:
     * allocation size on KitKat and later, getByteCount from 3.1, otherwise row bytes times
     * height. For example, 1000x500 at 4 bytes per pixel gives 4000 row bytes times 500 =
     * 2,000,000.
     */
    public int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }

        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.add_image:
            case R.id.upload_img:
                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                getAlbum.setType("image/*");
                // These extras ask the picker to crop and return data, but onActivityResult reads
                // only the result Uri.
                getAlbum.putExtra("crop", true);
                getAlbum.putExtra("return-data", true);
                startActivityForResult(getAlbum, 2);
                break;

            case R.id.right_text:
                // Checks run in order: blank text, image size, then login. The first failing check
                // shows a toast and nothing is sent.
                if (TextHelper.isBlank(contentEdit.getText().toString())) {
                    Toast.makeText(this, "请填写意见~", Toast.LENGTH_SHORT).show();
                } else if (addImageBitap != null && getBitmapSize(addImageBitap) > 5120000) {
                    Toast.makeText(this, "您的图片已经超过5M，请选小点的图~", Toast.LENGTH_SHORT).show();
                } else {
                    if (app.getUserData() == null) {
                        Toast.makeText(this, "请登录" , Toast.LENGTH_SHORT).show();
                    } else {
                        // Final so the nested listeners can still read the user name and id when
                        // the asynchronous upload answers.
                        final UserDataModel.BodyItem data = app.getUserData();
                        if (addImageBitap == null) {
                            // An empty first argument takes the place of the image id that the
                            // image branch passes, marking feedback without a picture.
                            UploadDao
                                    .uploadContent("",
                                            data.getUser_name(),
                                            data.getId(),
                                            contentEdit.getText().toString(),
                                            new Response.Listener() {
                                                @Override
                                                public void onResponse(Object response) {
                                                    // The screen closes before the toast is shown; the
                                                    // toast still uses this activity as its context.
                                                    finish();
                                                    Toast.makeText(OpinionActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();

                                                }
                                            },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    Toast.makeText(OpinionActivity.this, "反馈失败，请重新反馈", Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            });
                        } else {
                            // Sends the picked path and the compressed bitmap under the form field
                            // name "upfile". The text is sent only from inside this response
                            // handler, so it always follows a finished image upload.
                            UploadDao.uploadImg("", "upfile", imageFileUri, addImageBitap, new Response.Listener() {

                                @Override
                                public void onResponse(Object response) {
                                    Log.d("uploadImg", response.toString());
                                    JSONObject object;
                                    try {
                                        // The response is parsed as JSON text. A missing
                                        // status_code, data or id throws JSONException, which is
                                        // reported as an image upload failure.
                                        object = new JSONObject(response.toString());
                                        String status_code = object.getString("status_code");
                                        JSONObject dataObject = object.getJSONObject("data");
                                        String id = dataObject.getString("id");
                                        // Only a "200" status goes on to send the text, linking it
                                        // to the uploaded image through the returned id.
                                        if (TextUtils.equals(status_code, "200")) {
                                            UploadDao.uploadContent(id, data.getUser_name(), data.getId(), contentEdit.getText().toString(), new Response.Listener<FeedbackModel>() {

                                                @Override
                                                public void onResponse(FeedbackModel arg0) {
                                                    finish();
                                                    Toast.makeText(OpinionActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                                                }
                                            }, new Response.ErrorListener() {

                                                @Override
                                                public void onErrorResponse(VolleyError arg0) {
                                                    Toast.makeText(OpinionActivity.this, "反馈失敗", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    } catch (JSONException e) {
                                        Toast.makeText(OpinionActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError arg0) {
                                    // A Volley error on the image upload stops the flow here, and
                                    // the text is not sent.
                                    Toast.makeText(OpinionActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
}
