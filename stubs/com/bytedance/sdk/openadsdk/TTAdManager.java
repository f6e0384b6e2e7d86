/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk). No ad service is reached: it serves
 * placeholder ads made from the slot that it is given, with only the members that the project calls.
 * The SDK's manager: made once by TTAdManagerHolder.
 */
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class TTAdManager {
    public TTAdManager(Context context, boolean debug) {
        Log.i("TTAdSdk", "init(" + context.getClass().getSimpleName() + ", debug " + debug + ")");
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Asks the activity for READ_PHONE_STATE when it is not granted yet.
     */
    public void requestPermissionIfNecessary(Context context) {
        if (context instanceof Activity
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
    }
}
