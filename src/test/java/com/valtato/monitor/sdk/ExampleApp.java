/*
 * Drives a full session through MonitorManage with one recording reporter named in meta-data, then
 * prints the recorded calls and what Distribute reads. The reporter and the upload listener are in
 * place before any collect call. The getters run before the process-param checks, so those checks
 * have values to see.
 */
package com.valtato.monitor.sdk;

import android.app.Application;

import com.valtato.monitor.sdk.utils.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The example: plays a game app that uses the SDK and prints what reaches its reporter, its
 * upload listener, and what Distribute reads. It asserts nothing; run it with
 * mvn -B test -Dtest=ExampleApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    @Test
    public void run() {
        // What the app's AndroidManifest.xml declares as <meta-data> in <application>.
        Application app = TestApp.withMetaData("module_collect_name", ".RecordingListener,",
                "tt_app_name", "demo_game", "tt_app_id", 164001, "naf_track_appkey", "track-key", "naf_tf_planId", 0, "fusion_tf_planId", 88);
        // withMetaData does not touch the reporter counter, so this reset makes the one reporter
        // number 1 and drops calls left over from other tests.
        RecordingListener.reset();

        MonitorManage manage = MonitorManage.getInstance();
        manage.addMonitorListener(mMapdata -> System.out.println("upload listener got " + mMapdata));
        manage.collectInit(app, "official", "1.0.3");
        manage.onLaunchApp(app);
        manage.collectRegister("phone", "player42");
        manage.collectLogin("phone", "player42");
        long created = System.currentTimeMillis();
        manage.collectLeval(app, MonitorListener.TYPE_CREATE_ROLE, "role7", "Knight", "s1", "Server 1", 1, created);
        manage.collectLeval(app, MonitorListener.TYPE_LEVEL_UP, "role7", "Knight", "s1", "Server 1", 2, created);
        manage.collectOrderId(app, "order-1001", "alipay", "CNY", 6.0f);
        manage.collectPay(app, "gem", "60 gems", "gem60", 1, "order-1001", "alipay", "CNY", 6.0f, true);
        manage.onPause(app);
        manage.onResume(app);
        manage.onExit(app);
        for (String call : RecordingListener.CALLS) {
            System.out.println("reporter " + call);
        }
        // Goes to the upload listener added above, not to the reporter, so it prints after the
        // reporter calls.
        manage.setMapData(Collections.singletonMap("event", "pay"));
        Distribute distribute = Distribute.getInstance();
        // String concatenation evaluates left to right, so both getters have run by the time
        // processParamTT and processParamTTN are called.
        System.out.println("tt_app_name=" + distribute.getTt_app_name(app) + " tt_app_id=" + distribute.getTt_app_id(app)
                + " processParamTT=" + distribute.processParamTT() + " processParamTTN=" + distribute.processParamTTN());
        // naf_tf_planId is 0 here, so planId prints 88 from fusion_tf_planId.
        System.out.println("naf_track_appkey=" + distribute.getNaf_track_appkey(app) + " processParamTrack=" + distribute.processParamTrack()
                + " planId=" + distribute.getPlantId(app));
    }
}
