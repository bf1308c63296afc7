/*
 * Loads a user's collected forum posts from "fandom/collections", keeping the latest batch in
 * listPosts and reporting the outcome to the listener as a success or error code. Each successful
 * response replaces the stored list rather than appending to it, and the success event carries the
 * final post of that batch, or null when the batch is empty. A failed request carries a message
 * string instead.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class ForumsCollectionVModel extends BaseVModel {

	public static final int GET_COLLECTION_FORUMS_DATA_SUCCESS = 1;/* 获取用户收藏贴子数据数据成功 */
	public static final int GET_COLLECTION_FORUMS_DATA_ERROR = -1;/* 获取用户收藏贴子数据数据失败 */

	public static final String GET_COLLECTION_FORUMS_DATA_URL = "fandom/collections";/* 获取用户收藏贴子列表数据接口 */
	/**
	 * Replaced wholesale on each successful response; stays null until the first one.
	 */
	private List<FansPostModel.BodyItem> listPosts;
	private Context context;

	public List<FansPostModel.BodyItem> getListPosts() {
		return listPosts;
	}

	public  void setListPosts( List<FansPostModel.BodyItem> listPosts) {
		this.listPosts = listPosts;
	}

	public ForumsCollectionVModel(Context context) {
		super();
		this.context = context;
		changeSupport = new PresentationModelChangeSupport(this);
	}

	/**
	 * 功能：获取收藏贴子列表数据
	 */
	public void getCollectionForumsData(final String collect_id, final String last_created_at) {
		// Hashtable rejects null values, so collect_id and last_created_at must both be non-null,
		// including on a first request.
		Map<String, String> params = new Hashtable<String, String>();
		params.put("collect_id", collect_id);
		params.put("last_created_at", last_created_at); // 最后获取贴子的发贴时间

		ApiClient.getInstance().get(GET_COLLECTION_FORUMS_DATA_URL, params, FansPostModel.class,
				new NetWorkCallBack<FansPostModel>() {
					@Override
					public void success(FansPostModel fansPostModel) {
						List<FansPostModel.BodyItem> mlistPosts = fansPostModel.getData().getPosts();
						// The list is stored before the listener check, so getListPosts reflects
						// the response even when no listener is attached.
						setListPosts(mlistPosts);
						if (listener != null) {
							if(!mlistPosts.isEmpty()) {
								// The payload is the last element, e.g. index 19 for a 20-post
								// batch; an empty batch sends null instead.
								listener.resovleListenerEvent(GET_COLLECTION_FORUMS_DATA_SUCCESS,
										mlistPosts.get(mlistPosts.size() -1));
							}else{
								listener.resovleListenerEvent(GET_COLLECTION_FORUMS_DATA_SUCCESS,
										null);
							}
						}

					}

					@Override
					public void flushTokenSucess() {
						getCollectionForumsData(collect_id,last_created_at);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {

							listener.resovleListenerEvent(GET_COLLECTION_FORUMS_DATA_ERROR,
									TextHelper.defaultIfBlank(errorModel.getMessage(), "获取收藏的帖子失败"));

						}
					}
				});
	}

}
