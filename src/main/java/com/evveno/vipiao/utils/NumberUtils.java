package com.evveno.vipiao.utils;

import com.android.log.Log;
import com.android.textutil.TextHelper;

import java.text.NumberFormat;

public class NumberUtils {

    public static Integer toInteger(String string) {
        if (TextHelper.isBlank(string)) {
            return 0;
        }
        return (int) toDouble(string);
    }

    public static double toDouble(String strDouble) {
        double douDouble = 0.0;
        if (!TextHelper.isBlank(strDouble)) {
            try {
                douDouble = Double.valueOf(strDouble);
            } catch (Exception e) {
                Log.c("strToDouble", "数字转换异常");
            }
        }
        return douDouble;
    }

    public static String toPercentString(String transferPrice) {
        if (TextHelper.isBlank(transferPrice)) {
            return "0%";
        }
        // The percent format multiplies by 100, so "0.25" gives "25%" in an English locale; the
        // symbol and separators follow the default locale.
        return NumberFormat.getPercentInstance().format(Double.valueOf(transferPrice));
    }

    public static Long toLong(String str) {
        if (TextHelper.isBlank(str)) {
            return 0l;
        }
        // Only integer text is accepted: "3.0" throws NumberFormatException.
        return Long.valueOf(str);
    }

    public static float toFloat(String numberStr) {
        float f;
        if (TextHelper.isBlank(numberStr)) {
            f = Float.valueOf(0.0f);
        } else {
            try {
                f = Float.valueOf(numberStr);
            } catch (Exception e) {
                Log.c("数字转换异常");
                f = Float.valueOf(0.0f);
            }
        }
        return f;
    }
}
