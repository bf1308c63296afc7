package com.android.a;

import com.android.textutil.TextHelper;

/**
 * Text and number helpers for list rows.
 */
public class m {

    private m() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean a(String text) {
        return TextHelper.isBlank(text);
    }

    /** A price without needless decimals: 80.0 gives "80", 80.5 gives "80.5". */
    public static String b(double price) {
        return TextHelper.formatDecimalSmart(price);
    }
}
