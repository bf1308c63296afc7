package com.evveno.vipiao;

/**
 * Base URLs of the backend and of its web pages. All of them point at this machine; the port is
 * set here only (system property vipiao.port, default 18080).
 */
public class UrlConstants {

    public static final String PORT = System.getProperty("vipiao.port", "18080");

    public static final String host = "http://127.0.0.1:" + PORT + "/";

    public static final String rootBaseUrl = host;
    public static final String apiV3BaseUrl = host + "v3/";
    public static final String apiBaseUrl = apiV3BaseUrl;
    public static final String API_BASE_URL = apiV3BaseUrl;
    public static final String commonBaseUrl = "";

    /** Path prefixes, appended to rootBaseUrl by ApiClient. */
    public static final String apiVersionV4 = "v4/";
    public static final String apiVersionV5 = "v5/";
    public static final String clientPath = "client/";

    /** H5 site. */
    public static final String mobileBaseUrl = host + "m/";
    public static final String MOBILE_BASE_URL = mobileBaseUrl;

    public static final String activityListUrl = mobileBaseUrl + "activityList.html";
    public static final String reserveRuleUrl = mobileBaseUrl + "reserveRule.html";
    public static final String prizeListUrl = mobileBaseUrl + "prizeList.html";
    public static final String prizeDetailUrl = mobileBaseUrl + "prizeDetail.html";
    public static final String prizeStatusUrl = mobileBaseUrl + "prizeStatus.html";
    public static final String hotPrizesUrl = mobileBaseUrl + "hotPrizes.html";
    public static final String downloadPageUrl = mobileBaseUrl + "downloadPage.html";
    public static final String personalExchangeRecordUrl = mobileBaseUrl + "personalExchangeRecord.html";
    public static final String winningInfoUrl = mobileBaseUrl + "winningInfo.html";
}
