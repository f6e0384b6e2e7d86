/*
 * Stand-in for Umeng's game analytics. No analytics service is reached: each event
 * is recorded as a log line (tag "UMGameAgent") with its values.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.i(TAG, "init(" + context.getClass().getSimpleName() + ")");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume(" + context.getClass().getSimpleName() + ")");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause(" + context.getClass().getSimpleName() + ")");
    }

    public static void pay(int money, int coin, int source) {
        Log.i(TAG, "pay(" + money + ", " + coin + ", " + source + ")");
    }
}
