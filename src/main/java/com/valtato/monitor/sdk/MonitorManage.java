/*
 * Fans tracking events out to a list of reporter objects built by reflection from a
 * comma-separated class list in the manifest entry module_collect_name. collectInit must run
 * first: it rebuilds the list and calls initMonitor on each reporter, and until then every other
 * call loops over an empty list and does nothing. Each event method forwards its arguments to
 * every reporter in list order. collectLogin also remembers the account number that collectLeval
 * later passes along, and a separate single callback receives raw maps through setMapData.
 */
package com.valtato.monitor.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valtato.monitor.sdk.utils.ManifestUtil;

import java.util.ArrayList;
import java.util.Map;

public class MonitorManage {

    private static final String TAG = "motitor_sdk";
    private static volatile MonitorManage instance;
    private static final String DEFAULT_PKG_NAME = "com.valtato.monitor.sdk";
    private ArrayList<MonitorListener> listenerArrayList;
    /**
     * Only one upload callback is held; addMonitorListener replaces any earlier one instead of
     * adding to it.
     */
    private uploadMonitorLogListener monitorLogListener;
    /**
     * Set by collectLogin and sent with every collectLeval call; it stays null until a login has
     * been reported.
     */
    private String account = null;

    private MonitorManage() {
        listenerArrayList = new ArrayList<>();

    }

    public static MonitorManage getInstance() {
        if (instance == null) {
            synchronized (MonitorManage.class) {
                if (instance == null) {
                    instance = new MonitorManage();
                }
            }
        }
        return instance;
    }


    public void addMonitorListener( uploadMonitorLogListener listener) {
        this.monitorLogListener = listener;
    }

    public void setMapData(Map<String, String> mMapdata) {
        if (monitorLogListener != null) {
            // With no callback registered, the map is dropped.
            monitorLogListener.uploadData(mMapdata);
        }
    }


    public interface uploadMonitorLogListener {
        public void  uploadData(Map<String, String> mMapdata);
    }


    public void onLaunchApp(Context context) {
        for (MonitorListener item : listenerArrayList) {
            item.onLaunchApp(context);
        }
    }

    public void collectInit(Application application, String channelName, String channelVersion) {
        // Clearing first lets a second call replace the reporters instead of adding duplicates of
        // them.
        listenerArrayList.clear();
        String moduleCollectName = ManifestUtil.getMetaString(application,"module_collect_name");
        // Missing or empty meta-data leaves no reporters, so later events do nothing.
        if(TextUtils.isEmpty(moduleCollectName)) return;
        // Entries are not trimmed, so "a.B, c.D" asks for " c.D" with a leading space; that lookup
        // fails and the entry is skipped.
        String[] classNames = moduleCollectName.split(",");
        for (String name : classNames) {
            if (!TextUtils.isEmpty(name)) {
                Log.d(TAG,"add a monitor listener:" + name);
                MonitorListener listener = newListenerInstance(name);
                if (listener != null)
                    listenerArrayList.add(listener);
            }
        }

        // Reporters are initialised only after all have been created, each with the Application as
        // its context.
        for (MonitorListener item : listenerArrayList) {
            Log.d(TAG,"load class:" + item.getClass());
            item.initMonitor(application, channelName, channelVersion);
        }
    }



    public void collectLogin(String type, String accountNo) {
        // The account is cached before the fan-out so collectLeval can supply it without the
        // caller passing it again.
        this.account = accountNo;
        for (MonitorListener item : listenerArrayList) {
            item.collectLogin(type,accountNo);
        }
    }


    public void collectRegister(String type, String accountNo) {
        for (MonitorListener item : listenerArrayList) {
            item.collectRegister(type, accountNo);
        }
    }


    public void onResume(Context context) {
        for (MonitorListener item : listenerArrayList) {
            item.onResume( context);
        }
    }


    public void onPause( Context context) {
        for (MonitorListener item : listenerArrayList) {
            item.onPause(context);
        }
    }

    /**
     * 上报支付
     * @param context
     * @param CONTENT_TYPE
     * @param CONTENT_NAME
     * @param CONTENT_ID
     * @param quantity
     * @param TRANS_ID
     * @param PAY_TYPE
     * @param currencyType
     * @param currencyAmount
     */
    public void collectPay(Context context,  String CONTENT_TYPE, String CONTENT_NAME, String CONTENT_ID , int quantity,  String TRANS_ID, String PAY_TYPE, String currencyType, float currencyAmount,boolean isTopath) {

        for (MonitorListener item : listenerArrayList) {
            item.collectPay(context, CONTENT_TYPE, CONTENT_NAME, CONTENT_ID, quantity, TRANS_ID, PAY_TYPE, currencyType, currencyAmount,isTopath);
        }
    }

    /**
     * 支付生成订单时
     * @param TRANS_ID
     * @param PAY_TYPE
     * @param currencyType
     * @param currencyAmount
     */
    public void collectOrderId(Context context,  String TRANS_ID, String PAY_TYPE, String currencyType, float currencyAmount) {

        for (MonitorListener item : listenerArrayList) {
            item.collectOrderId(context,  TRANS_ID, PAY_TYPE, currencyType, currencyAmount);
        }
    }

    /**
     * 需要在退出sdk时上传
     * @param context
     */
    public void onExit(Context context) {
        for (MonitorListener item : listenerArrayList) {
            item.onExit(context);
        }
    }

    /**
     * 跟进游戏角色等级进行上传
     * @param context
     * @param type  MonitorListener中的常量
     * @param roleId 角色ID
     * @param roleName 角色名称
     * @param serverId 服务区ID
     * @param serverName 服务区名称
     * @param roleLv  角色等级
     * @param roleCreateTime 角色创建时间（毫秒数  new Date().getTime()）
     */
    public void collectLeval(Context context, int type, String roleId, String roleName, String serverId, String serverName, int roleLv, long roleCreateTime) {
        for (MonitorListener item : listenerArrayList) {
            // The account argument comes from the last collectLogin, not from the caller.
            item.collectLeval(context, type, account, roleId, roleName, serverId, serverName, roleLv, roleCreateTime);
        }
    }


    private MonitorListener newListenerInstance(String className) {
        // Returning null lets collectInit skip bad entries instead of failing.
        if (className == null || TextUtils.isEmpty(className)) return null;
        // A leading dot is relative to the SDK package, so ".Foo" becomes
        // "com.valtato.monitor.sdk.Foo".
        if (className.startsWith(".")) {
            className = DEFAULT_PKG_NAME + className;
        }
        Class listenerClass;
        try {
            listenerClass = Class.forName(className);
            // The class needs an accessible no-argument constructor; otherwise the instantiation
            // or access exception is caught below and null is returned. The cast is not covered by
            // those catches, so a listed class that is not a MonitorListener throws out of
            // collectInit.
            return (MonitorListener) listenerClass.newInstance();
        } catch (ClassNotFoundException e) {
            // 无法加载的监听类直接跳过
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return null;
    }


}
