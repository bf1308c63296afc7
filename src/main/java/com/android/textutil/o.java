package com.android.textutil;

/**
 * Messages shown for a failed request.
 */
public class o {

    private o() {
    }

    /** msg, or dflt when msg is blank. */
    public static String a(String msg, String dflt) {
        return TextHelper.defaultIfBlank(msg, dflt);
    }

    /** msg, or "" when msg is blank, for the listener payload. */
    public static String i(String msg) {
        return TextHelper.defaultIfBlank(msg, "");
    }
}
