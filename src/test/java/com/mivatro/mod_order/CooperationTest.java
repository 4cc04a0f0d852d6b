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

/** JO-20, JO-21: cooperation (assist) orders and their history. Koji (waiter) log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CooperationTest extends AppTest {

    @Override
    protected String roleJson() {
        return "{\"is_koji\":\"1\",\"is_alliance\":\"1\"}";
    }

    @Test
    public void assistListOpensTheWaiterDetail() throws Exception {
        Activity a = route(build("/mod_order/CooperationActiivty"));
        assertTrue(received(), received().contains("/app/orders/assist_list"));
        assertTrue(text(a), text(a).contains("NO202405010001"));
        click(a, R.id.btnHistory);
        assertEquals("com.mivatro.mod_order.widget.CooperationHistoryActivity", startedClass());
    }

    @Test
    public void historyShowsWhoDidWhat() throws Exception {
        Activity a = route(build("/mod_order/CooperationHistoryActivity"));
        assertTrue(received(), received().contains("/app/orders/assist_list_history"));
        assertTrue(text(a), text(a).contains("NO202405010001"));
    }
}
