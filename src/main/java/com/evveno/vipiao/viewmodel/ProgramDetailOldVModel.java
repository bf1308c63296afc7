/*
 * Backs a program detail screen. loadProgramDetail fetches a program over HTTP, picks the scene
 * whose id matches scene_id, exposes that scene's title, poster, date, venue and price through
 * bindable getters, and then chains a ticket request for it. Scene clicks swap the selected scene
 * and repeat the ticket request, while the collection, coupon and activity calls issue their own
 * Volley requests. Results reach the listener as one of the integer codes below plus an optional
 * payload, and each report first checks the listener for null. The fields programDetail and scene
 * are shared by all getters and handlers and stay null until the first successful detail load.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.log.Log;
import com.android.net.RequestJson;
import com.android.net.VolleyHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.AppConfig;
import com.evveno.vipiao.activity.SecurityActivity;
import com.evveno.vipiao.model.ActivitiesModel;
import com.evveno.vipiao.model.CollectionProgramModel;
import com.evveno.vipiao.model.PresaleCouponsModel;
import com.evveno.vipiao.model.ProgramDetailModel;
import com.evveno.vipiao.model.SceneDataItem;
import com.evveno.vipiao.model.Ticket;
import com.evveno.vipiao.model.TicketsDetailModel;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel
public class ProgramDetailOldVModel extends BaseVModel implements
		HasPresentationModelChangeSupport {

	
	/**
	 * Codes passed as the first argument of resovleListenerEvent, each paired with a payload or
	 * null, so a value here identifies the event to the receiving listener.
	 */
	public static final int PROGRAM_DETAIL_OK = 1;
	public static final int PROGRAM_DETAIL_ERR = 2;
	public static final int TICKETS_DETAIL_OK = 3;
	public static final int TICKETS_DETAIL_ERR = 4;
	public static final int BACK = 5;
	public static final int SHARE = 6;
	public static final int DELETE_COLLECTION = 7;
	public static final int ADD_COLLECTION = 8;
	public static final int DELETE_COLLECTION_ERROR = 9;
	public static final int ADD_COLLECTION_ERROR = 10;
	public static final int CONTENT_DETAIL = 11;
	public static final int ACTIVITIES_DETAIL_OK = 12;
	public static final int ACTIVITIES_DETAIL_ERR = 13;
	public static final int TICKET_PRESALE_COUPONS = 14;
	public static final int TICKET_PRESALE_COUPONS_ERRO = 15;
	

	/**
	 * Paths appended to AppConfig.baseUrl, with the %s slots filled by String.format, so
	 * "detail/details?program_id=%s" with id 42 becomes baseUrl + "detail/details?program_id=42".
	 */
	private static final String GET_PROGRAM_DETAIL_PARAMS = "detail/details?program_id=%s";
	private static final String GET_TICKETS_PARAMS = "detail/tickets?scene_id=%s";
	private static final String GET_ACTIVITIES_PARAMS = "user/activities?id=%s&program_id=%s"; //用户活动参数地址
	private static final String TICKET_PRESALE_COUPONS_PARAMS = "coupon/ticket-presale-coupons?user_id=%s";//购票获取优惠券接口
	/**
	 * The collection endpoints take no query string; their fields travel as POST form parameters
	 * from getParams.
	 */
	private static final String ADD_COLLECTION_PARAMS = "collection/add-collection";
	private static final String DELETE_COLLECTION_PARAMS = "collection/delete-collection";
	
	/**
	 * Picks the initial scene in loadProgramDetail's response handler, so it must be set before
	 * that response arrives.
	 */
	public String scene_id;
	public String programDesc;
	public Context context;

	/**
	 * Keeps the given context for starting activities and for login checks, and casts its
	 * application context to the app class that holds login state and collection lists; an
	 * application of another type throws ClassCastException.
	 */
	public ProgramDetailOldVModel(Context context) {

		app = (VipiaoApplication) context.getApplicationContext();
		this.context = context;

	}

	public ProgramDetailModel programDetail;
	/**
	 * Bound views re-read a getter when its name is fired through this object.
	 */
	private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(
			this); // 数据更新-- View

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return this.changeSupport;
	}

	public SceneDataItem scene;

	/**
	 * Besides returning the selected scene, overwrites its subtitle with the program title
	 * whenever both are loaded, so each read keeps the subtitle in line with the current program.
	 */
	public SceneDataItem getScene() {
		if (scene != null && programDetail != null) {
			scene.setSubtitle(programDetail.getData().getProgram().getTitle());
		}
		return this.scene;
	}
	
	
	/**
	 * Whether the current program is in the user's collection; it is set from the app after a
	 * detail load and read by collectionClick to choose between delete and add.
	 */
	public boolean collected = false;
	public boolean isCollected() {
		return this.collected;
	}
	public boolean getCollected() {
		return this.collected;
	}
	public void setCollected(boolean collected) {
		this.collected = collected;
	}
	

	private int ll_program_desc_visibility;
	public int getLl_program_desc_visibility() {
		return this.ll_program_desc_visibility;
	}

	public void setLl_program_desc_visibility(int ll_program_desc_visibility) {
		this.ll_program_desc_visibility = ll_program_desc_visibility;
	}


	private VipiaoApplication app;



	/**
	 * Posts an add-to-collection request. On any non-null response it refreshes the app's
	 * collection list for the user and reports ADD_COLLECTION; on a Volley error it logs and
	 * reports ADD_COLLECTION_ERROR. The collected flag is not changed here.
	 */
	public void addCollectionList(final String user_id,final String program_id,final String scene_id) {
		String url = AppConfig.baseUrl + ADD_COLLECTION_PARAMS;
		Log.debug("Collection", url);
		RequestJson<CollectionProgramModel> json = new RequestJson<CollectionProgramModel>(Method.POST,
				url, CollectionProgramModel.class,
				new Response.Listener<CollectionProgramModel>() {
					@Override
					public void onResponse(CollectionProgramModel model) {
						if (model != null) {
							Log.debug("Collection", model.toString());
							app.updateCollectionList(user_id);
							if (listener != null)
								listener.resovleListenerEvent(ADD_COLLECTION,null);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						Log.error("Collection", e);
						if (listener != null)
							listener.resovleListenerEvent(ADD_COLLECTION_ERROR,null);
					}
				}) {
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> params = new Hashtable<String, String>();
						// Null arguments are sent as empty strings, since a Hashtable rejects null
						// values with NullPointerException.
						params.put("user_id", user_id == null ? "" : user_id);
						params.put("program_id", program_id == null ? "" : program_id);
						params.put("scene_id", scene_id == null ? "" : scene_id);
						return params;
					}
				};
		// Caching is off so each call reaches the server, and the URL tag lets queued requests be
		// cancelled by that tag.
		json.setShouldCache(false);
		json.setTag(url);
		RequestQueue mQueue = VolleyHelper.getRequestQueue();
		mQueue.add(json);
	}

	/**
	 * Starts the security screen directly from the stored context.
	 */
	public void toSecurity(){
		this.context.startActivity(new Intent(context,SecurityActivity.class));
	}
	/**
	 * 收藏
	 */
	public void collectionClick() {
		// Proceeds only when checkLoginStatusToLogin returns true and a scene is selected; the
		// current collected flag then picks delete, which needs only the program id, or add, which
		// also sends the scene's uuid.
		if(app.checkLoginStatusToLogin(context)){
			if(scene != null){
				if (getCollected()) {
					deleteCollectionList(app.getLoginUserId(),scene.getProgram_id());
				} else {
					addCollectionList(app.getLoginUserId(),scene.getProgram_id(),scene.getUuid());
				}
			}
		}
	}
	
	/**
	 * 删除收藏节目
	 */
	public void deleteCollectionList(final String user_id,final String program_id) {
		String url = AppConfig.baseUrl + DELETE_COLLECTION_PARAMS;
		Log.debug("Collection", url);
		RequestJson<CollectionProgramModel> json = new RequestJson<CollectionProgramModel>(
				Method.POST, url, CollectionProgramModel.class,
				new Response.Listener<CollectionProgramModel>() {
					@Override
					public void onResponse(CollectionProgramModel model) {
						if (model != null) {
							Log.debug("Collection", model.toString());
							// Success here also requires getStatusCode to be true; a false status
							// reports nothing to the listener.
							if (model.getStatusCode()){
								app.updateCollectionList(user_id);
								if (listener != null)
								listener.resovleListenerEvent(DELETE_COLLECTION,null);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						// Errors are reported as DELETE_COLLECTION_ERROR without logging the
						// VolleyError.
						if (listener != null)
						listener.resovleListenerEvent(DELETE_COLLECTION_ERROR,null);
					}
				}) {
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> params = new Hashtable<String, String>();
						params.put("user_id", user_id == null ? "" : user_id);
						params.put("program_id", program_id == null ? "" : program_id);
						return params;
					}
				};
		json.setShouldCache(false);
		json.setTag(url);
		RequestQueue mQueue = VolleyHelper.getRequestQueue();
		mQueue.add(json);
	}

	
	public Context getContext(){
		return this.context;
	}
	
	/**
	 * 客服
	 */
	public void telePhone(){
		// Opens the service chat only when the login check passes and getIMKit returns non-null;
		// otherwise the call does nothing.
		if (app.checkLoginStatusToLogin(context)) {

			if (null != LoginSampleHelper.getInstance().getIMKit()) {
				LoginSampleHelper.getInstance().toServiceIM(context);
				
			}
		} 
		
	}
	
	/**
	 * 获取票品可用的预售优惠券
	 * @param commodity_codes
	 */
	public void getPreSalesCoupons(String userId, List<String> commodity_codes,final Ticket ticket) {

		String urlTop = AppConfig.baseUrl + TICKET_PRESALE_COUPONS_PARAMS;
		// Fills user_id into the template, then appends one commodity_codes[] pair per code, so
		// userId "7" with codes A and B yields
		// "...?user_id=7&commodity_codes[]=A&commodity_codes[]=B"; an empty list leaves only
		// user_id.
		StringBuffer buffer = new StringBuffer(String.format(urlTop, userId));
		for (int i = 0; i < commodity_codes.size(); i++) {
			buffer.append("&commodity_codes[]=" + commodity_codes.get(i));
		}
		String url = buffer.toString();
		Log.debug("ProgramDetail", url);
		RequestJson<PresaleCouponsModel> json = new RequestJson<PresaleCouponsModel>(Method.GET, url,
				PresaleCouponsModel.class,
				new Response.Listener<PresaleCouponsModel>() {
					@Override
					public void onResponse(PresaleCouponsModel model) {
						Log.debug("ProgramDetail", model.toString());
						// TICKET_PRESALE_COUPONS is reported only when at least one coupon comes
						// back, and it carries the ticket passed in rather than the coupons; a
						// missing or empty coupon list is reported as TICKET_PRESALE_COUPONS_ERRO,
						// just like a network error.
						if (model.getData() != null && model.getData().getPresale_coupons() != null && !model.getData().getPresale_coupons().isEmpty()) {
							if (listener != null)
								listener.resovleListenerEvent(TICKET_PRESALE_COUPONS, ticket);
						} else {
							if (listener != null)
								listener.resovleListenerEvent(TICKET_PRESALE_COUPONS_ERRO,null);
						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {

						if (listener != null)
							listener.resovleListenerEvent(
									TICKET_PRESALE_COUPONS_ERRO, null);

					}

				});
		json.setShouldCache(false);
		json.setTag(url);
		RequestQueue mQueue = VolleyHelper.getRequestQueue();
		mQueue.add(json);

	}
	
	/**
	 * 加载用户在该节目下的活动
	 * @param id
	 * @param program_id
	 */
	public void loadActivities(String id, String program_id) {

		String urlTop = AppConfig.baseUrl + GET_ACTIVITIES_PARAMS;
		// Both values fill the template in order, so id "3" and program "9" give
		// "user/activities?id=3&program_id=9".
		String url = String.format(urlTop, id, program_id);
		Log.debug("ProgramDetail", url);
		RequestJson<ActivitiesModel> json = new RequestJson<ActivitiesModel>(Method.GET, url,
				ActivitiesModel.class,
				new Response.Listener<ActivitiesModel>() {
					@Override
					public void onResponse(ActivitiesModel model) {
						Log.debug("ProgramDetail", model.toString());
						// The whole ActivitiesModel is forwarded as the payload without
						// inspection.
						if (listener != null)
							listener.resovleListenerEvent(
									ACTIVITIES_DETAIL_OK, model);

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {

						if (listener != null)
							listener.resovleListenerEvent(
									ACTIVITIES_DETAIL_ERR, null);

					}

				});
		json.setShouldCache(false);
		json.setTag(url);
		RequestQueue mQueue = VolleyHelper.getRequestQueue();
		mQueue.add(json);

	}

	public String getProgramDesc() {
		return this.programDesc;
	}
	
	public void setProgramDesc(String programDesc) {
		this.programDesc = programDesc;
	}
	
	
	
	public void loadProgramDetail(String program_id) {

		String urlTop = AppConfig.baseUrl + GET_PROGRAM_DETAIL_PARAMS;
		String url = String.format(urlTop, program_id);
		Log.debug("ProgramDetail", url);
		RequestJson<ProgramDetailModel> json = new RequestJson<ProgramDetailModel>(Method.GET, url,
				ProgramDetailModel.class,
				new Response.Listener<ProgramDetailModel>() {
					@Override
					public void onResponse(ProgramDetailModel programDetail) {
						Log.debug("ProgramDetail", String.valueOf(programDetail));
						// The response is used only when data, program and a non-empty scene list
						// are all present; otherwise PROGRAM_DETAIL_OK is reported with a null
						// payload.
						if (programDetail != null
								&& programDetail.getData() != null 
								&& programDetail.getData().getProgram() != null
								&& ! programDetail.getData().getProgram().getScenes().isEmpty()) {
							// The parameter shadows the field, so the outer instance is named
							// explicitly; it is stored before any change is fired because
							// getPoster, getTitle and getScenes read it.
							ProgramDetailOldVModel.this.programDetail = programDetail;
							// getCurrentScenes chooses the scene for the preset scene_id, and that
							// scene becomes the selection that the date, venue and price getters
							// read.
							scene = programDetail.getData().getProgram().getCurrentScenes(scene_id);
							scene.setActivated(true);

				    		// The app decides the collected state from the loaded program;
				    		// setCollected fires no change event itself.
				    		setCollected(app.isCollectionTicket(programDetail.getData().getProgram()));
							
							// Each fired name makes bound views call the matching getter again;
							// "collected", "programDesc" and "ll_program_desc_visibility" are not
							// among them.
							changeSupport.firePropertyChange("poster");
							changeSupport.firePropertyChange("title");
							changeSupport.firePropertyChange("scenes");
							changeSupport.firePropertyChange("date");
							changeSupport.firePropertyChange("venue");
							changeSupport.firePropertyChange("price");
							
							// A non-empty scene comment becomes the description and shows its
							// section; an empty one hides the section and leaves the previous
							// programDesc in place.
							if(!TextUtils.isEmpty(scene.getComment())){
								setProgramDesc(scene.getComment());
								setLl_program_desc_visibility(View.VISIBLE);
							}else{
								setLl_program_desc_visibility(View.GONE);
							}
							
							// Chains the ticket request for the selected scene; its result arrives
							// as a separate TICKETS_DETAIL_OK or TICKETS_DETAIL_ERR event.
							loadTickets(scene.getUuid());

							if (listener != null)
								listener.resovleListenerEvent(
										PROGRAM_DETAIL_OK, programDetail);
						} else {

							if (listener != null)
								listener.resovleListenerEvent(
										PROGRAM_DETAIL_OK, null);

						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						// The VolleyError itself is the payload of PROGRAM_DETAIL_ERR, whereas the
						// other error codes carry null.
						if (listener != null)
							listener.resovleListenerEvent(
									PROGRAM_DETAIL_ERR, e);
					}

				});
		json.setShouldCache(false);
		json.setTag(url);
		RequestQueue mQueue = VolleyHelper.getRequestQueue();
		mQueue.add(json);
	}

	
	

	
	/**
	 * Reports the selected scene with CONTENT_DETAIL; does nothing until a scene exists.
	 */
	public void contentDetail(){
		if (listener != null && scene != null)
			listener.resovleListenerEvent(CONTENT_DETAIL,scene);
	}

	
	/*
	 * 返回
	 */
	public void back() {
		if (listener != null)
			listener.resovleListenerEvent(BACK,null);
	}
	
	
	/**
	 * SHARE carries the whole loaded program detail and is not sent before a detail load succeeds.
	 */
	public void share(){
		if (programDetail != null && listener != null)
			listener.resovleListenerEvent(SHARE,programDetail);
	}

	/**
	 * Returns the portrait id, or an empty string before the detail loads, so the bound view gets
	 * no null from the empty state.
	 */
	public String getPoster() {

		return programDetail == null ? "" : programDetail.getData()
				.getProgram().getPortrait_id();
	}

	public String getTitle() {
		return programDetail == null ? "" : programDetail.getData()
				.getProgram().getTitle();
	}

	public String getDate() {
			// Formats the scene's start time with the shared date helper; an empty string is
			// returned while no scene is selected.
			return scene == null ? "" : com.android.textutil.DateUtils.formatDotDateWeekTime(scene.getStart_time());
		
	}

	public String getVenue() {
		return  scene == null  ? "" : (scene.getVenue() != null ? scene.getVenue().getName() : "");
	}

	public String getPrice() {

		// Joins the scene's lowest and highest prices with "~" and appends "元", so 80 and 280 give
		// "80~280元".
		return  scene == null ? "" : (scene.getLowest_price()+"~"+scene.getHighest_price()+"元");
	}

	public void sceneOnItemClick(ItemClickEvent event) {
		// The position indexes the program's full scene list, so the rows shown must match
		// getScenes in the same order.
		int position = event.getPosition();
		// The previous scene is deactivated before the new one is activated, so only one row is
		// marked.
		if (scene != null)
			scene.setActivated(false);
		
		scene = programDetail.getData().getProgram().getScenes()
				.get(position);
		scene.setActivated(true);
		// The same refresh as after a detail load, minus "poster", which depends on the program
		// rather than the scene.
		changeSupport.firePropertyChange("title");
		changeSupport.firePropertyChange("scenes");
		changeSupport.firePropertyChange("date");
		changeSupport.firePropertyChange("venue");
		changeSupport.firePropertyChange("price");
		
		if(!TextUtils.isEmpty(scene.getComment())){
			setProgramDesc(scene.getComment());
			setLl_program_desc_visibility(View.VISIBLE);
		}else{
			setLl_program_desc_visibility(View.GONE);
		}
		
		loadTickets(scene.getUuid());

	}
	
	/**
	 * Rows of this list are bound to DetailSceneItemVModel; null is returned before the detail
	 * loads.
	 */
	@ItemPresentationModel(DetailSceneItemVModel.class)
	public List<SceneDataItem> getScenes() {
		return programDetail == null ? null : programDetail.getData()
				.getProgram().getScenes();
	}

	private void loadTickets(String sceneId) {

		String urlTop = AppConfig.baseUrl + GET_TICKETS_PARAMS;
		String url = String.format(urlTop, sceneId);
		Log.debug("ProgramDetail", url);
		RequestJson<TicketsDetailModel> json = new RequestJson<TicketsDetailModel>(Method.GET, url,
				TicketsDetailModel.class,
				new Response.Listener<TicketsDetailModel>() {
					@Override
					public void onResponse(TicketsDetailModel model) {
							// Only a non-null response is reported; a null one produces no event.
							if (model != null) {
								Log.debug("ProgramDetail", model.toString());
								if (listener != null)
									listener.resovleListenerEvent(TICKETS_DETAIL_OK, model);
							}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						// TICKETS_DETAIL_ERR carries no payload.
						if (listener != null)
							listener.resovleListenerEvent(TICKETS_DETAIL_ERR,
									null);
					}

				});
		json.setShouldCache(false);
		json.setTag(url);
		RequestQueue mQueue = VolleyHelper.getRequestQueue();
		mQueue.add(json);
	}

}
