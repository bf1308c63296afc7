/*
 * Posts a sound-only notification that opens the given Intent. repeatCount serves as both the
 * notification id and the PendingIntent request code. A counter is kept in AppPreferences and read
 * back by getBadgeCount; init must run first, because badgeStore is null until then.
 */
package com.evveno.vipiao.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evveno.vipiao.VipiaoApplication;

public class NotificationHelper {
    public static AppPreferences badgeStore;

    public static void init(Context context) {
        // The context argument is ignored; the store is always taken from the application context.
        badgeStore = AppPreferences.getInstance(VipiaoApplication.getContext());
    }

    public static int getBadgeCount() {
        return badgeStore.getRetryCount();
    }

    public static void showNotification(Context context, int iconResId, String title, String message, Intent intent, int repeatCount) {
        // A repeatCount of 100000 resets the stored count to 0; any other value stores repeatCount
        // + 1, so 4 stores 5.
        if (repeatCount == 100000) {
            badgeStore.setRetryCount(0);
        } else {
            badgeStore.setRetryCount(repeatCount + 1);
        }

        Notification.Builder builder = new Notification.Builder(context);

        builder.setSmallIcon(iconResId);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND); //使用默认的声音


        // The PendingIntent to launch our activity if the user selects this notification
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, repeatCount, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        Notification notification = builder.build();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting again with the same id replaces the existing notification that has that id.
        notificationManager.notify(repeatCount, notification);
    }
}
