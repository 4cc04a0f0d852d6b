package com.velletix.quanminsale.horizontal.house;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.client.shadow.ScreenTest;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;
import com.velletix.quanminsale.horizontal.house.activity.WorkSpaceHActivity;

import org.junit.Test;

/** City picker: from the project list's city button, result back to the list. */
public class CityHActivityTest extends ScreenTest {

    private WorkSpaceHActivity list;
    private Intent asked;

    private CityHActivity picker() throws Exception {
        list = fromHub(R.id.img_menu_house, WorkSpaceHActivity.class);
        list.findViewById(R.id.tv_recommend_house_city).performClick();
        asked = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CityHActivity.class.getName(), asked.getComponent().getClassName());
        return open(CityHActivity.class, asked);
    }

    private void back(CityHActivity city) throws Exception {
        assertTrue(city.isFinishing());
        shadowOf(list).receiveResult(asked, shadowOf(city).getResultCode(),
                shadowOf(city).getResultIntent());
        settle();
    }

    @Test
    public void hotCityPickedReloadsProjectsOfThatCity() throws Exception {
        CityHActivity city = picker();
        assertTrue(server.received().contains("/app/workspace/all-city"));
        assertEquals(3, ((ListView) city.findViewById(R.id.lv_city)).getAdapter().getCount());
        GridView hot = city.findViewById(R.id.gv_hot_city);
        assertTrue(shows(hot, "深圳市"));

        String before = server.received();
        hot.performItemClick(null, 0, 0);
        back(city);
        assertEquals("深圳市", text(list, R.id.tv_recommend_house_city));
        String got = since(before);
        assertTrue(got, got.contains("project-list-three") && got.contains("440300"));
    }

    @Test
    public void searchFiltersTheCityList() throws Exception {
        CityHActivity city = picker();
        ((android.widget.EditText) city.findViewById(R.id.et_search)).setText("北京");
        ListView cities = city.findViewById(R.id.lv_city);
        assertEquals(1, cities.getAdapter().getCount());
        assertEquals("北京市", ((AllCity.CityData.CityJson) cities.getAdapter().getItem(0)).getRegion_name());
    }

    @Test
    public void overseasReturnsIsAbroad() throws Exception {
        CityHActivity city = picker();
        assertTrue(city.findViewById(R.id.ll_haiwai).isShown());
        city.findViewById(R.id.tv_haiwai).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        back(city);
        assertEquals("海外", text(list, R.id.tv_recommend_house_city));
        assertTrue(server.received().contains("\"is_abroad\": \"1\""));
    }

    @Test
    public void backReturnsNoCityAndListKeepsItsCity() throws Exception {
        CityHActivity city = picker();
        String shown = text(list, R.id.tv_recommend_house_city);
        city.findViewById(R.id.iv_city_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(city).getResultCode());
        back(city);
        assertEquals(shown, text(list, R.id.tv_recommend_house_city));
    }
}
