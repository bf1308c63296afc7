/*
 * Reads screen metrics from the window manager's default display, and converts dp to pixels using
 * the resource density.
 */
package com.android.textutil;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    /**
     * 获取当前屏幕的DisplayMetrics
     *
     * @param context Context
     * @return DisplayMetrics对象
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("getDisplayMetrics()," +
                    "param context is null");
        }
        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // getMetrics fills the fresh DisplayMetrics in place, and getScreenWidth and
        // getScreenHeight read its widthPixels and heightPixels.
        display.getMetrics(dm);
        return dm;
    }

    /**
     * 获取设备屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics2(context).widthPixels;
    }

    /**
     * 获取设备屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics2(context).heightPixels;
    }

    /**
     * dp转px
     *
     * @param context Context
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context context, int dpValue) {
        // The scale is densityDpi over the 160 dpi baseline, and adding 0.5 before the int cast
        // rounds half up for positive values. For example, 3 dp at 240 dpi gives 4.5 + 0.5, which
        // becomes 5.
        return (int) (dpValue * (context.getResources()
                .getDisplayMetrics().densityDpi / 160f) + 0.5);
    }
}
