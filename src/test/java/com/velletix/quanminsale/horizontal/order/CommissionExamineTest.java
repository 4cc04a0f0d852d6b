package com.velletix.quanminsale.horizontal.order;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.EditSelectOrdersActivity;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.order.activity.CommissionExaminePicActivity;
import com.velletix.quanminsale.horizontal.order.activity.CommissionRecordDetailActivity;

import start.Server;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The koji reviews a settlement application's commission photos (push → application → 查看). */
public class CommissionExamineTest extends HubTest {

    /** A review is kept by the stand-in: each test starts from the application still 待审核. */
    @After
    public void freshServer() throws Exception {
        server.close();
        server = new Server();
    }

    private CommissionExaminePicActivity examine() throws Exception {
        hub();
        CommissionRecordDetailActivity detail = open(CommissionRecordDetailActivity.class, push("order_data_check", "802"));
        assertEquals("待审核", ((TextView) detail.findViewById(R.id.tv_status_css)).getText().toString());
        Intent i = click(detail, R.id.tv_commission_look);
        assertEquals(CommissionExaminePicActivity.class.getName(), i.getComponent().getClassName());
        return open(CommissionExaminePicActivity.class, i);
    }

    private static String text(CommissionExaminePicActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void passSendsTheReviewAndLeavesOnlyTheResult() throws Exception {
        CommissionExaminePicActivity a = examine();
        assertEquals("佣金结算表审核", text(a, R.id.tv_comm_title));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_photo_list)).getAdapter().getItemCount());

        assertTrue(a.findViewById(R.id.tv_examine_pass).isShown() && a.findViewById(R.id.tv_binding_order).isShown());
        a.findViewById(R.id.tv_examine_pass).performClick();
        String before = server.received();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();

        String got = since(before);
        assertTrue(got, called(got, "/team-squadron/order-apply-check", "apply_id", "802"));
        assertTrue(got, called(got, "/team-squadron/order-apply-check", "commission_status", "40"));
        assertFalse(got, got.contains("bill_status"));
        assertEquals("审核通过", text(a, R.id.tv_examine_no_pass));
        assertFalse(a.findViewById(R.id.tv_examine_no_pass).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.tv_examine_pass).getVisibility());
    }

    @Test
    public void rejectNeedsAReasonAndShowsIt() throws Exception {
        CommissionExaminePicActivity a = examine();
        String before = server.received();

        a.findViewById(R.id.tv_examine_no_pass).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reject_confirm).performClick();
        settle();
        assertEquals("请填写审核不通过的理由", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("order-apply-check"));

        a.findViewById(R.id.tv_examine_no_pass).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_reject_reason)).setText("照片模糊");
        d.findViewById(R.id.btn_reject_confirm).performClick();
        settle();

        String got = since(before);
        assertTrue(got, called(got, "/team-squadron/order-apply-check", "commission_status", "20"));
        assertTrue(got, called(got, "/team-squadron/order-apply-check", "commission_remark", "照片模糊"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_error).getVisibility());
        assertEquals("照片模糊", text(a, R.id.tv_error));
        assertEquals("审核不通过", text(a, R.id.tv_examine_no_pass));
    }

    @Test
    public void pendingCommissionReviewShowsTheBoundOrders() throws Exception {
        CommissionExaminePicActivity a = examine();

        Intent orders = click(a, R.id.tv_binding_order);
        assertEquals(EditSelectOrdersActivity.class.getName(), orders.getComponent().getClassName());
    }
}
