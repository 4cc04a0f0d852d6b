package com.mivatro.mod_order;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Alliance commission: pick, confirm, history, detail. Alliance log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AllianceCommissionTest extends AppTest {

    @Override
    protected String roleJson() {
        return "{\"is_alliance\":\"1\"}";
    }

    @Test
    public void pickListShowsOrdersAndOpensHistory() throws Exception {
        Activity a = route(build("/mod_order/AllianceCommActivity"));
        assertTrue(received(), received().contains("/app/orders/push_money_list"));
        assertTrue(text(a), text(a).contains("经纪人:张三"));
        click(a, R.id.btnNextStep);
        assertEquals("请选择结佣订单", toast());
        click(a, R.id.tvHistory);
        assertEquals("com.mivatro.mod_order.widget.AllianceCommHistoryActivity", startedClass());
    }

    @Test
    public void confirmLoadsItems() throws Exception {
        Activity a = route(build("/mod_order/AllianceCommConfirmActivity").withString("commissionIds", "1"));
        assertTrue(received(), received().contains("\"/app/orders/push_money_items\""));
        assertTrue(text(a), text(a).contains("阳光花园"));
    }

    @Test
    public void historyListsRecords() throws Exception {
        Activity a = route(build("/mod_order/AllianceCommHistoryActivity"));
        assertTrue(received(), received().matches("(?s).*\"/app/orders/withdraw_apply_record\", \\{[^}]*\"withdraw_order_type\": \"50\".*"));
        assertTrue(text(a), text(a).contains("NO202405010003"));
    }

    @Test
    public void pushMoneyAndItsRecordsAreTheApplicantsOwn() throws Exception {
        try {
            logIn("13800000000");   // 张三: his order and his record
            Activity h = route(build("/mod_order/AllianceCommHistoryActivity"));
            assertTrue(text(h), text(h).contains("NO202405010003"));
            logIn("13800000004");   // 周总 applied for none: neither 张三's order nor his record
            Activity a = route(build("/mod_order/AllianceCommActivity"));
            assertFalse(text(a), text(a).contains("NO202405010001"));
            click(a, R.id.tvHistory);
            h = open(nextStarted());
            assertTrue(text(h), text(h).contains("还没有结佣记录") && !text(h).contains("NO202405010003"));
        } finally {
            logIn("13800000000");
        }
    }

    @Test
    public void detailShowsTheRecord() throws Exception {
        Activity a = route(build("/mod_order/AllianceCommDetailActivity").withString("orderId", "3"));
        assertTrue(received(), received().contains("\"/app/orders/push_money_withdraw_apply_record_detail\", {\"withdraw_apply_id\": \"3\"}"));
        assertTrue(text(a), text(a).contains("阳光花园"));
    }
}
