/*
 * Resolves ad-channel configuration values for the app and caches each one in a field of one
 * lazily created instance. Most getters take the value stored through SpUtils under a key when it
 * is non-empty, and otherwise fall back to the manifest meta-data read through ManifestUtil,
 * turning integer entries into strings. The processParam checks only inspect those cached fields,
 * so the matching getters must run first; before that the fields are null and the checks return
 * false.
 */
package com.valtato.monitor.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valtato.monitor.sdk.utils.ManifestUtil;
import com.valtato.monitor.sdk.utils.SpUtils;

public class Distribute {

    private static volatile Distribute instance = null;
    private String naf_track_appkey;
    private String tt_app_name;
    private String tt_app_id;
    private String planId;
    private String gdt_user_action_set_id;
    private String gdt_app_secret_key;
    private String ks_app_name;
    private String ks_app_id;
    /**
     * Changed only through setIs_tt_initSuc; nothing else in this class writes it.
     */
    private boolean is_tt_initSuc = false;

    /**
     * Double-checked locking: the volatile field makes sure a thread that sees a non-null
     * reference also sees the fully built object.
     */
    public static Distribute getInstance() {
        if (instance == null) {
            synchronized (Distribute.class) {
                if (instance == null) {
                    instance = new Distribute();
                }
            }
        }
        return instance;
    }


    public boolean processParamTT() {
        // Needs getTt_app_id and getTt_app_name to have run first; a missing manifest id still
        // passes here, because it becomes the string "0".
        if (tt_app_id == null || tt_app_name == null || tt_app_id.equals("") || tt_app_name.equals("")) {
            return false;
        }
        return true;
    }


    public boolean processParamTTN() {
        // Unlike processParamTT, empty strings pass; the extra condition is a device running
        // Android 10 (API 29, Q) or newer.
        if (tt_app_id == null || tt_app_name == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return true;
    }

    public boolean processParamTrack() {
        // Only null fails; an empty key string from the manifest still counts as present.
        if (naf_track_appkey == null) {
            return false;
        }
        return true;
    }

    public String getNaf_track_appkey(Context context) {
        naf_track_appkey = ManifestUtil.getMetaString(context, "naf_track_appkey");
        return naf_track_appkey;
    }

    public String getTt_app_name(Context context) {
        tt_app_name = !TextUtils.isEmpty(SpUtils.getStringValue(context, "tt_app_name")) ? SpUtils.getStringValue(context, "tt_app_name") : ManifestUtil.getMetaString(context, "tt_app_name");
        return tt_app_name;
    }

    public String getTt_app_id(Context context) {
        // The manifest fallback is read as an int, so a missing key yields "0", never null or
        // empty.
        tt_app_id = !TextUtils.isEmpty(SpUtils.getStringValue(context, "tt_app_id")) ? SpUtils.getStringValue(context, "tt_app_id") : ManifestUtil.getMetaInt(context, "tt_app_id") + "";
        return tt_app_id;
    }


    public boolean isIs_tt_initSuc() {
        return is_tt_initSuc;
    }

    public String getGdt_user_action_set_id(Context context) {
        gdt_user_action_set_id = !TextUtils.isEmpty(SpUtils.getStringValue(context, "gdt_user_action_set_id")) ? SpUtils.getStringValue(context, "gdt_user_action_set_id") : ManifestUtil.getMetaInt(context, "gdt_user_action_set_id") + "";
        return gdt_user_action_set_id;
    }


    public String getGdt_app_secret_key(Context context) {
        gdt_app_secret_key = !TextUtils.isEmpty(SpUtils.getStringValue(context, "gdt_app_secret_key")) ? SpUtils.getStringValue(context, "gdt_app_secret_key") : ManifestUtil.getMetaString(context, "gdt_app_secret_key");
        return gdt_app_secret_key;
    }


    public String getKs_app_name(Context context) {
        ks_app_name = !TextUtils.isEmpty(SpUtils.getStringValue(context, "kuaishou_app_name")) ? SpUtils.getStringValue(context, "kuaishou_app_name") : ManifestUtil.getMetaString(context, "kuaishou_app_name");
        return ks_app_name;
    }


    public String getKs_app_id(Context context) {
        ks_app_id = !TextUtils.isEmpty(SpUtils.getStringValue(context, "kuaishou_app_id")) ? SpUtils.getStringValue(context, "kuaishou_app_id") : ManifestUtil.getMetaInt(context, "kuaishou_app_id") + "";
        return ks_app_id;
    }


    public String getPlantId(Context context){
        // The naf_tf_planId entry wins unless it reads 0 (absent or zero), and then
        // fusion_tf_planId is used: naf 0 and fusion 12 give "12", and both absent give "0".
        planId =  ManifestUtil.getMetaInt(context, "naf_tf_planId") == 0 ? ManifestUtil.getMetaInt(context, "fusion_tf_planId") + "" : ManifestUtil.getMetaInt(context, "naf_tf_planId") + "";
        return planId;
    }

    public void setIs_tt_initSuc(boolean is_tt_initSuc) {
        this.is_tt_initSuc = is_tt_initSuc;
    }


    public String getAlhc_app_name(Context context) {
        ks_app_name = !TextUtils.isEmpty(SpUtils.getStringValue(context, "alhc_app_name")) ? SpUtils.getStringValue(context, "alhc_app_name") : ManifestUtil.getMetaString(context, "alhc_app_name");
        return ks_app_name;
    }


    public String getAlhc_app_id(Context context) {
        ks_app_id = !TextUtils.isEmpty(SpUtils.getStringValue(context, "alhc_app_id")) ? SpUtils.getStringValue(context, "alhc_app_id") : ManifestUtil.getMetaInt(context, "alhc_app_id") + "";
        return ks_app_id;
    }
}
