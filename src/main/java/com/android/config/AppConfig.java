package com.android.config;

/**
 * Build settings of the app: its distribution channel, the key requests are signed with (also
 * the analytics app key) and whether debug tools show.
 */
public class AppConfig {

    public static String channel = "vipiao";

    public static String signKey = "5a1e3c7b9d2f4e6a8c0b1d3f";

    public static boolean debugEnabled = false;

    private AppConfig() {
    }
}
