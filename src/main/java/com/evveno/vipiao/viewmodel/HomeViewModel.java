package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.model.AppBootModel;
import com.evveno.vipiao.model.AppConfigerModel;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.UpgradeModel;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class HomeViewModel extends BaseVModelNew {

	public static final int APP_BOOT_CONFIGER_ERROR = -1;
	public static final int APP_BOOT_CONFIGER_SUCCESS = 1;
	public BannerJumpTypeModel bannerJumpTypeModel;
	private AppBootModel.Data mAppBootModelData;
    /**
     * Field initializers run after the superclass constructor, so app is read as BaseVModelNew
     * left it.
     */
    private AppPreferences mSharePreUtils = AppPreferences.getInstance(app);


	private static final String APP_BOOT_CONFIGER_URL = "app/boot";
	
	/**
	 * Null until the first boot request succeeds.
	 */
	public UpgradeModel getUpgradeModel() {
		return mAppBootModelData == null ? null : mAppBootModelData.getUpgrade();
	}

	public BannerJumpTypeModel getBannerJumpTypeModel(){
		return mAppBootModelData ==null?null:mAppBootModelData.getPopup();
	}

	public void getUpdateData() {
		Map<String, String> maps = new Hashtable<String, String>();
		maps.put("platform", "android");
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV4,APP_BOOT_CONFIGER_URL, maps,
				AppBootModel.class, new NetWorkCallBack<AppBootModel>() {
					@Override
					public void success(AppBootModel model) {


						// A response without data stores null for both program categories and app
						// config.
						mAppBootModelData = model.getData();
                        mSharePreUtils.setProgramCategories(mAppBootModelData == null ? null : mAppBootModelData.getProgram_category());
						mSharePreUtils.setAppConfig(mAppBootModelData == null ? null : mAppBootModelData.getMy_config());
						if(listener != null) {
							listener.resovleListenerEvent(APP_BOOT_CONFIGER_SUCCESS, model);
						}
					}

					@Override
					public void error(ErrorModel twlModelErrorModel) {
                        // Failure clears only the app config. Program categories and the last boot
                        // data are kept. The cast picks the AppConfigerModel overload.
                        mSharePreUtils.setAppConfig((AppConfigerModel) null);
						if(listener != null) {
							listener.resovleListenerEvent(APP_BOOT_CONFIGER_ERROR, null);
						}
					}

					@Override
					public void flushTokenSucess() {
						// After a token refresh the boot request is repeated.
						getUpdateData();
					}
				});
	}

}
