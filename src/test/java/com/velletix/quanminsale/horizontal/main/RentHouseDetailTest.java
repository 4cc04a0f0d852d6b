package com.velletix.quanminsale.horizontal.main;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.main.activity.RentHouseDetailActivity;

import org.junit.Test;

/** A rent house's detail (as HouseListDialog opens it) shows the house's configuration from the server. */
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
}
