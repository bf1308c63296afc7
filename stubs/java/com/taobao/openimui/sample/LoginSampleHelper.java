// Stand-in for the OpenIM demo module (com.taobao.openimui, vendor sample, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.taobao.openimui.sample;

import android.content.Context;
import android.util.Log;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;

import java.util.HashMap;
import java.util.Map;

public class LoginSampleHelper {
    private static final LoginSampleHelper INSTANCE = new LoginSampleHelper();
    private final YWIMKit imKit = new YWIMKit();
    private final Map<Long, String> iconMap = new HashMap<Long, String>();

    public static LoginSampleHelper getInstance() {
        return INSTANCE;
    }

    public YWIMKit getIMKit() {
        return imKit;
    }

    public YWIMCore getIMCore() {
        return imKit.getIMCore();
    }

    public Map<Long, String> getIconMap() {
        return iconMap;
    }

    /** The demo's service-chat shortcut opens nothing here; the app opens its service chat through YWIMKit.getChattingActivityIntent. */
    public void toServiceIM(Context context) {
        Log.i("LoginSampleHelper", "toServiceIM opens nothing");
    }
}
