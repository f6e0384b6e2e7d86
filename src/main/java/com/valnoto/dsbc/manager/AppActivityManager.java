/*
 * One eagerly built instance tracks opened activities in a stack that add pushes onto.
 */
package com.valnoto.dsbc.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 已打开的Activity栈
 */
public class AppActivityManager {
    private static final AppActivityManager instance = new AppActivityManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出栈并结束该Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // remove takes out only the first equal entry, so an activity added twice stays once;
            // an activity not in the stack is ignored.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
