package com.velletix.quanminsale.horizontal.house;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.ScreenTest;
import com.velletix.quanminsale.horizontal.app_widgets.services.LocationService;
import com.velletix.quanminsale.horizontal.house.activity.WorkSpaceHActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** New-house project list: from the hub's house tile, near the position the hub's location service got. */
public class WorkSpaceHActivityTest extends ScreenTest {

    @Test
    public void hubHouseTileListsProjects() throws Exception {
        WorkSpaceHActivity list = fromHub(R.id.img_menu_house, WorkSpaceHActivity.class);

        String got = server.received();
        assertTrue(got, got.contains("/app/workspace/project-list-three"));
        assertTrue(shows(list, "翠湖花园"));
        assertTrue(shows(list, "3000元/套"));
    }

    @Test
    public void searchButtonSendsTheTypedProjectName() throws Exception {
        WorkSpaceHActivity list = fromHub(R.id.img_menu_house, WorkSpaceHActivity.class);
        ((android.widget.EditText) list.findViewById(R.id.et_house_search)).setText("滨江");
        String before = server.received();
        list.findViewById(R.id.img_house_search).performClick();
        settle();
        String got = since(before);
        assertTrue(got, got.contains("project-list-three") && got.contains("\"project_name\": \"滨江\""));
    }

    @Test
    public void listAsksForProjectsNearTheHubsFix() throws Exception {
        BDLocation fix = new BDLocation();
        fix.setLatitude(23.138);
        fix.setLongitude(113.3334);
        fix.setAddr(new Address.Builder().city("广州市").build());
        LocationClient.setDeviceLocation(fix);
        MenuHActivity menu = hub();
        // the location service the hub starts runs, as on a phone
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        settle();
        nextStarted();
        menu.findViewById(R.id.img_menu_house).performClick();
        WorkSpaceHActivity list = open(WorkSpaceHActivity.class, nextStarted());

        String got = server.received();
        got = got.substring(got.indexOf("/app/workspace/project-list-three"));
        got = got.substring(0, got.indexOf('}'));
        assertTrue(got, got.contains("\"lng\": \"113.3334\", \"lat\": \"23.138\""));
        assertTrue(shows(list, "广州市"));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && shows(d.getWindow().getDecorView(), "定位失败"));
    }
}
