package com.mivatro.mod_wallet;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.mod_order.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Estate-agency commission withdrawal, its history and detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class EstateCashOutTest extends AppTest {

    @Test
    public void withdrawalNeedsAnItem() throws Exception {
        Activity a = route(build("/mod_wallet/CashOutByEstateActivity").withInt("walletType", 2));
        assertTrue(received(), received().contains("\"/app/wallet/withdraw_list\", {\"wallet_type\": \"2\"}"));
        assertTrue(text(a), text(a).contains("阳光花园"));
        click(a, R.id.btnConfirm);
        assertEquals("请选择提现订单", toast());
    }

    @Test
    public void estateCommissionsAreEachStoresOwn() throws Exception {
        try {
            logIn("13800000002");   // 刘店长, store 1, applies for its order JY202612050001
            Activity a = route(build("/mod_wallet/CashOutByEstateActivity").withInt("walletType", 2));
            RecyclerView orders = a.findViewById(R.id.rvOrderList);
            orders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llSelect).performClick();
            click(a, R.id.btnConfirm);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnTipsComfirm).performClick();
            settle();
            assertTrue(received(), received().contains("\"/app/wallet/withdraw_commission\", {\"wallet_type\": \"2\", \"withdraw_ids\": \"4\"}"));
            logIn("13800000005");   // 李四, store 2: none of store 1's orders, card or applications
            a = route(build("/mod_wallet/CashOutByEstateActivity").withInt("walletType", 2));
            assertTrue(text(a), text(a).contains("建设银行(2222)") && !text(a).matches("(?s).*(JY2026|工商银行|￥[1-9]).*"));
            a = route(build("/mod_wallet/CashOutByEstateHisActivity").withInt("walletType", 2));
            assertFalse(text(a), text(a).contains("TX2026"));
        } finally {
            logIn("13800000000");
        }
    }

    @Test
    public void historyListsRecords() throws Exception {
        Activity a = route(build("/mod_wallet/CashOutByEstateHisActivity").withInt("walletType", 2));
        assertTrue(received(), received().matches("(?s).*\"/app/wallet/cash_history\", \\{[^}]*\"withdraw_type\": \"20\".*"));
        assertTrue(text(a), text(a).contains("TX202612020001"));
    }

    @Test
    public void detailShowsTheRecord() throws Exception {
        Activity a = route(build("/mod_wallet/CashOutByEstateDetailActivity").withString("id", "1"));
        assertTrue(received(), received().contains("\"/app/wallet/cash_detail\", {\"cash_id\": \"1\"}"));
        assertTrue(text(a), text(a).contains("阳光花园"));
    }
}
