/*
 * Shows one text field under a title bar so the caller can edit a single value and get it back.
 * The caller passes the title string resource, the starting text and an optional length limit as
 * intent extras. On submit the text is checked and returned under the "text" extra with RESULT_OK.
 * The back icon finishes without setting a result.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.ValidateUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;

public class EditTextActivity extends SwipeBaseFragmentActivity implements
		View.OnClickListener {
	EditText text;
	ImageView left_icon;
	TextView tv_center_common_title;
	TextView right_text;
	ViewGroup content;
	/**
	 * Title string resource read from the "common_title" extra. onClick also uses it to choose the
	 * validation rule, so the title decides the mode.
	 */
	private int titleId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_title_content);
		left_icon = (ImageView) this.findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);
		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		right_text = (TextView) findViewById(R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("提交");
		right_text.setOnClickListener(this);
		content = (ViewGroup) findViewById(R.id.main_other_container);
		View.inflate(this, R.layout.edittext_layout, content);
		Intent intent = getIntent();
		titleId = intent.getIntExtra("common_title",
				R.string.change_nickname);
		tv_center_common_title.setText(titleId);
		text = (EditText) findViewById(R.id.edittext);
		text.setText(getIntent().getStringExtra("text"));
		// Zero, which is the default when the extra is absent, leaves the field without a length
		// limit.
		int maxSize = getIntent().getIntExtra("max_text_size", 0);
		if (maxSize != 0) {
			TextHelper.limitInputLength(this, text, maxSize);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.right_text:
			String s = text.getText().toString();
			
			// In email mode only text that ValidateUtils.isEmail accepts is returned. Every other
			// title only requires non-empty text. On failure the break leaves the activity open
			// with a toast.
			if(titleId == R.string.change_email) {
				if(!ValidateUtils.isEmail(s)) {
					Toast.makeText(this, R.string.wrong_email_hint, Toast.LENGTH_SHORT).show();
					break;
				}
			} else if(TextUtils.isEmpty(s)) {
				Toast.makeText(this, R.string.name_empty_hint, Toast.LENGTH_SHORT).show();
				break;
			}
			
			Intent i = new Intent();
			i.putExtra("text", s);
			setResult(RESULT_OK, i);
			finish();
			break;
		}
	}
}
