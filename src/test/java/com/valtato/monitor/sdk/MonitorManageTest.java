/*
 * Checks that MonitorManage passes every collect and lifecycle call to each reporter named in
 * module_collect_name, in list order and with the values unchanged. setUp builds a fresh manager
 * whose reporters are RecordingListener numbers 1 and 2. assertReceived clears the shared call log
 * first, so each assertion sees only what one action produced.
 */
package com.valtato.monitor.sdk;

import static com.valtato.monitor.sdk.RecordingListener.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.valtato.monitor.sdk.utils.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MonitorManageTest {

    /**
     * Split on commas: the empty entry and .Missing yield no reporter, while the short and full
     * names both resolve to RecordingListener, so two reporters result.
     */
    private static final String TWO_REPORTERS = ".RecordingListener,,.Missing,com.valtato.monitor.sdk.RecordingListener";
    private Application app;
    private MonitorManage manage;

    @Before
    public void setUp() {
        app = TestApp.withMetaData("module_collect_name", TWO_REPORTERS);
        // The reset comes after withMetaData but before collectInit, so the reporters created here
        // are numbered 1 and 2.
        RecordingListener.reset();
        manage = MonitorManage.getInstance();
        manage.collectInit(app, "channel", "1.0");
    }

    /** Each call, as both reporters record it, in list order. */
    private static List<String> onBoth(String method, Object... values) {
        return Arrays.asList(call(1, method, values), call(2, method, values));
    }

    private void assertReceived(List<String> expected, Runnable action) {
        RecordingListener.CALLS.clear();
        action.run();
        assertEquals(expected, RecordingListener.CALLS);
    }

    @Test
    public void collectInitCreatesEveryNamedReporterThenInitialisesEach() {
        // Numbered 3 and 4 because setUp already made 1 and 2; both are constructed before either
        // is initialised.
        assertReceived(Arrays.asList("3 new", "4 new",
                        call(3, "initMonitor", app, "channel", "1.0"), call(4, "initMonitor", app, "channel", "1.0")),
                () -> manage.collectInit(app, "channel", "1.0"));
        // The second collectInit replaced the first one's reporters.
        assertReceived(Arrays.asList(call(3, "onExit", app), call(4, "onExit", app)), () -> manage.onExit(app));
    }

    @Test
    public void collectInitWithoutReportersLeavesNone() {
        for (String names : new String[]{"", null}) {
            // This clears only the static instance and the meta-data cache; the manage field still
            // holds setUp's manager, whose collectInit then re-reads the names and keeps no
            // reporter.
            TestApp.withMetaData("module_collect_name", names);
            manage.collectInit(app, "channel", "1.0");
            assertReceived(Collections.<String>emptyList(), () -> manage.onLaunchApp(app));
        }
    }

    @Test
    public void lifecycleCallsReachEveryReporter() {
        assertReceived(onBoth("onLaunchApp", app), () -> manage.onLaunchApp(app));
        assertReceived(onBoth("onResume", app), () -> manage.onResume(app));
        assertReceived(onBoth("onPause", app), () -> manage.onPause(app));
        assertReceived(onBoth("onExit", app), () -> manage.onExit(app));
    }

    @Test
    public void accountCallsPassTypeAndAccount() {
        assertReceived(onBoth("collectRegister", "phone", "acc1"), () -> manage.collectRegister("phone", "acc1"));
        assertReceived(onBoth("collectLogin", "phone", "acc1"), () -> manage.collectLogin("phone", "acc1"));
    }

    @Test
    public void paymentCallsPassEveryValue() {
        assertReceived(onBoth("collectOrderId", app, "T1", "alipay", "CNY", 6.5f),
                () -> manage.collectOrderId(app, "T1", "alipay", "CNY", 6.5f));
        assertReceived(onBoth("collectPay", app, "gem", "60 gems", "g60", 3, "T1", "alipay", "CNY", 6.5f, true),
                () -> manage.collectPay(app, "gem", "60 gems", "g60", 3, "T1", "alipay", "CNY", 6.5f, true));
    }

    @Test
    public void collectLevalSendsTheAccountOfTheLastLogin() {
        assertReceived(onBoth("collectLeval", app, MonitorListener.TYPE_CREATE_ROLE, null, "r1", "Hero", "s1", "S1", 1, 100L),
                () -> manage.collectLeval(app, MonitorListener.TYPE_CREATE_ROLE, "r1", "Hero", "s1", "S1", 1, 100L));
        manage.collectLogin("phone", "acc1");
        // After two logins in a row, the later account, acc2, is the one sent with the next level
        // event.
        manage.collectLogin("phone", "acc2");
        assertReceived(onBoth("collectLeval", app, MonitorListener.TYPE_LEVEL_UP, "acc2", "r1", "Hero", "s1", "S1", 2, 100L),
                () -> manage.collectLeval(app, MonitorListener.TYPE_LEVEL_UP, "r1", "Hero", "s1", "S1", 2, 100L));
    }

    @Test
    public void setMapDataReachesTheLastUploadListener() {
        Map<String, String> data = new HashMap<>();
        data.put("event", "pay");
        // With no upload listener yet, this call reaches no one and must not throw.
        manage.setMapData(data);
        Map<String, String>[] uploaded = new Map[2];
        manage.addMonitorListener(mMapdata -> uploaded[0] = mMapdata);
        manage.addMonitorListener(mMapdata -> uploaded[1] = mMapdata);
        manage.setMapData(data);
        // Adding a second listener replaced the first, and the map arrives as the same object, not
        // a copy.
        assertNull(uploaded[0]);
        assertSame(data, uploaded[1]);
    }

    @Test
    public void getInstanceBuildsOneManagerWhenTwoThreadsAskAtOnce() throws InterruptedException {
        // Cleared so that getInstance has to build the manager while both threads race.
        ReflectionHelpers.setStaticField(MonitorManage.class, "instance", null);
        MonitorManage[] got = new MonitorManage[2];
        Thread[] threads = new Thread[2];
        // Holding the class lock, which getInstance takes when it finds no instance, stops both
        // threads before either can build one.
        synchronized (MonitorManage.class) {
            for (int i = 0; i < 2; i++) {
                int n = i;
                threads[i] = new Thread(() -> got[n] = MonitorManage.getInstance());
                threads[i].start();
            }
            // Both threads have seen no instance and now wait for the lock.
            for (Thread thread : threads) {
                // Spin until the thread is blocked on that lock; yield gives it time to run.
                while (thread.getState() != Thread.State.BLOCKED) {
                    Thread.yield();
                }
            }
        }
        for (Thread thread : threads) {
            thread.join();
        }
        // On release, one thread builds the manager and the other, rechecking under the lock, must
        // return that same one.
        assertSame(got[0], got[1]);
        assertSame(got[0], MonitorManage.getInstance());
    }
}
