/*
 * Every case calls withMetaData first. It replaces the app's meta-data in Robolectric's package
 * manager, then clears ManifestUtil's cache and the MonitorManage and Distribute singletons, so
 * the next getInstance reads the new values.
 */
package com.valtato.monitor.sdk.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.valtato.monitor.sdk.Distribute;
import com.valtato.monitor.sdk.MonitorManage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host app in tests: sets its manifest meta-data and stored settings, and drops the
 * SDK's cached state so that each case starts as a newly started app.
 */
public class TestApp {

    /**
     * Sets the app's meta-data from key/value pairs (an Integer as an int, anything else as a
     * String), or no meta-data at all when called with null.
     */
    public static Application withMetaData(Object... keyValues) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = null;
        if (keyValues != null) {
            bundle = new Bundle();
            // Reads pairs; an odd count would index past the end and throw.
            for (int i = 0; i < keyValues.length; i += 2) {
                // A null value is not an Integer, so it is stored as a null string, which
                // MonitorManageTest relies on.
                if (keyValues[i + 1] instanceof Integer) {
                    bundle.putInt((String) keyValues[i], (Integer) keyValues[i + 1]);
                } else {
                    bundle.putString((String) keyValues[i], (String) keyValues[i + 1]);
                }
            }
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = bundle;
        ManifestUtil.metaData = null;
        ReflectionHelpers.setStaticField(MonitorManage.class, "instance", null);
        ReflectionHelpers.setStaticField(Distribute.class, "instance", null);
        return app;
    }

    public static void store(Context context, String key, String value) {
        // Writes to the same file SpUtils reads, and commit writes synchronously, so the value is
        // there before the test reads it.
        context.getSharedPreferences("monitor_sdk", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
