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

/** Jump-point commission: pick, confirm, history, detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class JumpCommissionTest extends AppTest {

    @Test
    public void pickListAsksForJumpCommissions() throws Exception {
        Activity a = route(build("/mod_order/JumpCommissionActivity"));
        assertTrue(received(), received().matches("(?s).*\"/app/orders/commission_list\", \\{[^}]*\"commission_type\": \"2\".*"));
        assertTrue(text(a), text(a).contains("钱七"));
        click(a, R.id.btnNextStep);
        assertEquals("请选择结佣订单", toast());
    }

    @Test
    public void confirmLoadsItems() throws Exception {
        Activity a = route(build("/mod_order/JumpCommissionConfirmActivity").withString("commissionIds", "1"));
        assertTrue(received(), received().contains("\"/app/orders/jump_commission_items\""));
        assertTrue(text(a), text(a).contains("阳光花园"));
    }

    @Test
    public void historyListsRecords() throws Exception {
        Activity a = route(build("/mod_order/JumpCommHistoryActivity"));
        assertTrue(received(), received().matches("(?s).*\"/app/orders/withdraw_apply_record\", \\{[^}]*\"withdraw_order_type\": \"40\".*"));
        assertTrue(text(a), text(a).contains("NO202405010002"));
    }

    @Test
    public void detailShowsTheRecord() throws Exception {
        Activity a = route(build("/mod_order/JumpCommissionDetailActivity").withString("orderId", "2"));
        assertTrue(received(), received().contains("\"/app/orders/jump_withdraw_apply_record_detail\", {\"withdraw_apply_id\": \"2\"}"));
        assertTrue(text(a), text(a).contains("阳光花园"));
    }
}
