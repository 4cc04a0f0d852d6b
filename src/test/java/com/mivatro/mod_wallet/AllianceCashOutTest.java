package com.mivatro.mod_wallet;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.mod_order.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Alliance withdrawal: pick orders, confirm, history, detail. Alliance log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AllianceCashOutTest extends AppTest {

    @Override
    protected String roleJson() {
        return "{\"is_alliance\":\"1\"}";
    }

    @Test
    public void pickListNeedsAnOrder() throws Exception {
        Activity a = route(build("/mod_wallet/AllianceCashOutActivity"));
        assertTrue(received(), received().contains("/app/user/alliance_commission_list"));
        assertTrue(text(a), text(a).contains("阳光花园"));
        click(a, R.id.btnNextStep);
        assertEquals("请选择订单", toast());
        click(a, R.id.tvCashOutHistory);
        assertEquals("com.mivatro.mod_wallet.widget.AllianceCashOutHistoryActivity", startedClass());
    }

    @Test
    public void confirmShowsTheCard() throws Exception {
        Activity a = route(build("/mod_wallet/AllianceCashOutComfirmActivity")
                .withString("walletCashOutTotalMoney", "1000.00").withString("walletCashOutPoundage", "0.00")
                .withSerializable("walletCashOutList", new java.util.ArrayList<>()));
        assertTrue(received(), received().contains("\"/app/bank/card-info\", {\"wallet_type\": \"3\"}"));
        assertTrue(text(a), text(a).contains("4321"));
    }

    @Test
    public void theCashOutIsInTheUsersName() throws Exception {
        // named to run after historyOpensTheDetail (JUnit's order), which opens the seeded row 0
        Activity a = route(build("/mod_wallet/AllianceCashOutComfirmActivity")
                .withString("walletCashOutTotalMoney", "1000.00").withString("walletCashOutPoundage", "0.00")
                .withSerializable("walletCashOutList", new java.util.ArrayList<>()));
        ((TextView) a.findViewById(R.id.tvCashOutBill)).setText("已上传,点击查看");
        click(a, R.id.btnComfirm);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnTipsComfirm).performClick();
        settle();
        RecyclerView history = open(nextStarted()).findViewById(R.id.rvHistory);
        TextView name = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSendUserName);
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void historyOpensTheDetail() throws Exception {
        Activity a = route(build("/mod_wallet/AllianceCashOutHistoryActivity"));
        assertTrue(received(), received().contains("/app/user/alliance_commission_history"));
        clickRow(a, R.id.rvHistory, 0);
        Intent next = nextStarted();
        assertEquals("com.mivatro.mod_wallet.widget.AllianceCashOutDetailActivity", next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("walletDetailsCashId"));
    }

    @Test
    public void detailShowsTheRecord() throws Exception {
        Activity a = route(build("/mod_wallet/AllianceCashOutDetailActivity").withString("walletDetailsCashId", "1"));
        assertTrue(received(), received().contains("\"/app/user/alliance_commission_history_detail\", {\"cash_id\": \"1\"}"));
        assertTrue(text(a), text(a).contains("阳光花园"));
    }
}
