package com.velletix.quanminsale.framework.service;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.activity.SplashActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** An opened push notification's jump, through the app's JPush receiver. */
public class JpushReceiverTest extends HubTest {

    @Test
    public void projectPushOpensThatProject() throws Exception {
        hub();
        Intent next = push("project_detail", "11");
        assertEquals(NewHouseDetailActivity.class.getName(), next.getComponent().getClassName());
        open(NewHouseDetailActivity.class, next);
        assertTrue(called(server.received(), "/app/workspace/project-info", "project_id", "11"));
    }

    @Test
    public void teamReportPushOpensTheTeamsOrderList() throws Exception {
        hub();
        Intent next = push("allot_order_deal", "");
        assertEquals(ShadowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("key_to_order_list_int", 0));
    }

    @Test
    public void pushWithoutLogInShowsItsAlertOnTheSplash() throws Exception {
        Intent next = push("news", "");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        open(SplashActivity.class, next);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("新消息", ((TextView) alert.findViewById(R.id.tv_confirm_content)).getText().toString());
    }

    @Test
    public void withdrawPushWithoutLogInOpensTheSplash() throws Exception {
        assertEquals(SplashActivity.class.getName(), push("withdraw_cash", "").getComponent().getClassName());
    }
}
