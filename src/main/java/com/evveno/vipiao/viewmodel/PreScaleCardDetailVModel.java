/*
 * Holds the state of a pre-sale coupon detail screen and reacts to its buttons.
 * getPreScaleCardDetailData fetches the coupon by code through ApiClient and stores it in
 * preScaleInfo. setView then turns the coupon's fields into display strings and enables
 * pay_confirm only while inventory is above zero. The buy and telephone actions check
 * app.isLogining() first and otherwise ask the listener for a login with TO_LOGIN_BUY or
 * TO_LOGIN_TELEPHONE. Results and requests go out through listener.resovleListenerEvent as the
 * integer codes below.
 */
package com.evveno.vipiao.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PreScaleDetailModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

// Setters fire their property changes through the RoboBinding presentation model aspect.
@PresentationModel
public class PreScaleCardDetailVModel extends BaseVModel {
	public PreScaleCardDetailVModel (Context context, VipiaoApplication app)
	{
		this.app = app;
		this.context = context;
	}

	/**
	 * Event codes passed as the first argument to resovleListenerEvent. The values are distinct so
	 * the listener can tell them apart, and the second argument carries the coupon, an empty
	 * string or null, depending on the code.
	 */
	public final static int PRE_SCALE_CARD_DETAIL_GET_SUCCESS = 0;
	public final static int PRE_SCALE_CARD_DETAIL_GET_ERROR = 1;
	public final static int PRE_SCALE_CARD_SHARE = 2;
	public final static int PRE_SCALE_CARD_BUY = 3;
	public final static int TO_LOGIN_BUY = 4;
	public final static int TO_LOGIN_TELEPHONE = 5;
	
	/**
	 * Relative path handed to ApiClient.get together with a single code parameter.
	 */
	public final static String PRE_SCALE_CARD_DETAIL_URL = "detail/presale-coupon";
	
	private Context context;
	private VipiaoApplication app;
	
	private PreScaleDetailModel.Data.PreScaleCouPon preScaleInfo;
	
	public PreScaleDetailModel.Data.PreScaleCouPon getPreScaleInfo() {
		return preScaleInfo;
	}
	
	protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

	private String pre_scale_card_url;
	private String pre_scale_card_name;
	private String pre_scale_card_price;
	private String pre_scale_card_count;
	private String pre_scale_card_time;
	private String pre_scale_card_city;
	private String pre_scale_card_remark;
	private String pre_scale_card_desc;
	
	/**
	 * Only stores the coupon; the display strings keep their old values until setView is called.
	 */
	public void setPreScaleInfo(
			PreScaleDetailModel.Data.PreScaleCouPon preScaleInfo) {
		this.preScaleInfo = preScaleInfo;
	}

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	public String getPre_scale_card_url() {
		return pre_scale_card_url;
	}

	public void setPre_scale_card_url(String pre_scale_card_url) {
		this.pre_scale_card_url = pre_scale_card_url;
	}

	public String getPre_scale_card_name() {
		return pre_scale_card_name;
	}

	public void setPre_scale_card_name(String pre_scale_card_name) {
		this.pre_scale_card_name = pre_scale_card_name;
	}

	public String getPre_scale_card_price() {
		return pre_scale_card_price;
	}

	public void setPre_scale_card_price(String pre_scale_card_price) {
		this.pre_scale_card_price = pre_scale_card_price;
	}

	public String getPre_scale_card_count() {
		return pre_scale_card_count;
	}

	public void setPre_scale_card_count(String pre_scale_card_count) {
		this.pre_scale_card_count = pre_scale_card_count;
	}

	public String getPre_scale_card_time() {
		return pre_scale_card_time;
	}

	public void setPre_scale_card_time(String pre_scale_card_time) {
		this.pre_scale_card_time = pre_scale_card_time;
	}

	public String getPre_scale_card_city() {
		return pre_scale_card_city;
	}

	public void setPre_scale_card_city(String pre_scale_card_city) {
		this.pre_scale_card_city = pre_scale_card_city;
	}

	public String getPre_scale_card_remark() {
		return pre_scale_card_remark;
	}

	public void setPre_scale_card_remark(String pre_scale_card_remark) {
		this.pre_scale_card_remark = pre_scale_card_remark;
	}
	
	public String getPre_scale_card_desc() {
		return pre_scale_card_desc;
	}

	public void setPre_scale_card_desc(String pre_scale_card_desc) {
		this.pre_scale_card_desc = pre_scale_card_desc;
	}

