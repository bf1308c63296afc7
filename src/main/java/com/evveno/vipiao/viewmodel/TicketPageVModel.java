/*
 * Holds the data for the ticket home page. getTicketPageData fetches one page of the home
 * endpoint, and its callback stores the result in two fields that every getter reads. The data
 * field feeds banners, categories, presale cards, recommended and special programs, and is
 * replaced only for page 1. The listModel field holds the program list and its pagination, and is
 * replaced on every page. On a network error, page 1 falls back to a JSON file on local storage,
 * read by getLocalData and getJsonObject, and results reach the inherited listener as a success
 * code with the model or an error code with a message.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.JsonUtils;
import com.android.textutil.StorageManager;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.HotProgramModel;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.PreSaleCardBannerModel;
import com.evveno.vipiao.model.ProgramCategoryModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.ProgramListModel;
import com.evveno.vipiao.model.TicketPageModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TicketPageVModel extends BaseVModelNew {
	/** 获取票务页数据接口URL */
	public static final String TICKET_PAGE_DATA_URL = "home/data";
	/** 成功 */
	public static final int GET_TICKET_PAGE_DATA_SUCCESS = 1;
	/** 失败 */
	public static final int GET_TICKET_PAGE_DATA_ERROR = -1;
	/** 票务页数据 */
	private TicketPageModel.Data data;
	/** 节目列表数据 */
	private ProgramListModel listModel;
	/** 上下文 */
	private Context mContext;

	public TicketPageVModel(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 获取滚动图片数据
	 */
	public BannerJumpTypeModel getScrollerBannerData() {
		// Null until a page-1 response or the page-1 cache has been stored, so every banner getter
		// can return null and callers must handle it.
		return data == null ? null : data.getScroll();
	}

	/**
	 * 获取Banner列表数据
	 */
	public List<BannerJumpTypeModel> getBannerList() {
		return data == null ? null : data.getBanner();
	}

	/**
	 * 获取节目品类列表数据
	 */
	public List<ProgramCategoryModel> getProgramTypeList() {
		return data == null ? null : data.getProgram_category();
	}

	/**
	 * 获取左侧Banner数据
	 */
	public BannerJumpTypeModel getLeftBannerData() {
		return data == null ? null : data.getLeft_banner();
	}

	/**
	 * 获取右侧上方Banner列表数据
	 */
	public BannerJumpTypeModel getUpperRightBannerData() {
		return data == null ? null : data.getUpper_right_banner();
	}

	/**
	 * 获取右侧下方Banner列表数据
	 */
	public BannerJumpTypeModel getLowerRightBannerData() {
		return data == null ? null : data.getLower_right_banner();
	}

	/**
	 * 获取预售卡banner列表数据
	 */
	public List<PreSaleCardBannerModel> getPreScaleCardBannerList() {
		return data == null ? null : data.getPresale_coupon();
	}

	/**
	 * 获取推荐节目列表数据
	 */
	public List<ProgramDataItemNew> getRecommendProgramList() {
		return data == null ? null : data.getRecommend_program();
	}

	/**
	 * 获取节目列表数据
	 */
	public List<ProgramDataItemNew> getProgramDataItemNews() {
		// Holds only the latest page loaded, not an accumulation: a page-2 response replaces the
		// page-1 program list here.
		return listModel == null ? null : listModel.getPrograms();
	}

	/**
	 * 获取分页数据
	 */
	public PaginationIntModel getPaginationIntModel() {
		return listModel == null ? null : listModel.getPagination();
	}

	/**
	 * 获取热门节目
	 */
	public HotProgramModel getHotProgramModel() {
		return data == null ? null : data.getSpecial_program();
	}

	/**
	 * 是否可见
	 */
	public boolean isVisiable(BannerJumpTypeModel typeModel) {
		// A null model or one with a blank type returns false.
		return typeModel != null && !TextHelper.isBlank(typeModel.getType());
	}

	/**
	 * 获取票务首页数据
	 * 
	 * @param page
	 *            页码
	 * @param page_size
	 *            每页条数
	 */
	public void getTicketPageData(final int page, final int page_size) {
		// Both numbers are sent as decimal strings; page 2 with size 20 sends page=2 and
		// page_size=20.
		Map<String, String> params = new Hashtable<String, String>();
		params.put("page", page + "");
		params.put("page_size", page_size + "");
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, TICKET_PAGE_DATA_URL,
				params, TicketPageModel.class,
				new NetWorkCallBack<TicketPageModel>() {

					@Override
					public void success(TicketPageModel data) {
						// 根据页码，是否更新banner数据信息，1-是，>1-否
						if (page == 1)
							TicketPageVModel.this.data = data.getData();
						// 更新节目列表数据
						TicketPageVModel.this.listModel = data.getData() == null ? null : data
								.getData().getProgram_list();
						// 成功
						if (listener != null)
							listener.resovleListenerEvent(
									GET_TICKET_PAGE_DATA_SUCCESS, data);
					}

					@Override
					public void flushTokenSucess() {
						// Repeats the request with the same page and size, so the page-1 rule for
						// banner data still holds on the retry.
						getTicketPageData(page, page_size);
					}

					@Override
					public void error(ErrorModel model) {
						// On network failure the cached JSON file is tried first. It is used only
						// for page 1. For a later page the error event is fired even when a cache
						// is present.
						TicketPageModel data = getLocalData();
						// Page 1 with a readable cache fires SUCCESS with the cached model, so the
						// listener cannot tell it from a live result; page 3 with the same cache
						// fires ERROR.
						if (data != null && page == 1) {
							if (page == 1) {
								// 根据页码，是否更新banner数据信息，1-是，>1-否
								TicketPageVModel.this.data = data.getData();
								// 更新节目列表数据
								TicketPageVModel.this.listModel = data
										.getData() == null ? null : data
										.getData().getProgram_list();
								// 成功
								if (listener != null)
									listener.resovleListenerEvent(
											GET_TICKET_PAGE_DATA_SUCCESS, data);

							}
						} else {
							// 失败
							if (listener != null)
								listener.resovleListenerEvent(
										GET_TICKET_PAGE_DATA_ERROR, TextHelper
												.orDefault(model.getMessage(),
														"网络失败"));
						}

					}
				});
	}

	/**
	 * 获取本地数据
	 */
	private TicketPageModel getLocalData() {
		// The file path comes from a string resource resolved by StorageManager; a blank path
		// means no cache and null is returned.
		String filePaht = StorageManager.getPath(mContext, mContext
				.getResources().getString(R.string.ticket_json_path));
		if (!TextHelper.isBlank(filePaht)) {
			JSONObject jObj = getJsonObject(new File(filePaht));
			// The text is parsed to a JSONObject and turned back into a string before JsonUtils
			// maps it onto TicketPageModel; a missing or malformed file gives a null object and so
			// null.
			return jObj == null ? null : JsonUtils.parseObject(jObj.toString(),
					TicketPageModel.class);
		}
		return null;
	}

	/**
	 * 获取Json数据
	 */
	public JSONObject getJsonObject(File jsonFile) {
		JSONObject jsonObject = null;
		try {
			StringBuffer buffer = new StringBuffer();
			BufferedReader reader = new BufferedReader(
					new FileReader(jsonFile));
			String line = null;
			// Lines are joined without separators, which keeps JSON valid because line breaks can
			// only be whitespace between tokens.
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			jsonObject = new JSONObject(buffer.toString());
		} catch (Exception e) {
			// Any failure, such as a missing file or invalid JSON, is printed and leaves the
			// return value null.
			e.printStackTrace();
		}
		return jsonObject;
	}

}
