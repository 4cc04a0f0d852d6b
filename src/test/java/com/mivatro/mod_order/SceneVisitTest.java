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

/** Visit confirmation with signatures, and the signature pad that draws its strokes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SceneVisitTest extends AppTest {

    @Override
    protected String roleJson() {
        return "{\"is_koji\":\"1\"}";
    }

    @Test
    public void visitFormShowsInfoAndNeedsSignatures() throws Exception {
        Activity a = route(build("/mod_order/TheSceneVisitComfirmActivity").withString("orderId", "1"));
        assertTrue(received(), received().contains("\"/app/orders/visit_affirm_info\", {\"order_id\": \"1\"}"));
        assertTrue(text(a), text(a).contains("李四"));
        click(a, R.id.btnComfirm);
        assertEquals("请完善签名信息", toast());
        click(a, R.id.imgSaleSign);
        assertEquals("com.mivatro.mod_order.widget.TheSceneSignActivity", org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void signaturePadReturnsTheSignatureFile() throws Exception {
        Activity a = route(build("/mod_order/TheSceneSighActivity"));
        click(a, R.id.btnComfirm);
        assertEquals("请签名后再点击确定按钮", toast());
        View pad = a.findViewById(R.id.paintView);
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (int i = 1; i <= 10; i++)
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 50 + i * 10, 50 + i * 5, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 150, 100, 0));
        click(a, R.id.btnComfirm);
        assertTrue(dialogText(), dialogText().contains("确认后不可更改"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnTipsComfirm).performClick();
        settle();
        org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(a);
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        assertTrue(new java.io.File(sa.getResultIntent().getStringExtra("path")).isFile());
    }

    /** A stroke across the pad, confirmed: the pad's result goes back to the screen that asked. */
    private void sign(Activity form, int slot) throws Exception {
        click(form, slot);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult();
        Activity pad = open(asked.intent);
        View paint = pad.findViewById(R.id.paintView);
        long t = android.os.SystemClock.uptimeMillis();
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 40, 40, 0));
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 120, 60, 0));
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 200, 50, 0));
        click(pad, R.id.btnComfirm);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnTipsComfirm).performClick();
        settle();
        org.robolectric.Shadows.shadowOf(form).receiveResult(asked.intent, org.robolectric.Shadows.shadowOf(pad).getResultCode(), org.robolectric.Shadows.shadowOf(pad).getResultIntent());
        settle();
    }

    @Test
    public void signaturesComeBackToTheFormWhichSendsItsPictureAndShowsTheQrCode() throws Exception {
        Activity a = route(build("/mod_order/TheSceneVisitComfirmActivity").withString("orderId", "4").withBoolean("isRecommit", true));
        sign(a, R.id.imgSaleSign);
        assertFalse("signed", a.findViewById(R.id.imgSaleSign).isClickable());
        sign(a, R.id.imgTheScecnSign);
        click(a, R.id.btnComfirm);
        settle();
        assertTrue(received(), received().matches("(?s).*\"/app/orders/update_arrive_order\", \\{[^}]*\"arrive_pic\": \"http[^\"]*/pic/u\\d+\\.jpg\", \"order_id\": \"4\".*"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llQrCode).getVisibility());
    }

    @Test
    public void theSceneFilterReloadsTheSceneOrders() throws Exception {
        Activity a = route(build("/mod_order/OrderActivity"));
        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        click(a, R.id.ibtnScreen);
        android.app.Dialog screen = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.TextView) screen.findViewById(R.id.etProjectName)).setText("阳光花园");
        screen.findViewById(R.id.btnComfirm).performClick();
        settle();
        assertTrue(received(), received().matches("(?s).*\"/app/arrive_orders/list_page\", \\{[^}]*\"project_name\": \"阳光花园\".*"));
    }
}
