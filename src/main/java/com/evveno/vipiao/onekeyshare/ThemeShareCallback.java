package com.evveno.vipiao.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 *
 * 分享回调
 *
 */
public interface ThemeShareCallback {
    /**
     * 分享到平台
     * @param shareData 各平台及其分享参数
     */
    void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
