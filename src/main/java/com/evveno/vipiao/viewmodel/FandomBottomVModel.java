/*
 * Posts follow, like and favourite toggles and reports results to the bound listener. The ac
 * argument picks the action: 1 means do and 0 means undo. Codes 101 to 106 mark success and their
 * negatives mark errors. On success, every action except cancel-like also shows a long Toast built
 * from context. An ac value other than 0 or 1 still sends the request but reports nothing. Each
 * callback's flushTokenSucess re-runs the same method with the captured arguments after a token
 * refresh.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;
import android.widget.Toast;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 朋友圈按钮部分的方法
 */
@PresentationModel
public class FandomBottomVModel extends BaseVModel {

	public VipiaoApplication app;
	public Context context;

	public FandomBottomVModel(VipiaoApplication app, Context context) {
		// Fills the change-support field with this model as the event source before anything can
		// bind.
		changeSupport = new PresentationModelChangeSupport(this);
		this.app = app;
		this.context = context;
	}

	// 关注
	private static final String FOLLOW_FANDOM_PARAMS = "fandom/follows";

	// 点赞
	private static final String LAUDS_FANDOM_PARAMS = "fandom/lauds";

	// 收藏
	private static final String COLLECTION_FANDOM_PARAMS = "fandom/collection";

	/**
	 * 关注
	 */
	public final static int FOLLOW_FANDOM = 101;

	/**
	 * 关注错误
	 */
	public final static int FOLLOW_FANDOM_ERRO = -101;

	/**
	 * 取消关注
	 */
	public final static int CANCEL_FOLLOW_FANDOM = 102;

	/**
	 * 取消关注错误
	 */
	public final static int CANCEL_FOLLOW_FANDOM_ERRO = -102;

	/**
	 * 点赞
	 */
	public final static int LAUDS_FANDOM = 103;

	/**
	 * 点赞错误
	 */
	public final static int LAUDS_FANDOM_ERRO = -103;

	/**
	 * 取消点赞
	 */
	public final static int CANCEL_LAUDS_FANDOM = 104;

	/**
	 * 取消点赞错误
	 */
	public final static int CANCEL_LAUDS_FANDOM_ERRO = -104;

	/**
	 * 收藏
	 */
	public final static int COLLECTION_FANDOM = 105;

	/**
	 * 收藏错误
	 */
	public final static int COLLECTION_FANDOM_ERRO = -105;

	/**
	 * 取消收藏
	 */
	public final static int CANCEL_COLLECTION_FANDOM = 106;

	/**
	 * 取消收藏错误
	 */
	public final static int CANCEL_COLLECTION_FANDOM_ERRO = -106;

