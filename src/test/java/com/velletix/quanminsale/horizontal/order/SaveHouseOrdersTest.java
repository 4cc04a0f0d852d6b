package com.velletix.quanminsale.horizontal.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.order.activity.OrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.SaveHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.SaveHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.adapter.SaveHouseOrderAdapter;
import com.velletix.quanminsale.client.order.model.SaveHouseBean;

import org.junit.Test;
import org.robolectric.Robolectric;


/** The save-house orders (hub → my orders → save-house orders), their status tabs and search. */
public class SaveHouseOrdersTest extends HubTest {

    private String before;

    private SaveHouseOrderActivity orders(String kojiFlag) throws Exception {
        android.app.Activity menu = hub();
        com.velletix.quanminsale.framework.base.BaseApplication.getUserInfo().setIs_b_koji(kojiFlag);
        OrderActivity mine = open(OrderActivity.class, click(menu, R.id.rl_menu_my_order));
        Intent i = click(mine, R.id.tv_cunfang_order);
        assertEquals(SaveHouseOrderActivity.class.getName(), i.getComponent().getClassName());
        before = server.received();
        SaveHouseOrderActivity a = Robolectric.buildActivity(SaveHouseOrderActivity.class, i).setup().get();
        settle();
        return a;
    }

    @Test
    public void showsMyHouseOrdersSwitchesTabsAndOpensTheDetail() throws Exception {
        SaveHouseOrderActivity a = orders("0");

        assertTrue(since(before), called(since(before), "/house/save-order/order-list", "status", "-1"));
        assertTrue(row(list(a), 0), row(list(a), 0).contains("翠苑小区"));
        assertEquals("1个", ((TextView) a.findViewById(R.id.tv_order_num)).getText().toString());

        Intent detail = tapRow(a, list(a), 0);
        assertEquals(SaveHouseOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("701", detail.getStringExtra("mId"));

        before = server.received();
        a.findViewById(R.id.rb_cunfang).performClick();
        settle();
        assertTrue(since(before), called(since(before), "/house/save-order/order-list", "status", "0"));
    }

    /** 我的存房 lists the orders the user sent: 李四's 701, none for 王五. */
    @Test
    public void myHouseOrdersAreTheSendersOwn() throws Exception {
        logIn("13900000002");
        SaveHouseOrderActivity wang = orders("0");
        logIn("13900000000");
        assertEquals("0个", ((TextView) wang.findViewById(R.id.tv_order_num)).getText().toString());
        assertFalse(shown(wang), shown(wang).contains("翠苑小区"));
        assertTrue(row(list(orders("0")), 0).contains("翠苑小区"));
    }

    @Test
    public void searchReloadsOnlyTheShownTabWithTheKeyword() throws Exception {
        SaveHouseOrderActivity a = orders("0");
        before = server.received();

        ((EditText) a.findViewById(R.id.et_search)).setText("翠苑");
        a.findViewById(R.id.iv_search).performClick();
        settle();

        String got = since(before);
        assertTrue(got, called(got, "/house/save-order/order-list", "send_search", "翠苑"));
        assertFalse(got, got.contains("\"status\": \"0\""));
    }

    @Test
    public void saveHouseTabIsForKojiOnlyAndListsTheirBrokersOrders() throws Exception {
        assertEquals(View.GONE, orders("0").findViewById(R.id.rl_save_house).getVisibility());

        SaveHouseOrderActivity a = orders("1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_save_house).getVisibility());
        before = server.received();
        a.findViewById(R.id.rb_save_house).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertTrue(since(before), called(since(before), "/house/save-order/order-list", "order_type", "save_house"));
    }

    @Test
    public void timeColumnShowsTheStatusTimeAsTheDetailDoes() throws Exception {
        SaveHouseBean.Data.DataList order = new com.google.gson.Gson().fromJson(
                "{\"status\":\"50\",\"created_at\":\"2024-07-01 09:00:00\",\"updated_at\":\"2026-12-16 18:21:00\"}", SaveHouseBean.Data.DataList.class);
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        View row = new SaveHouseOrderAdapter(c, 1, java.util.Collections.singletonList(order), false).getView(0, null, new android.widget.FrameLayout(c));
        assertEquals("2026-12-16 18:21:00", ((TextView) row.findViewById(R.id.tv_order_time)).getText().toString());
    }
}
