/*
 * Posts JavaScript calls from Java to the Cocos script engine on the GL thread, in the form
 * target.nativeToJS('method', params), where params must already be JS literal text such as JSON.
 */
package com.meltatra.chestherochina;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeUtils {

    public static void callJSMethod(final String method, final String params) {
        // Nothing is sent when the context is null. The target object is fixed as NativeUtils.
        final AppActivity ctx = (AppActivity)AppActivity.getContext();
        if(ctx == null) return;
        ctx.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String js = String.format("NativeUtils.nativeToJS('%s', %s);", method, params);
                Log.d("AppActivity", "[NativeUtils] callJSMethod: " + js);
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    public static void callJSClassMethod(final String cls, final String method, final String params) {
        final AppActivity ctx = (AppActivity)AppActivity.getContext();
        if(ctx == null) return;
        ctx.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Example: cls wxLogin, method onCancel and params {"errCode":-2} give
                // wxLogin.nativeToJS('onCancel', {"errCode":-2});
                String js = String.format("%s.nativeToJS('%s', %s);", cls, method, params);
                Log.d("AppActivity", String.format("[%s] callJSMethod: %s", cls, js));
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }


}
