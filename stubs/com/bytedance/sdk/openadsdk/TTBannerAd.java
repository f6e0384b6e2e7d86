/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk). No ad service is reached: it serves
 * placeholder ads made from the slot that it is given, with only the members that the project calls.
 * A banner: its view reports onAdShow when attached to a window and onAdClicked on a click;
 * a long click is the user's "not interested", given to the dislike callback.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTBannerAd {
    private final View bannerView;
    private AdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    TTBannerAd(View view) {
        bannerView = view;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                interactionListener.onAdShow(v, TTAdNative.INTERACTION_TYPE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionListener.onAdClicked(v, TTAdNative.INTERACTION_TYPE);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dislikeCallback == null) {
                    return false;
                }
                dislikeCallback.onSelected(0, "不感兴趣");
                return true;
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    /**
     * The interval is stored and never read, so this banner never rotates, unlike the SDK's, which
     * cycles its ads at that interval.
     */
    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * No dislike icon is drawn here, unlike the SDK, which puts one on the banner.
     */
    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }
}
