package com.velletix.quanminsale.horizontal.main;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.main.activity.RentHouseDetailActivity;
import com.velletix.quanminsale.horizontal.main.activity.RentMapActivity;
import com.velletix.quanminsale.horizontal.main.dialog.HouseListDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * A rent house's detail (as HouseListDialog opens it) shows the house's configuration from the server;
 * the rent map page's house list opens it.
 */
public class RentHouseDetailTest extends HubTest {

    @Test
    public void detailShowsTheHouseConfiguration() throws Exception {
        RentHouseDetailActivity d = open(RentHouseDetailActivity.class, new Intent(hub(), RentHouseDetailActivity.class)
                .putExtra(RentHouseDetailActivity.KEY_DETAIL_ID, "61"));
        assertTrue(called(server.received(), "/house/rent-house/house-data", "house_id", "61"));
        GridView config = d.findViewById(R.id.gv_house_config);
        assertEquals(3, config.getAdapter().getCount());
        assertEquals("冰箱", ((TextView) config.getAdapter().getView(1, null, config).findViewById(R.id.tv_house_config)).getText().toString());
    }

    @Test
    public void rentMapPageListsHousesAndARowOpensItsDetailOfferingAViewing() throws Exception {
        RentMapActivity map = open(RentMapActivity.class, click(hub(), R.id.iv_rent_house));
        js(map, R.id.harvest_webview, "openRentingList", "{}");
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof HouseListDialog && list.isShowing());
        ListView rows = list.findViewById(R.id.lv_house_list);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(RentHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("61", detail.getStringExtra(RentHouseDetailActivity.KEY_DETAIL_ID));
        RentHouseDetailActivity d = open(RentHouseDetailActivity.class, detail);
        assertEquals("阳光花园 两室一厅", ((TextView) d.findViewById(R.id.tv_house_name)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_look_house).getVisibility());
    }
}
