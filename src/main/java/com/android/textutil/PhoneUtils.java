/*
 * Opens the phone's dialer with a given number filled in. The user still has to place the call. A
 * null activity or a blank number does nothing.
 */
package com.android.textutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with a number filled in.
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    public static void callPhone(Activity activity, String phone) {
        if (activity == null || TextHelper.isBlank(phone)) {
            return;
        }
        // The number is trimmed and put after "tel:". For example " 10086 " becomes "tel:10086".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
