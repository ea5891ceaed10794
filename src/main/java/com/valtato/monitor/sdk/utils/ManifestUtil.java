/*
 * Reads application meta-data from the manifest through PackageManager and keeps the Bundle in a
 * static field. Only the first lookup that finds meta-data queries the system, and later calls
 * reuse that Bundle whatever context they pass.
 */
package com.valtato.monitor.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtil {
    static Bundle metaData;

    public static int getMetaInt(Context mContext, String key) {

        return getMetaInt(mContext, key, 0);
    }

    public static int getMetaInt(Context mContext, String key, int defaultValue) {

        if (metaData != null) {
            // A key that is absent, or that holds a non-integer value, gives defaultValue.
            return metaData.getInt(key, defaultValue);
        }

        try {
            PackageManager pm = mContext.getPackageManager();
            ApplicationInfo appinfo = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
             metaData = appinfo.metaData;
            // If the app has no meta-data, the Bundle is null, this call throws, and the catch
            // returns defaultValue.
            return metaData.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String getMetaString(Context mContext, String key) {

        if (metaData != null) {
            // Absent keys return null here, whereas a failure while loading returns an empty
            // string.
            return metaData.getString(key);
        }

        try {
            PackageManager pm = mContext.getPackageManager();
            ApplicationInfo appinfo = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
             metaData = appinfo.metaData;
            return metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
