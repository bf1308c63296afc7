/*
 * Backs the ticket-tier selection screen for one show session. loadTickets requests the tiers for
 * a scene id and reports the parsed model or a failure code through the inherited listener,
 * repeating itself when the token-refresh callback fires. sortTicketList reorders a tier list in
 * place so tiers with stock come before sold-out ones, each group ordered by selling price through
 * sortList. isCanBuy checks a wanted quantity against program, scene and tier limits, stock and
 * presale coupons, showing a toast and returning false at the first check that fails.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PresaleCouponsModel;
import com.evveno.vipiao.model.SceneDataItemNew;
import com.evveno.vipiao.model.Ticket;
import com.evveno.vipiao.model.TicketsSelectModel;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 票档选择界面VModel
 * 
 */
@PresentationModel
public class TicketSelectedVModel extends BaseVModel{
	public Context context;
	private VipiaoApplication app;
	public TicketSelectedVModel(Context context, String scene_id) {
		app = (VipiaoApplication) context.getApplicationContext();
		this.scene_id = scene_id;
		this.context = context;
	}
	
	/**
	 * Returned by getPresentationModelChangeSupport; no property change is fired through it in
	 * this class.
	 */
	private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(
			this);
	/**
	 * 演出场次ID
	 */
	public String scene_id;
	private static final String GET_TICKETS_PARAMS = "program/new-tickets";
	/**
	 * 获取的数据成功
	 */
	public static final int TICKETS_DETAIL_OK = 1;
	/**
	 * 获取的数据失败
	 */
	public static final int TICKETS_DETAIL_ERR = 2;
	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}
	/**
	 * 获取票档列表数据
	 * @param sid 演出场次ID
	 */
	public void loadTickets(final String sid){
		Map<String, String> params = new Hashtable<String, String>();
		// The sid argument, not the scene_id field, is sent; Hashtable rejects null values, so a
		// null sid makes put throw NullPointerException.
		params.put("scene_id", sid);
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, GET_TICKETS_PARAMS, params,
				TicketsSelectModel.class, new NetWorkCallBack<TicketsSelectModel>() {

					@Override
					public void success(TicketsSelectModel data) {
						if(listener != null)
							listener.resovleListenerEvent(TICKETS_DETAIL_OK, data);
					}

					@Override
					public void flushTokenSucess() {
						loadTickets(sid);
					}

					@Override
					public void error(ErrorModel model) {
						// The error event carries null data, whereas success carries the
						// TicketsSelectModel.
						if(listener != null)
							listener.resovleListenerEvent(TICKETS_DETAIL_ERR, null);
					}
				});
	}
	/**
	 * 对门票列表进行重排序
	 */
	public ArrayList<Ticket> sortTicketList(ArrayList<Ticket> choose_ticket_list, boolean choose_buy_already){
		// Null or empty input is returned as is; otherwise the same list object is cleared and
		// refilled, so any holder of it sees the new order.
		if(choose_ticket_list == null || choose_ticket_list.isEmpty())
			return choose_ticket_list;
		ArrayList<Ticket> choose_ticket_list_had = new ArrayList<Ticket>();
		ArrayList<Ticket> choose_ticket_list_sellout = new ArrayList<Ticket>();
		//将有货和售磬的票种分别组装成列表
		for (Ticket tk: choose_ticket_list) {
			// An inventory of zero or below counts as sold out.
			if(tk.getInventory() > 0)
			{
				choose_ticket_list_had.add(tk);
			}
			else
			{
				choose_ticket_list_sellout.add(tk);
			}
		}
		//将有货和售磬的票种分别排序
		choose_ticket_list_had =  sortList(choose_ticket_list_had, choose_buy_already);
		choose_ticket_list_sellout = sortList(choose_ticket_list_sellout, choose_buy_already);	
		//重组票档列表
		choose_ticket_list.clear();
		if(!(choose_ticket_list_had == null || choose_ticket_list_had.isEmpty()))
		{
			choose_ticket_list.addAll(choose_ticket_list_had);
		}
		if(!(choose_ticket_list_sellout == null || choose_ticket_list_sellout.isEmpty()))
		{
			choose_ticket_list.addAll(choose_ticket_list_sellout);
		}
		return choose_ticket_list;
	}
	/**
	 * 对票档列表按售价排序
	 */
	private ArrayList<Ticket> sortList(ArrayList<Ticket> list, final boolean sort){
		if(list == null || list.isEmpty())
			return list;
		Collections.sort(list,new Comparator<Ticket>() {
			@Override
			public int compare(Ticket lhs, Ticket rhs) {
				if(sort){
					return NumberUtils.toDouble(lhs.getSelling_price()) - NumberUtils.toDouble(rhs.getSelling_price()) > 0 ? -1
							: NumberUtils.toDouble(lhs.getSelling_price()) - NumberUtils.toDouble(rhs.getSelling_price()) == 0 ? 0 : 1;
				}else{
					return NumberUtils.toDouble(lhs.getSelling_price()) - NumberUtils.toDouble(rhs.getSelling_price()) > 0 ? 1
							: NumberUtils.toDouble(lhs.getSelling_price()) - NumberUtils.toDouble(rhs.getSelling_price()) == 0 ? 0 : -1;
				}
			}
		});
		return list;
	}
	/**
	 * 判断是否有可购票信息
	 */
	public boolean isCanBuy(int buyCount, TicketsSelectModel.ProgramLimitModel programLimit, TicketsSelectModel.SceneLimitModel sceneLimit, Ticket currTicket, SceneDataItemNew sceneItemInfo, List<PresaleCouponsModel.PresaleCouponEntry> mPreSaleCouponsList){
		// A zero quantity or a missing tier is reported as sold out before any limit is checked.
		if(currTicket == null || buyCount == 0){
			ToastUtils.showCenterToast("已售罄");
			return false;
		}
		// A limit of 0 means no cap. With a program limit of 6 and 4 already bought, 2 remain, so
		// a count of 3 is refused.
		if(programLimit != null && programLimit.getProgram_limit() != 0 && buyCount > (programLimit.getProgram_limit() - programLimit.getCustomer_used())){
			ToastUtils.showCenterToast("您已达到限购数量！");
			return false;
		}
		if(sceneLimit != null && sceneLimit.getBuy_limit() != 0 && buyCount > (sceneLimit.getBuy_limit() - sceneLimit.getCustomer_used())){
			ToastUtils.showCenterToast("您已达到限购数量！");
			return false;
		}
		if(currTicket.getBuy_limit() != 0 && buyCount > currTicket.getBuy_limit()){
			ToastUtils.showCenterToast("您已达到限购数量！");
			return false;
		}
		if(buyCount > currTicket.getInventory()){
			ToastUtils.showCenterToast("库存不足");
			return false;
		}
		// Presale sessions need one coupon per ticket: 3 tickets with 2 coupons shows a message
		// naming 2 coupons.
		if(sceneItemInfo != null && sceneItemInfo.getIs_presale() == 1){
			if(mPreSaleCouponsList == null || buyCount > mPreSaleCouponsList.size()){
				ToastUtils.showCenterToast("您仅有"+(mPreSaleCouponsList == null ? "0" : mPreSaleCouponsList.size()) + "张预售券");
				return false;
			}
		}
		return true;
	}
}
