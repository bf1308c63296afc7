/*
 * Turns a banner tap into a screen opening. The banner's type string is converted to an integer,
 * and each known value opens its own screen through ActivityNavigator. Most cases use the banner's
 * link id as the target. Some cases need a logged-in user; when nobody is logged in they open the
 * login screen with the whole banner attached. The application object supplies the login state and
 * user data for those checks.
 */
package com.evveno.vipiao.utils;

import android.content.Context;
import android.content.Intent;

import com.android.textutil.FileUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.BannerJumpTypeModel;

/**
 * 
* 类名称：BannerJumpHelper 
* 类描述：轮播跳转帮助类
 */
public class BannerJumpHelper {
	
	/**
	 * Does nothing when banner is null; any type value without a case below falls to default and
	 * opens nothing.
	 */
	public static void handleJump(Context context,
			BannerJumpTypeModel banner) {
		if(banner != null) {
			// Fetched once before the switch because several cases read login state, user id and
			// user data from it.
			VipiaoApplication app = (VipiaoApplication)VipiaoApplication.getContext();
			// For example, a type of "3" opens the programme detail with both the link id and the
			// scene id, while "1000" checks login before opening comment messages.
			switch (NumberUtils.toInteger(banner.getType())) {
			case 1:
				// A blank link id skips the jump entirely, so the web view is only opened with a
				// real target.
				if(!TextHelper.isBlank(banner.getLink_id())) {
					ActivityNavigator.openCommonWebViewWithFlags(context,
							banner.getLink_id(), true, Intent.FLAG_ACTIVITY_NEW_TASK);
				}				
				break;
			case 2:
				if(!TextHelper.isBlank(banner.getLink_id())) {
					ActivityNavigator.openPreSaleDetailWithFlags(context,
							banner.getLink_id(), Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				break;
			case 3:
				if(!TextHelper.isBlank(banner.getLink_id())) {
					ActivityNavigator.openProgramNewDetailWithFlags(context,
							banner.getLink_id(), banner.getScene_id(),
							Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				break;
			case 4:
				// Unlike most cases there is no blank check here; the link id and creation time
				// are passed with two empty strings in between.
				ActivityNavigator.openFandomDetails(context,
						banner.getLink_id(), "","", banner.getCreated_at());
				break;
			case 5:
				ActivityNavigator.openSupport(context);
				break;
			case 6:
				if(!TextHelper.isBlank(banner.getLink_id())) {
					ActivityNavigator.openSupportDetail(context, banner.getLink_id());
				}				
				break;
			case 7:
				if(!TextHelper.isBlank(banner.getLink_id())) {
					ActivityNavigator.openPersonalHome(context, banner.getLink_id());
				}				
				break;
			case 8:
				// Cases 8, 9, 10, 17 and 1000 share this shape: not logged in leads to login with
				// the banner passed along, otherwise the target screen opens directly.
				if(!app.isLogining()) {
					ActivityNavigator.openLoginNewWithJump(context,
							banner, Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					ActivityNavigator.openJiFenCenter(context);
				}				
				break;
			case 9:
				if(!app.isLogining()) {
					ActivityNavigator.openLoginNewWithJump(context,
							banner, Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					ActivityNavigator.openInviteFriends(context);
				}				
				break;
			case 10:
				if(!app.isLogining()) {
					ActivityNavigator.openLoginNewWithJump(context,
							banner, Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					ActivityNavigator.openMemberExclusive(context);
				}				
				break;
			case 11:
				if(!TextHelper.isBlank(banner.getLink_id())) {
					ActivityNavigator.openHomePlay(context, banner.getLink_id());
				}				
				break;
			case 12:
				ActivityNavigator.openActiveList(context);
				break;
			case 13:
				// Same split as the cases above with the branches swapped; when logged in, the
				// asset copy is issued first and the map is then opened with the user's id,
				// nickname and header.
				if(app.isLogining()) {
					FileUtils.copyAssetToStorage(context, 
			                "CustomMap4.data");
					ActivityNavigator.openMap(context,app.getLoginUserId(),
							app.getUserData().getNick_name(),
							app.getUserData().getHeader(),
							Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					ActivityNavigator.openLoginNewWithJump(context,
							banner, Intent.FLAG_ACTIVITY_NEW_TASK);
				}				
				break;
			case 14:
				// Case 14 opens the same points centre as case 8 and applies the same login check.
				if(app.isLogining()) {
					ActivityNavigator.openJiFenCenter(context);
				} else {
					ActivityNavigator.openLoginNewWithJump(context,
							banner, Intent.FLAG_ACTIVITY_NEW_TASK);
				}				
				break;
			// Cases 15 and 16 pass the link id through without a blank check or a login check.
			case 15:
				ActivityNavigator.openTopicCommon(context, banner.getLink_id());
				break;
			case 16:
				ActivityNavigator.openActiveNativeDetail(context, banner.getLink_id());
				break;
			case 17:
				// The link id is read before the login check but only used in the logged-in
				// branch.
				String temp = banner.getLink_id();
				if(!app.isLogining()) {
					ActivityNavigator.openLoginNewWithJump(context,
							banner, Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					ActivityNavigator.openNewReserve(context, temp);
				}				
				break;
			case 1000:
				if(!app.isLogining()) {
					ActivityNavigator.openLoginNewWithJump(context,
							banner, Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					ActivityNavigator.openCommentMessage(context);
				}				
				break;
			case 1001:
				if(!app.isLogining()) {
					ActivityNavigator.openLoginNewWithJump(context,
							banner, Intent.FLAG_ACTIVITY_NEW_TASK);
				} else if(!TextHelper.isBlank(banner.getLink_id())){
					ActivityNavigator.openOrderDetailsWithFlags(context, 
							banner.getLink_id(), Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				break;
			case 1002:
				if(!app.isLogining()) {
					ActivityNavigator.openLoginNewWithJump(context,
							banner, Intent.FLAG_ACTIVITY_NEW_TASK);
				} else if(!TextHelper.isBlank(banner.getLink_id())){
					ActivityNavigator.openOrderDetailsFlagged(context,
							banner.getLink_id(), Intent.FLAG_ACTIVITY_NEW_TASK);
				}			
				break;
			// Unknown types are ignored silently.
			default:
				break;
			}
		}
	}

}
