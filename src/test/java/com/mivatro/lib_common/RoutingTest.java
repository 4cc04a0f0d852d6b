package com.mivatro.lib_common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse;
import com.mivatro.lib_common.helper.QrCodeHandler;
import com.mivatro.lib_common.helper.RouterHelper;
import com.mivatro.lib_common.helper.UserPermissionStore;
import com.mivatro.lib_common.platform.jpush.PushManager;
import com.mivatro.mod_order.AppTest;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the app goes on its own: opening a push notification (through the JPush
 * broadcast the manifest receiver gets), a scanned code (QrCodeHandler) and a server-sent
 * route string (RouterHelper with its team-manager redirect).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RoutingTest extends AppTest {

    private static Intent push(String action, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent i = new Intent(action);
        if (extras != null) i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        new com.mivatro.lib_common.platform.jpush.PushMessageReceiver().onReceive(app, i);
        return nextStarted();
    }

    private static void role(String json) {
        UserPermissionStore.INSTANCE.saveUserRole(new Gson().fromJson(json, UserRoleResponse.class));
    }

    @Test
    public void openedNotificationRoutesByOrderType() {
        Intent i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"order_type\":\"1\",\"order_id\":\"7\"}");
        assertEquals("com.mivatro.mod_order.widget.AgentOrderDetailsActivity", i.getComponent().getClassName());
        assertEquals("7", i.getStringExtra("orderId"));
        i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"order_type\":\"2\",\"order_id\":\"8\"}");
        assertEquals("com.mivatro.mod_order.widget.WaiterOrderDetailsActivity", i.getComponent().getClassName());
        i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"order_type\":\"3\",\"order_id\":\"9\"}");
        assertEquals("com.mivatro.mod_wallet.widget.IncomeDetailActivity", i.getComponent().getClassName());
        assertEquals("9", i.getStringExtra("paymentId"));
        i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json");
        assertEquals("com.mivatro.mod_message.widget.MessageActivity", i.getComponent().getClassName());
        i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        assertEquals("com.mivatro.mod_message.widget.MessageActivity", i.getComponent().getClassName());
    }

    @Test
    public void arrivingNotificationReachesTheScreensListener() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        PushManager.INSTANCE.registerListener(screen, (NotificationMessage m) -> heard.add(m.notificationExtras));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"sound\":\"visitTips\"}");
        assertEquals("[{\"sound\":\"visitTips\"}]", heard.toString());
        PushManager.INSTANCE.removeListener(screen);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{}");
        assertEquals(1, heard.size());
    }

    @Test
    public void scannedCodes() {
        QrCodeHandler handler = new QrCodeHandler(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        handler.handleScanResult("https://example.org/a");
        Intent i = nextStarted();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.org/a", i.getDataString());

        handler.handleScanResult("{\"event\":\"verification-coupon\",\"coupon_get_id\":\"55\"}");
        i = nextStarted();
        assertEquals("com.mivatro.mod_card.widget.CardVerificationActivity", i.getComponent().getClassName());
        assertEquals("55", i.getStringExtra("id"));

        handler.handleScanResult("{\"event\":\"newhouse-visit\",\"order_id\":\"12\"}");
        assertNull(nextStarted());
        assertEquals("当前用户无此权限", toast());
        role("{\"is_koji\":\"1\"}");
        handler.handleScanResult("{\"event\":\"newhouse-visit\",\"order_id\":\"12\"}");
        i = nextStarted();
        assertEquals("com.mivatro.mod_order.widget.TheSceneConfirmVisitActivity", i.getComponent().getClassName());
        assertEquals("12", i.getStringExtra("orderId"));

        org.robolectric.shadows.ShadowToast.reset();
        handler.handleScanResult("{\"event\":\"other\"}");
        assertEquals("当前二维码无效", toast());
        org.robolectric.shadows.ShadowToast.reset();
        handler.handleScanResult("plain text");
        assertEquals("当前二维码无效", toast());
        assertNull(nextStarted());
    }

    @Test
    public void teamManagerRouteRedirectsForStoreUsers() {
        RouterHelper.INSTANCE.navigate("/mod_team_library/TeamManagerActivity");
        Intent i = nextStarted();
        assertEquals("com.mivatro.mod_team.widget.TeamDetailsActivity", i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("team_squadron_id"));
        role("{\"is_alliance\":\"1\"}");
        RouterHelper.INSTANCE.navigate("/mod_team_library/TeamManagerActivity");
        assertEquals("com.mivatro.mod_team.widget.TeamManagerActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void badRouteToasts() {
        RouterHelper.INSTANCE.navigate("no-group");
        assertEquals("当前路由不合法", toast());
        assertNull(nextStarted());
    }
}
