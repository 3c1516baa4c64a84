/*
 * Receives the WeChat SDK's callback intents and turns each reply into a JavaScript callback. The
 * shared IWXAPI from the WeChat singleton dispatches the intent, whether it came at creation or
 * through a later onNewIntent, to onReq or onResp on this activity. onResp packs the error code
 * and message into JSON, adds the auth code and state for a login reply, and sends it to the
 * wxLogin JS class as onSuccess, onCancel or onError. It then finishes. WeChat.init must have run
 * first, because otherwise getWxAPI returns null and the intent is not handled.
 */
package com.meltatra.chesthero.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.meltatra.chestherochina.NativeUtils;
import com.meltatra.chestherochina.WeChat;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String wechatAppId = String.valueOf(appInfo.metaData.get("wechat_app_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("------> " ,"WxWx3");
        // When the API is null the activity stays open without handling anything, since finish is
        // only called from onReq and onResp.
        IWXAPI wxapi = WeChat.getInstance().getWxAPI();
        if (wxapi != null) {
            Log.i("------> " ,"WxWx");
            wxapi.handleIntent(this.getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, while the reply itself is
        // dispatched from the passed intent.
        setIntent(intent);
        IWXAPI wxapi = WeChat.getInstance().getWxAPI();
        if (wxapi != null) {
            wxapi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("-----> WechatSDK", "onReq " + baseReq.getType() + " " + baseReq.openId);
        // Every request type falls to default, so incoming requests are only logged and the
        // activity closes.
        switch (baseReq.getType()) {
            default:
                finish();
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("-----> WechatSDK", "onResp " + baseResp.getType() + " " + baseResp.errCode + "  " + baseResp.errStr);
        JSONObject obj = new JSONObject();
        try {
            obj.put("errCode", baseResp.errCode);
            obj.put("errMsg", baseResp.errStr);
            // Only the login (SendAuth) reply is cast, so other replies keep just the two fields.
            if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                obj.put("code", authResp.code);
                obj.put("state", authResp.state);
            }
        } catch(Exception e) {
            Log.e("AppActivity", e.toString());
        }
        // Example: a login reply with ERR_OK gives onSuccess with errCode, errMsg, code and state.
        // Any code other than OK or user cancel, such as an auth denial, goes to onError.
        if(baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            NativeUtils.callJSClassMethod("wxLogin", "onSuccess", obj.toString());
        } else if(baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            NativeUtils.callJSClassMethod("wxLogin", "onCancel", obj.toString());
        } else {
            NativeUtils.callJSClassMethod("wxLogin", "onError", obj.toString());
        }
        // Closes this pass-through screen after every reply, once the result has been posted to
        // JS.
        finish();
    }
}
