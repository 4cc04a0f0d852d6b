package com.mivatro.mod_wallet;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivatro.mod_order.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Slow-commission services, my records, a record's detail, its rebate history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SlowServiceTest extends AppTest {

    @Test
    public void catalogueNeedsTheAgreementAccepted() throws Exception {
        Activity a = route(build("/mod_wallet/SlowServiceListActivity"));
        assertTrue(received(), received().contains("/app/wallet/slow_commission_list"));
        assertTrue(received(), received().contains("\"/common/agreement\", {\"type\": \"slow_commission\"}"));
        click(a, R.id.btnConfirm);
        assertEquals("请详细阅读服务协议后并勾选同意按钮", toast());
        click(a, R.id.btnOwnerService);
        assertEquals("com.mivatro.mod_wallet.widget.MySlowServiceListActivity", startedClass());
    }

    @Test
    public void myRecordsOpenTheDetail() throws Exception {
        Activity a = route(build("/mod_wallet/MySlowServiceListActivity"));
        assertTrue(received(), received().contains("/app/wallet/squadron_slow_commission_list"));
        clickRow(a, R.id.rvData, 0);
        Intent next = nextStarted();
        assertEquals("com.mivatro.mod_wallet.widget.SlowServiceDetailActivity", next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("serviceId"));
    }

    @Test
    public void slowServicesAreEachStoresOwn() throws Exception {
        try {
            logIn("13800000005");   // 李四's store 2 has none: not store 1's record, its detail or rebates
            assertFalse(text(route(build("/mod_wallet/MySlowServiceListActivity"))).contains("期限2天"));
            assertFalse(text(route(build("/mod_wallet/SlowServiceDetailActivity").withString("serviceId", "1"))).contains("期限2天"));
            assertFalse(text(route(build("/mod_wallet/StoreRebateHistoryActivity").withString("serviceId", "1"))).contains("十月返还"));
            logIn("13800000002");   // 刘店长's store 1 has it
            assertTrue(text(route(build("/mod_wallet/MySlowServiceListActivity"))).contains("期限2天"));
        } finally {
            logIn("13800000000");
        }
    }

    @Test
    public void detailShowsTermsAndOpensRebates() throws Exception {
        Activity a = route(build("/mod_wallet/SlowServiceDetailActivity").withString("serviceId", "1"));
        assertTrue(received(), received().matches("(?s).*\"/app/wallet/squadron_slow_commission_detail\", \\{\"id\": \"1\".*"));
        assertTrue(text(a), text(a).contains("期限2天"));
        click(a, R.id.btnLookMore);
        assertEquals("com.mivatro.mod_wallet.widget.StoreRebateHistoryActivity", startedClass());
    }

    @Test
    public void rebateHistoryListsRebates() throws Exception {
        Activity a = route(build("/mod_wallet/StoreRebateHistoryActivity").withString("serviceId", "1"));
        assertTrue(received(), received().matches("(?s).*\"/app/wallet/rebate_history\", \\{[^}]*\"user_slow_commission_id\": \"1\".*"));
        assertTrue(text(a), text(a).contains("300"));
    }
}
