/*
 * View model for a program detail screen. loadProgramDetail fetches the program, keeps it and the
 * chosen scene, and fires change events so bound views re-read the derived getters.
 * setSceneLinarLayoutData then builds a row of scene tabs; tapping one swaps the current scene and
 * re-fires the scene-dependent properties. User commands either raise event codes on the shared
 * listener or start activities directly. The bound tvFandomBtn, sceneLinarLayout and scene_id need
 * to be in place before the load succeeds, because the success path uses them without checks.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.TicketSelectActivity;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.ProgramDetailModel;
import com.evveno.vipiao.model.SceneDataItem;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;
import com.evveno.widget.imageview.SceneTextView;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 节目详情的viewmodel业务处理类
 *
 */
@PresentationModel
public class ProgramDetailVModel extends BaseVModel implements HasPresentationModelChangeSupport {
	/**
	 * Relative request path passed to ApiClient.get, with program_id as the only query parameter.
	 */
	private static final String GET_PROGRAM_DETAIL_PARAMS = "detail/details";
	public Context context;
	/**
	 * Uuid of the scene to preselect; loadProgramDetail hands it to getCurrentScenes to choose the
	 * initial scene.
	 */
	public String scene_id;
	/**
	 * Attribute map for the analytics event, reused across calls and cleared at the start of each
	 * buyProgram.
	 */
	Map<String, String> map_ekv = new HashMap<String, String>();

	/**
	 * Sent with a null payload when the response has no scenes, and with programDetail once the
	 * selected tab has been laid out.
	 */
	public static final int PROGRAM_DETAIL_OK = 1;

	public static final int PROGRAM_DETAIL_ERR = 2;

	/**
	 * Sent by buyProgram instead of opening ticket selection when app.isLogining() is false.
	 */
	public static final int TO_LOGIN_BUY = 100;

	/**
	 * Sent by telePhone instead of opening the chat when app.isLogining() is false.
	 */
	public static final int TO_LOGIN_TELEPHONE = 110;

	public static final int BACK = 5;

	public static final int SHARE = 6;

	public boolean collected = false;

	public static final int DELETE_COLLECTION = 7;

	public static final int ADD_COLLECTION = 8;

	public ProgramDetailModel programDetail;

	public SceneDataItem scene;

	private String special_program_desc_content;

	private int special_program_desc;

	private String program_introduce_content;

	private int image_discount;

	private WindowManager wm;

	private LinearLayout mSceneLinarLayout;

	/**
	 * The tab currently shown as selected, kept so a tap can clear its selected state before
	 * selecting the new tab.
	 */
	private SceneTextView tv_city_select;

	/**
	 * Index of the tab whose scene matches the current scene when the row is built, -1 before
	 * that. Only the layout-finish callback reads it, to decide whether to scroll.
	 */
	private int flag = -1;

	private HorizontalScrollView mHorizontalScrollView;

	private TextView tvFandomBtn;

	private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

	@SuppressWarnings("unused")
	private VipiaoApplication app;

	/**
	 * The context must belong to an app whose application object is a VipiaoApplication, or the
	 * cast throws. this.context is assigned before getContext() is used to fetch the
	 * WindowManager.
	 */
	public ProgramDetailVModel(Context context) {
		super();
		app = (VipiaoApplication) context.getApplicationContext();
		this.context = context;
		wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

	}

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	public Context getContext() {
		return context;
	}

	public boolean isCollected() {
		return collected;
	}

	/**
	 * 是否收藏
	 * 
	 * @param collected
	 */
	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public void setSceneLinarLayout(LinearLayout mSceneLinarLayout) {
		this.mSceneLinarLayout = mSceneLinarLayout;
	}

	public void setSpecial_program_desc(int special_program_desc) {
		this.special_program_desc = special_program_desc;
	}

	/**
	 * 当前场次
	 */
	public SceneDataItem getScene() {
		// Each call overwrites the scene's subtitle with the program title, so the scene already
		// carries the title when toTicket serializes it.
		if (scene != null && programDetail != null) {
			scene.setSubtitle(programDetail.getData().getProgram().getTitle());
		}
		return scene;
	}

	/**
	 * 场次列表
	 */
	@ItemPresentationModel(DetailSceneItemVModel.class)
	public List<SceneDataItem> getScenes() {
		// Null until a successful load; afterwards this is the same list whose indices the scene
		// tabs store as tags.
		if (programDetail == null)
			return null;
		return programDetail.getData().getProgram().getScenes();
	}

