/*
 * Event passed to "onPageChange" commands, carrying the ViewPager that changed and the zero-based
 * position of the newly selected page.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.robobinding.widget.view.AbstractViewEvent;

public class ViewPagerPageChangeEvent extends AbstractViewEvent{
    private int position;
    @Override
    public View getView() {
        // Returns the same view as the base class, cast to ViewPager.
        return this.getViewPager();
    }
    protected ViewPagerPageChangeEvent(View viewPager,int position){
        super(viewPager);
        this.position = position;
    }
    
    public ViewPager getViewPager(){
        return (ViewPager)super.getView();
    }
    
    public int getPosition(){
        return position;
    }
}
