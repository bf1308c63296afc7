/*
 * Lets the user give a program a star rating and a review of 10 to 100 characters, then posts it
 * through PostProgramCommentVModel for the "program_id" from the intent. The rating bar keeps
 * rating_num, a text watcher caps the length and enables the submit button, and submitMethod
 * checks both before showing a progress dialog and sending. The view model answers through
 * resovleListenerEvent, which dismisses the dialog and, on success, returns RESULT_OK and closes.
 * Leaving by the title icon or the back key asks for confirmation once any text has been typed.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.utils.ComDialogUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PostProgramCommentVModel;

/** 
 * 节目点评提交
 */
public class PostProgramCommentActivity extends BaseFragmentActivity
        implements View.OnClickListener, ViewBinderListener {

    private TextView tv_center_common_title, tv_comment_length, tv_submit_btn;
    private ImageView left_icon;
    private EditText comment_content_edit;
    private RatingBar rating_bar;

    /**
     * 0 means no star chosen, and submitMethod refuses to send while it is 0.
     */
    private int rating_num = 0;
    private String programId;
    private ProgressDialog mProgressDialog;

    private PostProgramCommentVModel mVModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_program_comment_layout);

        programId = getIntent().getStringExtra("program_id");
        mVModel = new PostProgramCommentVModel();
        mVModel.setListener(this);

        initView();
    }

    public void initView() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在提交...");

        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("撰写点评 ");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        tv_comment_length = (TextView) findViewById(R.id.tv_comment_length);
        tv_submit_btn = (TextView) findViewById(R.id.tv_submit_btn);
        tv_submit_btn.setOnClickListener(this);

        comment_content_edit = (EditText) findViewById(R.id.comment_content_edit);
        setEditTextListener();

        rating_bar = (RatingBar) findViewById(R.id.rating_bar);
        rating_bar
                .setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating,
                                                boolean fromUser) {
                        // The cast drops any fraction, so a rating of 3.5 is stored as 3.
                        rating_num = (int) rating;
                    }
                });
    }

    private void setEditTextListener() {
        comment_content_edit.addTextChangedListener(new TextWatcher() {

            // Holds the latest text from onTextChanged so afterTextChanged can read its length.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the field has at least one character.
                if (temp.length() <= 0) {
                    tv_submit_btn.setEnabled(false);
                } else {
                    tv_submit_btn.setEnabled(true);
                }
                // Shows the current length against the cap, such as "37/100".
                tv_comment_length.setText(s.length() + "/100");
                editStart = comment_content_edit.getSelectionStart();
                editEnd = comment_content_edit.getSelectionEnd();
                // Past 100 characters, the character just before the cursor through the selection
                // end is removed: typing a 101st character at the end gives a cursor of 101, so
                // delete(100, 101) drops it.
                if (temp.length() > 100) {
                    Toast.makeText(VipiaoApplication.getContext(), "超过字数限制",
                            Toast.LENGTH_SHORT).show();
                    // 删除多余输入的字（不会显示出来）
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText runs this watcher again with the trimmed text, which is within the
                    // cap, so no further trimming happens.
                    comment_content_edit.setText(s);
                    comment_content_edit.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * Returns null when the field or its text is missing.
     */
    public String getCommentContent() {
        if (comment_content_edit != null
                && comment_content_edit.getText() != null) {
            return comment_content_edit.getText().toString();
        }
        return null;
    }

    /**
     * With no typed content the screen closes at once; otherwise a confirmation dialog must be
     * accepted first.
     */
    public void dealFinish() {
        if (TextHelper.isBlank(getCommentContent())) {
            if (!isFinishing()) {
                finish();
            }
        } else {
            ComDialogUtils.getInstance().showConfirmDialog(this,
                    "您确定要直接返回吗？", new ComDialogUtils.OnDialogClickListener() {

                        @Override
                        public void onSureClick() {
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    });
        }
    }

    public void submitMethod() {
        // Stars are checked before text, so with no rating the star prompt appears whatever was
        // typed.
        if (rating_num > 0) {
            // Only the lower bound of 10 is checked here; the watcher keeps the text at 100 or
            // fewer. With 3 stars and 8 characters the length prompt is shown and nothing is sent.
            if (!TextHelper.isBlank(getCommentContent())
                    && getCommentContent().length() >= 10) {
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }
                // The rating is sent as a string, so 4 stars becomes "4".
                mVModel.postProgramComment(programId, getCommentContent(),
                        rating_num + "");
            } else {
                ToastUtils.showShortToast(this, "请输入10-100个字");
            }
        } else {
            ToastUtils.showShortToast(this, "请选择评星");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_btn:
                submitMethod();
                break;
            case R.id.left_icon:
                dealFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /** 返回键处理业务逻辑 */
            dealFinish();
            // Returning true consumes the back key, so the activity closes only through
            // dealFinish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void resovleListenerEvent(int bizCode, Object extre) {
        // The progress dialog is dismissed for every result, before the result is handled.
        disProgress();
        switch (bizCode) {
            case PostProgramCommentVModel.POST_PROGRAM_COMMENT_SUCCESS:// 成功
                ToastUtils.showShortToast(this,
                        ((BaseModel) extre).getMessage());
                // RESULT_OK lets an activity that started this one for a result see that the
                // review was posted.
                setResult(RESULT_OK);
                finish();
                break;
            case PostProgramCommentVModel.POST_PROGRAM_COMMENT_ERROR:// 失败
                ToastUtils.showShortToast(this, (String) extre);
                break;
            default:
                break;
        }
    }

    private void disProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
