package com.evveno.vipiao.im.sample;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.taobao.openimui.sample.LoginSampleHelper;

/**
 * Customer-service chat over OpenIM. The IM kit counts only once a user is logged in to IM;
 * before that every getter answers null or 0 and no chat opens.
 */
public class ImChatHelper {

	/** The customer-service account every chat goes to. */
	public static String SERVICE_USER_ID = "vipiao_service";
	/** The IM app key, under which a changed profile is announced. */
	public static String PROFILE_UPDATE_TYPE = "vipiao_im";
	/** Extra of the chat intent holding the text the chat starts with. */
	public static final String EXTRA_MESSAGE = "extra_message";

	private static ImChatHelper instance;

	public static synchronized ImChatHelper getInstance() {
		if (instance == null) {
			instance = new ImChatHelper();
		}
		return instance;
	}

	/** The IM kit of the logged-in IM user, or null when nobody is logged in to IM. */
	public YWIMKit getIMKit() {
		YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
		if (kit == null || TextUtils.isEmpty(kit.getIMCore().getLoginUserId())) {
			return null;
		}
		return kit;
	}

	public String getCurrentUserId() {
		YWIMKit kit = getIMKit();
		return kit == null ? null : kit.getIMCore().getLoginUserId();
	}

	/** Unread messages from customer service. */
	public int getUnreadCount() {
		YWIMKit kit = getIMKit();
		if (kit == null) {
			return 0;
		}
		YWConversation conversation = kit.getIMCore().getConversationService().getConversationByUserId(SERVICE_USER_ID);
		return conversation == null ? 0 : conversation.getUnreadCount();
	}

	public void openChat(Context context) {
		openChat(context, null);
	}

	/** Opens the chat with customer service, its input holding message when one is given. */
	public void openChat(Context context, String message) {
		YWIMKit kit = getIMKit();
		if (kit == null) {
			return;
		}
		Intent intent = kit.getChattingActivityIntent(SERVICE_USER_ID, PROFILE_UPDATE_TYPE);
		if (!TextUtils.isEmpty(message)) {
			intent.putExtra(EXTRA_MESSAGE, message);
		}
		context.startActivity(intent);
	}
}
