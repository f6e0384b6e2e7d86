/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk). No ad service is reached: it serves
 * placeholder ads made from the slot that it is given, with only the members that the project calls.
 * This stand-in serves no download ads, so a download listener is only kept.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
