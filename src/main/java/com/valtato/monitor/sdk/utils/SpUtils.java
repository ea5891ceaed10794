/*
 * Reads one string setting from the SDK's private preferences file, reopening the file through the
 * context on every call rather than holding it open.
 */
package com.valtato.monitor.sdk.utils;

import android.content.Context;

public class SpUtils {
    /**
     * The SDK's own SharedPreferences file, opened in private mode.
     */
    private static final String SP_NAME = "monitor_sdk";

    /**
     * Returns "" when the key is absent.
     */
    public static String getStringValue(Context mContext, String key) {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
