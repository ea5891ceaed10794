/*
 * Checks ManifestUtil's fallbacks: a missing key gives the caller's default or null, while a
 * lookup with no meta-data at all gives the default or an empty string.
 */
package com.valtato.monitor.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManifestUtilTest {

    @Test
    public void missingKeysGiveTheDefaultOrNull() {
        Application app = TestApp.withMetaData("naf_tf_planId", 5);
        assertEquals(5, ManifestUtil.getMetaInt(app, "naf_tf_planId"));
        assertEquals(9, ManifestUtil.getMetaInt(app, "missing", 9));
        assertNull(ManifestUtil.getMetaString(app, "missing"));
    }

    @Test
    public void failedLookupGivesTheDefaultOrEmpty() {
        // Null removes the meta-data bundle entirely, unlike a bundle that merely lacks the key.
        Application app = TestApp.withMetaData((Object[]) null);
        assertEquals(9, ManifestUtil.getMetaInt(app, "naf_tf_planId", 9));
        assertEquals("", ManifestUtil.getMetaString(app, "naf_track_appkey"));
    }
}
