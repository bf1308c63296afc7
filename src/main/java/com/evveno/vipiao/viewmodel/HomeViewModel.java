/*
 * Loads the app's startup configuration and the older home page data through mNetWorkUtils, and
 * reports each outcome to listener with an integer code. getUpdateData fetches boot data for
 * platform android on the v4 path, keeps its data part for getUpgradeModel and
 * getBannerJumpTypeModel, and writes program categories and app config into AppPreferences.
 * getBannerData, getHomeListDta and getPreScaleCardListData each request the same home data path
 * but parse it into different model classes; list pages build up in homeTicketModel. Every request
 * in the file sends itself again after a token refresh.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.model.AppBootModel;
import com.evveno.vipiao.model.AppConfigerModel;
import com.evveno.vipiao.model.BannerModel;
import com.evveno.vipiao.model.CollectionProgramModel;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PreScaleCardModel;
import com.evveno.vipiao.model.ProgramDataItem;
import com.evveno.vipiao.model.UpgradeModel;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HomeViewModel extends BaseVModelNew {

	public static final int APP_BOOT_CONFIGER_ERROR = -1;
	public static final int APP_BOOT_CONFIGER_SUCCESS = 1;
	public BannerJumpTypeModel bannerJumpTypeModel;
	private AppBootModel.Data mAppBootModelData;
    /**
     * Set per instance from app; subclass field initializers run after the superclass constructor
     * has finished.
     */
    private AppPreferences mSharePreUtils = AppPreferences.getInstance(app);


	private static final String APP_BOOT_CONFIGER_URL = "app/boot";
	
	/**
	 * Null until a successful boot response that has a data part.
	 */
	public UpgradeModel getUpgradeModel() {
		return mAppBootModelData == null ? null : mAppBootModelData.getUpgrade();
	}

	public BannerJumpTypeModel getBannerJumpTypeModel(){
		return mAppBootModelData ==null?null:mAppBootModelData.getPopup();
	}

	public void getUpdateData() {
		// Hashtable rejects null keys and values; this map holds only constants.
		Map<String, String> maps = new Hashtable<String, String>();
		maps.put("platform", "android");
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV4,APP_BOOT_CONFIGER_URL, maps,
				AppBootModel.class, new NetWorkCallBack<AppBootModel>() {
					@Override
					public void success(AppBootModel model) {


						mAppBootModelData = model.getData();
                        // When the response has no data part, both preferences are set to null,
                        // which replaces any earlier stored values.
                        mSharePreUtils.setProgramCategories(mAppBootModelData == null ? null : mAppBootModelData.getProgram_category());
						mSharePreUtils.setAppConfig(mAppBootModelData == null ? null : mAppBootModelData.getMy_config());
						if(listener != null) {
							listener.resovleListenerEvent(APP_BOOT_CONFIGER_SUCCESS, model);
						}
					}

					@Override
					public void error(ErrorModel twlModelErrorModel) {
                        // On error, only the app config is cleared and the program categories are
                        // kept; the cast picks the AppConfigerModel overload of the setter.
                        mSharePreUtils.setAppConfig((AppConfigerModel) null);
						if(listener != null) {
							listener.resovleListenerEvent(APP_BOOT_CONFIGER_ERROR, null);
						}
					}

					@Override
					public void flushTokenSucess() {
						getUpdateData();
					}
				});
	}


	/*
	 * The older home page (HomeActivity, PlayPageFragment) reads its banners, its program list by
	 * city and its presale cards from the v3 home data, each parsed into the model it shows.
	 */
	private static final String HOME_DATA_URL = "home/data";
	/**
	 * These codes overlap with the boot codes (1 and -1 appear in both sets), so a listener has to
	 * know which request it made to read them.
	 */
	public static final int BANNER_SUCCESS = 1;
	public static final int BANNER_ERROR = -1;
	public static final int HOME_LIST_SUCCESS = 2;
	public static final int HOME_LIST_ERROR = -2;
	public static final int HOME_LIST_NO_MORE = 7;
	public static final int PRESALE_CARDS_SUCCESS = 9;
	private BannerModel bannerModel;
	private CollectionProgramModel homeTicketModel;

	public BannerModel getBannerModel() {
		return bannerModel;
	}

	/** The programs loaded so far: page 1 replaces them, later pages are added. */
	public CollectionProgramModel getHomeTicketModel() {
		return homeTicketModel;
	}

	public void getBannerData() {
		mNetWorkUtils.get(HOME_DATA_URL, new Hashtable<String, String>(),
				BannerModel.class, new NetWorkCallBack<BannerModel>() {
					@Override
					public void success(BannerModel model) {
						bannerModel = model;
						if (listener != null) {
							listener.resovleListenerEvent(BANNER_SUCCESS, model);
						}
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(BANNER_ERROR, null);
						}
					}

					@Override
					public void flushTokenSucess() {
						getBannerData();
					}
				});
	}

	public void getHomeListDta(final String cityCode, final int page, final int pageSize) {
		Map<String, String> maps = new Hashtable<String, String>();
		// A null city code is sent as an empty string, since Hashtable throws on null values.
		maps.put("city_code", cityCode == null ? "" : cityCode);
		maps.put("page", page + "");
		maps.put("page_size", pageSize + "");
		mNetWorkUtils.get(HOME_DATA_URL, maps,
				CollectionProgramModel.class, new NetWorkCallBack<CollectionProgramModel>() {
					@Override
					public void success(CollectionProgramModel model) {
						List<ProgramDataItem> programs = model.getData() == null ? null : model.getData().getPrograms();
						// Counts only this page, before it is merged, so the end-of-list check
						// below applies to the page and not to the total.
						int received = programs == null ? 0 : programs.size();
						// Pages after the first are appended to a copy of the stored list, which
						// then replaces it; page 1, or a later page with nothing stored yet,
						// replaces the whole model. For example, 20 stored plus a page 2 of 20
						// gives 40.
						if (page > 1 && homeTicketModel != null && homeTicketModel.getData() != null
								&& homeTicketModel.getData().getPrograms() != null) {
							List<ProgramDataItem> all = new ArrayList<ProgramDataItem>(homeTicketModel.getData().getPrograms());
							if (programs != null) {
								all.addAll(programs);
							}
							homeTicketModel.getData().setPrograms(all);
						} else {
							homeTicketModel = model;
						}
						if (listener != null) {
							listener.resovleListenerEvent(HOME_LIST_SUCCESS, homeTicketModel);
							// With pageSize 20, a page of 12 (or 0) sends NO_MORE right after
							// SUCCESS; a full page of 20 sends only SUCCESS.
							if (received < pageSize) {
								listener.resovleListenerEvent(HOME_LIST_NO_MORE, null);
							}
						}
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(HOME_LIST_ERROR, null);
						}
					}

					@Override
					public void flushTokenSucess() {
						getHomeListDta(cityCode, page, pageSize);
					}
				});
	}

	public void getPreScaleCardListData() {
		mNetWorkUtils.get(HOME_DATA_URL, new Hashtable<String, String>(),
				PreScaleCardModel.class, new NetWorkCallBack<PreScaleCardModel>() {
					@Override
					public void success(PreScaleCardModel model) {
						// No event is sent when the response has no data or no presale coupons.
						if (listener != null && model.getData() != null && model.getData().getPresale_coupons() != null) {
							listener.resovleListenerEvent(PRESALE_CARDS_SUCCESS, model.getData().getPresale_coupons());
						}
					}

					// Errors are ignored here, so the listener gets no event when this request
					// fails.
					@Override
					public void error(ErrorModel errorModel) {
					}

					@Override
					public void flushTokenSucess() {
						getPreScaleCardListData();
					}
				});
	}
}
