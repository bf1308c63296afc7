/*
 * Gives the newer view models a public result listener, the application object cast from
 * VipiaoApplication.getContext() and the shared ApiClient instance; the last two are set when an
 * instance is created.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

public class BaseVModelNew {
    public ViewBinderListener listener;
    public VipiaoApplication app = (VipiaoApplication) VipiaoApplication.getContext();
    public ApiClient mNetWorkUtils = ApiClient.getInstance();


    public void setListener(ViewBinderListener listener) {
        this.listener = listener;
    }

}
