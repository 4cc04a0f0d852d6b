package com.mivatro.mod_order;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My orders, reached by its route "/mod_order/OrderActivity" (a server-configured app entry). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class OrderListTest extends AppTest {

    @Test
    public void squadronReportsListOpensAgentDetail() throws Exception {
        Activity a = route(build("/mod_order/OrderActivity"));
        String shown = text(a);
        assertTrue(shown, shown.contains("我的报备"));
        assertTrue(shown, shown.contains("李四"));
        assertTrue(shown, shown.contains("订单 4个"));
        String got = received();
        assertTrue(got, got.matches("(?s).*\"GET\", \"/app/orders/list_page\", \\{[^}]*\"type\": \"1\".*"));

        RecyclerView list = a.findViewById(R.id.rvOrderList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        Intent next = nextStarted();
        assertEquals("com.mivatro.mod_order.widget.AgentOrderDetailsActivity", next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("orderId"));
    }

    @Test
    public void aTapOnAFilterWordPicksItsStatus() throws Exception {
        click(route(build("/mod_order/OrderActivity")), R.id.ibtnScreen);
        android.app.Dialog screen = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View row = ((RecyclerView) screen.findViewById(R.id.rvScreen)).findViewHolderForAdapterPosition(0).itemView;
        View word = row.findViewById(R.id.cbContent);
        float x = word.getLeft() + word.getWidth() / 2f, y = word.getTop() + word.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        screen.findViewById(R.id.btnComfirm).performClick();
        settle();
        assertTrue(received(), received().matches("(?s).*\"/app/orders/list_page\", \\{[^}]*\"status\": \"0\".*"));
    }
}
