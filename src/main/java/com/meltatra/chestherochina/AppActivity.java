/*
 * Main Cocos game activity that starts the native SDKs and forwards lifecycle callbacks. On
 * creation, and only when it is the task root, it initialises SDKWrapper and reads ids from the
 * manifest meta-data. It passes those ids to AdUtil, the WeChat singleton and the analytics
 * config, in that order. Every lifecycle override hands the event to SDKWrapper, and onResume and
 * onPause also notify the analytics agent.
 */
package com.meltatra.chestherochina;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance started inside an existing task skips all SDK setup, so the SDKs keep
        // whatever the root instance set up.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
        try {
            Context ctx = SDKWrapper.getInstance().getContext();
            // A missing meta-data bundle throws and is caught below. A missing single key becomes
            // the text null through String.valueOf and is passed on as an id.
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            String umengAppId = String.valueOf(appInfo.metaData.get("umeng_app_id"));
            String tiktokAppId = String.valueOf(appInfo.metaData.get("bytedance_app_id"));
            String tiktokAdRewardVideoId = String.valueOf(appInfo.metaData.get("bytedance_ad_id"));
            String tiktokAppName = String.valueOf(appInfo.metaData.get("bytedance_app_name"));
            String umengChannel = String.valueOf(appInfo.metaData.get("CHANNEL"));
            String wechatAppId = String.valueOf(appInfo.metaData.get("wechat_app_id"));

            // 头条广告
            AdUtil.init(tiktokAppId, tiktokAdRewardVideoId, tiktokAppName);

            //微信
            WeChat.getInstance().init(this, wechatAppId);

            //  1. context 2. 应用的AppKey 3. 渠道号 4.设备型号：1表示手机，0表示平板 5.加密密钥
            UMConfigure.init(this, umengAppId, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Exception e) {
            // Any exception stops the remaining inits in order. For example, a failure in WeChat
            // init leaves the analytics config unset, while AdUtil has already been set up.
            e.printStackTrace();
        }

    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The chooser below asks for 5-6-5 colour with no alpha, a 16-bit depth buffer and an
        // 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // SDKWrapper gets the view before the engine receives it as the return value.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    //cocos引擎的回调,视频广告
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here pairs with the MobclickAgent.onPause call in onPause.
        SDKWrapper.getInstance().onResume();
        AdUtil.onResume();
        //友盟统计SDK
        MobclickAgent.onResume(this);
    }

    //cocos引擎的回调
    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        MobclickAgent.onPause(this);
    }

    //cocos引擎的回调
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    //cocos引擎的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    //cocos引擎的回调
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    //cocos引擎的回调
    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    //cocos引擎的回调
    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    //cocos引擎的回调
    @Override
    public void onBackPressed() {
        // In this override and the ones below, SDKWrapper is told before the superclass, which is
        // the reverse of the overrides above.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    //cocos引擎的回调
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    //cocos引擎的回调
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    //cocos引擎的回调
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // SDKWrapper can write into outState before the superclass saves it.
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    //cocos引擎的回调
    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }
}
