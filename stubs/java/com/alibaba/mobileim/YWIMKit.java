// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): IM behaves as not logged in.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.tribe.IYWTribeService;

public class YWIMKit {
    private final YWIMCore core = new YWIMCore();

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWTribeService getTribeService() {
        return core.getTribeService();
    }

    public IYWContactService getContactService() {
        return core.getContactService();
    }

    /** No IM session exists, so the chat screen intent carries only the tribe id. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        return new Intent("com.alibaba.mobileim.TRIBE_CHATTING").putExtra("tribe_id", tribeId);
    }

    /** No IM session exists, so the chat screen intent carries only the contact. */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return new Intent("com.alibaba.mobileim.CHATTING").putExtra("user_id", userId).putExtra("app_key", appKey);
    }
}
