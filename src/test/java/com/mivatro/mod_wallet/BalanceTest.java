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

/** Income/expense summary, records of one type, payment and expense details, business ratio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class BalanceTest extends AppTest {

    @Test
    public void summaryOpensTheRecordsOfAType() throws Exception {
        Activity a = route(build("/mod_wallet/StoreBalanceListActivity").withInt("walletType", 2));
        assertTrue(received(), received().contains("/app/wallet/income_expense_detail"));
        // the store wallet's December: 收款 1000 (SK202612020001) and 佣金 350 (YJ202612110010)
        click(a, R.id.rbtnMonth);
        assertTrue(text(a), text(a).contains("1,000.00"));
        clickRow(a, R.id.rvData, 1);
        Intent next = nextStarted();
        assertEquals("com.mivatro.mod_wallet.widget.BalanceDetailActivity", next.getComponent().getClassName());
        Activity records = open(next);
        assertTrue(received(), received().contains("/app/wallet/business_list"));
        click(records, R.id.rbtnMonth);
        assertTrue(text(records), text(records).contains("SK202612020001"));
    }

    @Test
    public void paymentDetailShowsThePayment() throws Exception {
        Activity a = route(build("/mod_wallet/IncomeDetailActivity").withString("paymentId", "1"));
        assertTrue(received(), received().contains("\"/app/merchants/payment_detail\", {\"payment_id\": \"1\"}"));
        assertTrue(text(a), text(a).contains("NO202612010001"));
    }

    @Test
    public void expenseDetailShowsTheWithdrawal() throws Exception {
        com.mivatro.lib_common.bean.response.mod_wallet.WalletBusinessListResponse.DataBean bean = new com.google.gson.Gson().fromJson(
                "{\"amount\":1000.0,\"created_at\":\"2024-05-01\",\"id\":\"1\",\"order_no\":\"TX202612030001\",\"order_id\":\"2\",\"order_type\":\"51\",\"type\":\"提现\"}",
                com.mivatro.lib_common.bean.response.mod_wallet.WalletBusinessListResponse.DataBean.class);
        Activity a = route(build("/mod_wallet/ExpendDetailActivity").withSerializable("walletBean", bean));
        assertTrue(received(), received().contains("/app/wallet/business_order_detail"));
        assertTrue(text(a), text(a).contains("工商银行"));
    }

    @Test
    public void businessRatioShowsTheTypes() throws Exception {
        Activity a = route(build("/mod_wallet/BusinessRatioDetailActivity").withInt("walletType", 2));
        assertTrue(received(), received().contains("\"/app/wallet/business_income\""));
        assertTrue(text(a), text(a).contains("1,000.00"));
    }

    @Test
    public void businessRatioChecksThePeriodItAsks() throws Exception {
        Activity a = route(build("/mod_wallet/BusinessRatioDetailActivity").withInt("walletType", 2));
        click(a, R.id.rbtnDay);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
        assertTrue(received(), received().contains("\"date\": \"" + today + "\""));
    }
}
