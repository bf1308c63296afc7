/*
 * Static helpers that ask Android system services about the running app: the top of the most
 * recent task, this app's version name, and whether a package is installed. compareVersion is a
 * plain string comparison of dotted version numbers. The methods share no state and take a Context
 * per call. The three methods with a context check throw IllegalArgumentException on a null
 * context before touching any service.
 */
package com.android.textutil;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @param context Context 不能为空
     * @return true 前台
     */
    public static boolean isAppOnForeground2(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("isAppOnForeground()  " +
                    "context param is null ");
        }
        ActivityManager am =
                (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        // Only the first task's top activity counts, and the app is foreground when that
        // activity's package equals this app's package. A null or empty task list gives false.
        return tasksInfo != null &&
                !tasksInfo.isEmpty() &&
                packageName.equals(tasksInfo.get(0).topActivity.getPackageName());
    }

    /**
     * 得到当前运行应用程序的TopActivity名字
     *
     * @param context Context 不能为空
     * @return 当前运行应用程序的TopActivity名字
     */
    public static String getTopActivityName2(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("getTopActivityName()  " +
                    "context param is null ");
        }
        ActivityManager am =
                (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);

        String topActivity = null;
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

        if (tasks != null && !tasks.isEmpty()) {
            ComponentName componentName = tasks.get(0).topActivity;
            String t = componentName.getClassName();
            // Splitting on literal dots keeps the last segment, so com.example.ui.MainActivity
            // yields MainActivity, and a name without dots comes back whole. With no task the
            // result stays null.
            String[] temp = t.split("\\.");

            topActivity = temp[temp.length - 1];
        }


        return topActivity;
    }

    /**
     * 获取软件版本号
     *
     * @param ctx Context
     * @return 软件版本号
     */
    public static String getAppVersion2(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException("getAppVersion() context==null");
        }
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup prints its stack trace and leaves info null, so an empty string is
        // returned in place of a version name.
        return null == info ? "" : info.versionName;
    }

    /**
     * Compares dotted versions part by part, numerically where both parts are numbers.
     */
    public static int compareVersion(String a, String b) {
        // Null arguments throw NullPointerException, and String.split drops trailing empty parts,
        // so "1.2." splits like "1.2".
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            // Missing positions are padded with "0", so "1.2" and "1.2.0" compare equal.
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // When both parts parse as long they compare numerically, so "1.10" against "1.9"
                // is positive. Otherwise the trimmed strings compare lexicographically. Callers
                // should test only the sign, because String.compareTo can return any magnitude.
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }


    /**
     * is installed with package name param
     *
     * @param context     Context
     * @param packageName package name
     * @return true if installed, otherwise false
     */
    @SuppressWarnings("unused")
    public static boolean hasPackageInstalled(Context context, String packageName) {
        boolean value = false;

        // The whole installed list is scanned and the scan stops at the first exact match. A null
        // or empty list, or a null packageName, gives false.
        List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);

        List<String> pp = new ArrayList<>();

        if (null != packageList && !packageList.isEmpty()) {

            for (int i = 0; i < packageList.size(); i++) {
                PackageInfo pi = packageList.get(i);
                // Matches only when an installed package name equals the argument, so "a.b" does
                // not match "a.b.c".
                if (pi.packageName.equals(packageName)) {
                    value = true;
                    break;
                }
            }
        }
        return value;
    }
}
