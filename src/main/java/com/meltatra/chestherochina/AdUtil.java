/*
 * Wraps the ad SDK's rewarded video for the game's JavaScript layer. init stores the app id, ad
 * slot id and app name in static fields and starts TTAdSdk. loadRewardVideoAd requests an ad on
 * the UI thread, keeps the loaded ad in gVideoAd and attaches its listeners, and showRewardVideoAd
 * plays that stored ad. Load and playback events are reported back as ttAd.nativeToJS(name, json),
 * evaluated on the GL thread, with a JSON object that carries errMsg. All state is static, so one
 * ad is held at a time and a new load replaces it. logEvent forwards an event id to the analytics
 * agent.
 */
package com.meltatra.chestherochina;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AdUtil {
    /**
     * These stay empty strings until init runs. VIDEOAD_ID is read again by buildAdSlot on each
     * load.
     */
    private static String APPID = "";
    private static String VIDEOAD_ID = "";
    private static String APPNAME = "";
    /**
     * Holds the last ad delivered to onRewardVideoAdLoad. It stays set after playing, until the
     * next successful load replaces it.
     */
    private static TTRewardVideoAd gVideoAd;
    /**
     * Set true when a show is started, and back to false on close, video error or reward
     * verification.
     */
    private static boolean isplay = false;

    public static void init(String appId, String videoAdId, String appName) {
        APPID = appId;
        VIDEOAD_ID = videoAdId;
        APPNAME = appName;
        Context ctx = Cocos2dxActivity.getContext();
        // Without the Cocos activity context the SDK is not started, although the ids above are
        // already stored.
        if(ctx == null) return;
        TTAdSdk.init(ctx, buildConfig(APPID, APPNAME));
    }

    private static TTAdConfig buildConfig(String appId, String appName) {
        return new TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(false)
            .appName(appName)
            .titleBarTheme(-1)
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
            .debug(false)
            .directDownloadNetworkType(4, 5)
            .supportMultiProcess(false).build();
    }

    /**
     * Built fresh on each load, so the slot id from the latest init is used.
     */
    private static AdSlot buildAdSlot() {
        return new AdSlot.Builder()
            .setCodeId(VIDEOAD_ID) //广告位id
            .setImageAcceptedSize(1080, 1920)
            .setExpressViewAcceptedSize(500, 500)
            .setSupportDeepLink(true)
            .setAdCount(2) //请求广告数量
            .setRewardName("金币") //奖励的名称
            .setRewardAmount(1)  //奖励的数量
            .setUserID("")//用户id
            .setOrientation(1) //期望视频的播放方向
            .setMediaExtra(null) //附加参数
            .build();
    }

    /**
     * method is wrapped in single quotes, but params goes into the script unquoted, so it must
     * already be JS literal text such as JSON. Example: "RewardVideoAd_onShow" with {"errMsg":""}
     * gives ttAd.nativeToJS('RewardVideoAd_onShow', {"errMsg":""}); and this is evaluated on the
     * GL thread, where the engine runs scripts.
     */
    public static void callJSMethod(final String method, final String params) {
        final Context ctx = Cocos2dxActivity.getContext();
        if(ctx == null) return;
        ((Cocos2dxActivity)ctx).runOnGLThread(new Runnable() {

            @Override
            public void run() {
                String js = String.format("ttAd.nativeToJS('%s', %s);", method, params);
                Log.d("AppActivity", "[AdUtil] callJSMethod: " + js);
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Asks the SDK to request whatever permissions it needs, posted to the UI thread with the game
     * activity as host.
     */
    public static void requestPermission(String code) {
        final Context ctx = Cocos2dxActivity.getContext();
        if(ctx == null) return;
        final Cocos2dxActivity baseActivity = (Cocos2dxActivity)ctx;
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("AppActivity", "[AdUtil] requestPermissionIfNecessary: ");
                TTAdSdk.getAdManager().requestPermissionIfNecessary(baseActivity);
            }
        });
    }

    public static void showRewardVideoAd(String code) {
        final Context ctx = Cocos2dxActivity.getContext();
        if(ctx == null) return;
        final Cocos2dxActivity baseActivity = (Cocos2dxActivity)ctx;
        // Returns silently when no ad has loaded yet, so a show made before
        // loadRewardVideoAd_onLoad gets no JS callback.
        if(gVideoAd == null) return;
        // isplay is set on the caller's thread, before the show is posted to the UI thread.
        isplay = true;
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gVideoAd.showRewardVideoAd(baseActivity);
            }
        });
    }

    /**
     * Only posts the load to the UI thread. Results arrive later through the listener callbacks in
     * _loadRewardVideoAd.
     */
    public static void loadRewardVideoAd(String code) {
        final Context ctx = Cocos2dxActivity.getContext();
        if(ctx == null) return;
        ((Cocos2dxActivity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _loadRewardVideoAd();
            }
        });
    }

    private static void _loadRewardVideoAd() {
        final Context context = Cocos2dxActivity.getContext();
        if(context == null) return;
        final Cocos2dxActivity baseActivity = (Cocos2dxActivity)context;
        TTAdManager adManager = TTAdSdk.getAdManager();
        // If getAdManager returns null the load ends with no JS callback at all.
        if(adManager == null) return;
        TTAdNative adNative = adManager.createAdNative(baseActivity);
        // Each listener callback maps to one JS event name. A load failure goes out as
        // loadRewardVideoAd_onError, with the SDK message in errMsg.
        adNative.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("errMsg", message);
                } catch(Exception e) {
                    Log.e("AppActivity", e.toString());
                }
                callJSMethod("loadRewardVideoAd_onError", obj.toString());
                Log.d("AppActivity", "[AdUtil] loadRewardVideoAd_onError");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored before the onLoad event is sent, so a show triggered by that event finds
                // the new ad.
                gVideoAd = ad;

                Log.d("AppActivity", "[AdUtil] loadRewardVideoAd_onLoad");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("errMsg", "");
                } catch(Exception e) {
                    Log.e("AppActivity", e.toString());
                }
                callJSMethod("loadRewardVideoAd_onLoad", obj.toString());
                // Playback listeners are attached per ad, so each new ad gets its own set. They
                // report show, bar click, close, complete, error, reward verification and skip.
                gVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("AppActivity", "[AdUtil] rewardVideoAd show");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("errMsg", "");
                        } catch(Exception e) {
                            Log.e("AppActivity", e.toString());
                        }
                        callJSMethod("RewardVideoAd_onShow", obj.toString());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("AppActivity", "[AdUtil] rewardVideoAd bar click");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("errMsg", "");
                        } catch(Exception e) {
                            Log.e("AppActivity", e.toString());
                        }
                        callJSMethod("RewardVideoAd_onClick", obj.toString());
                    }

                    @Override
                    public void onAdClose() {
                        // Close, video error and reward verification each reset isplay. Show,
                        // click, complete and skip leave it as it is.
                        isplay = false;
                        Log.d("AppActivity", "[AdUtil] rewardVideoAd close");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("errMsg", "");
                        } catch(Exception e) {
                            Log.e("AppActivity", e.toString());
                        }
                        callJSMethod("RewardVideoAd_onClose", obj.toString());
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("AppActivity", "[AdUtil] rewardVideoAd complete");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("errMsg", "");
                        } catch(Exception e) {
                            Log.e("AppActivity", e.toString());
                        }
                        callJSMethod("RewardVideoAd_onComplete", obj.toString());
                    }

                    @Override
                    public void onVideoError() {
                        isplay = false;
                        Log.d("AppActivity", "[AdUtil] rewardVideoAd error");
                        JSONObject obj = new JSONObject();
                        try {
                            // This is the only playback event that fills errMsg, using the fixed
                            // text onVideoError.
                            obj.put("errMsg", "onVideoError");
                        } catch(Exception e) {
                            Log.e("AppActivity", e.toString());
                        }
                        callJSMethod("RewardVideoAd_onError", obj.toString());
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        isplay = false;
                        Log.d("AppActivity", "[AdUtil] rewardVideoAd verify");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("errMsg", "");
                            // Example payload: {"errMsg":"","verify":true}. rewardAmount and
                            // rewardName are not forwarded to JS.
                            obj.put("verify", rewardVerify);
                        } catch(Exception e) {
                            Log.e("AppActivity", e.toString());
                        }
                        callJSMethod("RewardVideoAd_onVerify", obj.toString());
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("AppActivity", "[AdUtil] rewardVideoAd skipped");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("errMsg", "");
                        } catch(Exception e) {
                            Log.e("AppActivity", e.toString());
                        }
                        callJSMethod("RewardVideoAd_onSkipped", obj.toString());
                    }
                });
                // Download progress for app-install ads is only logged and is not sent to JS.
                gVideoAd.setDownloadListener(new TTAppDownloadListener() {
                      @Override
                      public void onIdle() {
                          Log.d("AppActivity", "[AdUtil] rewardVideoAd Download Idle");
                      }
                      @Override
                      public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                          Log.d("AppActivity", "[AdUtil] rewardVideoAd Download Active");
                      }
                      @Override
                      public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                          Log.d("AppActivity", "[AdUtil] rewardVideoAd Download Paused");
                      }
                      @Override
                      public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                          Log.d("AppActivity", "[AdUtil] rewardVideoAd Download Failed");
                      }
                      @Override
                      public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                          Log.d("AppActivity", "[AdUtil] rewardVideoAd Download Finished");
                      }
                      @Override
                      public void onInstalled(String fileName, String appName) {
                          Log.d("AppActivity", "[AdUtil] rewardVideoAd Download Installed");
                      }
                    });
            }

            // Reported separately from onLoad, as loadRewardVideoAd_onCached, with an empty
            // errMsg.
            @Override
            public void onRewardVideoCached() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("errMsg", "");
                } catch(Exception e) {
                    Log.e("AppActivity", e.toString());
                }
                callJSMethod("loadRewardVideoAd_onCached", obj.toString());
                Log.d("AppActivity", "[AdUtil] onRewardVideoCached");
            }
        });
    }

    public static void onResume() {
    }

    /**
     * No event is recorded when the Cocos context is null.
     */
    public static void logEvent(String eventId) {
        Context ctx = Cocos2dxActivity.getContext();
        if(ctx == null) return;
        MobclickAgent.onEvent(ctx, eventId);
    }
}
