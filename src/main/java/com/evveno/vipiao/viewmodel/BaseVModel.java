package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * Base of the presentation models: the shared ApiClient, the listener that gets their events and
 * the change support that tells bound views of changed properties.
 */
public class BaseVModel implements HasPresentationModelChangeSupport {
    public ViewBinderListener listener;
    public VipiaoApplication app = (VipiaoApplication) VipiaoApplication.getContext();
    public ApiClient mNetWorkUtils = ApiClient.getInstance();
    protected PresentationModelChangeSupport changeSupport;

    public BaseVModel() {
        changeSupport = new PresentationModelChangeSupport(this);
    }

    public void setListener(ViewBinderListener listener) {
        this.listener = listener;
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }
}
