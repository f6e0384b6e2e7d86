/*
 * The first call builds the ad manager from the application context, so no Activity is held, and
 * later calls return it and ignore their arguments; synchronized so two first calls cannot build
 * two.
 */
package com.valnoto.dsbc.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * 穿山甲SDK只初始化一次，之后返回同一个TTAdManager
 */
public class TTAdManagerHolder {
    private static TTAdManager sTTAdManager;

    public static synchronized TTAdManager getInstance(Context context, boolean debug) {
        if (sTTAdManager == null) {
            sTTAdManager = new TTAdManager(context.getApplicationContext(), debug);
        }
        return sTTAdManager;
    }
}
