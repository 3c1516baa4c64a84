/*
 * Checks that game events and the session's foreground and background marks reach the analytics
 * SDK's on-disk store. The test runs the activity through its lifecycle and logs two events
 * through AdUtil. It then drains Umeng's worker loopers before and after asking Umeng to flush,
 * and reads the rows back in the order they were written.
 */
package com.meltatra.chestherochina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.HandlerThread;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class AnalyticsTest extends GameTest {

    /** Lets Umeng's own worker threads finish what they were handed. */
    static void idleUmengThreads() {
        // Robolectric does not run other threads' loopers by itself, so idling each
        // HandlerThread's looper runs whatever was queued on it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
    }

    @Test
    public void eventsAndSessionReachUmengsStore() throws Exception {
        ActivityController<?> controller = launcher().setup();
        AdUtil.logEvent("level_won");
        AdUtil.logEvent("ad_watched");
        controller.pause();
        idleUmengThreads();
        // Umeng writes what it holds to its store when the process ends
        MobclickAgent.onKillProcess(controller.get());
        idleUmengThreads();

        List<String> events = new ArrayList<>();
        String store = controller.get().getDatabasePath("ua.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(store, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT __e FROM __et ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                events.add(cursor.getString(0));
            }
        }
        // Umeng's threads may write a record twice; each one counts once
        assertEquals(List.of("$$_onUMengEnterForeground", "level_won", "ad_watched", "$$_onUMengEnterBackground"),
            new ArrayList<>(new LinkedHashSet<>(events)));
    }
}
