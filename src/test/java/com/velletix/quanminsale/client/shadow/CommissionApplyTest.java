package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.shadow.activity.EditSelectOrdersActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowCommissionHistoryDetailActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowCommissionUploadPicActivity;
import com.velletix.quanminsale.client.shadow.model.CommissionUploadPicResult;
import com.velletix.quanminsale.framework.service.JpushReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Settlement application detail (opened by its push), the photo upload screen it
 * starts, the order picker that screen starts.
 */
public class CommissionApplyTest extends ScreenTest {

    /** The user opens the "upload commission sheet" push on the logged-in hub. */
    private static ShadowCommissionHistoryDetailActivity detail() throws Exception {
        hub();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"jump\": \"order_upload_commission_settlement_image\", \"jump_id\": \"801\"}");
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        return open(ShadowCommissionHistoryDetailActivity.class, nextStarted());
    }

    /** Taps the commission sheet's view button: the upload screen, opened for a result. */
    private static ShadowCommissionUploadPicActivity upload(Activity detail, IntentForResult[] started) throws Exception {
        detail.findViewById(R.id.tv_look_css).performClick();
        started[0] = shadowOf(detail).getNextStartedActivityForResult();
        return open(ShadowCommissionUploadPicActivity.class, started[0].intent);
    }

    @Test
    public void pushShowsTheRejectedApplicationAndAsksForAChange() throws Exception {
        String before = server.received();
        ShadowCommissionHistoryDetailActivity a = detail();

        String got = since(before);
        assertTrue(got, got.contains("/team-squadron/squadron-order-apply-info"));
        assertTrue(got, got.contains("\"apply_id\": \"801\""));
        assertEquals("2024-05-10 申请结佣详情", text(a, R.id.tv_detail_title));
        assertEquals("本次申请结算佣金已选择 1 个订单：", text(a, R.id.tv_order_count));
        assertTrue(shows(a.findViewById(R.id.pl_shadow_order), "翠湖花园"));
        assertEquals("申请不通过", text(a, R.id.tv_status_css));
        assertEquals("待上传", text(a, R.id.tv_status_invoice));
        // a sheet is stored, no invoice yet (unless another test of this class's stand-in sent one)
        assertTrue(a.findViewById(R.id.tv_look_css).isShown());
        assertEquals(!before.matches("(?s).*\"bill_pic\": \"http.*"), a.findViewById(R.id.tv_upload_invoice).isShown());

        assertEquals("提交", text(a, R.id.tv_sumbit));
        a.findViewById(R.id.tv_sumbit).performClick();
        settle();
        assertEquals("请根据不通过原因修改您的申请", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("squadron-order-apply-edit"));
    }

    @Test
    public void newPhotoIsUploadedAndTheEditSubmitted() throws Exception {
        ShadowCommissionHistoryDetailActivity a = detail();
        IntentForResult[] started = new IntentForResult[1];
        ShadowCommissionUploadPicActivity up = upload(a, started);
        assertEquals("上传佣金结算表照片", text(up, R.id.tv_comm_title));
        assertEquals("照片模糊", text(up, R.id.tv_error));

        picked(up, photo());
        String before = server.received();
        up.findViewById(R.id.tv_sumbit).performClick();
        settle();
        assertTrue(since(before), since(before).contains("upload-base64-image"));
        assertTrue(up.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());

        shadowOf(a).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(up).getResultIntent());
        a.findViewById(R.id.tv_sumbit).performClick();
        settle();
        String got = since(before);
        assertTrue(got, got.contains("/team-squadron/squadron-order-apply-edit"));
        assertTrue(got, got.matches("(?s).*\"commission_pic\": \"" + server.url + "pic/c1.jpg," + server.url + "pic/u6\\d\\.jpg\".*"));
        assertTrue(got, got.contains("\"order_ids\": \"501\""));
    }

    @Test
    public void orderPickerMarksTheApplicationsOrdersAndReturnsTheNewPick() throws Exception {
        ShadowCommissionUploadPicActivity up = upload(detail(), new IntentForResult[1]);
        up.findViewById(R.id.tv_edit_orders).performClick();
        IntentForResult edit = shadowOf(up).getNextStartedActivityForResult();
        String before = server.received();
        EditSelectOrdersActivity pick = open(EditSelectOrdersActivity.class, edit.intent);

        String got = since(before);
        assertTrue(got, got.contains("/teamorder/order-list"));
        assertTrue(got, got.contains("\"apply_id\": \"801\""));
        ListView list = ((com.velletix.quanminsale.framework.view.PullToRefreshLayout)
                pick.findViewById(R.id.pl_shadow_order)).getListView();
        // the team's 认购 (type 8) orders: 赵六 501, 钱七 502, and 冯二 507, 卫五 510 of Nov/Dec 2026
        assertEquals(4, list.getAdapter().getCount());
        assertTrue("501 is in the application", checked(list, 0));
        assertFalse(checked(list, 1));

        list.performItemClick(null, 1, 0);
        pick.findViewById(R.id.tv_sumbit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        shadowOf(up).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        up.findViewById(R.id.tv_sumbit).performClick();
        settle();

        CommissionUploadPicResult result = (CommissionUploadPicResult) shadowOf(up).getResultIntent()
                .getSerializableExtra(ShadowCommissionUploadPicActivity.UPLOAD_RESULT_KEY);
        assertTrue(result.isChangeOrders());
        List<String> ids = new ArrayList<>();
        for (OrderBean.Data.DataList o : result.getOrders()) ids.add(o.getQmmf_order_id());
        assertEquals("[501, 502]", ids.toString());
    }

    @Test
    public void orderPickerKeepsAtLeastOneOrder() throws Exception {
        ShadowCommissionUploadPicActivity up = upload(detail(), new IntentForResult[1]);
        up.findViewById(R.id.tv_edit_orders).performClick();
        EditSelectOrdersActivity pick = open(EditSelectOrdersActivity.class, shadowOf(up).getNextStartedActivityForResult().intent);
        ListView list = ((com.velletix.quanminsale.framework.view.PullToRefreshLayout)
                pick.findViewById(R.id.pl_shadow_order)).getListView();

        list.performItemClick(null, 0, 0);
        pick.findViewById(R.id.tv_sumbit).performClick();
        assertEquals("至少选中1个订单！", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
    }

    @Test
    public void pendingInvoiceUploadHasNoOrdersRefusesRepeatsAndFillsTheBill() throws Exception {
        ShadowCommissionHistoryDetailActivity a = detail();
        a.findViewById(R.id.tv_upload_invoice).performClick();
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        ShadowCommissionUploadPicActivity up = open(ShadowCommissionUploadPicActivity.class, started.intent);
        assertEquals("上传发票照片", text(up, R.id.tv_comm_title));
        assertFalse(up.findViewById(R.id.ll_error).isShown());
        assertFalse(up.findViewById(R.id.tv_edit_orders).isShown());

        String photo = photo();
        picked(up, photo);
        picked(up, photo);
        assertEquals("请勿上传重复图片！", ShadowToast.getTextOfLatestToast());
        up.findViewById(R.id.tv_sumbit).performClick();
        settle();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(up).getResultIntent());
        assertTrue(a.findViewById(R.id.tv_look_invoice).isShown());
        assertFalse(a.findViewById(R.id.tv_upload_invoice).isShown());

        String before = server.received();
        a.findViewById(R.id.tv_sumbit).performClick();
        settle();
        String got = since(before);
        assertTrue(got, got.matches("(?s).*\"bill_pic\": \"" + server.url + "pic/u6\\d\\.jpg\".*"));
        // the sheets the application holds (an edit of this class's stand-in may have added one)
        assertTrue(got, got.contains("\"commission_pic\": \"" + server.url + "pic/c1.jpg"));
    }

    /** The detail could not be loaded (no network): the commission sheet button still opens the sheet. */
    @Test
    public void commissionSheetTappedWhenTheDetailFailedToLoad() throws Exception {
        hub();
        com.velletix.quanminsale.framework.util.PreferenceUtils.getInstance().put("server_url", "http://127.0.0.1:9/");
        ShadowCommissionHistoryDetailActivity a = open(ShadowCommissionHistoryDetailActivity.class);
        a.findViewById(R.id.tv_upload_css).performClick();
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());
    }

    private static boolean checked(ListView list, int row) {
        return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.cb_select)).isChecked();
    }

    /** The album picker hands back one new photo (request code 500, "pic_path_list"). */
    private static void picked(Activity a, String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        Intent data = new Intent().putStringArrayListExtra("pic_path_list", paths);
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "onActivityResult",
                ClassParameter.from(int.class, 500), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, data));
    }

    private static String photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sheet.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return f.getAbsolutePath();
    }
}
