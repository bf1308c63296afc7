/*
 * Keeps an authorization token and a user id in one shared-preferences file, through a lazily
 * created singleton that holds the Context passed on its first call.
 */
package com.android.textutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * token存储类
 *
 */
public class TokenStore {
    public static String AUTHORIZATION_KEY = "Authorization";
    public static String USER_ID_KEY = "user_id";
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static TokenStore instance;

    private TokenStore(Context context) {
        this.context = context;
        this.preferences = this.context.getSharedPreferences("evveNoCommonToken", Context.MODE_MULTI_PROCESS);
    }

    public static synchronized TokenStore getInstance(Context context)
    {
        // A null context returns null even when an instance exists, so callers must check. Once
        // the instance is built, later contexts are ignored.
        if (null == context) return null;
        if (instance == null)
            instance = new TokenStore(context);
        return instance;
    }

    public void setToken(String token) {
        this.editor = this.preferences.edit();
        this.editor.putString(AUTHORIZATION_KEY, token);
        // commit saves synchronously before returning. Both getters return an empty string for a
        // key that was never set.
        this.editor.commit();
    }

    public String getToken() {
        return this.preferences.getString(AUTHORIZATION_KEY, "");
    }

    public void setUserId(String userId) {
        this.editor = this.preferences.edit();
        this.editor.putString(USER_ID_KEY, userId);
        this.editor.commit();
    }

    public String getUserId() {
        return this.preferences.getString(USER_ID_KEY, "");
    }
}
