package com.mivatro.lib_common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.gson.Gson;
import com.mivatro.lib_common.bean.db.CityHistoryBean;
import com.mivatro.lib_common.bean.db.MapUpDateBean;
import com.mivatro.lib_common.bean.response.mod_home.AllMapDataResponse;
import com.mivatro.lib_common.platform.room.AppDataBase;
import com.mivatro.lib_common.platform.room.AppDatabaseManager;
import com.mivatro.lib_common.service.MapDataAutoUpdateReceiver;
import com.mivatro.lib_common.service.MapDataAutoUpdateService;
import com.mivatro.lib_common.shared.MapState;
import com.mivatro.mod_order.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The alarm broadcast starts the map-data service, which saves the map data the home screen
 * holds, or refetches app/projects/map_data when the city's update record is over 2 h old, writes
 * the Room map tables and drops the city's stale rows. Also the database the app opens at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MapDataTest extends AppTest {

    private static AppDataBase db() {
        return AppDatabaseManager.Companion.getDatabase();
    }

    private static String column(String sql) {
        StringBuilder b = new StringBuilder();
        try (Cursor c = db().getOpenHelper().getReadableDatabase().query(sql, new Object[]{"广州"})) {
            while (c.moveToNext()) b.append(c.getString(0)).append(';');
        }
        return b.toString();
    }

    /** The alarm's broadcast, then the service the receiver starts. */
    private static void alarm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new MapDataAutoUpdateReceiver().onReceive(app, new Intent(app, MapDataAutoUpdateReceiver.class));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MapDataAutoUpdateService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MapDataAutoUpdateService.class, started).create().startCommand(0, 1);
        settle();
    }

    private static int mapDataCalls() throws Exception {
        return received().split("app/projects/map_data", -1).length - 1;
    }

    @Test
    public void heldDataIsSavedThenRefetchedOnlyWhenOld() throws Exception {
        MapState.INSTANCE.setAddress("广州");
        MapState.INSTANCE.setMapData(new Gson().fromJson("{\"projects\":[{\"id\":\"900\",\"name\":\"旧楼盘\",\"lat\":\"1\",\"lng\":\"1\",\"project_commission_arr\":[],\"project_imgs\":[],\"project_type\":\"住宅\"}]}", AllMapDataResponse.class));
        alarm();
        assertEquals("旧楼盘;", column("SELECT name FROM map_project WHERE city_name = ?"));
        assertNull(MapState.INSTANCE.getMapData());
        assertEquals(0, mapDataCalls());
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());

        // Just updated: no fetch.
        alarm();
        assertEquals(0, mapDataCalls());

        // Three hours old: fetched again, the server's rows written and the stale one dropped.
        db().mapUpdateDao().insert(new MapUpDateBean("广州", System.currentTimeMillis() - 3 * 3600_000L));
        alarm();
        assertEquals(1, mapDataCalls());
        String projects = column("SELECT name FROM map_project WHERE city_name = ?");
        assertTrue(projects, projects.contains("珠江花园;") && projects.contains("天河公馆;") && !projects.contains("旧楼盘"));
        assertEquals("天河区;", column("SELECT region_name FROM map_districtStatistic WHERE city_name = ?"));
        assertEquals("天河商圈;", column("SELECT name FROM map_businessStatistic WHERE city_name = ?"));
    }

    @Test
    public void noCityNoRecordNoFetch() throws Exception {
        MapState.INSTANCE.setMapData(null);
        MapState.INSTANCE.setAddress("");
        alarm();
        MapState.INSTANCE.setAddress("深圳");
        alarm();
        assertEquals(0, mapDataCalls());
    }

    @Test
    public void historyTablesListNewestFirst() {
        db().cityHistoryDao().insert(new CityHistoryBean("广州", 1L), new CityHistoryBean("深圳", 2L));
        assertEquals("深圳", db().cityHistoryDao().getAll().get(0).getContent());
        assertEquals(2, db().cityHistoryDao().getAll().size());
    }
}
