package com.evveno.vipiao;

/**
 * Base URLs used by the older screens.
 */
public class AppConfig {

    public static final String BASE_URL = UrlConstants.apiV3BaseUrl;
    public static final String baseUrl = UrlConstants.apiV3BaseUrl;
    public static final String H5_BASE_URL = UrlConstants.mobileBaseUrl;
}
