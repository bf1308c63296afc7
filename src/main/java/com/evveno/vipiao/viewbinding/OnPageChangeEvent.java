/*
 * Event object that carries the ViewPager raising a page change and the page position fixed at
 * construction, for delivery to a bound command.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.robobinding.widget.view.AbstractViewEvent;

/**
 * ViewPager onPageChange event Wrapper
 */
public class OnPageChangeEvent extends AbstractViewEvent {
    private int position;

    protected OnPageChangeEvent(View view,int position) {
        super(view);
        this.position = position;
    }

    @Override
    public ViewPager getView() {
        // The cast holds only if the constructor was given a ViewPager.
        return (ViewPager) super.getView();
    }

    public int getPosition(){
        return this.position;
    }
}
