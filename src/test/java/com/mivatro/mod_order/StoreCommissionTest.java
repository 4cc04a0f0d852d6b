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

/** Store (batch) commission: pick, confirm, history, detail. Squadron (store manager) log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StoreCommissionTest extends AppTest {

    @Test
    public void pickListShowsOrdersAndNeedsASelection() throws Exception {
        Activity a = route(build("/mod_order/BatchCommissionActivity"));
        assertTrue(received(), received().contains("/app/orders/commission_list"));
        assertTrue(text(a), text(a).contains("张三"));
        click(a, R.id.btnNextStep);
        assertEquals("请选择结佣订单", toast());
        click(a, R.id.tvHistory);
        assertEquals("com.mivatro.mod_order.widget.BatchCommHistoryActivity", startedClass());
    }

    @Test
    public void confirmLoadsItemsForTheChosenCommissions() throws Exception {
        Activity a = route(build("/mod_order/BatchCommissionComfirmActivity").withString("commissionIds", "1"));
        String got = received();
        assertTrue(got, got.contains("\"/app/orders/commission_items\""));
        assertTrue(text(a), text(a).contains("阳光花园"));
        assertTrue(text(a), text(a).contains("张三\n13800000000") && text(a).contains("￥1000.0"));
    }

    @Test
    public void confirmTakesTheTaxTypeAndNeedsPickedPictures() throws Exception {
        Activity a = route(build("/mod_order/BatchCommissionComfirmActivity").withString("commissionIds", "1"));
        click(a, R.id.tvTaxType);
        pick();
        assertEquals("普通发票", ((android.widget.TextView) a.findViewById(R.id.tvTaxType)).getText().toString());
        click(a, R.id.llNormal);
        click(a, R.id.tvCashOutType);
        pick();
        click(a, R.id.tvCommissionFile);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        settle();
        click(a, R.id.btnComfirm);
        assertEquals("请上传图片", toast());
    }

    @Test
    public void conversionTapOnTheLightingRowReloadsTheWithdrawApply() throws Exception {
        Activity a = route(build("/mod_order/BatchCommissionComfirmActivity").withBoolean("orderIsToLighting", true).withString("withdraw_apply_id", "1"));
        int before = received().split("change_commission_items").length;
        click(a, R.id.llLighting);
        assertEquals(received(), before + 1, received().split("change_commission_items").length);
    }

    /** Confirms the picker dialog shown last. */
    private static void pick() throws Exception {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnComfirm).performClick();
        settle();
    }

    @Test
    public void historyListsRecordsAndOpensDetail() throws Exception {
        Activity a = route(build("/mod_order/BatchCommHistoryActivity"));
        assertTrue(received(), received().matches("(?s).*\"/app/orders/withdraw_apply_record\", \\{[^}]*\"withdraw_order_type\": \"10\".*"));
        RecyclerView list = a.findViewById(R.id.rvDataList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        Intent next = nextStarted();
        assertEquals("com.mivatro.mod_order.widget.BatchCommDetailActivity", next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("orderId"));
    }

    @Test
    public void storeCommissionsAndTheirRecordsAreTheStoresOwn() throws Exception {
        try {
            logIn("13800000002");   // 刘店长, store 1: its orders and its record
            Activity a = route(build("/mod_order/BatchCommissionActivity"));
            assertTrue(text(a), text(a).contains("NO202405020001"));
            click(a, R.id.tvHistory);
            Activity h = open(nextStarted());
            assertTrue(text(h), text(h).contains("NO202405010001"));
            logIn("13800000005");   // 李四, store 2: none of store 1's
            a = route(build("/mod_order/BatchCommissionActivity"));
            assertFalse(text(a), text(a).contains("NO20240502"));
            click(a, R.id.tvHistory);
            h = open(nextStarted());
            assertTrue(text(h), text(h).contains("还没有结佣记录") && !text(h).contains("NO202405010001"));
        } finally {
            logIn("13800000000");
        }
    }

    @Test
    public void detailShowsTheRecord() throws Exception {
        Activity a = route(build("/mod_order/BatchCommissionDetailActivity").withString("orderId", "1"));
        assertTrue(received(), received().contains("\"/app/orders/withdraw_apply_record_detail\", {\"withdraw_apply_id\": \"1\"}"));
        assertTrue(text(a), text(a).contains("关联的订单（阳光花园）"));
    }
}
