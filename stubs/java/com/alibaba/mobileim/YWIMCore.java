// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.alibaba.mobileim;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
    private final IYWConversationService conversationService = new IYWConversationService();
    private final IYWTribeService tribeService = new IYWTribeService() {
        @Override
        public List<YWTribe> getAllTribes() {
            return new ArrayList<YWTribe>();
        }

        @Override
        public void getAllTribesFromServer(IWxCallback callback) {
            callback.onSuccess(new ArrayList<YWTribe>()); // no tribes come
        }
    };
    private final IYWContactService contactService = new IYWContactService() {
        @Override
        public void notifyContactProfileUpdate(String userId, String appKey) {
            // No contacts are kept: there is no contact cache to refresh.
        }
    };

    private final IYWLoginService loginService = new IYWLoginService() {
        /** Keeps the IM user; an account or password left empty is refused. */
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            if (TextUtils.isEmpty(param.userId) || TextUtils.isEmpty(param.password)) {
                callback.onError(NOT_LOGGED_IN, "account or password empty");
                return;
            }
            loginUserId = param.userId;
            callback.onSuccess();
        }

        @Override
        public void logout(IWxCallback callback) {
            loginUserId = "";
            if (callback != null) {
                callback.onSuccess();
            }
        }
    };
    private String loginUserId = "";

    public static final int NOT_LOGGED_IN = -1;

    /** The logged-in IM user; empty when no user is logged in to IM. */
    public String getLoginUserId() {
        return loginUserId;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    IYWTribeService getTribeService() {
        return tribeService;
    }

    IYWContactService getContactService() {
        return contactService;
    }
}
