package com.evveno.widget.wheel;

/**
 * Told when the item a wheel stands on changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
