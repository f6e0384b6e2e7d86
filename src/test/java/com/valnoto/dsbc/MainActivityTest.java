/*
 * Robolectric tests that drive MainActivity as the game would, with the SDKs under stubs answering
 * by posts to the main looper. Each test clears MainActivity's static ad state, builds a fresh
 * resumed activity and calls its public methods. It then idles the looper and checks dialogs,
 * toasts, view state and the log lines written under the tags UMGameAgent, MainActivity and Unity.
 */
package com.valnoto.dsbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.iapppay.sdk.main.IAppPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        //MainActivity keeps its ads in static fields, which outlive a test: each test starts before any preload
        ReflectionHelpers.setStaticField(MainActivity.class, "bannerViewContainer", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "bannerAdIsShow", true);
        ReflectionHelpers.setStaticField(MainActivity.class, "bannerAdIsClose", false);
        ReflectionHelpers.setStaticField(MainActivity.class, "mTTInteractionAd", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "mTTRewardVideoAd", null);
        // setup() runs create, start and resume, so the analytics init and onResume lines exist
        // before any test body.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static void runLooper() {
        // Stub answers are posted, so their callbacks land only here; tasks queued while idling
        // also run, which the reward test needs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    //showInteractionAD waits 300 ms on a timer thread
    private static void runAdTimer() throws InterruptedException {
        // 500 ms leaves 200 ms of slack; the timer's work then runs when the looper is idled.
        Thread.sleep(500);
        runLooper();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static FrameLayout bannerContainer() {
        return ReflectionHelpers.getStaticField(MainActivity.class, "bannerViewContainer");
    }

    @Test
    public void launchesThroughTheApplicationAndRecordsAnalytics() {
        assertSame(MyApplication.instance, RuntimeEnvironment.getApplication());
        assertEquals(List.of("init(MainActivity)", "onResume(MainActivity)"), logs("UMGameAgent"));
        // Pausing appends onPause after the two setup lines, so the order is checked as well.
        controller.pause();
        assertEquals(List.of("init(MainActivity)", "onResume(MainActivity)", "onPause(MainActivity)"), logs("UMGameAgent"));
    }

    @Test
    public void exitDialogCancelsOrFinishes() {
        activity.logout();
        runLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second logout shows a new dialog; its neutral button is the one that finishes the
        // activity.
        activity.logout();
        runLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        runLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsOverTheActivity() throws InterruptedException {
        // Type 1 is the interstitial; the load is posted, so the looper must run before show, or
        // no ad is held yet.
        activity.preloadedInteractionAD(1, "");
        runLooper();
        activity.showInteractionAD(1, "");
        runAdTimer();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(List.of("被展示"), logs("MainActivity"));
        ad.dismiss();
        runLooper();
        // Dismissing the stub's dialog calls onAdDismiss, which appends the second line after the
        // show line.
        assertEquals(List.of("被展示", "插屏广告消失"), logs("MainActivity"));
    }

    @Test
    public void rewardVideoTellsUnityOnClose() throws InterruptedException {
        // Type 3 is the reward video: after the timer shows it, the stub completes it, verifies
        // the reward and dismisses it within the same idle.
        activity.preloadedInteractionAD(3, "");
        runLooper();
        activity.showInteractionAD(3, "");
        runAdTimer();
        // The toast echoes onRewardVerify, so 3 and 金币 are the amount and name MainActivity set on
        // its slot; the close then gives exactly one Unity line.
        assertTrue(ShadowToast.showedToast("verify:true amount:3 name:金币"));
        assertEquals(List.of("Game.IsAddCoins(close)"), logs("Unity"));
    }

    @Test
    public void bannerPreloadsClosesShowsAndReloadsAfterDislike() {
        // Preloading attaches the container to the decor view, and attaching the banner fires
        // onAdShow, hence the toast.
        activity.preloadedBannerAD();
        runLooper();
        FrameLayout container = bannerContainer();
        assertSame(activity.getWindow().getDecorView(), container.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        View banner = container.getChildAt(0);
        assertTrue(ShadowToast.showedToast("广告展示"));

        // Close and show only toggle visibility; the same banner view comes back, so nothing is
        // reloaded in between.
        activity.closeBannerAD();
        runLooper();
        assertEquals(View.GONE, container.getVisibility());
        activity.showBannerAD();
        runLooper();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(banner, container.getChildAt(0));

        // A long click is the stub's dislike: the banner is removed, the container is left
        // INVISIBLE rather than GONE, and the next show loads a new view.
        banner.performLongClick();
        runLooper();
        assertEquals(0, container.getChildCount());
        assertEquals(View.INVISIBLE, container.getVisibility());
        activity.showBannerAD();
        runLooper();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotSame(banner, container.getChildAt(0));
    }

    @Test
    public void bannerShowsAfterAFailedPreload() {
        // Only the next load fails, with no-fill code 2; the flag then clears, so the show below
        // loads anew and builds the container.
        TTAdNative.setNextBannerFails(true);
        activity.preloadedBannerAD();
        runLooper();
        assertTrue(ShadowToast.showedToast("load error : 2, no fill"));
        activity.showBannerAD();
        runLooper();
        FrameLayout container = bannerContainer();
        assertSame(activity.getWindow().getDecorView(), container.getParent());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void showsBeforePreload() throws InterruptedException {
        // With nothing preloaded, both shows come to nothing and throw nothing, while the banner
        // show loads a banner itself.
        activity.showInteractionAD(1, "");
        activity.showInteractionAD(3, "");
        runAdTimer();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), logs("Unity"));

        activity.showBannerAD();
        runLooper();
        assertEquals(1, bannerContainer().getChildCount());
    }

    @Test
    public void paidPurchaseTellsUnityAndAnalytics() {
        IAppPay.setNextPaid(true);
        MainActivity.doBuy(2, "");
        runLooper();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Game.BuySuccess(2)"), logs("Unity"));
        // Index 2 because setup logged init and onResume first; MainActivity records item 2 as
        // money 5, coin 588, source 9.
        assertEquals("pay(5, 588, 9)", logs("UMGameAgent").get(2));
    }

    @Test
    public void unpaidOrMistakenPurchaseTellsUnityNothing() {
        // Unpaid is the stub's default: a request toast, then a result toast starting with 未支付,
        // and nothing for Unity.
        MainActivity.doBuy(2, "");
        runLooper();
        assertTrue(ShadowToast.showedToast("Unity调用支付：2"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未支付"));

        MainActivity.doBuy(0, "");
        runLooper();
        // Item 0 adds only its request toast, taking the count from two to three, so no payment
        // result comes back for it.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Unity调用支付：0", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), logs("Unity"));
    }
}
