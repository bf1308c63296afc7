/*
 * Loads fandom post lists from two API endpoints through ApiClient and passes the outcome to the
 * listener field. Each success callback stores the posts with setListPosts and then reports
 * FANDOM_LIST, carrying the created_at of the last post as the cursor for the next page, or an
 * empty string when no posts came back. A failure reports FANDOM_LIST_ERRO with the server message
 * or a default text. A token refresh reissues the same request with the same arguments. The hot
 * list also replaces listNotices and sets is_flush_notice on a first-page load.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FansHotPostModel;
import com.evveno.vipiao.model.FansHotPostModel.NoticeItem;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.FansPostModel.BodyItem;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class FandomListVModel extends BaseVModel {

	private static final String HOT_FANDOM_LIST_PARAMS = "fandom/hot-post";

	private static final String FANDOM_LIST_PARAMS = "fandom/posts";

	public static final int FANDOM_LIST = 1;

	public static final int FANDOM_LIST_ERRO = -1;

	/**
	 * True only after a hot-list load with a blank cursor, when the notices were just replaced;
	 * views read it through IsFlushNotice.
	 */
	private boolean is_flush_notice;

	private List<NoticeItem> listNotices;

	private List<BodyItem> listPosts;

	public VipiaoApplication app;

	public Context context;

	public boolean IsFlushNotice() {
		return is_flush_notice;
	}

	public List<NoticeItem> getListNotices() {
		return listNotices;
	}

	public void setListNotices(List<NoticeItem> listNotices) {
		this.listNotices = listNotices;
	}

	public List<BodyItem> getListPosts() {
		return listPosts;
	}

	public void setListPosts(List<BodyItem> listPosts) {
		this.listPosts = listPosts;
	}

	public FandomListVModel(VipiaoApplication app, Context context) {
		changeSupport = new PresentationModelChangeSupport(this);
		this.app = app;
		this.context = context;
	}

	// 获取话题列表
	public void getFandomList(final String bar_id, final String last_created_at) {
		// Hashtable rejects null keys and values, so a null bar_id or last_created_at throws
		// NullPointerException before any request is sent.
		final Map<String, String> maps = new Hashtable<String, String>();
		maps.put("bar_id", bar_id);
		maps.put("last_created_at", last_created_at);
		ApiClient.getInstance().get(FANDOM_LIST_PARAMS, maps,
				FansPostModel.class, new NetWorkCallBack<FansPostModel>() {

					@Override
					public void success(FansPostModel resultObj) {
						final List<BodyItem> listpost = resultObj.getData()
								.getPosts();
						setListPosts(listpost);
						// If the last of three posts has created_at T, the listener gets
						// FANDOM_LIST with T and can pass T back as last_created_at to fetch the
						// next page. An empty page sends an empty string instead.
						if (listener != null && !listpost.isEmpty()) {
							listener.resovleListenerEvent(FANDOM_LIST,
									listpost.get(listpost.size() - 1)
											.getCreated_at());
						} else if (listener != null) {
							listener.resovleListenerEvent(FANDOM_LIST, "");
						}
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(
									FANDOM_LIST_ERRO,
									TextHelper.defaultIfBlank(
											errorModel.getMessage(), "获取帖子失败"));
						}
					}

					@Override
					public void flushTokenSucess() {
						// Runs after the token is refreshed and repeats the request with the
						// original arguments, so the whole flow above runs again.
						getFandomList(bar_id, last_created_at);
					}
				});
	}

	// 获取热门话题列表
	public void getHotFandomList(final String last_created_at) {
		final Map<String, String> maps = new Hashtable<String, String>();
		// Unlike getFandomList, this request sends no bar_id, only the cursor.
		maps.put("last_created_at", last_created_at);
		ApiClient.getInstance().get(HOT_FANDOM_LIST_PARAMS, maps,
				FansHotPostModel.class,
				new NetWorkCallBack<FansHotPostModel>() {

					@Override
					public void success(FansHotPostModel resultObj) {
						final List<BodyItem> listpost = resultObj.getData()
								.getPosts();
						setListPosts(listpost);
						// A blank cursor marks the first page. Only then are notices taken from
						// the response and the flag raised; later pages leave the earlier notices
						// in place.
						if (TextHelper.isBlank(last_created_at)) {
							setListNotices(resultObj.getData().getNotices());
							is_flush_notice = true;
						} else {
							is_flush_notice = false;
						}

						if (listener != null && !listpost.isEmpty()) {
							listener.resovleListenerEvent(FANDOM_LIST,
									listpost.get(listpost.size() - 1)
											.getCreated_at());
						} else if (listener != null) {
							listener.resovleListenerEvent(FANDOM_LIST, "");
						}
					}

					@Override
					public void error(ErrorModel errorModel) {
							if (listener != null) {
							listener.resovleListenerEvent(
									FANDOM_LIST_ERRO,
									TextHelper.defaultIfBlank(
											errorModel.getMessage(), "获取数据失败"));
						}
					}

					@Override
					public void flushTokenSucess() {
						getHotFandomList(last_created_at);
					}
				});
	}

}
