package com.velletix.quanminsale.horizontal.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.main.activity.BrankDetailActivity;
import com.velletix.quanminsale.horizontal.main.activity.HarvestActivity;
import com.velletix.quanminsale.horizontal.main.activity.HarvestFilterActivity;
import com.velletix.quanminsale.horizontal.main.activity.LookHouseActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.main.activity.SaveHouseMapActivity;
import com.velletix.quanminsale.horizontal.main.activity.SaveHouseStepActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;
import com.velletix.quanminsale.horizontal.order.activity.OrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Project map page's calls, filter panel of the project map, apply to view a rent house (from a scanned house code), each user's rent orders, bank branch detail. */
public class MapPanelsTest extends HubTest {

    /** The page calls the screen's JS bridge: the screen it starts. */
    private static Intent js(Activity a, String method, String json) throws Exception {
        WebView w = a.findViewById(R.id.harvest_webview);
        Object bridge = shadowOf((android.webkit.WebView) w.getView()).getJavascriptInterface("jsBridge");
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        shadowOf(a).getNextStartedActivity();
        m.invoke(bridge, json);
        settle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String lastJs(Activity a) {
        return shadowOf((android.webkit.WebView) ((WebView) a.findViewById(R.id.harvest_webview)).getView()).getLastLoadedUrl();
    }

    private static void pick(HarvestFilterActivity f, int grid, int position) {
        GridView g = f.findViewById(grid);
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
    }

    private static HarvestFilterActivity filterOf(HarvestActivity map, Intent[] started) throws Exception {
        Intent i = js(map, "openBuildFilter", "{\"city_name\": \"广州市\", \"_callbackName\": \"onFilter\"}");
        assertEquals(HarvestFilterActivity.class.getName(), i.getComponent().getClassName());
        started[0] = i;
        return open(HarvestFilterActivity.class, i);
    }

    @Test
    public void projectMapPageOpensTheDetailAndTheReportFormOfTheProjectItNames() throws Exception {
        HarvestActivity map = open(HarvestActivity.class, click(hub(), R.id.iv_new_house));
        Intent detail = js(map, "openBuildDetail", "{\"project_id\": \"12\"}");
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewHouseDetailActivity d = open(NewHouseDetailActivity.class, detail);
        assertEquals("楼盘详情-滨江一号", ((TextView) d.findViewById(R.id.tv_house_name)).getText().toString());

        String before = server.received();
        Intent report = js(map, "openCreateOrder", "{\"project_id\": \"12\"}");
        assertTrue(called(since(before), "/app/workspace/project-info", "project_id", "12"));
        assertEquals(HandleOrderHActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("12", ((AdvHouse.AdvHouseData) report.getSerializableExtra("house_info")).getProject_id());
    }

    @Test
    public void buildListTakesTheLatitudeAndLongitudeOfTheUserPosition() throws Exception {
        HarvestActivity.openWeb(hub(), server.url + "assets/salesMap-v1.3/index.html?user_pos=113.3334,23.138");
        HarvestActivity map = open(HarvestActivity.class, nextStarted());
        Intent list = js(map, "openBuildList", "{\"city_name\": \"广州市\"}");
        assertEquals("23.138", list.getStringExtra("lat"));
        assertEquals("113.3334", list.getStringExtra("lng"));
    }

    @Test
    public void filterPanelReturnsTheChosenAreaTypeAndLabelToTheMapPage() throws Exception {
        HarvestActivity map = open(HarvestActivity.class, click(hub(), R.id.iv_new_house));
        Intent[] i = new Intent[1];
        HarvestFilterActivity f = filterOf(map, i);

        assertTrue(server.received().contains("/common/label-list"));
        GridView areas = f.findViewById(R.id.gv_area);
        assertEquals(5, areas.getAdapter().getCount());
        pick(f, R.id.gv_area, 4);
        pick(f, R.id.gv_type, 1);
        pick(f, R.id.gv_filter, 1);
        f.findViewById(R.id.btn_harvest_sure).performClick();

        assertTrue(f.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        Intent result = shadowOf(f).getResultIntent();
        assertEquals("440106", result.getStringExtra("areaRegionId"));
        assertEquals("440100", result.getStringExtra("cityCode"));
        shadowOf(map).receiveResult(i[0], Activity.RESULT_OK, result);
        assertEquals("javascript:onFilter({\"area\":\"天河区\",\"type\":\"住宅\",\"label\":\"1\"})", lastJs(map));
    }

    @Test
    public void reopenedPanelConfirmedUntouchedKeepsTheLabel() throws Exception {
        HarvestActivity map = open(HarvestActivity.class, click(hub(), R.id.iv_new_house));
        Intent[] i = new Intent[1];
        HarvestFilterActivity f = filterOf(map, i);
        pick(f, R.id.gv_filter, 1);
        f.findViewById(R.id.btn_harvest_sure).performClick();
        shadowOf(map).receiveResult(i[0], Activity.RESULT_OK, shadowOf(f).getResultIntent());
        f = filterOf(map, i);
        f.findViewById(R.id.btn_harvest_sure).performClick();
        assertEquals("1", shadowOf(f).getResultIntent().getStringExtra("filter"));
    }

    @Test
    public void unrestrictedChoicesComeBackEmptyAndTheReopenedPanelKeepsThePositions() throws Exception {
        HarvestActivity map = open(HarvestActivity.class, click(hub(), R.id.iv_new_house));
        Intent[] i = new Intent[1];
        HarvestFilterActivity f = filterOf(map, i);
        pick(f, R.id.gv_area, 4);
        pick(f, R.id.gv_area, 0);
        pick(f, R.id.gv_type, 2);
        f.findViewById(R.id.btn_harvest_sure).performClick();
        Intent result = shadowOf(f).getResultIntent();

        assertEquals("", result.getStringExtra("area"));
        assertEquals("商铺", result.getStringExtra("type"));
        assertEquals("", result.getStringExtra("filter"));
        shadowOf(map).receiveResult(i[0], Activity.RESULT_OK, result);
        Intent again = js(map, "openBuildFilter", "{\"city_name\": \"广州市\", \"_callbackName\": \"onFilter\"}");
        assertEquals("商铺", again.getStringExtra("areaType"));
        assertEquals(2, again.getIntExtra(HarvestFilterActivity.TYPE_POSITION, -1));
        assertEquals(0, again.getIntExtra(HarvestFilterActivity.AREA_POSITION, -1));
    }

    private static LookHouseActivity lookHouseFromScannedCode() throws Exception {
        MenuHActivity menu = hub();
        Intent scan = click(menu, R.id.img_menu_code);
        shadowOf(menu).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_string", "https://qmmf.example/house/rent-house/binding-ewm-code?id=301"));
        settle();
        assertTrue(server.received().contains("/house/look-house/scan-qrcode"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        Intent i = shadowOf(menu).getNextStartedActivity();
        assertEquals(LookHouseActivity.class.getName(), i.getComponent().getClassName());
        return open(LookHouseActivity.class, i);
    }

    private static void pickTime(LookHouseActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_confirm).performClick();
    }

    @Test
    public void viewingRequestForTheScannedHouseOpensTheNewRentOrder() throws Exception {
        LookHouseActivity a = lookHouseFromScannedCode();

        assertEquals("成交后按首月租金的30%结佣", ((TextView) a.findViewById(R.id.tv_commission_rule)).getText().toString());
        assertEquals("阳光花园2-301", ((TextView) a.findViewById(R.id.tv_house)).getText().toString());
        ((EditText) a.findViewById(R.id.et_username)).setText("赵六");
        ((EditText) a.findViewById(R.id.et_mobile)).setText("13800000002");
        pickTime(a, R.id.tv_start_time);
        pickTime(a, R.id.tv_end_time);
        String start = ((TextView) a.findViewById(R.id.tv_start_time)).getText().toString();
        assertTrue(start, start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        a.findViewById(R.id.btn_commit).performClick();
        String before = server.received();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();

        String got = since(before);
        assertTrue(got, called(got, "/house/rent-order/send-order", "house_id", "61"));
        assertTrue(got, called(got, "/house/rent-order/send-order", "rent_mobile", "13800000002"));
        assertTrue(got, called(got, "/house/rent-order/send-order", "reserve_start_time", start));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(RentHouseOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("mId"));
        assertTrue(a.isFinishing());
        Activity orders = open(RentHouseOrderActivity.class, click(open(OrderActivity.class, click(hub(), R.id.rl_menu_my_order)), R.id.tv_zuke_order));
        assertTrue(row(list(orders), 0), row(list(orders), 0).contains("阳光花园 2-301"));
    }

    @Test
    public void eachUserListsHisOwnRentOrders() throws Exception {
        logIn("13900000005");                                   // has sent no order
        Activity orders = open(RentHouseOrderActivity.class, click(open(OrderActivity.class, click(hub(), R.id.rl_menu_my_order)), R.id.tv_zuke_order));
        assertNull(shown(orders), list(orders));
        logIn("13900000000");                                   // sent order 601
        orders = open(RentHouseOrderActivity.class, click(open(OrderActivity.class, click(hub(), R.id.rl_menu_my_order)), R.id.tv_zuke_order));
        assertTrue(shown(orders), shown(orders).contains("赵六  13800000002"));
    }

    @Test
    public void viewingRequestChecksNameMobileAndTimesInOrder() throws Exception {
        LookHouseActivity a = lookHouseFromScannedCode();
        String before = server.received();

        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写租客姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_username)).setText("赵六");
        ((EditText) a.findViewById(R.id.et_mobile)).setText("1380000");
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_mobile)).setText("13800000002");
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pickTime(a, R.id.tv_start_time);
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        settle();

        assertFalse(since(before).contains("send-order"));
    }

    private static BrankDetailActivity branch(String id) throws Exception {
        SaveHouseMapActivity map = open(SaveHouseMapActivity.class, click(hub(), R.id.iv_save_house));
        Intent i = js(map, "openStoringBranchDetail", "{\"id\": \"" + id + "\"}");
        assertEquals(BrankDetailActivity.class.getName(), i.getComponent().getClassName());
        return open(BrankDetailActivity.class, i);
    }

    @Test
    public void branchDetailShowsTheBranchAndStartsTheSaveFlowWithIt() throws Exception {
        BrankDetailActivity a = branch("21");

        assertTrue(called(server.received(), "/house/save-bank/bank-info", "id", "21"));
        assertEquals("招商银行天河支行", ((TextView) a.findViewById(R.id.tv_brank_detail_name)).getText().toString());
        assertEquals("地址：天河路100号", ((TextView) a.findViewById(R.id.tv_brank_detail_address)).getText().toString());
        assertEquals("两房及以上，精装修", ((TextView) a.findViewById(R.id.tv_brank_detail_standard)).getText().toString());
        Intent save = click(a, R.id.btn_commit);
        assertEquals(SaveHouseStepActivity.class.getName(), save.getComponent().getClassName());
        assertNotNull(save.getSerializableExtra("currentBrank"));
    }

    @Test
    public void unknownBranchShowsTheServerMessageAndStartsNothing() throws Exception {
        BrankDetailActivity a = branch("99");

        assertEquals("not found", ShadowToast.getTextOfLatestToast());
        assertNull(click(a, R.id.btn_commit));
        assertNull(click(a, R.id.tv_brank_detail_address));
    }
}
