package com.evveno.vipiao.onekeyshare;

/**
 *
 * 一键分享主题
 *
 */
public enum OnekeyShareTheme {
    /**
     * 经典主题
     */
    CLASSIC,

    /**
     * 天空蓝主题
     */
    SKYBLUE
}
