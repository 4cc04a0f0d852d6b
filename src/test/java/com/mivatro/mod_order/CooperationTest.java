package com.mivatro.mod_order;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Cooperation (assist) orders and their history. Koji (waiter) log-in: 王驻场, who granted them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CooperationTest extends AppTest {

    @Override
    protected String roleJson() {
        return "{\"is_koji\":\"1\",\"is_alliance\":\"1\"}";
    }

    @Override
    protected String userExtra() {
        return ",\"user_id\":\"2\",\"mobile\":\"13800000001\",\"name\":\"王驻场\"";
    }

    @Before
    public void logInTheKoji() throws Exception {
        logIn("13800000001");
    }

    /** Each test starts from the stand-in's own data: a cancelled collaborator stays cancelled. */
    @After
    public void freshServer() throws Exception {
        settle();
        server.close();
        server = new start.Server();
    }

    @Test
    public void assistListOpensTheWaiterDetail() throws Exception {
        Activity a = route(build("/mod_order/CooperationActiivty"));
        assertTrue(received(), received().contains("/app/orders/assist_list"));
        assertTrue(text(a), text(a).contains("NO202405020003"));   // 李经纪's
        click(a, R.id.btnHistory);
        assertEquals("com.mivatro.mod_order.widget.CooperationHistoryActivity", startedClass());
    }

    @Test
    public void aCancelledCooperationIsTheKojisOwn() throws Exception {
        try {
            Activity a = route(build("/mod_order/CooperationActiivty"));
            click(a, R.id.btnCancleCoop);
            android.app.Dialog cancel = ShadowDialog.getLatestDialog();
            cancel.findViewById(R.id.tvSelect).performClick();
            settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnComfirm).performClick();   // 张三
            settle();
            cancel.findViewById(R.id.btnConfirm).performClick();
            settle();
            assertEquals("操作成功", toast());
            assertTrue(text(a), !text(a).contains("NO202405010001") && text(a).contains("NO202405020003"));
            logIn("13800000005");   // 李四 granted none: neither 王驻场's list nor his history
            a = route(build("/mod_order/CooperationActiivty"));
            assertFalse(text(a), text(a).contains("NO20240502"));
            click(a, R.id.btnHistory);
            Activity h = open(nextStarted());
            assertFalse(text(h), text(h).contains("NO2024050"));
        } finally {
            logIn("13800000001");
        }
    }

    @Test
    public void historyShowsWhoDidWhat() throws Exception {
        Activity a = route(build("/mod_order/CooperationHistoryActivity"));
        assertTrue(received(), received().contains("/app/orders/assist_list_history"));
        assertTrue(text(a), text(a).contains("NO202405010001"));
    }

    @Test
    public void liJingjiIsPickedByHisOwnIdAndCancelled() throws Exception {
        Activity a = route(build("/mod_order/CooperationActiivty"));
        click(a, R.id.btnCancleCoop);
        android.app.Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.tvSelect).performClick();
        settle();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("[张三, 李经纪]", String.valueOf(((com.mivatro.lib_common.customview.dialog.SinglePickerDialog) picker).getData()));
        View wheel = picker.findViewById(R.id.wvSinglePick);   // a finger taps the row below the middle one
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1, wheel.getHeight() * 0.7f, 0));
        picker.findViewById(R.id.btnComfirm).performClick();
        settle();
        cancel.findViewById(R.id.btnConfirm).performClick();
        settle();
        assertTrue(received(), received().contains("\"/app/orders/assist_cancel\", {\"assist_user_id\": \"7\"}"));
        assertTrue(text(a), text(a).contains("NO202405010001") && !text(a).contains("NO202405020003") && !text(a).contains("NO202611030009"));
        logIn("13800000005");   // 李四 granted none: his 协作人 picker is empty
        a = route(build("/mod_order/CooperationActiivty"));
        click(a, R.id.btnCancleCoop);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelect).performClick();
        settle();
        assertTrue(((com.mivatro.lib_common.customview.dialog.SinglePickerDialog) ShadowDialog.getLatestDialog()).getData().isEmpty());
    }
}
