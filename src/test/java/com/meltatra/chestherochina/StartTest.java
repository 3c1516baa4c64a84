/*
 * Checks what launching the game sets up: the GL view and its surface config, the SDK wrapper's
 * context, the ad and WeChat ids, and the ad, WeChat and analytics SDKs. A second test shows that
 * a launch which is not the task root sets none of this up. A third shows that Java-to-JS calls
 * reach the bridge as nativeToJS scripts on the named object.
 */
package com.meltatra.chestherochina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends GameTest {

    @Test
    public void startShowsTheGlViewAndInitialisesEverySdk() throws Exception {
        AppActivity activity = start();

        ViewGroup content = activity.findViewById(android.R.id.content);
        Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
        // GLSurfaceView keeps its config chooser in a private field; the expected sizes are 5/6/5
        // colour bits, no alpha, 16 depth bits and 8 stencil bits.
        Object chooser = getField(GLSurfaceView.class, view, "mEGLConfigChooser");
        List<Object> sizes = new ArrayList<>();
        for (String size : new String[] {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"}) {
            sizes.add(getField(chooser.getClass(), chooser, size));
        }
        assertEquals(List.of(5, 6, 5, 0, 16, 8), sizes);

        assertEquals(activity, SDKWrapper.getInstance().getContext());
        assertEquals("bytedance-ad-id", getField(AdUtil.class, null, "VIDEOAD_ID"));
        assertEquals("wechat-app-id", getField(WeChat.class, WeChat.getInstance(), "appId"));
        assertNotNull(TTAdSdk.getAdManager());
        assertNotNull(WeChat.getInstance().getWxAPI());
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void anInstanceThatIsNotTheTaskRootInitialisesNothing() throws Exception {
        ActivityController<?> controller = launcher();
        // The flag is set before setup so that onCreate already sees it.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();

        // SDKWrapper's singleton is not reset between tests and may still hold an earlier test's
        // activity, so the test only rules out this one.
        assertTrue(SDKWrapper.getInstance().getContext() != controller.get());
        assertNull(TTAdSdk.getAdManager());
        assertNull(WeChat.getInstance().getWxAPI());
    }

    @Test
    public void javaCallsReachTheJsBridge() throws Exception {
        start();
        NativeUtils.callJSMethod("m", "{\"a\":1}");
        NativeUtils.callJSClassMethod("cls", "m", "{}");
        assertEquals(List.of("NativeUtils.nativeToJS('m', {\"a\":1});", "cls.nativeToJS('m', {});"), js());
    }
}
