/*
 * Collects device and app facts as strings, and most getters also log their value under
 * "device_msg". The facts are the time in seconds, an MD5 hex digest of the telephony device id,
 * OS version, model, package and version name, screen size, a manifest channel, network type and
 * last known coordinates. getNetworkType labels the integer code from getNetworkTypeCode. Both
 * coordinate getters go through getLastLocation. Several getters fall back to an empty string when
 * the data is unavailable.
 */
package com.android.textutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 获取设备信息
 */
public class DeviceInfo {

    /**
     * One lowercase hex character for each 4-bit value, indexed 0 to 15 by byteToHex.
     */
    private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    public static String getTimestamp() {
        Log.i("device_msg", "v-t " + System.currentTimeMillis());
        // Integer division truncates milliseconds to whole seconds. The logged value and the
        // returned value come from two separate clock reads, so they can differ slightly.
        return System.currentTimeMillis() / 1000 + "";
    }

    public static String getEncryptedDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Log.i("device_msg", "v-code " + tm.getDeviceId());
        String imei = tm.getDeviceId();
        // If TextHelper.isBlank accepts the id, an empty string is returned. Otherwise the result
        // is the id's MD5 as 32 lowercase hex characters, hashed from platform-default bytes
        // because the encoding argument is empty.
        if (!TextHelper.isBlank(imei)) {
            return md5(imei, "");
        }
        return "";
    }

    public static String getSystemName() {
        Log.i("device_msg", "v-system and");
        return "and";
    }

    public static String getSystemVersion() {
        Log.i("device_msg", "v-system_version " + Build.VERSION.RELEASE);
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        Log.i("device_msg", "v-phone_model " + android.os.Build.MODEL);
        return android.os.Build.MODEL;
    }

    public static String getPackageName(Context context) {
        String packageName = "";
        // Each getPackageInfo call repeats the package manager lookup. When the lookup returns
        // null, the empty default is kept and nothing is logged.
        if (getPackageInfo(context) != null) {
            Log.i("device_msg", "v-bag-name " + getPackageInfo(context).packageName);
            packageName = getPackageInfo(context).packageName;
        }
        return packageName;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        if (getPackageInfo(context) != null) {
            Log.i("device_msg", "v-app-version " + getPackageInfo(context).versionName);
            versionName = getPackageInfo(context).versionName;
        }
        return versionName;
    }

    public static String getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Log.i("device_msg", "v-screen-width " + wm.getDefaultDisplay().getWidth());
        // The default display's width (and height below) is returned as a decimal string of
        // pixels.
        return wm.getDefaultDisplay().getWidth() + "";
    }

    public static String getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Log.i("device_msg", "v-screen-height " + wm.getDefaultDisplay().getHeight());
        return wm.getDefaultDisplay().getHeight() + "";
    }

    public static String getChannel(Context context) {
        String channel = "vipiao";
        try {
            // GET_META_DATA makes the package manager fill appInfo.metaData. Any exception,
            // including a null bundle, is swallowed and the preset default is kept. A missing key
            // makes getString return null, and that null is returned.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("VIPIAO_CHANNEL");
        } catch (Exception e) {
        }

        Log.i("device_msg", "v-channel " + channel);
        return channel;
    }

    public static String getNetworkType(Context context) {
        String strNetworkType = "";

        int netWorkType = getNetworkTypeCode(context);
        // The codes come from getNetworkTypeCode: 1 means no connection, 2, 3 and 4 are 2G, 3G and
        // 4G mobile, 5 is Wi-Fi and 6 is any other connection. The labels for 6 and 1 are Chinese
        // for unknown network and no network.
        switch (netWorkType) {
        case 5:
            strNetworkType = "wifi";
            break;
        case 6:
            strNetworkType = "未知网络";
            break;
        case 1:
            strNetworkType = "没有网络";
            break;
        case 2:
            strNetworkType = "2g";
            break;
        case 3:
            strNetworkType = "3g";
            break;
        case 4:
            strNetworkType = "4g";
            break;
        }
        Log.i("device_msg", "v-network " + strNetworkType);

        return strNetworkType;
    }

    public static String getLongitude2(Context context) {
        String longitude = "";
        if (getLastLocation(context) != null) {
            // The pattern prints at least one integer digit and exactly six decimals, so 116.4
            // becomes "116.400000". Without a location the empty string is returned, and the log
            // shows a no-location marker instead.
            DecimalFormat decimalFormat = new DecimalFormat("#####0.000000");
            longitude = decimalFormat.format(getLastLocation(context).getLongitude());
        }
        Log.i("device_msg", "v-lng " + (TextHelper.isBlank(longitude) ? "没有定位" : longitude));
        return longitude;
    }

    public static String getLatitude2(Context context) {
        String latitude = "";
        if (getLastLocation(context) != null) {
            // This uses the same six-decimal format as getLongitude2, applied to latitude.
            DecimalFormat decimalFormat = new DecimalFormat("#####0.000000");
            latitude = decimalFormat.format(getLastLocation(context).getLatitude());
        }
        Log.i("device_msg", "v-lat " + (TextHelper.isBlank(latitude) ? "没有定位" : latitude));
        return latitude;
    }

    /**
     * Returns null, after printing the stack trace, when the package manager has no entry for this
     * app's own package name. Callers check for null before reading any field.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    public static int getNetworkTypeCode(Context context) {
        // The code starts at 1, so no active network, or one that is neither connected nor
        // connecting, reports 1.
        int mNetworkType = 1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                mNetworkType = 5;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile subtypes are grouped by generation: the listed 2G subtypes give 2, the 3G
                // subtypes give 3 and LTE gives 4. Any other subtype, newer ones included, falls
                // to 6.
                switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS: // 2.5G
                case TelephonyManager.NETWORK_TYPE_EDGE: // 2.5G
                case TelephonyManager.NETWORK_TYPE_CDMA: // 2G
                case TelephonyManager.NETWORK_TYPE_1xRTT: // 2G
                case TelephonyManager.NETWORK_TYPE_IDEN: // 2G
                    mNetworkType = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3G
                case TelephonyManager.NETWORK_TYPE_HSDPA: // 2.5G ~ 3G
                case TelephonyManager.NETWORK_TYPE_HSUPA: // 3G
                case TelephonyManager.NETWORK_TYPE_HSPA: // 3G
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3G
                case TelephonyManager.NETWORK_TYPE_EHRPD: // 3G
                case TelephonyManager.NETWORK_TYPE_HSPAP: // 3G
                    mNetworkType = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                    mNetworkType = 4;
                    break;
                default:
                    mNetworkType = 6;
                }
                break;
            default:
                // Connection types other than Wi-Fi and mobile, such as Ethernet, also give 6.
                mNetworkType = 6;
            }
        }
        return mNetworkType;
    }

    public static Location getLastLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are considered. GPS is preferred, and the network provider is
        // asked only when GPS is absent or has no cached fix, so an older GPS fix wins over a
        // newer network one. The result is null when neither provider yields a location.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS
            bestLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (bestLocation == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是Network
            bestLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        return bestLocation;
    }

    public static String md5(String sourceStr, String respEncoding) {
        String result = null;
        try {
            result = sourceStr;
            // A non-empty encoding name selects the charset used for the input bytes, and null or
            // empty uses the platform default. Any exception, such as an unknown encoding, is
            // swallowed, and because result was set to sourceStr first, the unhashed input is
            // returned.
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (respEncoding != null && !"".equals(respEncoding)) {
                result = bytesToHex(md.digest(result.getBytes(respEncoding)));
            } else {
                result = bytesToHex(md.digest(result.getBytes()));
            }
        } catch (Exception ex) {

        }
        return result;
    }

    private static String bytesToHex(byte[] tmp) {
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < tmp.length; i++) {
            sbf.append(byteToHex(tmp[i]));
        }
        return sbf.toString();
    }

    private static String byteToHex(byte bt) {
        // Adding 256 turns a negative signed byte into its unsigned value. For example, -1 becomes
        // 255, which splits into d1 15 and d2 15 and gives "ff", while 10 gives "0a".
        int tmpNum = bt;
        if (tmpNum < 0) {
            tmpNum += 256;
        }
        int d1 = tmpNum / 16;
        int d2 = tmpNum % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

}
