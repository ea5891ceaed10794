/*
 * Stands in for a real reporter: MonitorManage creates it by class name, and each override appends
 * one line to a shared log instead of sending anything. Numbers come from a static counter, so the
 * log shows which reporter got each call and in what order across all reporters.
 */
package com.valtato.monitor.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A reporter for tests and the example: each instance numbers itself in creation order and
 * records every call it receives, with its values, in CALLS.
 */
public class RecordingListener extends MonitorListener {

    /**
     * One log serves all instances, so calls from several reporters interleave in the order they
     * happen.
     */
    public static final List<String> CALLS = new ArrayList<>();
    /**
     * Not cleared by TestApp.withMetaData, so it keeps counting across tests until reset is
     * called.
     */
    private static int created = 0;
    private final int number;

    public RecordingListener() {
        // Pre-increment, so the first reporter after reset is number 1.
        number = ++created;
        CALLS.add(number + " new");
    }

    public static void reset() {
        CALLS.clear();
        created = 0;
    }

    /** How reporter number records a call to method with values, as it stands in CALLS. */
    static String call(int number, String method, Object... values) {
        // For example, call(2, "collectLogin", "phone", "acc1") gives "2 collectLogin [phone,
        // acc1]"; tests build expected lines with this same method, so the format always matches
        // record.
        return number + " " + method + " " + Arrays.toString(values);
    }

    private void record(String method, Object... values) {
        CALLS.add(call(number, method, values));
    }

    /**
     * The overrides are package-private, so this class must stay in the same package as
     * MonitorListener.
     */
    @Override
    void initMonitor(Context context, String channelName, String channelVersion) {
        record("initMonitor", context, channelName, channelVersion);
    }

    @Override
    void onLaunchApp(Context context) {
        record("onLaunchApp", context);
    }

    @Override
    void collectLogin(String type, String accountNo) {
        record("collectLogin", type, accountNo);
    }

    @Override
    void collectRegister(String type, String accountNo) {
        record("collectRegister", type, accountNo);
    }

    @Override
    void onResume(Context context) {
        record("onResume", context);
    }

    @Override
    void onPause(Context context) {
        record("onPause", context);
    }

    @Override
    void collectPay(Context context, String CONTENT_TYPE, String CONTENT_NAME, String CONTENT_ID, int quantity, String TRANS_ID, String PAY_TYPE, String currencyType, float currencyAmount, boolean isTopath) {
        record("collectPay", context, CONTENT_TYPE, CONTENT_NAME, CONTENT_ID, quantity, TRANS_ID, PAY_TYPE, currencyType, currencyAmount, isTopath);
    }

    @Override
    void collectOrderId(Context context, String TRANS_ID, String PAY_TYPE, String currencyType, float currencyAmount) {
        record("collectOrderId", context, TRANS_ID, PAY_TYPE, currencyType, currencyAmount);
    }

    @Override
    void onExit(Context context) {
        record("onExit", context);
    }

    @Override
    void collectLeval(Context context, int type, String accountId, String roleId, String roleName, String serverId, String serverName, int roleLv, long roleCreateTime) {
        record("collectLeval", context, type, accountId, roleId, roleName, serverId, serverName, roleLv, roleCreateTime);
    }
}
