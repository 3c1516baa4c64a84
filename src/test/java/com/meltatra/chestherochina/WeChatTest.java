/*
 * Checks WeChat login and the WeChat entry activity against the OpenSDK, with Robolectric's
 * package manager and started-activity queue standing in for WeChat. installWeChat makes the
 * OpenSDK see WeChat as installed. loginReply builds a login response bundle, and fromWeChat
 * delivers any bundle the way WeChat would and starts the activity it reaches. The tests then read
 * the JS bridge's log and check whether that activity is finishing.
 */
package com.meltatra.chestherochina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The WeChat app is a package com.tencent.mm with the signature that the OpenSDK checks. */
public class WeChatTest extends GameTest {

    static void installWeChat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The signature comes from the OpenSDK's own constant, so the package passes the SDK's
        // signature check whatever that value is.
        String signature = (String) getField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), null, "WX_APP_SIGNATURE");
        wechat.signatures = new Signature[] {new Signature(signature)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Sends what WeChat sends back, as WeChat does, and opens the activity that it reaches. */
    static Activity fromWeChat(Bundle message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The OpenSDK's message token is added so the bundle carries it as WeChat's own messages
        // do.
        message.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = message;
        MMessageActV2.send(app, args);
        // Robolectric records started activities without running them, so the intent is taken from
        // the queue and the activity is built here through its whole start.
        return controllerFor(shadowOf(app).getNextStartedActivity()).setup().get();
    }

    static Bundle loginReply(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // errStr follows the code, so ERR_OK, 0, shows up in the JSON as errMsg "e0".
        resp.errStr = "e" + errCode;
        resp.code = "the-code";
        resp.state = "the-state";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return bundle;
    }

    @Test
    public void installedOnlyWithTheWeChatApp() throws Exception {
        start();
        assertFalse(WeChat.checkWxInstalled());
        installWeChat();
        assertTrue(WeChat.checkWxInstalled());
    }

    @Test
    public void loginSendsAnAuthRequestToWeChatOnceInitialised() throws Exception {
        // Before start nothing has initialised WeChat, because newProcess clears the instance, so
        // login fails.
        assertFalse(WeChat.login("the-state"));

        installWeChat();
        start();
        assertTrue(WeChat.login("the-state"));
        // A successful login leaves WeChat's activity as the next started intent, and its extras
        // rebuild the request.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("the-state", req.state);
    }

    @Test
    public void loginReplyReachesJsAndClosesTheActivity() throws Exception {
        start();
        Activity entry = fromWeChat(loginReply(BaseResp.ErrCode.ERR_OK));
        assertEquals(List.of("wxLogin.nativeToJS('onSuccess', "
            + "{\"errCode\":0,\"errMsg\":\"e0\",\"code\":\"the-code\",\"state\":\"the-state\"});"), js());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledAndFailedLoginsReachJsAsSuch() throws Exception {
        start();
        fromWeChat(loginReply(BaseResp.ErrCode.ERR_USER_CANCEL));
        fromWeChat(loginReply(BaseResp.ErrCode.ERR_AUTH_DENIED));
        // A cancel, -2, is reported as onCancel, while auth denied, -4, is reported as onError.
        assertTrue(js().get(0).startsWith("wxLogin.nativeToJS('onCancel', {\"errCode\":-2,"));
        assertTrue(js().get(1).startsWith("wxLogin.nativeToJS('onError', {\"errCode\":-4,"));
    }

    @Test
    public void aRequestFromWeChatClosesTheActivityAndOtherIntentsAreIgnored() throws Exception {
        start();
        Bundle request = new Bundle();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.toBundle(request);
        assertTrue(fromWeChat(request).isFinishing());

        // This intent goes straight to the entry activity class with no WeChat extras; it must
        // neither finish the activity nor reach JS.
        Intent foreign = new Intent().setClassName(RuntimeEnvironment.getApplication(),
            "com.meltatra.chesthero.wxapi.WXEntryActivity");
        assertFalse(controllerFor(foreign).setup().get().isFinishing());
        assertEquals(List.of(), js());
    }
}
