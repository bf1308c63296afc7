/*
 * Builds a platform chooser dialog from a fixed list of five platforms, minus any the caller
 * hides, and shares the ShareModel's title, text, link and image to the picked one through
 * ShareSDK. show and showNoLogin differ only in whether a completed share is reported through
 * NotifyServerVModel. Weibo can be handed to a separate listener instead. Share results come back
 * to a listener set on the platform, which posts each toast or report to the main looper.
 */
package com.evveno.vipiao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.evveno.vipiao.interfaceclass.OnWbClickListener;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.viewmodel.NotifyServerVModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Share panel: the user picks a platform and the ShareModel's title, text, link and picture are
 * shared there. A completed share is reported to the server for points.
 */
public class ShareUtils {

	/**
	 * PLATFORMS and LABELS are parallel arrays: the label at an index names the platform at the
	 * same index, so the two must change together.
	 */
	private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME, QZone.NAME};
	private static final String[] LABELS = {"微信好友", "朋友圈", "新浪微博", "QQ", "QQ空间"};

	private final Context context;
	private final ShareModel model;
	/**
	 * Matched by platform name against PLATFORMS; it starts empty, and the setter turns null into
	 * an empty list, so showPanel never has to check for null.
	 */
	private List<String> hiddenPlatforms = new ArrayList<String>();
	private OnWbClickListener onWbClickListener;

	public ShareUtils(Context context, ShareModel model) {
		this.context = context;
		this.model = model;
	}

	/** Platforms left out of the panel. */
	public void setPlatformShowNames(List<String> hiddenNames) {
		this.hiddenPlatforms = hiddenNames == null ? new ArrayList<String>() : hiddenNames;
	}

	/** When set, a tap on Weibo goes to this listener instead of a plain share. */
	public void setOnWbClickListener(OnWbClickListener listener) {
		this.onWbClickListener = listener;
	}

	public void show() {
		showPanel(true);
	}

	/** The same panel; the share is not reported for points. */
	public void showNoLogin() {
		showPanel(false);
	}

	private void showPanel(final boolean reportShare) {
		// names and labels grow in step, so the dialog's item index which maps back to a platform
		// name in names; for example, hiding QQ leaves QZone at index 3.
		final List<String> names = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < PLATFORMS.length; i++) {
			if (!hiddenPlatforms.contains(PLATFORMS[i])) {
				names.add(PLATFORMS[i]);
				labels.add(LABELS[i]);
			}
		}
		new AlertDialog.Builder(context)
				.setTitle("分享到")
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(names.get(which), reportShare);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private void share(String platformName, final boolean reportShare) {
		// On this path the Weibo listener takes over the whole share, so no toast is shown and
		// nothing is reported here.
		if (SinaWeibo.NAME.equals(platformName) && onWbClickListener != null) {
			onWbClickListener.onClick(model);
			return;
		}
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(model.getTitle());
		params.setText(model.getContent());
		params.setUrl(model.getUrl());
		params.setTitleUrl(model.getUrl());
		params.setImageUrl(model.getImgUrl());
		Platform platform = ShareSDK.getPlatform(context, platformName);
		// Posting through a main-looper handler keeps the toasts and the report on the UI thread,
		// whatever thread the listener is called on.
		final Handler handler = new Handler(Looper.getMainLooper());
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(context, "分享成功");
						if (reportShare) {
							// share_flag is sent as its string form, together with the share id
							// and the name of the platform that completed.
							NotifyServerVModel.notifyShare(String.valueOf(model.getShare_flag()), model.getShare_id(), platform.getName());
						}
					}
				});
			}

			@Override
			public void onError(Platform platform, int action, Throwable error) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(context, "分享失败");
					}
				});
			}

			@Override
			public void onCancel(Platform platform, int action) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(context, "分享已取消");
					}
				});
			}
		});
		platform.share(params);
	}
}
