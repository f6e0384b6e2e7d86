/*
 * Bridges a Unity game to native Android ad, payment and analytics services. Every piece of state
 * sits in static fields so that the static helpers and SDK callbacks can reach the one live
 * activity. onCreate must run first, because it stores the activity and creates the ad loader that
 * every load method uses. The Unity-facing instance methods check Constants.isShowAd, then preload
 * or show an interstitial, a reward video or a bottom banner, switching to the UI thread with
 * runOnUiThread or View.post because SDK callbacks may arrive on other threads. Each ad load
 * stores its result in a static field that the matching show call reads later, and outcomes go
 * back to Unity through UnityPlayer.UnitySendMessage to the "Game" object, while doBuy builds an
 * order from three index-aligned tables and a shared callback verifies the payment and reports the
 * purchased id.
 */
package com.valnoto.dsbc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valnoto.dsbc.config.TTAdManagerHolder;
import com.valnoto.dsbc.constant.Constants;
import com.valnoto.dsbc.manager.AppActivityManager;
import com.valnoto.dsbc.utils.DensityUtil;
import com.valnoto.dsbc.utils.TToast;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;
import com.tencent.tmgp.cqwx.wmhx.log.LogUtil;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * All ad and payment state is static and is pointed at the newest activity on each onCreate, so
 * the code works with one activity instance at a time.
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    /**
     * Static handle to the running activity, used for toasts and as the dialog context; only
     * onCreate assigns it, so it refers to the most recently created instance.
     */
    private static Context mContext;

    //banner广告相关
    private static FrameLayout bannerViewContainer;
    /**
     * True while the banner may be shown as it is. A load error or a dislike choice clears it, and
     * only a later onAdShow sets it again. showBannerAD reads it to choose between revealing the
     * container and requesting a fresh banner.
     */
    private static boolean bannerAdIsShow = true;
    /**
     * Set only when the user picks a dislike reason and cleared on the next onAdShow. Together
     * with bannerAdIsShow it keeps showBannerAD from simply revealing an emptied container.
     */
    private static boolean bannerAdIsClose = false;
    /**
     * Latches the first onDownloadActive of any banner download so the "downloading" toast appears
     * once. Nothing here clears it, so later downloads in the same process stay silent.
     */
    private static boolean mHasShowDownloadActive = false;
    /**
     * Same object as mContext, typed as the activity so static helpers can call runOnUiThread and
     * getWindow and hand it to the ad and payment SDKs.
     */
    private static MainActivity mActivity;
    /**
     * The no-argument Handler binds to the looper of the thread that initialises this class;
     * logout posts its dialog there.
     */
    public static Handler mHandler = new Handler();

    /**
     * Goods id of the purchase in progress, 1-based. doBuy writes it and the payment callback
     * reads it later, so the id reported there is the one from the most recent doBuy call.
     */
    public static int mPayId = 1;
    public static int getCoinTimes = 0;
    /**
     * Product names, indexed by goodsId - 1 like the two tables below. All three must keep the
     * same length and order, which limits valid goodsId values to 1 through 7.
     */
    private static String[] mPayBillingInfo = {"充值100金币", "充值588金币", "充值1288金币", "充值4288金币", "充值7388金币", "充值18888金币", "解锁关卡",};
    /**
     * Coin amount sent to the analytics pay event for each goods id, aligned entry by entry with
     * the names above; the last entry reuses 1288 for the unlock item.
     */
    private static int[] mUMPayBillingInfo = {100, 588, 1288, 4288, 7388, 18888, 1288};//用于统计充值情况
    /**
     * Price passed to the order and to the analytics event for each goods id; for example goodsId
     * 2 gives index 1, price 5 and the name for 588 coins.
     */
    private static int[] mPayMoneyInfo = {1, 5, 10, 30, 50, 100, 10,};
    //穿山甲广告相关
    private static TTAdNative mTTAdNative;

    //插屏相关
    private static TTInteractionAd mTTInteractionAd;
    //激励相关
    private static TTRewardVideoAd mTTRewardVideoAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //友盟初始化
        UMGameAgent.init(this);
        //把当前Activity放入栈中
        AppActivityManager.getInstance().add(this);

        LogUtil.Companion.i("主线程：" + Looper.getMainLooper().getThread());
        mActivity = this;
        mContext = this;

        // Every load method calls through mTTAdNative without a null check, so this must run
        // before Unity triggers any preload. It needs MyApplication.ttAdManager to exist already.
        mTTAdNative = MyApplication.ttAdManager.createAdNative(mActivity);
    }

    /**
     * Unity统一控制广告预加载，若需用原生代码预加载，重写该方法即可
     *
     * @param ADindex 预加载广告类型
     * @param extra   预留字段，未使用
     */
    public void preloadedInteractionAD(int ADindex, String extra) {
        // With the ad switch off the call does nothing at all, not even the permission request
        // below.
        if (Constants.isShowAd) {
            TToast.show(mContext, "GameADprestrain()", Toast.LENGTH_SHORT);
            LogUtil.Companion.i("GameADprestrain");

            //调用SDK预加载插屏广告
            TTAdManagerHolder.getInstance(mActivity, MyApplication.isIsDebug()).requestPermissionIfNecessary(mActivity);
            // The load is only queued to the UI thread, so this method returns before any ad has
            // arrived; the stored ad fields fill in later from SDK callbacks.
            initInterstitialAd(ADindex);
        }
    }

    /**
     * 初始化插屏广告事件
     *
     * @param adIndex 采取哪一个id
     */
    private static void initInterstitialAd(final int adIndex) {
        // The switch runs on the UI thread. The empty catch swallows any exception it throws, so a
        // failed load start leaves the stored ad fields as they were.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //穿山甲预加载
                    switch (adIndex) {
                        // Indexes 1 and 2 both load the same interstitial slot and 3 loads a
                        // reward video; any other index matches no case and nothing happens.
                        case 1:
                            loadInteractionAd("908749309");
                            break;
                        case 2:
                            loadInteractionAd("908749309");
                            break;
                        case 3:
                            initRewardVideoAd("908749064");
                            break;
                    }
                } catch (Exception ex) {
                }

            }
        });
    }

    /**
     * Unity统一控制广告展示，若需用原生代码展示广告，重写该方法即可
     *
     * @param ADshowIndex 展示广告类型
     * @param extra       预留字段，未使用
     */
    public void showInteractionAD(final int ADshowIndex, String extra) {
        // This toast appears even when ads are switched off; only what follows is gated.
        TToast.show(mContext, "Unity调用展示插屏广告：" + Constants.isShowAd, Toast.LENGTH_SHORT);
        if (Constants.isShowAd) {
            TToast.show(mContext, "GameADshow()", Toast.LENGTH_SHORT);
            LogUtil.Companion.i("GameADshow");
            //调用SDK，展示普通插屏广告
            final Timer timer = new Timer();
            // The task fires once after 300 ms on the Timer's own background thread, which is why
            // lazyLoadInterstitial switches back to the UI thread before touching the ads.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //在新线程中跑的函数
                    lazyLoadInterstitial(ADshowIndex);
                    // Cancelling after the single run lets the Timer's thread end instead of
                    // idling. Each showInteractionAD call creates a fresh Timer.
                    timer.cancel();
                }
            }, 300);
        }
    }

    /**
     * 延时展示插屏广告，展示广告代码，非预加载代码
     *
     * @param ADshowIndex 展示广告类型
     */
    private static void lazyLoadInterstitial(final int ADshowIndex) {
        // Same index mapping as initInterstitialAd: 1 or 2 shows the stored interstitial, 3 plays
        // the stored reward video, anything else is ignored, and exceptions are dropped.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (ADshowIndex) {
                        case 1:
                            showInterstitial();
                            break;
                        case 2:
                            showInterstitial();
                            break;
                        case 3:
                            playVideo();
                            break;
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * 插屏展示 展示事件
     *
     */
    private static void showInterstitial() {
        //展示插屏广告
        if(mTTInteractionAd != null){
            // Does nothing unless a preload has stored an ad. The field is not cleared after
            // showing, so a later call hands the same object to the SDK again.
            mTTInteractionAd.showInteractionAd(mActivity);
        }
    }

    /**
     * 激励展示 展示事件
     *
     */
    private static void playVideo() {
        //展示激励广告
        if(mTTRewardVideoAd != null){
            // Shows the ad stored by onRewardVideoAdLoad. A new preload with index 3 is the only
            // way to replace it.
            mTTRewardVideoAd.showRewardVideoAd(mActivity);
        }
    }

    /**
     * Unity统一控制Banner广告预加载，若需用原生代码预加载，重写该方法即可
     */
    public void preloadedBannerAD() {
        if (Constants.isShowAd) {
            TToast.show(mContext, "GameBannerADprestrain()", Toast.LENGTH_SHORT);
            LogUtil.Companion.i("GameBannerADprestrain");
            //穿山甲预加载
            if (bannerViewContainer == null) {
                addBannerViewToContentView(mActivity);
                loadBannerAd("908749582");
            }
        }
    }

    /**
     * Unity统一控制Banner广告展示，若需用原生代码展示广告，重写该方法即可
     */
    public void showBannerAD() {
        // The toast here uses the application instance rather than the activity, unlike the other
        // entry points.
        if (Constants.isShowAd) {
            TToast.show(MyApplication.instance, "GameBannerADshow()", Toast.LENGTH_SHORT);
            LogUtil.Companion.i("GameBannerADshow");
            // Three cases, checked in order. A container that loaded fine but is hidden, for
            // example by closeBannerAD setting GONE, is just made visible. A container whose
            // banner failed or was disliked (bannerAdIsShow false) is revealed and reloaded. With
            // no container yet, one is created and loaded. A visible, healthy banner matches none
            // of them and nothing happens.
            if (bannerAdIsShow && !bannerAdIsClose && bannerViewContainer != null && bannerViewContainer.getVisibility() != View.VISIBLE) {
                //预加载成功，关闭后第一次展示
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerViewContainer.setVisibility(View.VISIBLE);
                    }
                });
            } else if (bannerViewContainer != null && !bannerAdIsShow) {
                //选择不喜欢移除后，再次展示显示
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerViewContainer.setVisibility(View.VISIBLE);
                    }
                });
                // onBannerAdLoad swaps the new banner into the container. bannerAdIsShow stays
                // false until that banner reports onAdShow, so repeated calls before then each
                // request another banner.
                loadBannerAd("908749582");
            } else if (bannerViewContainer == null) {
                //未预加载或加载失败就去展示
                addBannerViewToContentView(mActivity);
                // Reached when no preload happened, or after onError has removed and nulled the
                // container.
                loadBannerAd("908749582");
            }
        }
    }

    /**
     * 创建Banner广告容器，并添加到父节点中
     *
     * @param context 上下文
     */
    private static void addBannerViewToContentView(Context context) {
        // The field is assigned at once, before the view is attached, so loadBannerAd can post to
        // it right after this returns.
        bannerViewContainer = new FrameLayout(context);
        final ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        // Fixed size of 266 by 67 dp converted to pixels, anchored at the bottom centre of the
        // window's root view and laid over the game's content.
        final FrameLayout.LayoutParams framLayoutParamTmp = new FrameLayout.LayoutParams(DensityUtil.dp2px(context, 266), DensityUtil.dp2px(context, 67));
        framLayoutParamTmp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Attaching must happen on the UI thread. Because this only queues it, the log line below
        // can run before the container is actually in the hierarchy.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.addView(bannerViewContainer, framLayoutParamTmp);
            }
        });
        LogUtil.Companion.i("bannerViewContainer parent:" + rootView);
    }

    /**
     * 加载Banner广告
     *
     * @param codeId 广告位置id
     */
    private static void loadBannerAd(String codeId) {
        // Requests a 640 by 100 image with deep links allowed; codeId picks the slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 100)
                .build();
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // Removal is posted because this callback may arrive off the UI thread. Setting
                // the field to null inside the runnable is what sends the next showBannerAD or
                // preload into its create-and-load path.
                bannerViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        //listener回调不是在主线程中，可使用handler或runOnUiThread切到主线程处理任务
                        TToast.show(mActivity, "load error : " + code + ", " + message);
                        ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView().getRootView();
                        rootView.removeView(bannerViewContainer);
                        bannerViewContainer = null;
                    }
                });
                // Set immediately, before the posted removal runs. A showBannerAD arriving in
                // between therefore takes the reveal-and-reload branch against the container that
                // is still present.
                bannerAdIsShow = false;
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                // A null ad or a null banner view is dropped silently, leaving the container empty
                // and the flags unchanged.
                if (ad == null) {
                    return;
                }
                //获取banner广告view
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }
                //设置轮播时间，单位毫秒
                ad.setSlideIntervalTime(30 * 1000);
                //将广告view添加到需要展示的viewGroup中
                bannerViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first means a reload replaces the previous banner instead of
                        // stacking a second view in the container. The 30-second slide interval
                        // set above applies to the new ad.
                        bannerViewContainer.removeAllViews();
                        bannerViewContainer.addView(bannerView);
                    }
                });
                // Listeners are attached on every load, so each reloaded banner carries its own
                // click, show, download and dislike handling.
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        bannerViewContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "广告被点击");
                            }
                        });
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        bannerViewContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.Companion.i("主线程：");
                                LogUtil.Companion.i("当前线程：" + Thread.currentThread());
                                TToast.show(mActivity, "广告展示");
                            }
                        });
                        // A successful show resets both flags, so after a dislike-and-reload cycle
                        // showBannerAD goes back to the plain reveal branch.
                        bannerAdIsShow = true;
                        bannerAdIsClose = false;
                        // Runs on every onAdShow, and each call gives the ad a newly built
                        // download listener.
                        bindDownloadListener(ad);
                        // Picking a dislike reason empties and hides the container but keeps it
                        // attached, which is why showBannerAD then reloads instead of just
                        // revealing it.
                        ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, final String value) {
                                bannerViewContainer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        TToast.show(mActivity, "点击 " + value);
                                        //用户选择不喜欢原因后，移除广告展示
                                        bannerViewContainer.removeAllViews();
                                        // INVISIBLE keeps the container's space in the layout,
                                        // unlike the GONE used by closeBannerAD. Both leave the
                                        // container in place for reuse.
                                        bannerViewContainer.setVisibility(View.INVISIBLE);
                                        // These flags are set inside the posted runnable, so they
                                        // change only when the UI thread runs it, after the toast
                                        // and the view changes above.
                                        bannerAdIsShow = false;
                                        bannerAdIsClose = true;
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                bannerViewContainer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        TToast.show(mActivity, "点击取消 ");
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    //加载插屏广告
    private static void loadInteractionAd(String codeId) {
        //插屏广告配置
        //setImageAcceptedSize单位为像素。
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DensityUtil.dp2px(mActivity, 266), DensityUtil.dp2px(mActivity, 266))
                .build();

        //广告事件监听
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.Companion.e("code:" + code + " message:" + message);
                // Clearing the field makes a later showInteractionAD do nothing instead of showing
                // an ad from an earlier load.
                mTTInteractionAd = null;
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                TToast.show(mActivity, "type:  " + ttInteractionAd.getInteractionType());
                // These listeners only log and toast; nothing here tells Unity when the
                // interstitial is shown, clicked or dismissed.
                ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtil.Companion.d(TAG, "被点击");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "广告被点击");
                            }
                        });
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "被展示");
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d(TAG, "插屏广告消失");
                    }
                });

                //下载类型的广告
                if (ttInteractionAd.getInteractionType() == 4) {
                    //监听下载回调
                    ttInteractionAd.setDownloadListener(new TTAppDownloadListener() {

                        /* 当点击下载按钮后调用 */
                        @Override
                        public void onIdle() {
                            Log.d(TAG, "点击开始下载");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TToast.show(mActivity, "点击开始下载");
                                }
                            });
                        }

                        /* 下载中，totalBytes：下载总大小，currBytes：当前下载的大小 */
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d(TAG, "下载中");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TToast.show(mActivity, "下载中");
                                }
                            });
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d(TAG, "下载暂停");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TToast.show(mActivity, "下载暂停");
                                }
                            });
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d(TAG, "下载失败");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TToast.show(mActivity, "下载失败");
                                }
                            });
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d(TAG, "下载完成");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TToast.show(mActivity, "下载完成");
                                }
                            });
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d(TAG, "安装完成");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TToast.show(mActivity, "安装完成");
                                }
                            });
                        }
                    });
                }
                // The ad becomes reachable by showInterstitial only here, after its interaction
                // listener is set and, for type 4 ads, its download listener too.
                mTTInteractionAd = ttInteractionAd;  //用于在展示时调用show()
            }
        });
    }

    /**
     * 初始化激励广告
     */
    private static void initRewardVideoAd(String codeId) {
        // Asks for two ads at 1080 by 1920, with the orientation, reward name and reward amount
        // given inline.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(2) //期望视频的播放方向
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("")//用户id
                .build();
        // The ad is stored as soon as its material loads, so playVideo can reach it before
        // onRewardVideoCached has fired.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.Companion.e("视频广告获取失败--code:" + code + ",message:" + message);
                // Clearing the field makes a later playVideo do nothing.
                mTTRewardVideoAd = null;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.show(mActivity, message, Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.Companion.i("视频广告缓存保存成功");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.show(mActivity, "rewardVideoAd video cached", Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.Companion.i("视频广告素材加载");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.show(mActivity, "rewardVideoAd video loaded", Toast.LENGTH_SHORT);
                    }
                });
                mTTRewardVideoAd = ad;
                // Unity learns the outcome only through onAdClose ("close") and onVideoError
                // ("fail"); onRewardVerify and onVideoComplete only log or toast.
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtil.Companion.i("视频广告正在显示");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "rewardVideoAd video show", Toast.LENGTH_SHORT);
                            }
                        });
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.Companion.i("视频广告条被单击");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "rewardVideoAd bar click", Toast.LENGTH_SHORT);
                            }
                        });
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.Companion.i("视频广告关闭");
                        // Sent directly from the callback without a UI-thread hop. "close" is sent
                        // without checking onRewardVerify or onVideoComplete, so Unity alone
                        // decides whether to grant the reward.
                        UnityPlayer.UnitySendMessage("Game", "IsAddCoins", "close");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        LogUtil.Companion.i("视频广告播放完成");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.Companion.i("视频广告出错");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "rewardVideoAd error", Toast.LENGTH_SHORT);
                                // Unlike "close", the "fail" message is sent from inside the
                                // UI-thread runnable, after the toast.
                                UnityPlayer.UnitySendMessage("Game", "IsAddCoins", "fail");
                            }
                        });
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtil.Companion.i("视频广告：onRewardVerify");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName, Toast.LENGTH_SHORT);
                            }
                        });
                    }

                });
                // Toasts only; none of these download events reach Unity.
                mTTRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtil.Companion.i("下载准备？？？：onIdle");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "onIdle()", Toast.LENGTH_SHORT);
                            }
                        });
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.Companion.i("下载开始：onDownloadActive");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "onDownloadActive()", Toast.LENGTH_SHORT);
                            }
                        });

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.Companion.i("下载暂停：onDownloadPaused");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "onDownloadPaused()", Toast.LENGTH_SHORT);
                            }
                        });
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.Companion.e("下载失败：onDownloadFailed");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "onDownloadFailed()", Toast.LENGTH_SHORT);
                            }
                        });
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtil.Companion.i("下载完成：onDownloadFinished");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "onDownloadFinished()", Toast.LENGTH_SHORT);
                            }
                        });
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtil.Companion.i("已安装：onInstalled");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TToast.show(mActivity, "onInstalled()", Toast.LENGTH_SHORT);
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Banner广告：绑定下载监听事件
     *
     * @param ad banner广告素材
     */
    private static void bindDownloadListener(TTBannerAd ad) {
        // Every event only shows a toast on the UI thread; the texts tell the user that tapping
        // the banner image pauses, resumes, installs or opens the download.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.show(mActivity, "点击图片开始下载", Toast.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first active-download event shows the toast. Later progress updates,
                // for this banner or any other, produce nothing.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TToast.show(mActivity, "下载中，点击图片暂停", Toast.LENGTH_LONG);
                        }
                    });
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.show(mActivity, "下载暂停，点击图片继续", Toast.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.show(mActivity, "下载失败，点击图片重新下载", Toast.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.show(mActivity, "安装完成，点击图片打开", Toast.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.show(mActivity, "点击图片安装", Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }

    /**
     * Unity passes a 1-based goods id that indexes the three static tables. For goodsId 3 the
     * order gets wares id 4, price 10 and the 1288-coin name, and the id stays in mPayId for the
     * result callback.
     */
    public static void doBuy(int goodsId, String extra) {
        TToast.show(mContext, "Unity调用支付：" + goodsId, Toast.LENGTH_LONG);
        // Zero or negative ids return after the toast without touching mPayId.
        if (goodsId <= 0) {
            return;
        }
        // Set before queuing as well as inside the runnable, so mPayId already holds the new id
        // before the UI thread builds the order.
        mPayId = goodsId;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //Unity入参1表示充值100金币，以此类推
                mPayId = goodsId;
                // The order id is the current time in milliseconds as a decimal string, so it is
                // unique only to the millisecond.
                String cporderid = System.currentTimeMillis() + "";//订单ID
                // Price and name come from index mPayId - 1, while the wares id passed is mPayId +
                // 1.
                String param = getTransdata(
                        "player@mail.example",//用户ID
                        "cpprivateinfo123456",//CP私有信息
                        mPayId + 1,//商品id
                        mPayMoneyInfo[mPayId - 1],//价格
                        mPayBillingInfo[mPayId - 1],//商品名称
                        cporderid);
                //拉起支付
                IAppPay.startPay(mActivity,param,iPayResultCallback);
            }
        });
    }

    /**
     * Shared by every purchase. It carries no order context of its own and reads mPayId at the
     * moment the result arrives.
     */
    static IPayResultCallback iPayResultCallback = new IPayResultCallback() {
        @Override
        public void onPayResult(int resultCode, String signValue, String resultInfo) {
            switch (resultCode) {
                case 0://支付成功
                    // Only result code 0 counts as paid, and even then the signature check must
                    // pass before Unity is told.
                    boolean payState = IAppPayOrderUtils.checkPayResult(signValue, "");
                    if (payState) {

                        // On success, Unity's "Game" object receives BuySuccess with the goods id
                        // as text. The analytics pay event then gets the price and coin amount
                        // from the same table index.
                        TToast.show(mActivity, "支付成功", Toast.LENGTH_LONG);
                        //通知Unity支付成功
                        UnityPlayer.UnitySendMessage("Game", "BuySuccess", String.valueOf(mPayId));

                         //友盟统计支付成功
                        UMGameAgent.pay(mPayMoneyInfo[mPayId - 1], mUMPayBillingInfo[mPayId - 1], 9);
                    } else {
                        // Payment reported success but verification failed: only a toast, with no
                        // message to Unity and no analytics event.
                        TToast.show(mActivity, "支付成功但验签失败", Toast.LENGTH_LONG);
                    }
                    break;
                default://支付失败
                    // Any non-zero code just shows the SDK's result text; Unity is not notified.
                    TToast.show(mActivity, resultInfo, Toast.LENGTH_LONG);
                    break;
            }
        }
    };

    /**
     * Fills an order object field by field and returns its serialised transaction string. The int
     * price from mPayMoneyInfo widens to double here.
     */
    private static String getTransdata(String appuserid, String cpprivateinfo, int waresid, double price, String waresname, String cporderid) {
        IAppPayOrderUtils mIAppPayOrderUtils = new IAppPayOrderUtils();
        mIAppPayOrderUtils.setAppid("");
        mIAppPayOrderUtils.setWaresid(waresid);// 商品ID
        mIAppPayOrderUtils.setCporderid(cporderid);// 设置订单号 由CP自己定义的订单ID
        mIAppPayOrderUtils.setAppuserid(appuserid);// 设置用户ID
        mIAppPayOrderUtils.setPrice(price);// 设置价格
        mIAppPayOrderUtils.setWaresname(waresname);// 设置商品名称
        mIAppPayOrderUtils.setCpprivateinfo(cpprivateinfo); //设置CP私有信息
        return mIAppPayOrderUtils.getTransdata("");
    }

    /**
     * Unity统一控制Banner广告关闭，若需用原生代码关闭广告，重写该方法即可
     */
    public void closeBannerAD(){
        // Hiding uses GONE and leaves the flags untouched, so a later showBannerAD finds a loaded
        // but hidden container and simply reveals it. With no container, the call does nothing
        // beyond the toast and log.
        if(Constants.isShowAd) {
            TToast.show(mContext, "CloseBannerAD()", Toast.LENGTH_SHORT);
            LogUtil.Companion.i("CloseBannerAD");
            if(bannerViewContainer != null){
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerViewContainer.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Unity查询是否展示广告
     */
    public boolean isShowAdButton() {
        // Returns the same switch that gates every ad method here, so Unity can hide its ad
        // buttons when ads are off.
        return Constants.isShowAd;
    }

    /**
     * 退出游戏时弹出确认框
     */
    public void logout() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is built with the activity as its context; setCancelable(true) lets
                // the back key or an outside tap dismiss it like the negative button.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("是否退出游戏？")
                        .setCancelable(true)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the neutral button closes the game, through
                                // AppActivityManager, which holds this activity since onCreate
                                // added it.
                                AppActivityManager.getInstance().finishActivity(mActivity);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports foreground time to the analytics agent, paired with the onPause call below.
        UMGameAgent.onResume(mActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the foreground span that onResume began for the analytics agent.
        UMGameAgent.onPause(mActivity);
    }
}
