package com.mivatro.mod_order;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.mod_order.adapter.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the order jobs rest on: error answers, settled-commission wording, commission record routing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class OrderRulesTest extends AppTest {

    @Override
    protected String userExtra() {
        return ",\"is_flexible\":1";
    }

    @Test
    public void serverErrorAnswerIsShown() throws Exception {
        route(build("/mod_order/OrderDetailsActivity").withString("orderId", "99"));
        assertEquals("not found", toast());
    }

    @Test
    public void flexibleAccountSeesSettledCommission() throws Exception {
        Activity a = route(build("/mod_order/WaiterOrderDetailsActivity").withString("orderId", "2"));
        RecyclerView steps = a.findViewById(R.id.rvProcedure);
        View row = steps.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(text(row), text(row).contains("2024-06-01 10:00:00   已结佣"));
    }

    @Test
    public void commissionRecordsRouteByStatus() throws Exception {
        PathUtils.INSTANCE.commissionRouteToDetails(92, "7");
        settle();
        assertEquals("com.mivatro.mod_order.widget.JumpCommDetailActivity", startedClass());
        PathUtils.INSTANCE.commissionRouteToDetails(90, "7");
        settle();
        assertEquals("com.mivatro.mod_order.widget.BatchCommDetailActivity", startedClass());
        PathUtils.INSTANCE.commissionRouteToDetails(90, "");
        assertEquals("当前订单暂无结佣记录", toast());
    }
}
