package com.evveno.widget.slidingmenu;

/**
 * The sliding side menu's callbacks; the app implements the one called when the menu opens.
 */
public class SlidingMenu {

    public interface OnOpenListener {
        void onOpen();
    }

    private SlidingMenu() {
    }
}
