/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk). No ad service is reached: it serves
 * placeholder ads made from the slot that it is given, with only the members that the project calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
