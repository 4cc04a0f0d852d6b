package com.velletix.quanminsale.horizontal.order;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.velletix.quanminsale.R;

import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.contract.activity.ContractDemoActivity;
import com.velletix.quanminsale.horizontal.order.activity.CommissionRecordDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentCommissionDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.SaveHouseOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The order detail screens as the push notifications open them on the logged-in hub. */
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
        assertTrue(shown(a), shown(a).contains("翠湖花园"));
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
    public void freeUserWithoutTeamBacksOutOfTheReportForm() throws Exception {
        hub();
        com.velletix.quanminsale.framework.base.BaseApplication.getUserInfo().setFree_user_is_can_send("0");
        com.velletix.quanminsale.framework.base.BaseApplication.getUserInfo().setUser_identity("3");
        HandleOrderHActivity a = open(HandleOrderHActivity.class);
        ShadowDialog.getLatestDialog().cancel();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void orderDataCheckPushShowsTheSettlementApplication() throws Exception {
        CommissionRecordDetailActivity a = openPushed("order_data_check", "801", CommissionRecordDetailActivity.class);

        assertTrue(called(since(before), "/team-squadron/squadron-order-apply-info", "apply_id", "801"));
        assertTrue(shown(a), shown(a).contains("翠湖花园"));
    }

    @Test
    public void contactOfAnUnfoundApplicationOpensNothing() throws Exception {
        CommissionRecordDetailActivity a = openPushed("order_data_check", "999", CommissionRecordDetailActivity.class);
        a.findViewById(R.id.tv_contact).performClick();
        assertNull(nextStarted());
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
    public void estimatedSaveOrderShowsItsEstimateAndTimeLine() throws Exception {
        SaveHouseOrderDetailActivity a = openPushed("save_send_order_info", "701", SaveHouseOrderDetailActivity.class);

        a.findViewById(R.id.tv_right_estimate_detail).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("评估价 320 万，房屋状况良好", ((TextView) d.findViewById(R.id.tb_content)).getText().toString());
        TextView sure = (TextView) d.findViewById(R.id.tb_sure);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        assertFalse(d.isShowing());
        settle();
        a.findViewById(R.id.tv_show_time_line).performClick();
        String line = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_line_content)).getText().toString();
        assertTrue(line, line.endsWith("2024-07-03 15:30:00  已评估"));
    }

    @Test
    public void rentCommissionContractOpensWithItsAddress() throws Exception {
        RentCommissionDetailActivity a = openPushed("commission_info", "901", RentCommissionDetailActivity.class);

        Intent i = click(a, R.id.tv_contract_look);
        assertTrue(ContractDemoActivity.demoUrl, ContractDemoActivity.demoUrl.endsWith("/pic/contract901.jpg"));
        assertFalse(open(ContractDemoActivity.class, i).isFinishing());
    }
}
