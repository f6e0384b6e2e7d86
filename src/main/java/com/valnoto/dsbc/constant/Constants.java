/*
 * Not final, so any code may change the flag while the app runs.
 */
package com.valnoto.dsbc.constant;

public class Constants {
    //是否展示广告
    public static boolean isShowAd = true;
}
