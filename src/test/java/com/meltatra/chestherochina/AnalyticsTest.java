package com.meltatra.chestherochina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AnalyticsTest extends GameTest {

    @Test
    public void eventsAndSessionReachUmengsStore() throws Exception {
        ActivityController<?> controller = launcher().setup();
        AdUtil.logEvent("level_won");
        AdUtil.logEvent("ad_watched");
        controller.pause();
        // Umeng closes the session a minute after the pause, and writes it out when the process ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        MobclickAgent.onKillProcess(controller.get());

        List<String> events = new ArrayList<>();
        String store = controller.get().getDatabasePath("ua.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(store, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT __e FROM __et ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                events.add(cursor.getString(0));
            }
        }
        assertEquals(List.of("$$_onUMengEnterForeground", "level_won", "ad_watched", "$$_onUMengEnterBackground"), events);
    }
}
