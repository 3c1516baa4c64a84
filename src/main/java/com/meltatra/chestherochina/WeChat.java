/*
 * Holds one IWXAPI for the app behind a lazily created singleton. init creates the API, registers
 * it with the app id, and adds a receiver that registers again whenever the refresh broadcast
 * arrives. login and the install check read the stored API and return false while init has not
 * run.
 */
package com.meltatra.chestherochina;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChat {

    private IWXAPI wxAPI;
    private static  WeChat _instance;
    private String appId;
    private BroadcastReceiver refreshReceiver;

    /**
     * Creates the instance on the first call. The API inside stays null until init.
     */
    public static WeChat getInstance(){
        if(_instance == null){
            _instance = new WeChat();
        }
        return _instance;
    }

    public void init(Context context, String _appId) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        this.appId = _appId;
        wxAPI = WXAPIFactory.createWXAPI(context, this.appId, true);
        wxAPI.registerApp(this.appId);
        // Registered on the application, so it does not hold the activity; a new init replaces
        // the receiver of the one before.
        Context mContext = context.getApplicationContext();
        // The earlier receiver is removed through the application context, which is also where it
        // was registered.
        if (refreshReceiver != null) {
            mContext.unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the fields when the broadcast arrives, so it uses the API and app id from
                // the latest init.
                wxAPI.registerApp(appId);
            }
        };
        mContext.registerReceiver(refreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public IWXAPI getWxAPI() {
        return wxAPI;
    }


    private boolean checkWxInstall() {
        if (wxAPI == null)
            return false;

        return wxAPI.isWXAppInstalled();
    }

    /**
     * 判断是否安装微信客户端
     */
    public static boolean checkWxInstalled() {
        return getInstance().checkWxInstall();
    }


    /**************************
     * 微信基本功能
     **************************/

    // 微信登录
    public static boolean login(String state) {
        // Returns true once the request is handed to the SDK. The result comes back later through
        // WXEntryActivity.onResp, with state included in the login reply.
        IWXAPI wxapi = getInstance().getWxAPI();
        if (wxapi == null){
            return false;
        }
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        wxapi.sendReq(req);
        return true;

    }

}
