/*
 * Loads one topic with its comments and sends likes on its posts. getTopicDetail passes the topic
 * id and a last_created_at cursor; on success it keeps the response and records the created_at of
 * the last comment, which getlast_create_at returns for the next request. postLauds posts a like
 * action together with the stored token. Both report through the inherited listener with their own
 * success and failure codes.
 */
package com.evveno.vipiao.viewmodel;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.SimpleModel;
import com.evveno.vipiao.model.TopicDetailModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailVModel extends BaseVModelNew {
	final private String	GET_TOPIC_DETAIL_URL = "topic/one-topic";
	final private String	POST_LAUDS_URL = "topic/lauds";
	public static final int GET_TOPIC_DETAIL_SUCC = 1;
	TopicDetailModel data;
	public static final int GET_TOPIC_DETAIL_FAIL = -1;
	public static final int POST_LAUDS_SUCC = 2;
	public static final int POST_LAUDS_FAIL = -2;
	/**
	 * Starts empty and is reset to empty whenever a response has no comments, so the next call
	 * then sends an empty cursor.
	 */
	private String last_created_at = "";

	public TopicDetailModel.DataBean.TopicBean getTopicHeader(){
		if (data == null || data.getData() == null)
			return null;
		return data.getData().getTopic();
	}

	public List<TopicDetailModel.DataBean.TopicCommentBean> getTopicPostList(){
		if (data == null || data.getData() == null)
			return null;
		return data.getData().getTopic_comment();
	}

	public String getlast_create_at(){
		return last_created_at;
	}

	public void setlast_created_at(TopicDetailModel tdm){
		if (tdm == null || tdm.getData() == null || tdm.getData().getTopic_comment() == null || tdm.getData().getTopic_comment().size() <= 0 || tdm.getData().getTopic_comment().get(0) == null){
			last_created_at = "";
			return ;
		}
		// With three comments the cursor becomes the created_at of the comment at index 2.
		int last = tdm.getData().getTopic_comment().size();
		last_created_at = tdm.getData().getTopic_comment().get(last - 1).getCreated_at();
	}

	public void getTopicDetail(final String topic_id, final String last_created_at){
		Map<String, String> params = new HashMap<String, String>();
		params.put("topic_id", topic_id);
		params.put("last_created_at", last_created_at);
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, GET_TOPIC_DETAIL_URL, params,
				TopicDetailModel.class, new NetWorkCallBack<TopicDetailModel>() {

					@Override
					public void success(TopicDetailModel data) {
						// The response and cursor are stored only while a listener is set; without
						// one the result is dropped.
						if(listener != null){
							TopicDetailVModel.this.data = data;
							setlast_created_at(data);
							listener.resovleListenerEvent(GET_TOPIC_DETAIL_SUCC, data);
						}
					}

					@Override
					public void flushTokenSucess() {
						// Repeats with the cursor passed in, which is the parameter and not the
						// field.
						getTopicDetail(topic_id, last_created_at);
					}

					@Override
					public void error(ErrorModel model) {
						if(listener != null){
							listener.resovleListenerEvent(GET_TOPIC_DETAIL_FAIL, TextHelper.orDefault(model.getMessage(),"网络失败"));
						}
					}

				});
	}

	/**
	 * 点赞
	 * @param ac 点赞动作
	 */
	public void postLauds(final String bar_id, final int ac, final String created_at, final String post_id){
		Map<String, String> params = new HashMap<String, String>();
		// The token is read when the request is built, so the repeat in flushTokenSucess reads it
		// again rather than reusing this value.
		String _vt = TokenStore.getInstance(VolleyHelper.mContext).getToken();
		params.put("_vt", _vt);
		params.put("bar_id", bar_id);
		params.put("ac", ac + "");
		params.put("created_at", created_at);
		params.put("post_id", post_id);
		mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, POST_LAUDS_URL, params,
				SimpleModel.class, new NetWorkCallBack<SimpleModel>() {

					@Override
					public void success(SimpleModel data) {
						// Success is reported only when ac equals 1, with post_id as the payload;
						// any other action value finishes without an event.
						if(listener != null)
							if (ac == 1)
								listener.resovleListenerEvent(POST_LAUDS_SUCC, post_id);
					}

					@Override
					public void flushTokenSucess() {
						postLauds(bar_id, ac, created_at, post_id);
					}

					@Override
					public void error(ErrorModel model) {
						if(listener != null)
							listener.resovleListenerEvent(POST_LAUDS_FAIL, TextHelper.orDefault(model.getMessage(),"网络失败"));
					}
				});

	}

}
