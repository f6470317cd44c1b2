/*
 * Persists the token string and its absolute expiry into the "com_weibo_sdk_android" shared
 * preferences; the secret is not saved, and commit writes synchronously.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenStore {
    public static void saveToken(final Context context, final AccessToken token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "com_weibo_sdk_android",
                Context.MODE_APPEND).edit();
        editor.putString("token", token.getToken());
        editor.putLong("expiresTime", token.getExpiresTime());
        editor.commit();
    }

}
