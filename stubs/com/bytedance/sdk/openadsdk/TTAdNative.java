/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk). No ad service is reached: it serves
 * placeholder ads made from the slot that it is given, with only the members that the project calls.
 * Loads answer on the main thread: a slot without a code id gets onError, any other the ad made from it.
 * Only a test's own call to setNextBannerFails makes the next banner load answer onError, as when no ad fills it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class TTAdNative {
    //the kind of ad served: a landing page, never a download (4)
    static final int INTERACTION_TYPE = 3;
    private static final int NO_CODE_ID = 1;
    private static final int NO_FILL = 2;
    private static boolean nextBannerFails = false;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /**
     * For tests only: the next banner load answers onError, as when no ad fills the slot.
     */
    public static void setNextBannerFails(boolean fails) {
        nextBannerFails = fails;
    }

    public void loadBannerAd(final AdSlot slot, final BannerAdListener listener) {
        final boolean fails = nextBannerFails;
        nextBannerFails = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fails) {
                    listener.onError(NO_FILL, "no fill");
                } else if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(NO_CODE_ID, "no code id");
                } else {
                    listener.onBannerAdLoad(new TTBannerAd(placeholder(context, slot, Color.BLUE)));
                }
            }
        });
    }

    public void loadInteractionAd(final AdSlot slot, final InteractionAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(NO_CODE_ID, "no code id");
                } else {
                    listener.onInteractionAdLoad(new TTInteractionAd(slot));
                }
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(NO_CODE_ID, "no code id");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                    // Cached follows the load at once in the same task; the SDK calls it only
                    // after the video has been downloaded.
                    listener.onRewardVideoCached();
                }
            }
        });
    }

    /**
     * The placeholder ad: one solid colour of the slot's accepted image size.
     */
    static View placeholder(Context context, AdSlot slot, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(slot.imgAcceptedWidth, slot.imgAcceptedHeight));
        return view;
    }
}
