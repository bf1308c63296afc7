package com.android.textutil;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's own phone number, used to prefill the account field.
 */
public class PhoneHelper {

    private PhoneHelper() {
    }

    /**
     * The SIM's line number without the "+86" prefix; "" when there is none or it may not be read.
     */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            if (TextHelper.isBlank(number)) {
                return "";
            }
            number = number.trim();
            return number.startsWith("+86") ? number.substring(3) : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
