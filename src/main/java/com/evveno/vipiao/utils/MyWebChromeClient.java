package com.evveno.vipiao.utils;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the app's web pages; the screens subclass it to show the loading progress.
 */
public class MyWebChromeClient extends WebChromeClient {
}
