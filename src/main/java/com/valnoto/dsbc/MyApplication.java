/*
 * On start-up, stores itself in the static instance and gets the one ad manager from
 * TTAdManagerHolder; isDebug is private and never reassigned, so that manager always gets false.
 */
package com.valnoto.dsbc;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.valnoto.dsbc.config.TTAdManagerHolder;

public class MyApplication extends Application {
    public static MyApplication instance;
    //穿山甲广告管理
    public static TTAdManager ttAdManager;
    private static boolean isDebug = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ttAdManager = TTAdManagerHolder.getInstance(this, isDebug);
    }

    public static boolean isIsDebug() {
        return isDebug;
    }
}
