package com.velletix.quanminsale.horizontal.house;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.ScreenTest;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;
import com.velletix.quanminsale.horizontal.house.activity.ConsultHActivity;
import com.velletix.quanminsale.horizontal.house.activity.ConsultHouseActivity;
import com.velletix.quanminsale.horizontal.house.activity.HouseDetailHActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The older project detail loads the project's agents; the enquiry's project search gets the picked city. */
public class ProjectAgentsAndEnquiryCityTest extends ScreenTest {

    @Test
    public void olderDetailLoadsTheProjectsAgents() throws Exception {
        hub();
        open(HouseDetailHActivity.class, new Intent(RuntimeEnvironment.getApplication(), HouseDetailHActivity.class)
                .putExtra(HouseDetailHActivity.EXTRA_PROJECT_ID, "11"));
        String got = server.received();
        assertTrue(got, got.contains("/app/workspace/project-user") && got.contains("\"project_id\": \"11\""));
    }

    @Test
    public void projectSearchIsForThePickedCity() throws Exception {
        hub();
        ConsultHActivity c = open(ConsultHActivity.class);
        c.findViewById(R.id.tv_house_city).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(c).getNextStartedActivityForResult();
        CityHActivity city = open(CityHActivity.class, asked.intent);
        ((ListView) city.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
        shadowOf(c).receiveResult(asked.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        settle();

        c.findViewById(R.id.tv_consult_house_name).performClick();
        Intent search = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(ConsultHouseActivity.class.getName(), search.getComponent().getClassName());
        String before = server.received();
        open(ConsultHouseActivity.class, search);
        String got = since(before);
        assertTrue(got, got.contains("/app/workspace/all-project-dropdown-two") && got.contains("\"city_code\": \"110100\""));
    }
}
