// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.alibaba.mobileim;

import android.app.ActivityThread;
import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.ui.WxChattingActvity;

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

    /** There are no tribe chats, so the intent names no screen and carries only the tribe id. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        return new Intent("com.alibaba.mobileim.TRIBE_CHATTING").putExtra("tribe_id", tribeId);
    }

    /** The kit's chat screen with that contact. */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return new Intent(ActivityThread.currentApplication(), WxChattingActvity.class).putExtra("user_id", userId).putExtra("app_key", appKey);
    }
}