	/**
	 * 是否收藏
	 */
	public boolean getCollected() {
		return this.collected;
	}

	/**
	 * 海报
	 */
	public String getPoster() {
		return programDetail == null ? "" : programDetail.getData().getProgram().getPortrait_id();
	}

	/**
	 * 标题
	 */
	public String getTitle() {
		return programDetail == null ? "" : programDetail.getData().getProgram().getTitle();
	}

	/**
	 * 日期
	 */
	public String getDate() {
		return scene == null ? "" : DateUtils.formatDotDateWeekTime(scene.getStart_time());
	}

	/**
	 * 地点
	 */
	public String getVenue() {
		// An empty string results when there is no scene or the scene has no venue.
		return scene == null ? "" : scene.getVenue() != null ? scene.getVenue().getName() : "";
	}

	/**
	 * 价格
	 */
	public String getPrice() {
		// For example, a lowest price of 80 and a highest of 280 give "80~280元". The bounds are
		// joined as they are, without formatting.
		return scene == null ? "" : scene.getLowest_price() + "~" + scene.getHighest_price() + "元";
	}

	/**
	 * 显示或者隐藏 0 显示，8 or 4不显示
	 */
	public int getSpecial_program_desc() {
		return special_program_desc;
	}

	/**
	 * 精彩看点 或者脚注
	 */
	public String getSpecial_program_desc_content() {
		// The content is reset on every read. A missing scene or blank comment gives "" and sets
		// special_program_desc to GONE, so the visibility only updates when this getter runs.
		special_program_desc_content = "";
		if (scene != null && !TextHelper.isBlank(scene.getComment())) {
			Log.debug("ProgramDetailscene", "scene:" + scene.getComment());
			special_program_desc_content = scene.getComment();
			setSpecial_program_desc(View.VISIBLE);
		} else
			setSpecial_program_desc(View.GONE);
		return special_program_desc_content.trim();
	}

	/**
	 * 节目介绍
	 */
	public String getProgram_introduce_content() {
		return programDetail == null ? "" : programDetail.getData().getProgram().getDescription() != null ? programDetail
		        .getData().getProgram().getDescription().trim() : "";
	}

	/**
	 * 用图片代替，看是否显示
	 */
	public int getImage_discount() {

		// A rate of 0 or 100 hides the discount image. Any other rate, such as 85, shows it.
		return programDetail == null || programDetail.getData().getProgram().getRate() == 100
		        || programDetail.getData().getProgram().getRate() == 0 ? View.GONE : View.VISIBLE;

	}

	/**
	 * 粉拳的颜色
	 */
	public int getFandom_btn_color() {
		// Each link of the chain is null-checked here. Any missing link or a blank bar name
		// selects the gray color.
		return programDetail == null || programDetail.getData() == null || programDetail.getData().getProgram() == null
		        || TextHelper.isBlank(programDetail.getData().getProgram().getBar_name()) ? context.getResources()
		        .getColor(R.color.program_fandom_gray) : context.getResources().getColor(R.color.program_fandom);

	}

	public void setHorizontalScrollView(HorizontalScrollView mHorizontalScrollView) {
		this.mHorizontalScrollView = mHorizontalScrollView;
	}

	public void setTvFandomBtn(TextView tvFandomBtn) {
		this.tvFandomBtn = tvFandomBtn;
	}

	public void back() {
		if (listener != null) {
			listener.resovleListenerEvent(BACK, null);
		}
	}

	public void share() {
		// Nothing is sent until a program detail has loaded; the loaded detail is the payload.
		if (programDetail != null && listener != null) {
			listener.resovleListenerEvent(SHARE, programDetail);

		}
	}

	public void telePhone() {
		// A logged-in user goes straight to the chat. Otherwise the listener is asked to handle
		// login with code TO_LOGIN_TELEPHONE.
		if (app.isLogining()) {
			toTelephone();
		} else {
			listener.resovleListenerEvent(TO_LOGIN_TELEPHONE, null);

		}
	}

	public void toTelephone() {
		// The chat opens only when the IM kit exists and detail has loaded. The page address is
		// mobileBaseUrl plus "activeDetail.html?id=" plus the program uuid.
		if (ImChatHelper.getInstance().getIMKit() != null && programDetail != null) {

			ImChatHelper.getInstance().openChat(
			        context,
			        UrlConstants.mobileBaseUrl + "activeDetail.html?id=" + programDetail.getData().getProgram().getUuid());
		}
	}

