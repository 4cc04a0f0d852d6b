package com.velletix.quanminsale.horizontal.order;

import static org.junit.Assert.*;

import android.content.Intent;

import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.order.activity.CommissionRecordDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentCommissionDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.SaveHouseOrderDetailActivity;

import org.junit.Test;

/** JH1-85, 86, 87, 97, 104, 107: the order detail screens as the push notifications open them on the logged-in hub. */
public class OrderDetailsTest extends HubTest {

    private String before;

    private <T extends android.app.Activity> T openPushed(String jump, String id, Class<T> cls) throws Exception {
        hub();
        before = server.received();
        Intent i = push(jump, id);
        assertNotNull(i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(cls, i);
    }

    @Test
    public void receivedOrderPushShowsTheNewHouseOrder() throws Exception {
        NewHouseOrderDetailActivity a = openPushed("receive_order_info", "501", NewHouseOrderDetailActivity.class);

        assertTrue(called(since(before), "/app/order/detail-two", "id", "501"));
        assertTrue(shown(a), shown(a).contains("NH20240501"));
        assertTrue(shown(a), shown(a).contains("星河湾"));
    }

    @Test
    public void resetUploadPushOpensTheSameOrder() throws Exception {
        openPushed("order_koji_reset_upload_rengou", "501", NewHouseOrderDetailActivity.class);

        assertTrue(since(before), called(since(before), "/app/order/detail-two", "id", "501"));
    }

    @Test
    public void quickBillPushOpensTheReportForm() throws Exception {
        HandleOrderHActivity a = openPushed("quick_bill", "", HandleOrderHActivity.class);

        assertFalse(a.isFinishing());
    }

    @Test
    public void orderDataCheckPushShowsTheSettlementApplication() throws Exception {
        CommissionRecordDetailActivity a = openPushed("order_data_check", "801", CommissionRecordDetailActivity.class);

        assertTrue(called(since(before), "/team-squadron/squadron-order-apply-info", "apply_id", "801"));
        assertTrue(shown(a), shown(a).contains("星河湾"));
    }

    @Test
    public void rentOrderPushShowsTheRentOrder() throws Exception {
        RentHouseOrderDetailActivity a = openPushed("rent_send_order_info", "601", RentHouseOrderDetailActivity.class);

        assertTrue(called(since(before), "/house/rent-order/order-info", "id", "601"));
        assertTrue(shown(a), shown(a).contains("赵六"));
    }

    @Test
    public void commissionPushShowsTheRentCommission() throws Exception {
        RentCommissionDetailActivity a = openPushed("commission_info", "901", RentCommissionDetailActivity.class);

        assertTrue(called(since(before), "/house/commission/order-info", "commission_id", "901"));
        assertTrue(shown(a), shown(a).contains("租客姓名:  赵六"));
    }

    @Test
    public void saveOrderPushShowsTheSaveHouseOrder() throws Exception {
        SaveHouseOrderDetailActivity a = openPushed("save_send_order_info", "701", SaveHouseOrderDetailActivity.class);

        assertTrue(called(since(before), "/house/save-order/order-info", "id", "701"));
        assertTrue(shown(a), shown(a).contains("翠苑小区"));
        assertTrue(shown(a), shown(a).contains("钱七"));
    }

    @Test
    public void saveOrderEstimateDialogClosesWithItsWord() throws Exception {
        SaveHouseOrderDetailActivity a = openPushed("save_send_order_info", "701", SaveHouseOrderDetailActivity.class);
        a.findViewById(com.velletix.quanminsale.R.id.tv_right_estimate_detail).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView sure = (android.widget.TextView) d.findViewById(com.velletix.quanminsale.R.id.tb_sure);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        assertFalse(d.isShowing());
    }
}
