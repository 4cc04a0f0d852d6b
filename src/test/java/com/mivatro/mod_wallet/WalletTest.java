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

/** Wallets overview, wallet home, withdrawal, bank card. Store manager who is also alliance head. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class WalletTest extends AppTest {

    @Override
    protected String roleJson() {
        return "{\"is_squadron\":\"1\",\"is_alliance\":\"1\"}";
    }

    @Test
    public void overviewOpensTheStoreWallet() throws Exception {
        Activity a = route(build("/mod_wallet/WalletRoleMainActivity"));
        assertTrue(received(), received().contains("/app/wallet/wallet_type"));
        // the store wallet's total as wallet_type answers it (a number whatever the day)
        assertTrue(text(a), text(a.findViewById(R.id.tvStoreGlobalMoney)).matches("总资产 ￥\\d+\\|"));
        click(a, R.id.llStoreWallet);
        Intent next = nextStarted();
        assertEquals("com.mivatro.mod_wallet.widget.WalletMainActivity", next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("walletType", 0));
    }

    @Test
    public void walletHomeShowsBalancesAndOpensWithdrawal() throws Exception {
        Activity a = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 2));
        String got = received();
        for (String p : new String[]{"/app/wallet/detail", "/app/wallet/history", "/app/wallet/income_expense", "/app/wallet/business_income"})
            assertTrue(p, got.contains("\"" + p + "\", {\"wallet_type\": \"2\""));
        assertTrue(text(a), text(a).contains("佣金"));
        clickRow(a, R.id.rvCashOutList, 0);
        assertEquals("com.mivatro.mod_wallet.widget.WalletCashOutActivity", startedClass());
    }

    @Test
    public void withdrawalChecksTheAmountThenSubmits() throws Exception {
        Activity home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 2));
        clickRow(home, R.id.rvCashOutList, 0);
        Activity a = open(nextStarted());
        assertTrue(received(), received().contains("\"/app/bank/card-info\", {\"wallet_type\": \"2\"}"));
        ((EditText) a.findViewById(R.id.etCashOutMoney)).setText("5000");
        click(a, R.id.btnCommit);
        assertEquals("提现金额不能大于可提现余额", toast());
        ((EditText) a.findViewById(R.id.etCashOutMoney)).setText("500");
        click(a, R.id.btnCommit);
        assertTrue(received(), received().matches("(?s).*\"POST\", \"/app/user/cash\", \\{[^}]*\"500[^}]*\\}.*"));
        assertEquals("您的提现申请已提交", toast());
    }

    @Test
    public void aLoneDecimalPointIsNotWithdrawn() throws Exception {
        Activity home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 2));
        clickRow(home, R.id.rvCashOutList, 0);
        Activity a = open(nextStarted());
        ((EditText) a.findViewById(R.id.etCashOutMoney)).setText(".");
        click(a, R.id.btnCommit);
        assertFalse(a.isFinishing());
    }

    @Test
    public void orderCommissionWithdrawalShowsTheBalance() throws Exception {
        Activity home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 1));
        clickRow(home, R.id.rvCashOutList, 0);
        Activity a = open(nextStarted());
        assertTrue(text(a), text(a).contains("订单佣金余额￥1,200.00"));
    }

    @Test
    public void personalWalletIsTheUsersOwn() throws Exception {
        logIn("13800000002");
        try {
            Activity home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 1));
            assertTrue(text(home), text(home).contains("招商银行(2468)|刘店长|"));
            clickRow(home, R.id.rvCashOutList, 0);
            Activity a = open(nextStarted());
            assertTrue(text(a), text(a).contains("订单佣金余额￥800.00"));
            ((EditText) a.findViewById(R.id.etCashOutMoney)).setText("300");
            click(a, R.id.btnCommit);
            android.app.Dialog sms = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.view.ViewGroup code = sms.findViewById(R.id.etSmsCodeInput);
            for (int i = 0; i < code.getChildCount(); i++)   // the code box's own input under its boxes
                if (code.getChildAt(i) instanceof EditText) ((EditText) code.getChildAt(i)).setText(start.Server.sms(server.url, "13800000000"));
            sms.findViewById(R.id.btnComfirm).performClick();
            settle();
            assertEquals("您的提现申请已提交", toast());
            assertTrue(text(route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 1))).contains("￥500.0|"));
        } finally {
            logIn("13800000000");
        }
        // 张三's own wallet keeps its balance
        Activity home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 1));
        assertTrue(text(home), text(home).contains("￥1200.0|") && text(home).contains("建设银行(5678)|张三|"));
    }

    @Test
    public void personalRecordsAreTheUsersOwn() throws Exception {
        logIn("13800000005");
        try {   // 李四's month holds none of 张三's records (佣金 450, 收款 300)
            Activity a = route(build("/mod_wallet/StoreBalanceListActivity").withInt("walletType", 1));
            click(a, R.id.rbtnMonth);
            assertFalse(text(a), text(a).contains("450.00"));
        } finally {
            logIn("13800000000");
        }
        Activity a = route(build("/mod_wallet/StoreBalanceListActivity").withInt("walletType", 1));
        click(a, R.id.rbtnMonth);
        assertTrue(text(a), text(a).contains("450.00"));
    }

    @Test
    public void storeWalletIsTheManagersOwnStore() throws Exception {
        try {
            logIn("13800000002");   // 刘店长, store 1, withdraws 120 from his store wallet
            Activity home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 2));
            assertTrue(text(home), text(home).contains("工商银行(1234)|一分队门店|"));
            clickRow(home, R.id.rvCashOutList, 0);
            Activity a = open(nextStarted());
            ((EditText) a.findViewById(R.id.etCashOutMoney)).setText("120");
            click(a, R.id.btnCommit);
            assertEquals("您的提现申请已提交", toast());
            logIn("13800000005");   // 李四 reads store 2's own wallet, which the withdrawal left as it was
            home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 2));
            assertTrue(text(home), text(home).contains("建设银行(2222)|二分队门店|") && text(home).contains("￥650.0|"));
        } finally {
            logIn("13800000000");
        }
    }

    @Test
    public void storeWalletIsNamedAsItsStoreIsNow() throws Exception {
        try {
            logIn("13800000002");   // 刘店长 renames store 1 on its page, and its wallet takes the name
            renameStoreOne("珠江一店");
            Activity home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 2));
            assertTrue(text(home), text(home).contains("|珠江一店|"));
            logIn("13800000005");   // 李四's store 2 keeps its own
            home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 2));
            assertTrue(text(home), text(home).contains("|二分队门店|") && !text(home).contains("珠江一店"));
        } finally {
            logIn("13800000002");
            renameStoreOne("一分队门店");
            logIn("13800000000");
        }
    }

    @Test
    public void storeWalletShowsTheCardBoundToIt() throws Exception {
        try {
            logIn("13800000002");   // 刘店长 binds a new card to store 1's wallet, which then shows it
            bindStoreCard("6212000000009876");
            Activity home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 2));
            assertTrue(text(home), text(home).contains("工商银行(9876)|一分队门店|"));
            logIn("13800000005");   // 李四's store 2 keeps its own card
            home = route(build("/mod_wallet/WalletMainActivity").withInt("walletType", 2));
            assertTrue(text(home), text(home).contains("建设银行(2222)|二分队门店|"));
        } finally {
            logIn("13800000002");
            bindStoreCard("6222020000001234");
            logIn("13800000000");
        }
    }

    /** 工商银行 card of that number bound on the store wallet's bind-card form. */
    private static void bindStoreCard(String number) throws Exception {
        Activity a = route(build("/mod_wallet/WalletBindCardActivity").withInt("walletType", 2));
        ((EditText) a.findViewById(R.id.etBankNum)).setText(number);
        click(a, R.id.tvBank);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnComfirm).performClick();
        ((EditText) a.findViewById(R.id.etUserName)).setText("天河支行");
        click(a, R.id.btnBindCard);
    }

    /** 更改名称 on store 1's page, as its manager does. */
    private static void renameStoreOne(String name) throws Exception {
        click(route(build("/mod_team_library/TeamDetailsActivity").withString("team_squadron_id", "1")), R.id.tvAsNameEdit);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etInput)).setText(name);
        d.findViewById(R.id.btnComfirm).performClick();
        settle();
    }

    @Test
    public void bindCardFormLoadsBanks() throws Exception {
        Activity a = route(build("/mod_wallet/WalletBindCardActivity").withInt("walletType", 2));
        click(a, R.id.btnBindCard);
        assertEquals("请输入银行卡号", toast());
        click(a, R.id.tvBank);
        assertTrue(received(), received().contains("/common/bank-list"));
        assertTrue(dialogText(), dialogText().contains("选择开户银行"));
    }
}
