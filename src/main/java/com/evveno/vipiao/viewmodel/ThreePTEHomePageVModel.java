/*
 * Backs the home page of the third edition. getHomePageData fetches the data, passes it to the
 * listener and keeps the recommended entries; setIconBtn then copies the image URL and text of the
 * first two entries into bindable fields. The click handlers read the same stored list, using
 * entry 0 for the groups icon and entry 1 for iconGrivateClick, and route through a login check
 * before opening an activity. Until a fetch succeeds, the click handlers do nothing.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.ActiveActivity;
import com.evveno.vipiao.activity.GrouChartActivity;
import com.evveno.vipiao.activity.MsgActivity;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.bean.HomepageBean;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 三期版首页的vmodel
 */
@PresentationModel
public class ThreePTEHomePageVModel extends BaseVModel {

	/**
	 * Event-attribute map for analytics, reused across calls; jumpToMessagePage clears it before
	 * each event so no earlier key is sent along.
	 */
	Map<String, String> map_ekv = new HashMap<String, String>();
	public static final String THREE_EDITION_HOME_PAGE_DATA_URL = "home/data";
	/**
	 * Result codes passed as the first argument of listener.resovleListenerEvent; TO_LOGIN_MSG
	 * asks the listener to handle login before the message page.
	 */
	public static final int GET_THREE_EDITION_HOME_PAGE_DATA_SUCCESS = 1;
	public static final int GET_THREE_EDITION_HOME_PAGE_DATA_ERROR = -1;
	public static final int TO_LOGIN_MSG = 4;
	/**
	 * Recommended entries from the last successful fetch; only getHomePageData assigns this list.
	 */
	private List<HomepageBean.DataEntity.RecommendedEntity> mIconControllerList;
	private Context context;
	private String icon_groups_url;
	private String groups_name;
	private String groups_desc;
	private String icon_active_url;
	private String active_name;
	private String active_desc;

	private VipiaoApplication app;
	protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(
			this);

	public ThreePTEHomePageVModel(Context mcontext, VipiaoApplication app) {
		this.app = app;
		context = mcontext;
	}

	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	public String getActive_desc() {
		return active_desc;
	}

	public void setActive_desc(String active_desc) {
		this.active_desc = active_desc;
	}

	public String getActive_name() {
		return active_name;
	}

	public void setActive_name(String active_name) {
		this.active_name = active_name;
	}

	public PresentationModelChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void setChangeSupport(PresentationModelChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}

	public String getGroups_desc() {
		return groups_desc;
	}

	public void setGroups_desc(String groups_desc) {
		this.groups_desc = groups_desc;
	}

	public String getGroups_name() {
		return groups_name;
	}

	public void setGroups_name(String groups_name) {
		this.groups_name = groups_name;
	}

	public String getIcon_active_url() {
		return icon_active_url;
	}

	public void setIcon_active_url(String icon_active_url) {
		this.icon_active_url = icon_active_url;
	}

	public String getIcon_groups_url() {
		return icon_groups_url;
	}
	

	public void setIcon_groups_url(String icon_groups_url) {
		this.icon_groups_url = icon_groups_url;
	}
	

	public void iconGroupsClick(){
		// Returns early when the list is missing or empty or its first entry is null, so a click
		// before any data arrives has no effect.
		if (mIconControllerList == null
				|| mIconControllerList.size() == 0||mIconControllerList.get(0)==null) {
			return;
		}
			setIconClickBaseAction(mIconControllerList.get(0).getAction());
	}
	public void iconGrivateClick(){
		// Needs at least two entries: with a list of size 1 the guard returns and nothing opens.
		if (mIconControllerList == null
				|| mIconControllerList.size() <= 1||mIconControllerList.get(1)==null) {
			return;
		}
			setIconClickBaseAction(mIconControllerList.get(1).getAction());
	}

	public void setIconClickBaseAction(String action) {
		// Continues only when the login check returns true. Any action other than "activity" or
		// "tribe", null included, opens nothing, and putting the constant first in equals keeps a
		// null action from throwing.
		if (app.checkLoginStatusToLogin(context)) {
			if ("activity".equals(action)) {
				Intent intent = new Intent(context, ActiveActivity.class);
				context.startActivity(intent);
			} else if ("tribe".equals(action)) {
				Intent intent = new Intent(context, GrouChartActivity.class);
				context.startActivity(intent);
			}

		}
		
	}
	// 进入消息中心
	public void jumpToMessagePage() {
		map_ekv.clear();
		map_ekv.put("Home", "消息中心");
		MobclickAgent.onEvent(context, "Home", map_ekv);
		
		// A logged-in user goes straight to the message screen; otherwise the listener gets
		// TO_LOGIN_MSG with a null payload.
		if (app.isLogining()) {
			toMsg();
		} else {
			listener.resovleListenerEvent(TO_LOGIN_MSG, null);
		}

	}
	// 去消息中心
		public void toMsg() {
			Intent intent = new Intent(context, MsgActivity.class);
			context.startActivity(intent);
		}
	
	
	public void setIconBtn() {
		HomepageBean.DataEntity.RecommendedEntity iconGrivate = null;
		HomepageBean.DataEntity.RecommendedEntity iconGroups = null;
		// With one entry only the groups fields can change, and the other icon keeps its previous
		// values.
		if (mIconControllerList.size() > 0) {
			iconGroups = mIconControllerList.get(0);
		}
		if (mIconControllerList.size() > 1) {
			iconGrivate = mIconControllerList.get(1);
		}

		// Each field is overwritten only by a non-null value, so a missing image URL or content
		// keeps the earlier value; the name fields are never set here.
		if (iconGroups != null&&iconGroups.getImage_url() != null) {
			setIcon_groups_url(iconGroups.getImage_url());
		}
		if (iconGroups != null&&iconGroups.getContent() != null) {
			setGroups_desc(iconGroups.getContent());
		}
		if (iconGrivate != null&&iconGrivate.getImage_url() != null) {
			setIcon_active_url(iconGrivate.getImage_url());
		}
		if (iconGrivate != null&&iconGrivate.getContent() != null) {
			setActive_desc(iconGrivate.getContent());
		}
	}

	public void getHomePageData() {
		
		ApiClient.getInstance().get(THREE_EDITION_HOME_PAGE_DATA_URL, null,
				HomepageBean.class, new NetWorkCallBack<HomepageBean>() {

					@Override
					public void success(HomepageBean bean) {
						// The listener hears of success before the list is stored, and it gets the
						// bean even when the bean has no recommended entries.
						if (listener != null)
							listener.resovleListenerEvent(
									GET_THREE_EDITION_HOME_PAGE_DATA_SUCCESS,
									bean);
						if (bean!=null&&bean.getData()!=null&&bean.getData().getRecommended()!=null) {
						List<HomepageBean.DataEntity.RecommendedEntity> r = bean.getData().getRecommended();
							mIconControllerList = r;
							setIconBtn();
						}
						
					}

					@Override
					public void flushTokenSucess() {
						// Sends the whole request again, and its result is handled by the same
						// success and error logic.
						getHomePageData();
					}

					@Override
					public void error(ErrorModel error) {
						// On failure the listener gets the error code with no payload, and the
						// stored list is left as it was.
						if (listener != null) {
							listener.resovleListenerEvent(
									GET_THREE_EDITION_HOME_PAGE_DATA_ERROR,
									null);
						}

					}
				});

	}
}
