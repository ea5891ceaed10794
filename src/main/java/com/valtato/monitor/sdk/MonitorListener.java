package com.valtato.monitor.sdk;

import android.content.Context;

/**
 * Base for the per-channel reporters that MonitorManage creates by class name. Its abstract
 * methods are package-private, so a subclass must live in com.valtato.monitor.sdk to implement
 * them, and it needs a no-arg constructor.
 */
public abstract class MonitorListener {

    /**
     * 选服
     */
    public static final int TYPE_SELECT_SERVER = 1;

    /**
     * 创角
     */
    public static final int TYPE_CREATE_ROLE = 2;

    /**
     * 进入游戏
     */
    public static final int TYPE_ENTER_GAME = 3;

    /**
     * 等级上升
     */
    public static final int TYPE_LEVEL_UP = 4;

    /**
     * 离开游戏
     */
    public static final int TYPE_EXIT_GAME = 5;

    /**
     * 任务
     */
    public static final int TYPE_TASK = 6;

    /**
     * 荣誉（成就）
     */
    public static final int TYPE_HONOR = 7;

    /**
     * VIP等级上升
     */
    public static final int TYPE_VIP_UP = 8;

    /**
     * Called by collectInit after every listener named in the manifest has been created.
     */
    abstract void initMonitor(Context context, String channelName, String channelVersion);

    abstract void onLaunchApp(Context context);

    /**
     * MonitorManage keeps accountNo and passes it as accountId to later collectLeval calls.
     */
    abstract void collectLogin(String type, String accountNo);

    abstract void collectRegister(String type, String accountNo);

    abstract void onResume(Context context);

    abstract void onPause(Context context);

    /**
     * 上报支付
     * @param CONTENT_TYPE
     * @param CONTENT_NAME
     * @param CONTENT_ID
     * @param quantity
     * @param TRANS_ID
     * @param PAY_TYPE
     * @param currencyType   USD---一般指美元；CNY----一般指人民币金额
     * @param currencyAmount
     */
    abstract void collectPay(Context context, String CONTENT_TYPE, String CONTENT_NAME, String CONTENT_ID, int quantity, String TRANS_ID, String PAY_TYPE, String currencyType, float currencyAmount,boolean isTopath);


    /**
     * 游戏订单号
     * @param TRANS_ID
     * @param PAY_TYPE
     * @param currencyType
     * @param currencyAmount
     */
    abstract void collectOrderId(Context context, String TRANS_ID, String PAY_TYPE, String currencyType, float currencyAmount);


    abstract void onExit(Context context);

    /**
     *  type值说明
     MonitorListener.TYPE_SELECT_SERVER  选服
     MonitorListener.TYPE_CREATE_ROLE 创角
     MonitorListener.TYPE_ENTER_GAME 进入游戏
     MonitorListener.TYPE_LEVEL_UP 等级上升
     MonitorListener.TYPE_EXIT_GAME 离开游戏
     MonitorListener.TYPE_TASK 任务
     MonitorListener.TYPE_HONOR 荣誉（成就）
     MonitorListener.TYPE_VIP_UP VIP等级上升
     * @param context
     * @param type   MonitorListener中的常量
     * @param accountId 账号ID
     * @param roleId 角色ID
     * @param roleName 角色名称
     * @param serverId 服务区ID
     * @param serverName 服务区名称
     * @param roleLv  角色等级
     * @param roleCreateTime 角色创建时间（毫秒数  new Date().getTime()）
     */
    abstract void collectLeval(Context context, int type, String accountId, String roleId, String roleName, String serverId, String serverName, int roleLv, long roleCreateTime);

}