	/**
	 * Sends one GET with the coupon code. The callback runs later, so preScaleInfo still holds its
	 * previous value when this method returns.
	 */
	public void getPreScaleCardDetailData(final String code)
	{
		Map<String, String> params = new Hashtable<String, String>();
		params.put("code", code);
		ApiClient.getInstance().get(PRE_SCALE_CARD_DETAIL_URL,params, PreScaleDetailModel.class, new NetWorkCallBack<PreScaleDetailModel>() {
			
			@Override
			public void success(PreScaleDetailModel model) {
				// Replaces the coupon first, then rebuilds the display strings in setView, and
				// only then notifies the listener, so the listener sees the updated state.
				preScaleInfo = model.getData().getPresale_coupon();
				setView();
				if(listener != null)
				{
					listener.resovleListenerEvent(PRE_SCALE_CARD_DETAIL_GET_SUCCESS, preScaleInfo);
				}
				
			}
			@Override
			public void flushTokenSucess() {
				// Re-issues the identical request with the same code instead of reporting an
				// outcome.
				getPreScaleCardDetailData(code);
			}
			@Override
			public void error(ErrorModel error) {
				if(listener != null)
				{
					// Errors carry an empty string rather than the ErrorModel, so the listener
					// learns only that the fetch failed.
					listener.resovleListenerEvent(PRE_SCALE_CARD_DETAIL_GET_ERROR, "");
				}
				
			}
		});
	}
	
	public void setView()
	{
		if(preScaleInfo != null)
		{
			// An empty or null price falls back to 0 instead of being parsed. A non-numeric price
			// makes parseDouble throw NumberFormatException.
			double price = 0;
			if(!TextUtils.isEmpty(preScaleInfo.getPrice()))
			{
				price = Double.parseDouble(preScaleInfo.getPrice());
			}

			setPre_scale_card_city("城市: "+preScaleInfo.getCity());
			// With an inventory of 3, the count string is "剩余3张".
			setPre_scale_card_count("剩余"+preScaleInfo.getInventory()+"张");
			setPre_scale_card_desc(preScaleInfo.getDescription());
			setPre_scale_card_name(preScaleInfo.getName());
			setPre_scale_card_price("¥ "+TextHelper.formatDecimalSmart(price));
			setPre_scale_card_remark("备注: "+preScaleInfo.getRemarks());
			setPre_scale_card_time("时间: "+preScaleInfo.getTime());
			setPre_scale_card_url(preScaleInfo.getImage_url());
			// pay_confirm must already be set through setTextView, because both branches
			// dereference it.
			pay_confirm.setEnabled(preScaleInfo.getInventory() > 0);
		}
		else{
			pay_confirm.setEnabled(false);
		}
	}

	public void buyPreScale()
	{
		// Logged-in users go straight to toBuy. Others get TO_LOGIN_BUY, which needs listener to
		// be set, since this path has no null check.
		if(app.isLogining())
		{
			toBuy();
		}else
		{
			listener.resovleListenerEvent(TO_LOGIN_BUY, null);
		}
	}

	public void toBuy()
	{
		// A purchase is signalled only when a coupon is loaded and still has stock. For example,
		// an inventory of 0 sends nothing even for a logged-in user.
		if(preScaleInfo != null && preScaleInfo.getInventory() > 0 && listener != null)
		{
			listener.resovleListenerEvent(PRE_SCALE_CARD_BUY, preScaleInfo);
		}
	}
	
	public void pre_scale_card_share()
	{
		if(listener != null)
		{
			// preScaleInfo is still null if no fetch has succeeded, so the listener can receive a
			// null coupon with PRE_SCALE_CARD_SHARE.
			listener.resovleListenerEvent(PRE_SCALE_CARD_SHARE, preScaleInfo);
		}
	}
	
	public void telePhone()
	{
		if(app.isLogining())
		{
			toTelephone();
		}else{
			listener.resovleListenerEvent(TO_LOGIN_TELEPHONE, null);
		}
	}
	
	public void toTelephone()
	{
		// Opens the chat only when ImChatHelper has an IM kit; otherwise the tap does nothing.
		if(ImChatHelper.getInstance().getIMKit() != null)
		{
			ImChatHelper.getInstance().openChat(context);
		}
	}
	
	public void pre_scale_card_detail_back()
	{
		// context must be an Activity. finish is skipped when the Activity is already finishing,
		// so it is not requested twice.
		Activity activity = (Activity)context;
		if(!activity.isFinishing())
		{
			activity.finish();
		}
	}
	
	/**
	 * The button whose enabled state setView controls. It stays null until the binding sets the
	 * textView property.
	 */
	private TextView pay_confirm;

	public void setTextView(TextView view) 
	{
		this.pay_confirm = view;
	}
}
