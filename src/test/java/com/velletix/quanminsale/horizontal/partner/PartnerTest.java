package com.velletix.quanminsale.horizontal.partner;

import static org.junit.Assert.*;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.partner.activity.*;

import org.junit.Test;

/** The partner screens. */
public class PartnerTest extends H2Test {

    @Test
    public void partnerHomeLoadsStatistics() throws Exception {
        user("open_partner=1");
        int m = mark();
        PartnerDataHActivity a = open(PartnerDataHActivity.class);
        assertSent(since(m), "/gp/statistics");
        assertFalse(texts(a), texts(a).contains("PtrFrameLayout"));
    }

    /** Each partner's home, figures and grid, is his own listings and their orders'. */
    @Test
    public void eachPartnersHomeIsHisOwn() throws Exception {
        for (String[] u : new String[][] {{"13900000004", "¥6000 0", "翠湖花园|3|待接盘|", "滨江一号"},    // 孙合伙
                                          {"13700000000", "¥2500 1", "滨江一号|5|已签约|", "翠湖花园"}}) {  // 王小二
            logIn(u[0]);
            PartnerDataHActivity a = open(PartnerDataHActivity.class);
            assertEquals(u[0], u[1], ((android.widget.TextView) a.findViewById(R.id.tv_total_deal_money)).getText() + " "
                    + ((android.widget.TextView) a.findViewById(R.id.tv_sign_house)).getText());
            assertTrue(texts(a), texts(a).contains(u[2]) && !texts(a).contains(u[3]));
        }
        logIn("13900000000");                                   // the class's user again
    }

    @Test
    public void hubHidesThePartnerEntryFromNonPartners() throws Exception {
        splash();
        android.app.Activity menu = open(com.velletix.quanminsale.horizontal.main.activity.MenuHActivity.class,
                started(com.velletix.quanminsale.horizontal.main.activity.MenuHActivity.class));
        assertEquals(android.view.View.GONE, menu.findViewById(R.id.tv_partner_code).getVisibility());
    }

    @Test
    public void listingDetailLoads() throws Exception {
        user();
        int m = mark();
        open(PartnerOrderDetailHActivity.class);
        assertSent(since(m), "/gp/guapan-detail");
    }

    @Test
    public void submitListingOpens() throws Exception {
        user();
        assertFalse(open(HandleHouseHActivity.class).isFinishing());
    }

    @Test
    public void typedProjectNameIsListed() throws Exception {
        user();
        HandleHouseHActivity a = open(HandleHouseHActivity.class);
        ((android.widget.EditText) a.findViewById(R.id.tv_project_name)).setText("翠湖新城");
        a.findViewById(R.id.cb_purchase_4).performClick();
        ((android.widget.EditText) a.findViewById(R.id.et_yongjin_policy)).setText("首付分期");
        ((android.widget.EditText) a.findViewById(R.id.et_jiedao)).setText("翠湖路1号");
        a.findViewById(R.id.tv_address).performClick();
        settle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.ListView) d.findViewById(R.id.lv_address_province)).performItemClick(null, 0, 0);
        settle();
        ((android.widget.ListView) d.findViewById(R.id.lv_address_city)).performItemClick(null, 0, 0);
        int m = mark();
        a.findViewById(R.id.tv_commit).performClick();
        settle();
        assertSent(since(m), "/gp/guapan", "\"project_name\": \"翠湖新城\"", "\"commission_type_show\": \"商铺\"",
                "\"preferential_policy\": \"首付分期\"", "\"address\": \"翠湖路1号\"");
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), t = texts(open(PartnerOrderDetailHActivity.class,
                new android.content.Intent(a, PartnerOrderDetailHActivity.class).putExtra(PartnerOrderDetailHActivity.partnerIdExtra, "3")));
        assertTrue(t, t.contains("挂盘时间      |" + day) && t.contains("|" + day + "  至  20") && t.contains("|商铺|") && t.contains("|广东省广州市翠湖路1号|")
                && t.contains("|元/m²|"));      // posted without a price
    }

    /** A second province tapped before the first one's cities arrive lists only its own cities. */
    @Test
    public void addressListsOnlyTheLastTappedProvincesCities() throws Exception {
        user();
        open(HandleHouseHActivity.class).findViewById(R.id.tv_address).performClick();
        settle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.ListView) d.findViewById(R.id.lv_address_province)).performItemClick(null, 0, 0);    // 广东省
        ((android.widget.ListView) d.findViewById(R.id.lv_address_province)).performItemClick(null, 1, 1);    // 浙江省
        settle();
        android.widget.ListAdapter cities = ((android.widget.ListView) d.findViewById(R.id.lv_address_city)).getAdapter();
        assertEquals(1, cities.getCount());
        assertEquals("杭州市", cities.getItem(0));
    }

    @Test
    public void advanceCommissionAndLog() throws Exception {
        user();
        int m = mark();
        open(FinanceHActivity.class);
        open(FinanceDetailHActivity.class);
        assertSent(since(m), "/app/advance-commission/advance-commission-list",
                "/app/advance-commission/advance-commission-log-list");
    }

    /** Each partner's advance commission, its figures added up from his own rows, and his own log. */
    @Test
    public void advanceCommissionListsTheUsersOwnRows() throws Exception {
        logIn("13900000004");                                   // 孙合伙
        FinanceHActivity a = open(FinanceHActivity.class);
        assertTrue(texts(a), texts(a).contains("翠湖花园|¥20000.00|垫佣中"));
        assertEquals("12800 50000 3200", figures(a));
        assertTrue(texts(open(FinanceDetailHActivity.class)).contains("翠湖花园|¥2000.00|已到账"));
        logIn("13700000000");                                   // 王小二
        a = open(FinanceHActivity.class);
        assertTrue(texts(a), texts(a).contains("滨江一号|¥10000.00|垫佣中") && !texts(a).contains("翠湖花园"));
        assertEquals("0 10000 800", figures(a));
        String log = texts(open(FinanceDetailHActivity.class));
        assertTrue(log, log.contains("暂无数据") && !log.contains("翠湖花园"));
        logIn("13900000000");                                   // the class's user again
    }

    private static String figures(FinanceHActivity a) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[] {R.id.img_finance_income, R.id.img_finance_money, R.id.img_finance_predict}) {
            b.append(b.length() > 0 ? " " : "").append(((android.widget.TextView) a.findViewById(id)).getText());
        }
        return b.toString();
    }

    @Test
    public void kojiCardAsksForThePartner() throws Exception {
        user();
        com.velletix.quanminsale.client.common.manager.KojiPartnerManager.getInstance().reset();   // as the partner home does when it opens
        int m = mark();
        open(PartnerKojiActivity.class);
        assertSent(since(m), "/gp/partner-koji");
    }
}
