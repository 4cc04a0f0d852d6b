package com.velletix.quanminsale.horizontal.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.OrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The koji's key appointments (rent orders) and settlement applications (new-house orders), the lists
 * that share AppointKeyAdapter's row handling.
 */
public class KeyAndSettlementListsTest extends HubTest {

    private String before;

    private <T extends Activity> T fromMyOrders(int entry, Class<T> cls) throws Exception {
        Activity menu = hub();
        BaseApplication.getUserInfo().setIs_b_koji("1");
        Intent i = click(open(OrderActivity.class, click(menu, R.id.rl_menu_my_order)), entry);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        settle();
        return a;
    }

    private void tab(Activity a, int id) throws Exception {
        before = server.received();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    @Test
    public void keysListTheHouseThenAppointedOnesTheirArrivalTime() throws Exception {
        RentHouseOrderActivity a = fromMyOrders(R.id.tv_zuke_order, RentHouseOrderActivity.class);
        tab(a, R.id.rb_appointment_key);

        assertTrue(since(before), called(since(before), "/house/rent-order/yu-look-key-list", "status", "0"));
        String row = row(list(a), 0);
        assertTrue(row, row.contains("阳光花园 2-301"));
        assertTrue(row, row.contains("2026-12-10 09:00:00"));

        tab(a, R.id.rb_deal_record);
        assertTrue(since(before), called(since(before), "/house/rent-order/yu-look-key-list", "status", "1"));
        assertTrue(row(list(a), 0), row(list(a), 0).contains("2024-07-03 15:00"));
    }

    @Test
    public void rentCommissionDealTabIsHiddenFromAUserWhoIsNoKoji() throws Exception {
        Intent i = click(open(OrderActivity.class, click(hub(), R.id.rl_menu_my_order)), R.id.tv_zuke_order);
        RentHouseOrderActivity a = open(RentHouseOrderActivity.class, i);
        assertFalse(a.findViewById(R.id.rb_commission_deal).isShown());
        assertTrue(a.findViewById(R.id.rb_commission_order).isShown());
    }

    /** The 佣金订单 tab of 我的租房, shown to the user as to a captain (user_identity 1). */
    private RentHouseOrderActivity commissionOrders() throws Exception {
        Activity menu = hub();
        BaseApplication.getUserInfo().setUser_identity("1");
        Intent i = click(open(OrderActivity.class, click(menu, R.id.rl_menu_my_order)), R.id.tv_zuke_order);
        RentHouseOrderActivity a = Robolectric.buildActivity(RentHouseOrderActivity.class, i).setup().get();
        settle();
        tab(a, R.id.rb_commission_order);
        return a;
    }

    /** 佣金订单 lists and counts (red dots too) the commission orders the user applied for: 李四's (901 阳光小区 ...), none for 王五. */
    @Test
    public void rentCommissionOrdersAreTheApplicantsOwn() throws Exception {
        logIn("13900000002");
        RentHouseOrderActivity wang = commissionOrders();
        logIn("13900000000");
        assertEquals("0个", ((android.widget.TextView) wang.findViewById(R.id.tv_order_num)).getText().toString());
        assertFalse(shown(wang), shown(wang).contains("阳光小区"));
        assertFalse(wang.findViewById(R.id.tv_point_apply).isShown());
        RentHouseOrderActivity li = commissionOrders();
        assertTrue(shown(li), shown(li).contains("阳光小区"));
        assertTrue(li.findViewById(R.id.tv_point_apply).isShown());
    }

    @Test
    public void settlementApplicationsListPendingThenSettledOnes() throws Exception {
        NewHouseOrderActivity a = fromMyOrders(R.id.tv_xinfang_order, NewHouseOrderActivity.class);
        tab(a, R.id.rb_jieyong_apply);

        assertTrue(since(before), called(since(before), "/team-squadron/koji-order-apply-list", "page", "1"));
        assertFalse(since(before), since(before).contains("\"type\": \"1\""));
        String row = row(list(a), 0);
        assertTrue(row, row.contains("先锋战队"));
        assertTrue(row, row.contains("待审核 / "));
        assertTrue(row, row.contains("2024-05-10 09:00:00"));

        tab(a, R.id.rb_deal_record);
        assertTrue(since(before), called(since(before), "/team-squadron/koji-order-apply-list", "type", "1"));
        assertTrue(row(list(a), 0), row(list(a), 0).contains("2024-05-20 18:00:00"));
    }

    /** The 发送 badge counts the unseen new-house orders the user sent: 王五 his 501, 李四 none. */
    @Test
    public void orderRedPointsAreEachUsersOwn() throws Exception {
        NewHouseOrderActivity li = fromMyOrders(R.id.tv_xinfang_order, NewHouseOrderActivity.class);
        assertFalse("李四 sent none", li.findViewById(R.id.tv_point_send).isShown());
        logIn("13900000002");
        NewHouseOrderActivity wang = fromMyOrders(R.id.tv_xinfang_order, NewHouseOrderActivity.class);
        logIn("13900000000");
        assertEquals("1", ((android.widget.TextView) wang.findViewById(R.id.tv_point_send)).getText().toString());
    }

    /** The 发送 list holds the orders the user sent: 王五's 赵六 (501), none of the koji's. */
    @Test
    public void sentNewHouseOrdersAreEachUsersOwn() throws Exception {
        logIn("13700000000");
        NewHouseOrderActivity koji = fromMyOrders(R.id.tv_xinfang_order, NewHouseOrderActivity.class);
        assertFalse(shown(koji), shown(koji).contains("赵六"));
        logIn("13900000002");
        NewHouseOrderActivity wang = fromMyOrders(R.id.tv_xinfang_order, NewHouseOrderActivity.class);
        logIn("13900000000");
        assertTrue(shown(wang), shown(wang).contains("赵六  13800000001"));
    }

    /** The 收到的 list holds the orders the user received: 李四's 钱七 (502), none for 王五. */
    @Test
    public void receivedNewHouseOrdersAreEachUsersOwn() throws Exception {
        logIn("13900000002");
        NewHouseOrderActivity wang = fromMyOrders(R.id.tv_xinfang_order, NewHouseOrderActivity.class);
        tab(wang, R.id.rb_receive);
        assertTrue(since(before), since(before).contains("/app/order/receive-list"));
        assertFalse(shown(wang), shown(wang).contains("钱七"));
        logIn("13900000000");
        NewHouseOrderActivity li = fromMyOrders(R.id.tv_xinfang_order, NewHouseOrderActivity.class);
        tab(li, R.id.rb_receive);
        assertTrue(shown(li), shown(li).contains("钱七  13800000002"));
    }
}
