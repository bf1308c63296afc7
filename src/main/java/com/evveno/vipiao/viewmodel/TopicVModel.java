/*
 * Fetches one page of the topic list with the stored token and keeps the latest response.
 * getTopicList and getTopicTotal read that response, each returning null while none is stored or a
 * nested part is missing. Results go to the inherited listener with a success or failure code.
 */
package com.evveno.vipiao.viewmodel;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.TopicListModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class TopicVModel extends BaseVModelNew {
	public static String GET_TOPIC_LIST_URL = "topic/topic-list";
	TopicListModel data;
	public static final int GET_TOPIC_LIST_SUCC = 1;
	public static final int GET_TOPIC_LIST_FAIL = -1;

	public List<TopicListModel.DataBean.TopicListBean> getTopicList(){
		if (data == null || data.getData() == null || data.getData().getTopic_list() == null)
			return null;
		return data.getData().getTopic_list();
	}

	public TopicListModel.DataBean.PaginationBean getTopicTotal(){
		if (data == null || data.getData() == null || data.getData().getPagination() == null)
			return null;
		return data.getData().getPagination();
	}

	public void getTopicList(final int page){
		Map<String, String> params = new Hashtable<String, String>();
		String _vt = TokenStore.getInstance(
				VolleyHelper.mContext).getToken();
		// The token is read from TokenStore when the request is built, so the repeat in
		// flushTokenSucess reads it again rather than reusing this value.
		params.put("_vt", _vt);
		params.put("page", page + "");
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, GET_TOPIC_LIST_URL, params,
				TopicListModel.class, new NetWorkCallBack<TopicListModel>() {

					@Override
					public void success(TopicListModel data) {
						// Only the latest page is kept, and only while a listener is set; a page-2
						// response replaces page 1 here.
						if(listener != null){
							TopicVModel.this.data= data;
							listener.resovleListenerEvent(GET_TOPIC_LIST_SUCC, data);
							}
					}

					@Override
					public void flushTokenSucess() {
						getTopicList(page);
					}

					@Override
					public void error(ErrorModel model) {
						if(listener != null){
							listener.resovleListenerEvent(GET_TOPIC_LIST_FAIL, TextHelper.orDefault(model.getMessage(),"网络失败"));
						}
					}

				});
	}
}
