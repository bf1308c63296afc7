/*
 * Loads one page of the points detail through ApiClient and reports the outcome to the inherited
 * listener as a status code plus a string. getMyJiFenDetailData sends the request. Its callback
 * stores the journal list, which the binding layer reads through getMyJiFenDetailModelList. When
 * the page is blank, the callback also pushes the total and a rule URL into the hosting activity.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.activity.MyJiFenDetailActivity;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.MyJIFenDetailModel;
import com.evveno.vipiao.model.MyJIFenDetailModel.Body.JiFenDetail;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 我的积分明细
 */
@PresentationModel
public class MyJiFenDetailVModel extends BaseVModel {
	private Context context;
	
	public MyJiFenDetailVModel(Context context) {
		this.context = context;
		// Change support is created with this model as its source and assigned to the field
		// declared outside this class.
		changeSupport = new PresentationModelChangeSupport(this);
	}
	
	public static final String GET_MY_JIFEN_URL = "point/user-point";
	public static final int GET_MY_JIFEN_SUCCESS = 1;// 请求返回成功
	public static final int GET_MY_JIFEN_ERROR = -1;// 请求返回失败

	/**
	 * Written only by setMyJiFenDataList. It is null until the first successful response, and null
	 * again whenever a response carries no data.
	 */
	private List<JiFenDetail> myJiFenDetailModelList;//我的积分明细列表数据
	
	public void setMyJiFenDataList(List<JiFenDetail> myJiFenDetailModelList) {
		this.myJiFenDetailModelList = myJiFenDetailModelList;
	}
	
	public List<JiFenDetail> getMyJiFenDetailModelList() {
		return myJiFenDetailModelList;
	}
	
	/**
	 * 获取我的积分明细json数据
	 * @param page 页数
	 */
	public void getMyJiFenDetailData(final String page) {
		Map<String, String> params = new Hashtable<String, String>();
		// Hashtable rejects null values, and page + "" turns a null page into the text "null", so
		// this put never throws.
		params.put("page", page + "");
		ApiClient.getInstance().get(GET_MY_JIFEN_URL, params, MyJIFenDetailModel.class, new NetWorkCallBack<MyJIFenDetailModel>() {
			
			@Override
			public void success(MyJIFenDetailModel result) {
				// Both a blank page and a MyJiFenDetailActivity host are required here. If the
				// data block is missing, both activity fields are set to empty strings.
				if(TextHelper.isBlank(page) && context != null && context instanceof MyJiFenDetailActivity) {
					((MyJiFenDetailActivity)context).setJiFenTotal(result.getData() == null ? "":result.getData().getMy_point_total());
					((MyJiFenDetailActivity)context).setJiFenRuler(result.getData() == null ? "":result.getData().getPoint_rule_url());
				}
				
				List<JiFenDetail> list = result.getData() == null ? null : result.getData().getJournal();
				setMyJiFenDataList(list);
				if (listener != null) {
					// 返回最后一条记录的日期标记
					if(list != null && !list.isEmpty()) {
						// Reports the date_flag of the last entry; with three entries, the flag of
						// entry 2 is sent. A null or empty list sends an empty string instead.
						listener.resovleListenerEvent(GET_MY_JIFEN_SUCCESS, list.get(list.size() - 1).getDate_flag());
					} else {
						listener.resovleListenerEvent(GET_MY_JIFEN_SUCCESS, "");
					}
				}
			}
			
			@Override
			public void flushTokenSucess() {
				// After a token refresh, the same page is requested again with a new callback.
				getMyJiFenDetailData(page);
			}

			@Override
			public void error(ErrorModel errorModel) {
				if (listener != null) {
					// On failure, code -1 is sent with an empty string, and the stored list is
					// left unchanged.
					listener.resovleListenerEvent(GET_MY_JIFEN_ERROR, "");
				}
			}
		});
	}

}
