package com.mivatro.mod_statistic;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.mod_statistic.widget.MemberRankActivity;
import com.mivatro.mod_statistic.widget.OrderGatherActivity;
import com.mivatro.mod_statistic.widget.StoreRankActivity;

import org.junit.Test;

/** The business-data home, opened by its server-menu route. */
public class StatisticMainTest extends ScreenTest {

    @Test
    public void allianceSeesOrderWaiterAndStoreCardsAndOpensOrderData() throws Exception {
        Activity a = go("/mod_statistic_library/StatisticMainActivity");
        RecyclerView menu = a.findViewById(R.id.rvMenu);
        assertCard(menu, 0, "订单数据", val("app/data/business_data", "month_orders"), val("app/data/business_data", "last_month_orders"));
        assertCard(menu, 1, "小二数据", val("app/data/business_data", "month_user_name"), val("app/data/business_data", "last_month_user_name"));
        assertCard(menu, 2, "门店数据", val("app/data/business_data", "month_deal"), val("app/data/business_data", "last_month_deal"));
        item(menu, 0).findViewById(R.id.btnLookData).performClick();
        assertEquals(OrderGatherActivity.class.getName(), started().getComponent().getClassName());
        item(menu, 2).findViewById(R.id.btnLookData).performClick();
        Intent store = started();
        assertEquals(StoreRankActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("alliance", store.getStringExtra("userType"));
        assertEquals("1", store.getStringExtra("allianceId"));
    }

    private static void assertCard(RecyclerView menu, int n, String title, String thisMonth, String lastMonth) {
        android.view.View card = item(menu, n);
        assertEquals(title, ((android.widget.TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(thisMonth, ((android.widget.TextView) card.findViewById(R.id.tvThisData)).getText().toString());
        assertEquals(lastMonth, ((android.widget.TextView) card.findViewById(R.id.tvLastData)).getText().toString());
    }

    @Test
    public void captainSeesClerkCardThatOpensMemberRank() throws Exception {
        role("is_alliance", "0", "is_squadron", "1");
        Activity a = go("/mod_statistic_library/StatisticMainActivity");
        String t = text(a);
        assertTrue(t, t.contains("店员数据"));
        assertFalse(t, t.contains("门店数据"));
        item(a.findViewById(R.id.rvMenu), 1).findViewById(R.id.btnLookData).performClick();
        assertEquals(MemberRankActivity.class.getName(), started().getComponent().getClassName());
    }
}
