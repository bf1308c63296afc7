/*
 * Shows one program's details and requires a program_id extra, closing with a toast when it is
 * missing. The layout is bound to ProgramDetailVModel, several views are handed to it, and
 * scene_id is set before loadProgramDetail starts the load. The view model reports through
 * resovleListenerEvent: the load result, requests to log in before buying or phoning, share and
 * back. Each login request carries its own request code, and onActivityResult resumes the matching
 * action after a successful login.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.ProgramDataItem;
import com.evveno.vipiao.model.ProgramDetailModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ProgramDetailVModel;
import com.evveno.widget.emptyview.EmptyLayout;

/**
 * 演出详情
 */
public class ProgramDetailActivity extends SwipeBaseFragmentActivity implements
		ViewBinderListener {

	/**
	 * The request codes (100 and 101) tell onActivityResult which action to resume after login.
	 */
	public static final int LOGIN_REQUEST_BUY = 0x64;
	public static final int LOGIN_REQUEST_TELEPHONE = 0x65;

	private ProgramDetailVModel vmodel;
	private HorizontalScrollView mHorizontalScrollView;
	private EmptyLayout mEmptyLayout;
	private TextView tv_fandom_btn;
	private LinearLayout mSceneLinarLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		// A missing Intent or an empty program_id ends the activity before the view model is
		// created.
		if (null == intent
				|| TextUtils.isEmpty(intent.getStringExtra("program_id"))) {
			Toast.makeText(ProgramDetailActivity.this, "节目id为空",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		vmodel = new ProgramDetailVModel(this);
		vmodel.setListener(this);
		inflateAndBind(R.layout.activity_program_detail, vmodel);
		tv_fandom_btn = (TextView)findViewById(R.id.tv_fandom_btn);
		mSceneLinarLayout = (LinearLayout) findViewById(R.id.detail_scenes_linear_layout);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hor_scroll_view);
		// These views are passed in so the view model can fill and manage them directly.
		vmodel.setHorizontalScrollView(mHorizontalScrollView);
		vmodel.setSceneLinarLayout(mSceneLinarLayout);
		vmodel.setTvFandomBtn(tv_fandom_btn);
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// Assigned before loadProgramDetail runs, so it is already set when the load starts.
		vmodel.scene_id = intent.getStringExtra("scene_id");
		mEmptyLayout.showLoading();
		vmodel.loadProgramDetail(getIntent().getStringExtra("program_id"));
	}

	@Override
	public void resovleListenerEvent(int eventype, Object data) {
		switch (eventype) {
		case ProgramDetailVModel.PROGRAM_DETAIL_OK:
			// A success event with null data is treated as having no scenes, so the screen shows a
			// toast and closes.
			if (null == data) {
				Toast.makeText(ProgramDetailActivity.this, "暂无场次",
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// Scrolls back to the top before the loading view is hidden.
				findViewById(R.id.detail_scroll).scrollTo(0, 0);
				mEmptyLayout.hideAll();
			}
			break;
		case ProgramDetailVModel.PROGRAM_DETAIL_ERR:
			Toast.makeText(ProgramDetailActivity.this, (String) data,
					Toast.LENGTH_SHORT).show();
			finish();
			break;
		case ProgramDetailVModel.TO_LOGIN_BUY:
			ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST_BUY);
			break;
		case ProgramDetailVModel.TO_LOGIN_TELEPHONE:
			ActivityNavigator.openLoginNewForResult(this,
					LOGIN_REQUEST_TELEPHONE);
			break;
		// Events 8 and 7 arrive as literal codes and only show a fixed toast.
		case 8:
			Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
			break;
		case ProgramDetailVModel.SHARE:
			// The data is cast to ProgramDetailModel. The share link is mobileBaseUrl plus
			// activeDetail.html?id= and the program uuid, with the portrait id passed as the
			// fourth argument.
			ProgramDataItem program = ((ProgramDetailModel)data).getData().getProgram();
			final String title = program.getTitle();
			ShareModel sharemodel = new ShareModel(title,
					"看演出，上星舞台", UrlConstants.mobileBaseUrl
					+ "activeDetail.html?id=" + program.getUuid(),
					program.getPortrait_id());
			// The share flag is fixed at 2, and the share id is the program uuid.
			sharemodel.setShare_flag(2);
			sharemodel.setShare_id(program.getUuid());
			// 打开分享
			ShareUtils shutils = new ShareUtils(this, sharemodel);
			shutils.show();
			break;
		case ProgramDetailVModel.BACK:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case LOGIN_REQUEST_BUY:
			if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
				// Buying resumes only when the login screen returns LOGIN_SUCCESS. Any other
				// result leaves the user on the page.
				vmodel.toTicket();
			}
			break;
		case LOGIN_REQUEST_TELEPHONE:
			if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
				vmodel.toTelephone();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Adds nothing beyond the base class teardown.
		super.onDestroy();
	}
}
