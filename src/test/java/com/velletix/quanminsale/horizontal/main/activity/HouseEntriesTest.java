package com.velletix.quanminsale.horizontal.main.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

import org.junit.Test;

/** The hub's house and koji tiles and the screens they open. */
public class HouseEntriesTest extends HubTest {

    private static String url(android.app.Activity a) {
        return ((WebView) a.findViewById(R.id.harvest_webview)).getUrl();
    }

    @Test
    public void quickReportShowsBothOptionsAndOpensTheReportForm() throws Exception {
        Intent i = click(hub(), R.id.img_menu_quick_order);
        assertEquals(QuickOptionActivity.class.getName(), i.getComponent().getClassName());
        QuickOptionActivity quick = open(QuickOptionActivity.class, i);

        assertEquals(View.VISIBLE, quick.findViewById(R.id.iv_left_choose).getVisibility());
        assertEquals(View.VISIBLE, quick.findViewById(R.id.iv_center_choose).getVisibility());
        Intent next = click(quick, R.id.iv_left_choose);
        assertEquals(HandleOrderHActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void houseResourcesOpenTheNewHouseMapPage() throws Exception {
        Intent i = click(hub(), R.id.img_menu_order);
        assertEquals(HouseResActivity.class.getName(), i.getComponent().getClassName());
        HouseResActivity res = open(HouseResActivity.class, i);

        Intent web = click(res, R.id.iv_left_choose);
        assertEquals(HarvestActivity.class.getName(), web.getComponent().getClassName());
        HarvestActivity map = open(HarvestActivity.class, web);
        assertTrue(url(map), url(map).startsWith(server.url + "assets/salesMap-v1.3/index.html"));
    }

    @Test
    public void newHouseTileLoadsTheProjectMap() throws Exception {
        Intent i = click(hub(), R.id.iv_new_house);
        assertEquals(HarvestActivity.class.getName(), i.getComponent().getClassName());
        HarvestActivity map = open(HarvestActivity.class, i);

        assertTrue(url(map), url(map).startsWith(server.url + "assets/salesMap-v1.3/index.html"));
    }

    @Test
    public void longRentTileOpensRentAndSaveMaps() throws Exception {
        Intent i = click(hub(), R.id.iv_save_rent_house);
        assertEquals(RentMainActivity.class.getName(), i.getComponent().getClassName());
        RentMainActivity rent = open(RentMainActivity.class, i);

        assertEquals(SaveHouseMapActivity.class.getName(), click(rent, R.id.iv_left_choose).getComponent().getClassName());
        assertEquals(RentMapActivity.class.getName(), click(rent, R.id.iv_center_choose).getComponent().getClassName());
    }

    @Test
    public void rentTileLoadsTheRentMap() throws Exception {
        Intent i = click(hub(), R.id.iv_rent_house);
        assertEquals(RentMapActivity.class.getName(), i.getComponent().getClassName());
        RentMapActivity map = open(RentMapActivity.class, i);

        assertTrue(url(map), url(map).startsWith(server.url + "assets/salesRentingMap/index.html"));
    }

    @Test
    public void saveTileLoadsTheBankBranchMap() throws Exception {
        Intent i = click(hub(), R.id.iv_save_house);
        assertEquals(SaveHouseMapActivity.class.getName(), i.getComponent().getClassName());
        SaveHouseMapActivity map = open(SaveHouseMapActivity.class, i);

        assertTrue(url(map), url(map).startsWith(server.url + "assets/salesStoringMap/index.html"));
    }

    @Test
    public void allHousesPageOpensAProjectThroughItsBridge() throws Exception {
        HousesAllHActivity page = open(HousesAllHActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                HousesAllHActivity.class).putExtra("key_url", server.url + "assets/salesMap-v1.3/index.html"));
        js(page, R.id.webview, "openBuildDetail", "11");
        Intent i = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("11", i.getStringExtra("project_id"));
    }

    @Test
    public void kojiTileShowsTheKojiProfile() throws Exception {
        Intent i = click(hub(), R.id.img_menu_doll);
        assertEquals(KoJiHActivity.class.getName(), i.getComponent().getClassName());
        String before = server.received();
        KoJiHActivity koji = open(KoJiHActivity.class, i);

        assertTrue(since(before).contains("/app/workspace/qmmf-koji-info"));
        assertFalse(koji.isFinishing());
    }
}