	/**
	 * 关注或者取消关注
	 */
	public void followAndCancelFandom(final String followeds_id, final int ac) {
		Map<String, String> params = new Hashtable<String, String>();
		// Hashtable rejects null values, so a null id becomes an empty string.
		params.put("followeds_id", followeds_id == null ? "" : followeds_id);
		// Sent as decimal text; for example, ac 1 becomes "1".
		params.put("ac", ac + "");

		ApiClient.getInstance().post(FOLLOW_FANDOM_PARAMS, params,
				BaseModel.class, new NetWorkCallBack<BaseModel>() {
					@Override
					public void success(BaseModel response) {
						if (listener != null) {
							// The Toast sits inside the listener check, so without a listener no
							// Toast appears even when the request succeeds.
							if (ac == 1) {
								// The payload is the followed id, so the view can tell which item
								// changed.
								listener.resovleListenerEvent(FOLLOW_FANDOM,
										followeds_id);
								Toast.makeText(context, "关注成功",
										Toast.LENGTH_LONG).show();
							} else if (ac == 0) {
								listener.resovleListenerEvent(
										CANCEL_FOLLOW_FANDOM, followeds_id);
								Toast.makeText(context, "取消关注成功",
										Toast.LENGTH_LONG).show();
							}
						}
					}

					@Override
					public void flushTokenSucess() {
						followAndCancelFandom(followeds_id, ac);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							if (ac == 1) {
								listener.resovleListenerEvent(FOLLOW_FANDOM_ERRO,
										TextHelper.defaultIfBlank(
												errorModel.getMessage(), "关注失败"));
							} else if (ac == 0) {
								listener.resovleListenerEvent(CANCEL_FOLLOW_FANDOM_ERRO,
										TextHelper.defaultIfBlank(
												errorModel.getMessage(), "取消关注失败"));
							}
						}
					}
				});
	}

	/**
	 * 点赞或者取消赞
	 */
	public void laudsFandom(final String bar_id, final String post_id,
			final String created_at, final int ac) {

		// Sends the bar id, post id and timestamp; here ac only chooses which code and Toast
		// follow the response.
		Map<String, String> params = new Hashtable<String, String>();
		params.put("bar_id", bar_id == null ? "" : bar_id);
		params.put("post_id", post_id == null ? "" : post_id);
		params.put("created_at", created_at == null ? "" : created_at);

		ApiClient.getInstance().post(LAUDS_FANDOM_PARAMS, params,
				BaseModel.class, new NetWorkCallBack<BaseModel>() {
					@Override
					public void success(BaseModel response) {
						if (listener != null) {
							if (ac == 1) {
								listener.resovleListenerEvent(LAUDS_FANDOM,
										post_id);
								Toast.makeText(context, "点赞成功",
										Toast.LENGTH_LONG).show();
							} else if (ac == 0) {
								// Cancel-like gives no Toast, unlike cancel-follow and
								// cancel-favourite.
								listener.resovleListenerEvent(
										CANCEL_LAUDS_FANDOM, post_id);
							}
						}
					}

					@Override
					public void flushTokenSucess() {
						laudsFandom(bar_id, post_id, created_at, ac);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							if (ac == 1) {
								listener.resovleListenerEvent(LAUDS_FANDOM_ERRO,
										TextHelper.defaultIfBlank(
												errorModel.getMessage(), "点赞失败"));
							} else if (ac == 0) {
								listener.resovleListenerEvent(CANCEL_LAUDS_FANDOM_ERRO,
										TextHelper.defaultIfBlank(
												errorModel.getMessage(), "取消点赞失败"));
							}
						}
					}
				});
	}

	/**
	 * 帖子收藏或者取消收藏
	 */
	public void collectionFandom(final String user_post_id,
			final String post_id, final String bar_id,
			final String create_at, final int ac) {

		Map<String, String> params = new Hashtable<String, String>();
		params.put("post_id", post_id == null ? "" : post_id);
		params.put("user_post_id", user_post_id == null ? "" : user_post_id);
		params.put("create_at", create_at == null ? "" : create_at);
		params.put("bar_id", bar_id == null ? "" : bar_id);
		// ac travels as text, for example "0" for undo.
		params.put("ac", ac + "");

		ApiClient.getInstance().post(COLLECTION_FANDOM_PARAMS, params,
				BaseModel.class, new NetWorkCallBack<BaseModel>() {
					@Override
					public void success(BaseModel response) {
						if (listener != null) {
							if (ac == 1) {
								listener.resovleListenerEvent(
										COLLECTION_FANDOM, post_id);
								Toast.makeText(context, "收藏成功",
										Toast.LENGTH_LONG).show();
							} else if (ac == 0) {
								listener.resovleListenerEvent(
										CANCEL_COLLECTION_FANDOM, post_id);
								Toast.makeText(context, "取消收藏成功",
										Toast.LENGTH_LONG).show();
							}
						}
					}

					@Override
					public void flushTokenSucess() {
						// Re-sends with all five captured arguments in their original order.
						collectionFandom(user_post_id, post_id, bar_id,
								create_at, ac);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							if (ac == 1) {
								listener.resovleListenerEvent(COLLECTION_FANDOM_ERRO,
										TextHelper.defaultIfBlank(
												errorModel.getMessage(), "收藏失败"));
							} else if (ac == 0){
								listener.resovleListenerEvent(CANCEL_COLLECTION_FANDOM_ERRO,
										TextHelper.defaultIfBlank(
												errorModel.getMessage(), "取消收藏失败"));
							}
						}
					}
				});
	}

	/**
	 * URL
	 */
	private static final String TOPIC_LAUDS_POST = "topic/lauds";

	/**
	 * 通过话题点赞或者取消赞
	 */
	public void laudsPostForTopic(final String bar_id, final String post_id,
			final String created_at, final int ac) {

		Map<String, String> params = new Hashtable<String, String>();
		// Reads the token at call time, so a retry after flushTokenSucess carries the refreshed
		// token.
		params.put("_vt", TokenStore
				.getInstance(VolleyHelper.mContext).getToken());
		params.put("bar_id", bar_id == null ? "" : bar_id);
		// This request sends ac to the server, unlike laudsFandom.
		params.put("ac", ac+"");
		params.put("post_id", post_id == null ? "" : post_id);
		params.put("created_at", created_at == null ? "" : created_at);
		
		// Posts under the path prefix UrlConstants.apiVersionV5, unlike the other requests here.
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5,
				TOPIC_LAUDS_POST, params, BaseModel.class,
				new NetWorkCallBack<BaseModel>() {
					@Override
					public void success(BaseModel response) {
						if (listener != null) {
							if (ac == 1) {
								// Reuses the fandom like codes, so the listener gets the same
								// events for a topic like as for a fandom like.
								listener.resovleListenerEvent(LAUDS_FANDOM,
										post_id);
								Toast.makeText(context, "点赞成功",
										Toast.LENGTH_LONG).show();
							} else if (ac == 0) {
								listener.resovleListenerEvent(
										CANCEL_LAUDS_FANDOM, post_id);
							}
						}
					}

					@Override
					public void flushTokenSucess() {
						laudsPostForTopic(bar_id, post_id, created_at, ac);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							if (ac == 1) {
								listener.resovleListenerEvent(LAUDS_FANDOM_ERRO,
										TextHelper.defaultIfBlank(
												errorModel.getMessage(), "点赞失败"));
							} else if (ac == 0) {
								listener.resovleListenerEvent(CANCEL_LAUDS_FANDOM_ERRO,
										TextHelper.defaultIfBlank(
												errorModel.getMessage(), "取消点赞失败"));
							}
						}
					}
				});
	}

}
