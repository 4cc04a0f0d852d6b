package com.mivatro.mod_team;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.mivatro.lib_common.bean.normal.StoreAddressBean;
import com.mivatro.lib_common.shared.MapState;
import com.mivatro.lib_common.platform.room.AppDatabaseManager;
import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;
import org.robolectric.Shadows;

/** The store-address picker, and its city dialog (lib_common SelectLocationDialog). */
public class AddressSelectTest extends ScreenTest {

    private Dialog cityDialog(Activity a) throws Exception {
        a.findViewById(R.id.tvLocation).performClick();
        settle();
        assertFalse(calls("common/city-hot").isEmpty());
        assertFalse(calls("common/city-list").isEmpty());
        return dialog();
    }

    @Test
    public void hotCityMovesTheMapLocation() throws Exception {
        Activity a = go("/mod_team_library/AddressSelectActivity");
        Dialog d = cityDialog(a);
        assertTrue(text(d.getWindow().getDecorView()).contains("杭州"));
        RecyclerView hot = d.findViewById(R.id.rvHotLocation);
        item(hot, 0).findViewById(R.id.btnLocation).performClick();
        settle();
        assertEquals("当前定位：杭州市", ((TextView) a.findViewById(R.id.tvLocation)).getText().toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void citySearchFindsCityAndKeepsHistory() throws Exception {
        Activity a = go("/mod_team_library/AddressSelectActivity");
        Dialog d = cityDialog(a);
        EditText search = d.findViewById(R.id.etEstateSearch);
        search.setText("上海");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("上海", AppDatabaseManager.Companion.getDatabase().cityHistoryDao().getAll().get(0).getContent());
        assertTrue(text(d.findViewById(R.id.rvSearchHistory)).contains("上海"));
        RecyclerView result = d.findViewById(R.id.rvSearchResult);
        assertEquals("上海市|", text(item(result, 0)).replaceAll("\\|+", "|"));
        item(result, 0).performClick();
        settle();
        assertEquals("当前定位：上海市", ((TextView) a.findViewById(R.id.tvLocation)).getText().toString());
    }

    @Test
    public void keywordSuggestsPlacesOfTheCityAndTheMovedMapGivesTheAddress() throws Exception {
        MapState.INSTANCE.setAddress("广州市");
        BDLocation fix = new BDLocation();
        fix.setLatitude(23.1393);
        fix.setLongitude(113.2711);
        fix.setAddr(new Address.Builder().province("广东省").city("广州市").cityCode("257").district("越秀区")
                .adcode("440104").address("广州市越秀区东风中路259号").build());
        LocationClient.setDeviceLocation(fix);
        try {
            Activity a = go("/mod_team_library/AddressSelectActivity");
            ((EditText) a.findViewById(R.id.etSearch)).setText("天河");
            settle();
            RecyclerView suggest = a.findViewById(R.id.rvSuggest);
            assertEquals("天河城|天河体育中心|花城广场|广州东站|", text(suggest));
            item(suggest, 2).performClick();
            settle();
            a.findViewById(R.id.btnComfirm).performClick();
            StoreAddressBean got = (StoreAddressBean) Shadows.shadowOf(a).getResultIntent().getSerializableExtra("team_store_address");
            assertEquals("广州市天河区珠江新城花城大道", got.getMap_address());
            assertEquals("天河区|440106|440000|23.1248", got.getMap_district() + "|" + got.getMap_district_code() + "|" + got.getMap_province_code() + "|" + got.getMap_lat());
        } finally {
            LocationClient.setDeviceLocation(null);
            MapState.INSTANCE.setAddress("");
        }
    }
}
