package com.evveno.widget.wheel.adapters;

/**
 * The items a WheelView shows.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /** The text of the item at index (0..getItemsCount()-1). */
    CharSequence getItemText(int index);
}
