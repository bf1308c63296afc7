package com.evveno.vipiao.utils;

import com.android.textutil.TextHelper;

/**
 * Status codes of the server envelope that the client reacts to.
 */
public class ResultMessages {

    public static final String SUCCESS = "200";
    /** The session is gone: the user has to log in again. */
    public static final String SESSION_INVALID = "4001";
    /** The token has expired: the client refreshes it with user/validate-token. */
    public static final String TOKEN_INVALID = "4002";

    public static boolean isSessionValid(String statusCode) {
        return !SESSION_INVALID.equals(statusCode);
    }

    public static boolean isTokenInvalid(String statusCode) {
        return TOKEN_INVALID.equals(statusCode);
    }

    public static String messageOrDefault(String msg, String dflt) {
        return TextHelper.isBlank(msg) ? dflt : msg;
    }
}
