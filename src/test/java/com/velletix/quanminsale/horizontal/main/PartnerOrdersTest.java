package com.velletix.quanminsale.horizontal.main;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.main.activity.MeOrderStatHActivity;
import com.velletix.quanminsale.horizontal.main.activity.OrderCountHActivity;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderDetailActivity;

import org.junit.Test;

/** A koji's partners (started by intent as KoJiHActivity does for a koji), the orders with one partner. */
public class PartnerOrdersTest extends HubTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static OrderCountHActivity partners() throws Exception {
        hub();
        return open(OrderCountHActivity.class);
    }

    private static MeOrderStatHActivity ordersWithFirstPartner() throws Exception {
        OrderCountHActivity a = partners();
        ListView l = list(a);
        Intent i = tapRow(a, l, 0);
        assertEquals(MeOrderStatHActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("88", i.getStringExtra("receiveId"));
        return open(MeOrderStatHActivity.class, i);
    }

    @Test
    public void cooperatingPartnersShowWithTheirCountsAndBadges() throws Exception {
        OrderCountHActivity a = partners();

        String got = server.received();
        assertTrue(got, called(got, "/app/koji/koji-relation-data", "relation", "1"));
        ListView l = list(a);
        assertTrue(row(l, 0), row(l, 0).contains("李四  13900000000"));
        assertTrue(row(l, 0), row(l, 0).contains("受理 5  到访 4  认购 3"));
        assertEquals("已合作\n(1)", text(a, R.id.rb_msg_type1));
        assertTrue(got, called(got, "/app/koji/koji-relation-data", "relation", "0"));
        assertEquals("未合作\n(1)", text(a, R.id.rb_msg_type2));
        assertTrue(got, got.contains("/app/message/type-message"));
        assertEquals("1", text(a, R.id.tv_point1));
        assertEquals("1", text(a, R.id.tv_point2));
    }

    @Test
    public void loadMoreKeepsTheSearchOfTheListShown() throws Exception {
        OrderCountHActivity a = partners();
        android.view.View f = null;
        for (android.support.v4.app.Fragment x : a.getSupportFragmentManager().getFragments()) {
            if (x instanceof com.velletix.quanminsale.horizontal.main.fragment.OrderCooperationHFragment) f = x.getView();
        }
        ((android.widget.EditText) f.findViewById(R.id.et_search)).setText("王");     // typed, search not tapped
        in.srain.cube.views.ptr.PtrFrameLayout ptr = (in.srain.cube.views.ptr.PtrFrameLayout) f.findViewById(R.id.ptr_frame);
        String before = server.received();
        ((in.srain.cube.views.ptr.PtrDefaultHandler2) org.robolectric.util.ReflectionHelpers.getField(ptr, "mPtrHandler")).onLoadMoreBegin(ptr);
        settle();
        assertTrue(since(before), called(since(before), "/app/koji/koji-relation-data", "page", "2"));
        assertFalse(since(before), since(before).contains("search_query"));
    }

    @Test
    public void partnerOrdersOpenTheOrderDetailWithItsType() throws Exception {
        MeOrderStatHActivity a = ordersWithFirstPartner();

        String got = server.received();
        assertTrue(got, called(got, "/app/koji/relation-order-data", "status", "30"));
        assertTrue(got, called(got, "/app/koji/relation-order-data", "send_qmmf_user_id", "101"));
        assertEquals("李四", text(a, R.id.guadan_nickname));
        assertEquals("已受理\n(1)", text(a, R.id.rb_received_order));
        ListView l = list(a);
        assertTrue(row(l, 0), row(l, 0).contains("周九"));

        Intent detail = tapRow(a, l, 0);
        assertEquals(NewHouseOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("mId"));
        assertEquals(4, detail.getIntExtra("type", 0));
        assertEquals(2, detail.getIntExtra("isHang", 0));
        String before = server.received();
        open(NewHouseOrderDetailActivity.class, detail);
        assertTrue(called(since(before), "/app/order/detail-two", "id", "501"));
    }

    @Test
    public void anotherStatusTabLoadsItsOrdersAndOnlyItCarriesTheCount() throws Exception {
        MeOrderStatHActivity a = ordersWithFirstPartner();
        String before = server.received();

        ((RadioButton) a.findViewById(R.id.rb_buy)).setChecked(true);
        settle();

        assertTrue(since(before), called(since(before), "/app/koji/relation-order-data", "status", "60"));
        assertEquals("已认购\n(1)", text(a, R.id.rb_buy));
        assertEquals("已受理", text(a, R.id.rb_received_order));
        Intent detail = tapRow(a, list(a), 0);
        assertEquals(8, detail.getIntExtra("type", 0));
    }
}