	public void buyProgram() {
		// The analytics event is recorded before the login check, so it counts taps even when the
		// user is then sent to log in.
		map_ekv.clear();
		map_ekv.put("Tfastbuy", "票品详情页立即购买");
		MobclickAgent.onEvent(context, "Tfastbuy", map_ekv);
		if (app.isLogining()) {
			toTicket();
		} else {
			listener.resovleListenerEvent(TO_LOGIN_BUY, null);
		}
	}

	/**
	 * 立即购票
	 */
	public void toTicket() {
		// getScene() is called again for each use below, and each call re-applies the subtitle to
		// the same scene object.
		if (getScene() == null) {
			Toast.makeText(context, "数据有误", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(context, TicketSelectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("scene", getScene());
		// The poster string, not an image, is passed under the key "program_image_blure".
		bundle.putSerializable("program_image_blure", getPoster());
		intent.putExtras(bundle);
		context.startActivity(intent);
		Log.debug("ProgramDetailscene", "scene:" + getScene().getCity().getName());
	}
	
	/**
	 * 交易须知
	 */
	public void toSecurity() {
		// Trading notes open only when the loaded data has a non-blank trading_notes value, which
		// is passed to openCommonWebView.
		if (programDetail != null && programDetail.getData() != null
				&& !TextHelper.isBlank(programDetail.getData().getTrading_notes()))
			ActivityNavigator.openCommonWebView(context, programDetail.getData().getTrading_notes(), false);

	}
	
	/**
	 * 导航地图
	 */
	public void toMap() {
		// A toast appears when there is no scene, no venue or a blank lnglat; otherwise the method
		// returns without doing anything.
		if (scene == null || scene.getVenue() == null || TextHelper.isBlank(scene.getVenue().getLnglat())) {
			Toast.makeText(context, "暂无地图信息", Toast.LENGTH_SHORT).show();
		}
	}

	public void toFandom() {
	}

	public void loadProgramDetail(final String pid) {
		
		// A Hashtable rejects null values, so a null pid makes put throw NullPointerException
		// before any request is made.
		Map<String, String> map = new Hashtable<String, String>();
		map.put("program_id", pid);
		
		ApiClient.getInstance().get(GET_PROGRAM_DETAIL_PARAMS, map, ProgramDetailModel.class,
		        new NetWorkCallBack<ProgramDetailModel>() {

			        @Override
			        public void success(ProgramDetailModel entity) {
				        // The fandom button's selected state mirrors whether the program has a
				        // non-blank bar name, and is false when data or program is missing.
				        if (entity.getData() != null && entity.getData().getProgram() != null) {
					        tvFandomBtn.setSelected(!TextHelper.isBlank(entity.getData().getProgram().getBar_name()));
					        Log.info("tvFandomBtn", !TextHelper.isBlank(entity.getData().getProgram().getBar_name()) + "");
				        } else
					        tvFandomBtn.setSelected(false);

				        // With no usable program or no scenes, PROGRAM_DETAIL_OK is sent with a
				        // null payload and programDetail keeps its previous value.
				        if (entity.getData() == null || entity.getData().getProgram() == null
				                || entity.getData().getProgram().getScenes().isEmpty()) {

					        if (listener != null) {
						        listener.resovleListenerEvent(PROGRAM_DETAIL_OK, null);

					        }
					        return;
				        }
				        // programDetail and scene must be set before the tabs are built: tab
				        // matching compares against scene's uuid, and tab clicks read scenes from
				        // programDetail.
				        programDetail = entity;

				        scene = entity.getData().getProgram().getCurrentScenes(scene_id);
				        // With four or fewer scenes, for example three, the row wraps its content
				        // and is centered horizontally. With five or more it keeps its existing
				        // layout params.
				        if (entity.getData().getProgram().getScenes().size() <= 4) {
					        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
					        mSceneLinarLayout.setLayoutParams(layoutParams);
				        }
				        setSceneLinarLayoutData(entity.getData().getProgram().getScenes());
				        // These events make the bound views re-read the getters, which now see the
				        // new programDetail and scene.
				        changeSupport.firePropertyChange("poster");// 海报
				        changeSupport.firePropertyChange("title");// 标题
				        changeSupport.firePropertyChange("scenes");// 场次列表
				        changeSupport.firePropertyChange("date");// 日期
				        changeSupport.firePropertyChange("venue");// 地点
				        changeSupport.firePropertyChange("price");// 价格区间
				        changeSupport.firePropertyChange("special_program_desc_content");// 脚注
				        changeSupport.firePropertyChange("program_introduce_content");// 节目详情介绍
				        changeSupport.firePropertyChange("image_discount");// 折扣图

			        }

			        @Override
			        public void flushTokenSucess() {
				        // After a token refresh, the same request is repeated with the original
				        // pid.
				        loadProgramDetail(pid);
			        }

			        @Override
			        public void error(ErrorModel error_entity) {
				        // A blank server message is replaced with "暂无场次" before it is passed to
				        // the listener.
				        if (listener != null) {
					        listener.resovleListenerEvent(PROGRAM_DETAIL_ERR,
					                TextHelper.defaultIfBlank(error_entity.getMessage(), "暂无场次"));

				        }
			        }
		        });
	}

	/**
	 * One tab is inflated per scene and appended; existing children of the layout are not removed
	 * first. The current scene must be non-null, since each item's uuid is compared against it.
	 */
	public void setSceneLinarLayoutData(final List<SceneDataItem> sceneDataItemList) {

		for (int i = 0; i < sceneDataItemList.size(); i++) {
			View view = View.inflate(context, R.layout.detail_scene_item, null);
			final SceneTextView tv_city = (SceneTextView) view.findViewById(R.id.scene_city);
			TextView tv_data = (TextView) view.findViewById(R.id.scene_date);
			ImageView iv_arrow = (ImageView) view.findViewById(R.id.arrow);
			if (sceneDataItemList.get(i).getUuid().equals(scene.getUuid())) {
				flag = i;
				tv_city.setSelected(true);
				tv_city_select = tv_city;
				// Only the tab matching the current scene gets this callback. PROGRAM_DETAIL_OK
				// with the loaded detail is therefore sent once that tab has been laid out.
				tv_city.setOnLayoutFinishListener(new SceneTextView.OnLayoutFinishListener() {

					@Override
					public void onLayoutFinish() {
						// scroll the selected scene to the middle of the screen
						if (sceneDataItemList.size() > 4 && flag >= 4) {
							int screenWidth = wm.getDefaultDisplay().getWidth();
							int[] location = new int[2];
							tv_city.getLocationOnScreen(location);
							int celf = location[0] + tv_city.getWidth() / 2;
							int target = celf - screenWidth / 2;
							mHorizontalScrollView.smoothScrollTo(target, 0);
							SystemClock.sleep(200);

						}
						if (listener != null) {
							listener.resovleListenerEvent(PROGRAM_DETAIL_OK, programDetail);

						}
					}
				});
			}
			else
				tv_city.setSelected(false);

			tv_city.setText(TextHelper.stripCitySuffix(sceneDataItemList.get(i).getCity().getName()));
			tv_data.setText(DateUtils.formatMonthDay(sceneDataItemList.get(i).getStart_time()));
			// The tab's index is stored as its tag, so a tap picks the scene at that position in
			// programDetail's scene list. This is the same list passed in from loadProgramDetail.
			tv_city.setTag(i);
			tv_city.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int flag = (Integer) v.getTag();
					if (tv_city_select != null)
						tv_city_select.setSelected(false);
					// The local flag shadows the field, so the field keeps the index found when
					// the row was built.
					scene = programDetail.getData().getProgram().getScenes().get(flag);

					tv_city_select = (SceneTextView) v;
					v.setSelected(true);
					// Poster and image_discount are not re-fired here, because a tap changes only
					// the scene within the same program.
					changeSupport.firePropertyChange("title");
					changeSupport.firePropertyChange("scenes");// 场次列表
					changeSupport.firePropertyChange("date");// 日期
					changeSupport.firePropertyChange("venue");// 地点
					changeSupport.firePropertyChange("price");// 价格区间
					changeSupport.firePropertyChange("special_program_desc_content");// 脚注
					changeSupport.firePropertyChange("program_introduce_content");

				}
			});

			// The first tab gets left padding; the last tab hides its arrow and gets right
			// padding. With a single tab both branches run, and the second setPadding replaces the
			// first, leaving only right padding.
			if (i == 0)
				view.setPadding(context.getResources().getDimensionPixelSize(R.dimen.ds30), 0, 0, 0);
			if (i == sceneDataItemList.size() - 1) {
				iv_arrow.setVisibility(View.GONE);
				view.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.ds30), 0);
			}
			mSceneLinarLayout.addView(view);
		}

	}
}
