/*
 * Checks how Distribute resolves channel IDs: a value in the SDK's preferences file wins, manifest
 * meta-data is the fallback, and an absent key gives null or 0. The process-param checks see only
 * values that a getter has already read into the instance, so each case calls the getters first.
 */
package com.valtato.monitor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.valtato.monitor.sdk.utils.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DistributeTest {

    /**
     * Pairs in the form withMetaData takes them; Integer values become int meta-data and the rest
     * become strings.
     */
    private static final Object[] MANIFEST = {"tt_app_name", "ttName", "tt_app_id", 11, "gdt_user_action_set_id", 22,
            "gdt_app_secret_key", "gdtKey", "kuaishou_app_name", "ksName", "kuaishou_app_id", 33,
            "alhc_app_name", "alhcName", "alhc_app_id", 44, "naf_track_appkey", "trackKey"};

    private static String ids(Application app) {
        Distribute distribute = Distribute.getInstance();
        // Joins the eight getters in a fixed order; string concatenation prints a null name as
        // "null" and an int ID as its number.
        return distribute.getTt_app_name(app) + "," + distribute.getTt_app_id(app) + ","
                + distribute.getGdt_user_action_set_id(app) + "," + distribute.getGdt_app_secret_key(app) + ","
                + distribute.getKs_app_name(app) + "," + distribute.getKs_app_id(app) + ","
                + distribute.getAlhc_app_name(app) + "," + distribute.getAlhc_app_id(app);
    }

    @Test
    public void storedChannelIdsWinOverTheManifest() {
        Application app = TestApp.withMetaData(MANIFEST);
        for (String key : new String[]{"tt_app_name", "tt_app_id", "gdt_user_action_set_id", "gdt_app_secret_key",
                "kuaishou_app_name", "kuaishou_app_id", "alhc_app_name", "alhc_app_id"}) {
            TestApp.store(app, key, "s_" + key);
        }
        assertEquals("s_tt_app_name,s_tt_app_id,s_gdt_user_action_set_id,s_gdt_app_secret_key,"
                + "s_kuaishou_app_name,s_kuaishou_app_id,s_alhc_app_name,s_alhc_app_id", ids(app));
    }

    @Test
    public void channelIdsFallBackToTheManifest() {
        Application app = TestApp.withMetaData(MANIFEST);
        // An empty stored value does not win: tt_app_name still comes out as ttName from the
        // manifest.
        TestApp.store(app, "tt_app_name", "");
        assertEquals("ttName,11,22,gdtKey,ksName,33,alhcName,44", ids(app));
        assertEquals("trackKey", Distribute.getInstance().getNaf_track_appkey(app));

        // The meta-data holds only an unrelated key, so every string getter gives null and every
        // int getter gives 0.
        app = TestApp.withMetaData("module_collect_name", "");
        assertEquals("null,0,0,null,null,0,null,0", ids(app));
    }

    @Test
    public void processParamChecksSeeOnlyWhatTheGettersRead() {
        Application app = TestApp.withMetaData(MANIFEST);
        Distribute distribute = Distribute.getInstance();
        assertFalse(distribute.processParamTT());
        assertFalse(distribute.processParamTrack());
        distribute.getTt_app_name(app);
        // Reading the name alone is not enough; the ID must be read too.
        assertFalse(distribute.processParamTT());
        distribute.getTt_app_id(app);
        distribute.getNaf_track_appkey(app);
        assertTrue(distribute.processParamTT());
        assertTrue(distribute.processParamTrack());
    }

    @Test
    public void processParamTTNPassesEmptyValuesButNotNullOnesOrOldApiLevels() {
        Application app = TestApp.withMetaData("tt_app_id", 11);
        Distribute distribute = Distribute.getInstance();
        distribute.getTt_app_id(app);
        distribute.getTt_app_name(app);
        // The name is absent here and reads as null, which this check rejects.
        assertFalse(distribute.processParamTTN());

        app = TestApp.withMetaData("tt_app_name", "");
        // withMetaData cleared the singleton, so a new instance is needed to read the new
        // meta-data.
        distribute = Distribute.getInstance();
        distribute.getTt_app_name(app);
        assertFalse(distribute.processParamTTN());
        distribute.getTt_app_id(app);
        assertFalse(distribute.processParamTT());
        // With the name empty and the ID absent (read as 0), processParamTT rejects the values but
        // processParamTTN accepts them.
        assertTrue(distribute.processParamTTN());

        int sdk = Build.VERSION.SDK_INT;
        // At API level 28 the same values fail; the finally block restores the real level so later
        // tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertFalse(distribute.processParamTTN());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void getPlantIdFallsBackToFusionPlanId() {
        assertEquals("5", Distribute.getInstance().getPlantId(TestApp.withMetaData("naf_tf_planId", 5, "fusion_tf_planId", 7)));
        // A plan ID of 0 counts as unset and falls back to fusion_tf_planId, giving "7".
        assertEquals("7", Distribute.getInstance().getPlantId(TestApp.withMetaData("naf_tf_planId", 0, "fusion_tf_planId", 7)));
        assertEquals("7", Distribute.getInstance().getPlantId(TestApp.withMetaData("fusion_tf_planId", 7)));
    }
}
