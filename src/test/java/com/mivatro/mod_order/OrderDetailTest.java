package com.mivatro.mod_order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.lib_common.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** The order detail screens, opened by their routes with the orderId their callers pass. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class OrderDetailTest extends AppTest {

    @Test
    public void agentDetailShowsOrderAndCopiesReportText() throws Exception {
        Activity a = route(build("/mod_order/OrderDetailsActivity").withString("orderId", "1"));
        String shown = text(a);
        assertTrue(shown, shown.contains("客户：李四"));
        assertTrue(shown, shown.contains("报备成功"));
        assertTrue(received(), received().contains("\"/app/orders/detail\", {\"order_id\": \"1\"}"));

        click(a, R.id.btnCopyInfo);
        assertTrue(dialogText(), dialogText().contains("客户  李四"));
        ShadowDialog.getLatestDialog().findViewById(com.mivatro.lib_common.R.id.btnConfirm).performClick();
        settle();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("客户  李四\n手机  13800000000\n项目  阳光花园", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void waiterAcceptsTheReport() throws Exception {
        Activity a = route(build("/mod_order/WaiterOrderDetailsActivity").withString("orderId", "1"));
        RecyclerView steps = a.findViewById(R.id.rvProcedure);
        View row = steps.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(row), text(row).contains("是否受理订单"));
        row.findViewById(R.id.btnPass).performClick();
        settle();
        String got = received();
        assertTrue(got, got.matches("(?s).*\"POST\", \"/app/orders/order_deal\", \\{[^}]*\"order_id\": \"1\"[^}]*\\}.*"));
        assertTrue(got, got.matches("(?s).*\"/app/orders/order_deal\", \\{[^}]*\"type\": \"2\".*"));
    }

    @Test
    public void waiterRefusalAtTheVisitStepsTheOrder() throws Exception {
        Activity a = route(build("/mod_order/WaiterOrderDetailsActivity").withString("orderId", "3"));
        RecyclerView steps = a.findViewById(R.id.rvProcedure);
        steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnUnPass).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTipsComfirm).performClick();
        settle();
        // order 3 waits for its visit (301): the refusal reads back as 到访未通过 (35), its last step
        assertTrue(received(), received().contains("\"status\": \"301\""));
        assertTrue(text(a), text(a).contains("订单未达到审核条件,该审核已被拒绝"));
    }

    @Test
    public void sceneDetailShowsOrder() throws Exception {
        Activity a = route(build("/mod_order/TheSenceOrderDetailsActivity").withString("orderId", "1"));
        String shown = text(a);
        assertTrue(shown, shown.contains("李四"));
        assertTrue(received(), received().contains("\"/app/orders/detail\", {\"order_id\": \"1\"}"));
    }

    @Test
    public void readOnlyDetailShowsOrder() throws Exception {
        Activity a = route(build("/mod_order/TeamOrderDetailsActivity").withString("orderId", "1"));
        String shown = text(a);
        assertTrue(shown, shown.contains("李四"));
        assertTrue(shown, shown.contains("报备成功"));
        assertTrue(received(), received().contains("\"/app/orders/detail\", {\"order_id\": \"1\"}"));
    }

    @Test
    public void agentSubmitsNetSignPicturesOfAStepWithNoDraftSign() throws Exception {
        Activity a = afterDeal("13", "2", "61");   // the waiter passes the net-sign step: 62, no pictures yet
        View row = ((RecyclerView) a.findViewById(R.id.rvProcedure)).findViewHolderForAdapterPosition(1).itemView;
        View netSign = ((RecyclerView) row.findViewById(R.id.rvFileGroup)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(netSign), text(netSign).contains("网签"));
        pickInto(a, cell(netSign));
        settle();
        row.findViewById(R.id.btnUploadFile).performClick();
        settle();
        assertTrue(received(), received().contains("\"/app/orders/online_image\""));
    }

    @Test
    public void agentRecognizesBuyerOneAfterTypingOneIdNumber() throws Exception {
        Activity a = afterDeal("12", "1", "41");   // the waiter refuses the subscription: 45
        View row = ((RecyclerView) a.findViewById(R.id.rvProcedure)).findViewHolderForAdapterPosition(3).itemView;
        EditText id = row.findViewById(R.id.etIdCard);
        id.setText("110101199001010011");
        pickInto(a, cell(((RecyclerView) row.findViewById(R.id.rvFileGroup)).findViewHolderForAdapterPosition(1).itemView));
        settle();
        assertEquals("110101199001011234,", id.getText().toString());
    }

    /** Order orderId after the waiter's deal of that type on that status, opened by its agent. */
    private static Activity afterDeal(String orderId, String type, String status) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HashMap<String, Object> deal = new HashMap<>();
        deal.put("order_id", orderId);
        deal.put("type", type);
        deal.put("status", status);
        Api.getINSTANCE().getApiService().waiterOrderHandle("", deal).blockingFirst();
        return route(build("/mod_order/OrderDetailsActivity").withString("orderId", orderId));
    }

    /** The first cell of that file group. */
    private static View cell(View group) {
        return ((RecyclerView) group.findViewById(R.id.rvImgPicker)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSelect);
    }
}
