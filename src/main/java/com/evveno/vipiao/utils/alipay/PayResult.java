/*
 * Splits the raw result on semicolons and keeps only the resultStatus value. resultStatus stays
 * null when raw is empty or has no such part.
 */
package com.evveno.vipiao.utils.alipay;

import android.text.TextUtils;

/**
 * Result string of an Alipay payment: resultStatus={..};memo={..};result={..}. "9000" is a
 * success, "8000" a payment still being confirmed.
 */
public class PayResult {
    private final String raw;
    private String resultStatus;

    public PayResult(String raw) {
        this.raw = raw;
    }

    public void parse() {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            }
        }
    }

    /**
     * For "resultStatus={9000}" the prefix is 14 characters, so the substring from 14 up to the
     * closing brace gives "9000"; a part without braces gives "".
     */
    private static String value(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return "";
        }
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
