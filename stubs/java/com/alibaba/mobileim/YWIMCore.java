// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): IM behaves as not logged in.
package com.alibaba.mobileim;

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
            callback.onError(NOT_LOGGED_IN, "not logged in");
        }
    };
    private final IYWContactService contactService = new IYWContactService() {
        @Override
        public void notifyContactProfileUpdate(String userId, String appKey) {
            // No session: there is no contact cache to refresh.
        }
    };

    public static final int NOT_LOGGED_IN = -1;

    /** Empty: no user is logged in to IM. */
    public String getLoginUserId() {
        return "";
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
