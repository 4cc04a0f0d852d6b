package com.velletix.quanminsale.horizontal.house;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.ScreenTest;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;
import com.velletix.quanminsale.horizontal.house.activity.ConsultHActivity;
import com.velletix.quanminsale.horizontal.house.activity.ConsultHouseActivity;
import com.velletix.quanminsale.horizontal.house.activity.EnquiryRecordActivity;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Price enquiry (no caller: started as is), its project search, its records. */
public class ConsultHActivityTest extends ScreenTest {

    private ConsultHActivity consult() throws Exception {
        hub();
        return open(ConsultHActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConsultHActivity.class));
    }

    private Intent asked;

    /** Taps the button and opens the screen it starts for result. */
    private <T extends android.app.Activity> T pick(ConsultHActivity c, int button, Class<T> cls) throws Exception {
        c.findViewById(button).performClick();
        asked = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), asked.getComponent().getClassName());
        return open(cls, asked);
    }

    /** Hands what the picked screen finished with back to the enquiry screen. */
    private void back(ConsultHActivity c, android.app.Activity picked) throws Exception {
        assertTrue(picked.isFinishing());
        shadowOf(c).receiveResult(asked, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
        settle();
    }

    @Test
    public void pickCityAndProjectThenSubmitEnquiry() throws Exception {
        ConsultHActivity c = consult();
        CityHActivity city = pick(c, R.id.tv_house_city, CityHActivity.class);
        ListView cities = city.findViewById(R.id.lv_city);
        ((EditText) city.findViewById(R.id.et_search)).setText("广州");   // the projects below are 广州's
        cities.performItemClick(null, 0, 0);
        back(c, city);

        ConsultHouseActivity houses = pick(c, R.id.tv_consult_house_name, ConsultHouseActivity.class);
        assertTrue(server.received().contains("/app/workspace/all-project-dropdown-two"));
        ListView list = ((PullToRefreshLayout) houses.findViewById(R.id.prl_house)).getListView();
        list.performItemClick(null, 1 + list.getHeaderViewsCount(), 0);
        back(c, houses);
        assertEquals("滨江一号", text(c, R.id.tv_consult_house_name));

        ((EditText) c.findViewById(R.id.et_consult_mark)).setText("首付多少");
        assertEquals("您还可以输入56字", text(c, R.id.tv_consult_mark));
        String before = server.received();
        c.findViewById(R.id.tv_consult_commit).performClick();
        settle();
        String got = since(before);
        assertTrue(got, got.contains("/app/workspace/enquiry-project-new") && got.contains("滨江一号")
                && got.contains("首付多少") && got.contains("\"city_code\""));
        assertTrue(c.isFinishing());
    }

    @Test
    public void projectAlreadyCooperatingIsNotEnquiredButOpensDetail() throws Exception {
        ConsultHActivity c = consult();
        ConsultHouseActivity houses = pick(c, R.id.tv_consult_house_name, ConsultHouseActivity.class);
        ListView list = ((PullToRefreshLayout) houses.findViewById(R.id.prl_house)).getListView();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertFalse(houses.isFinishing());
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shows(tip.getWindow().getDecorView(), "查看详情"));
        nextStarted();
        tip.findViewById(R.id.btn_confirm_right).performClick();
        Intent next = nextStarted();
        assertEquals(NewHouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("project_id"));
    }

    @Test
    public void submitWithoutProjectIsRefused() throws Exception {
        ConsultHActivity c = consult();
        String before = server.received();
        c.findViewById(R.id.tv_consult_commit).performClick();
        settle();
        assertFalse(since(before).contains("enquiry-project-new"));
        assertFalse(c.isFinishing());
    }

    @Test
    public void recordsShowBothTabsWithCounts() throws Exception {
        ConsultHActivity c = consult();
        EnquiryRecordActivity records = pick(c, R.id.tv_enquiry_record, EnquiryRecordActivity.class);
        assertTrue(server.received().contains("/app/myinfo/project-inquiry"));
        assertTrue(shows(records, "询价中\n(1)"));
        assertTrue(shows(records, "陈先生 13600000001"));
        records.findViewById(R.id.rb_enquiry_finish).performClick();
        settle();
        assertTrue(server.received().contains("\"type\": \"1\""));
        assertTrue(shows(records, "已完成\n(1)"));
    }

    /** 王小二's enquiry records are his own; 李四's are not among them. */
    @Test
    public void recordsAreTheUsersOwn() throws Exception {
        logIn("13700000000");
        EnquiryRecordActivity records = open(EnquiryRecordActivity.class);
        assertTrue(shows(records, "周先生 13600000005"));
        assertFalse(shows(records, "陈先生 13600000001"));
        logIn("13900000000");                                   // the class's user again
    }
}
