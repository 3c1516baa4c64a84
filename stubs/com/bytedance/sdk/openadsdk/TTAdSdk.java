/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): an ad service is not rebuilt.
 * Only the members that AdUtil calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager sManager;

    /** Keeps the config; getAdManager answers null until this has run. */
    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId=" + config.getAppId() + " appName=" + config.getAppName());
        sManager = new TTAdManager();
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
