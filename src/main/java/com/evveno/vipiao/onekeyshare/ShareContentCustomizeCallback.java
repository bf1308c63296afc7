package com.evveno.vipiao.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 *
 * 分享配置回调
 *
 */
public interface ShareContentCustomizeCallback {

    /**
     * 分享前，根据不同平台定制分享内容
     *
     * @param platform 平台
     * @param paramsToShare 可编辑的分享参数
     */
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
