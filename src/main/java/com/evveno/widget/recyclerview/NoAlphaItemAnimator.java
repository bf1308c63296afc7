package com.evveno.widget.recyclerview;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The default item animator without the cross-fade on item changes, so a changed row does not
 * flicker.
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {

    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
