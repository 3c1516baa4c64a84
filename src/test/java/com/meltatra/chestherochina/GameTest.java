package com.meltatra.chestherochina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the game as Android does: the launcher activity that the manifest names, through its
 * whole start. The scripts that reach the engine's JS bridge are read back from its log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    /** A new process has none of these; Robolectric keeps statics from test to test. */
    @Before
    public void newProcess() throws Exception {
        setStatic(WeChat.class, "_instance", null);
        setStatic(AdUtil.class, "gVideoAd", null);
        setStatic(TTAdSdk.class, "sManager", null);
    }

    /** The activity that the intent names, to be opened with it. */
    static ActivityController<? extends Activity> controllerFor(Intent intent) throws Exception {
        Class<? extends Activity> cls =
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent);
    }

    static ActivityController<? extends Activity> launcher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return controllerFor(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static AppActivity start() throws Exception {
        return (AppActivity) launcher().setup().get();
    }

    /** What the JS bridge was given, in order. */
    static List<String> js() {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
            .map(item -> item.msg).collect(Collectors.toList());
    }

    static Field field(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static Object getField(Class<?> cls, Object target, String name) throws Exception {
        return field(cls, name).get(target);
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        field(cls, name).set(null, value);
    }
}
