/*
 * Static helpers with no shared state: they format numbers as display strings, validate phone
 * numbers and passwords, hash text to hex, pull the path and query pairs out of URL strings, check
 * whether a link belongs to the configured sites, highlight a substring, and cap the length of an
 * EditText. Most of them treat null, empty and whitespace-only input alike through isBlank, and
 * return "", "0", false or null in that case instead of throwing. The two URL parsers also log
 * their result under the "h5_log" tag.
 */
package com.android.textutil;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;
import android.widget.Toast;

import com.android.log.Log;
import com.android.net.VolleyHelper;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {
    /**
     * 限制输入框的长度
     */
    public static void limitInputLength(final Context context, final EditText editText, final int limit) {
        // The watcher keeps the text seen before each edit and the cursor range, so an edit that
        // goes past the limit can be undone where the cursor is.
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence text; //监听前的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                // The edit is undone by deleting from one character before the cursor to the end
                // of the selection. For example, with limit 5 and a sixth character typed at the
                // end, the cursor is at 6, so delete(5, 6) removes it.
                if (text.length() > limit) {
                    Toast.makeText(VolleyHelper.mContext, "超过字数限制", Toast.LENGTH_SHORT).show();
                    s.delete(selectionStart - 1, selectionEnd);
                    // The delete fires this watcher again, which stores the cursor left after it in
                    // selectionStart. setText resets the cursor, so that position is saved here and
                    // restored after.
                    int tempSelection = selectionStart;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * 字符串是否是空
     */
    public static boolean isBlank(String str) {
        int strLen;
        // Null, "" and strings made only of Character.isWhitespace characters all count as blank.
        // For example, "  \t" gives true and " a " gives false.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 保留2位小数
     *
     * @param value 输入的小数
     * @return 字符串
     */
    public static String formatTwoDecimals(double value) {
        if (isBlank(String.valueOf(value))) {
            return "";
        }
        // The pattern keeps at least one integer digit and always two decimals, so 0.5 becomes
        // "0.50". Rounding is DecimalFormat's default, HALF_EVEN.
        DecimalFormat df = new DecimalFormat("##0.00");//保留2位小数
        return df.format(value);
    }

    /**
     * 保留1位小数
     *
     * @param value 输入的小数
     * @return 字符串
     */
    public static String formatOneDecimal(double value) {
        if (isBlank(String.valueOf(value))) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("##0.0");//保留1位小数
        return df.format(value);
    }

    // 小数部分全为0时只保留整数部分；否则最多保留两位小数，第二位为0时去掉
    public static String formatDecimalSmart(double value) {
        String valueS = String.valueOf(value);
        if (isBlank(valueS)) {
            return "";
        }
        // String.valueOf switches to scientific notation for large and small values. For example,
        // 1.0E7 is reformatted through BigDecimal to "10000000.00" before the fraction is split
        // off.
        if (valueS.contains("E")) {
            DecimalFormat df = new DecimalFormat("#.00");//保留2位小数
            valueS = df.format(new BigDecimal(valueS));
        }
        String valuetmp = valueS.substring(valueS.indexOf('.') + 1);
        int k = valuetmp.length();

        // A fraction that parses to zero drops the decimal part entirely. For example, 3.0 gives
        // fraction "0", so the result is "3".
        if (Float.valueOf(valuetmp) == 0) {

            return valueS.substring(0, valueS.indexOf('.'));

        } else {
            if (k >= 2) {
                DecimalFormat df = new DecimalFormat("##0.00");//保留2位小数
                String s = df.format(value);
                // With two or more fraction digits the value is rounded to two decimals and a
                // trailing zero is cut. For example, 2.5012 becomes "2.50", then "2.5".
                if (TextUtils.equals(s.substring(s.length() - 1), "0")) {
                    return s.substring(0, s.length() - 1);
                } else {
                    return s;
                }
            } else if (k == 1) {
                DecimalFormat df = new DecimalFormat("##0.0");//保留1位小数
                return df.format(value);
            } else {
                return String.valueOf(value);
            }
        }
    }

    public static String md5(String value) {
        String result = null;
        try {
            // The value is encoded with the platform default charset. If MD5 is unavailable, the
            // exception is swallowed and null is returned.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(value.getBytes());
            byte[] bytes = md.digest();
            StringBuffer sBuffer = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                int b = bytes[i];
                // Java bytes are signed, so negatives are shifted into 0..255 and values under 16
                // get a leading zero. For example, byte -1 becomes "ff" and byte 10 becomes "0a",
                // giving 32 lowercase hex characters in all.
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    sBuffer.append("0");
                }
                sBuffer.append(Integer.toHexString(b));
            }
            result = sBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    public static boolean isPhoneNumber(String value) {
        boolean result = false;
        if (!TextUtils.isEmpty(value)) {
            int length = value.length();
            String sFirst = value.substring(0, 1);
            int iIndexOf = value.indexOf("+86");
            // Accepts exactly 11 ASCII digits not starting with 0. For example, "12345678901"
            // passes and "01234567890" fails.
            result = isDigitsOnly(value)
                    && length == 11
                    && !sFirst.equals("0")
                    && iIndexOf == -1;
        }
        return result;
    }

    public static boolean isDigitsOnly(String str) {
        // The pattern uses `*`, so an empty string also matches and returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static boolean isValidPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        // Accepts 6 to 12 characters of any kind except whitespace.
        String reg = "^[^\\s]{6,12}$";
        return pwd.matches(reg);
    }

    public static String formatTenThousand(String str) {
        String retVal;

        if (isBlank(str)) {
            retVal = "0";
        } else {
            try {
                double d = Double.valueOf(str);
                // Zero, negative and unparseable input all give "0". Positive values under 10000
                // come back as the original string, not reformatted.
                if (d > 0) {
                    if (d < 10000) {
                        retVal = str;
                    } else {
                        // Larger values are shown in units of ten thousand with one decimal and
                        // the 万 suffix. For example, "126000" gives 12.6, and both roundings equal
                        // 12.6, so the result is "12.6万". The 0.1 bump applies only when the
                        // two-decimal rounding exceeds the one-decimal rounding by at least 0.05.
                        d = d / 10000;

                        DecimalFormat df = new DecimalFormat("0.0");
                        DecimalFormat df2 = new DecimalFormat("0.00");
                        double d0 = Double.valueOf(df2.format(d));
                        double d1 = Double.valueOf(df.format(d));
                        if ((d0 - d1) >= 0.05) {
                            d += 0.1;
                        }
                        retVal = df.format(d) + "万";
                    }
                } else {
                    retVal = "0";
                }
            } catch (NumberFormatException e) {
                retVal = "0";
            }
        }

        return retVal;
    }

    public static String concatSkipDuplicate(String before, String current, String after) {
        StringBuilder sb = new StringBuilder();
        sb.append(before);
        // current is skipped only when it equals a non-empty before. For example, ("a", "a", "b")
        // gives "ab" and ("a", "c", "b") gives "acb".
        if (TextUtils.isEmpty(before) || !before.equals(current)) {
            sb.append(current);
        }
        sb.append(after);
        return sb.toString();
    }


    @NonNull
    public static Map<String, String> nonNullMap(Map<String, String> map) {
        return map;
    }

    /**
     * 主页列表城市名规格化 (xx市 -->xx)
     */
    public static String stripCitySuffix(String city) {
        // Only one trailing 市 is removed, and blank input gives "".
        if (isBlank(city)) return "";
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        return city;
    }


    /**
     * 是否是指定站点的链接
     */
    public static boolean isSiteUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        // Matches either host (or a subdomain of it) in the host part of the link, or the configured
        // H5 base address.
        String host = Uri.parse(url).getHost();
        host = host == null ? "" : host.toLowerCase(Locale.US);
        return isSiteHost(host, "m.site-one.example") || isSiteHost(host, "m.site-two.example")
                || url.startsWith(com.evveno.vipiao.UrlConstants.mobileBaseUrl);
    }

    private static boolean isSiteHost(String host, String domain) {
        // The leading dot in the suffix check means a subdomain such as "x.domain" matches, but
        // "xdomain" does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }


    /**
     * 字符串为空，返回默认值
     *
     * @param value        给定的字符串
     * @param defaultValue 默认值
     */
    public static String defaultIfBlank(String value, String defaultValue) {
        return !isBlank(value) ? value : defaultValue;
    }

    /**
     * Applies the same rule as defaultIfBlank.
     */
    public static String orDefault(String value, String defaultV) {
        return !isBlank(value) ? value : defaultV;
    }

    public static String networkErrorIfBlank(String value) {
        return orDefault(value, "网络失败");
    }

    /**
     * 计数转10000(w)级
     */
    public static String formatCount(int cnt) {
        // The division is done in double, so 25000 gives "2.5w" and 10000 gives "1.0w". Values
        // below 10000, including negatives, are printed as plain integers.
        return cnt < 10000 ? (cnt + "") : cnt / 10000.0d + "w";
    }


    /**
     * 文本转竖排
     */
    public static String toVerticalText(String str) {
        String result = "";
        if (isBlank(str)) {
            return result;
        }
        char[] chars = str.toCharArray();
        for (char c : chars) {
            // Each character is followed by a newline, including the last. For example, "ab"
            // becomes "a\nb\n".
            result = result + c + '\n';
        }
        return result;
    }

    public static String extractUriPath(String uriStr) {
        if (isBlank(uriStr)) {
            return "";
        }
        if (!uriStr.contains("?")) {
            uriStr = uriStr.substring(uriStr.indexOf("com") + 3, uriStr.length());
        } else {
            uriStr = uriStr.substring(uriStr.indexOf("com") + 3, uriStr.indexOf("?"));
        }
        Log.c("h5_log", "param uriStr " + uriStr);

        return uriStr;
    }

    public static Map<String, String> parseQueryParams(String str) {
        if (isBlank(str) || !str.contains("?")) {
            return null;
        }

        // Only the text after the last '?' is parsed. A '?' at the very end returns null, as does
        // blank input or input with no '?' at all.
        if (str.lastIndexOf("?") + 1 >= str.length()) {
            return null;
        }
        str = str.substring(str.lastIndexOf("?") + 1, str.length());
        if (str == null || str.length() == 0) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>(0);

        String[] mapStr = str.split("&");

        for (int i = 0; i < mapStr.length; i++) {
            // Only pairs that split into exactly two parts are kept, so "a=" and "a=b=c" are both
            // dropped. When a key repeats, the later value overwrites the earlier one. For
            // example, "x?a=1&b=2" gives {a=1, b=2}.
            String[] keyValue = mapStr[i].split("=");
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        Log.c("h5_log", "param map " + map.toString());
        return map;
    }


    /**
     * 突出显示某些文字
     */
    public static SpannableStringBuilder highlightText(Context context, String text, String highlightText, int style) {
        // Only the first occurrence is styled. If highlightText is absent, start is -1 and the
        // text is returned without any span.
        int start = text.indexOf(highlightText);
        int end = start + highlightText.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        TextAppearanceSpan red = new TextAppearanceSpan(context, style);
        if (start >= 0) {
            builder.setSpan(red, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
