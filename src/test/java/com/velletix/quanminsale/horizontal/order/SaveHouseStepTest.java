package com.velletix.quanminsale.horizontal.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.BrankListResponse;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.main.activity.ChooseBrankActivity;
import com.velletix.quanminsale.horizontal.main.activity.QuickOptionActivity;
import com.velletix.quanminsale.horizontal.main.activity.SaveHouseStepActivity;
import com.velletix.quanminsale.horizontal.order.activity.SaveHouseOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The 3-step save-house order from the hub's quick report, with its branch chooser. */
public class SaveHouseStepTest extends HubTest {

    private SaveHouseStepActivity steps() throws Exception {
        QuickOptionActivity quick = open(QuickOptionActivity.class, click(hub(), R.id.img_menu_quick_order));
        Intent i = click(quick, R.id.iv_center_choose);
        assertEquals(SaveHouseStepActivity.class.getName(), i.getComponent().getClassName());
        return open(SaveHouseStepActivity.class, i);
    }

    /** The view of the step now shown. */
    private static View step(SaveHouseStepActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f.getView();
        }
        return null;
    }

    private static void type(View step, int id, String text) {
        ((EditText) step.findViewById(id)).setText(text);
    }

    private static void pick(SaveHouseStepActivity a, int id, int row) throws Exception {
        step(a).findViewById(id).performClick();
        ListView l = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_slide_select);
        l.performItemClick(null, row, row);
    }

    private static void next(SaveHouseStepActivity a, int id) throws Exception {
        step(a).findViewById(id).performClick();
        settle();
    }

    /** Chooses a branch as the user does: opens the chooser, taps the rows, submits, back to the steps. */
    private static void chooseBranch(SaveHouseStepActivity a, int... rows) throws Exception {
        Intent i = click(a, R.id.tv_save_select_brank);
        assertEquals(ChooseBrankActivity.class.getName(), i.getComponent().getClassName());
        String before = server.received();
        ChooseBrankActivity c = open(ChooseBrankActivity.class, i);
        assertTrue(since(before).contains("/house/save-bank/bank-list"));
        for (int r : rows) tapRow(c, list(c), r);
        c.findViewById(R.id.btn_house_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        settle();
    }

    @Test
    public void threeStepsSendTheSaveHouseOrderThenShowTheOrders() throws Exception {
        SaveHouseStepActivity a = steps();
        assertTrue(((TextView) step(a).findViewById(R.id.tv_commission_rule)).getText().toString().contains("存房成功奖励 500 元"));

        chooseBranch(a, 1);
        assertEquals("工商银行滨江支行", ((TextView) step(a).findViewById(R.id.tv_save_select_brank)).getText().toString());
        step(a).findViewById(R.id.tv_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_confirm).performClick();
        next(a, R.id.btn_next_step);

        assertEquals("2/3", ((TextView) a.findViewById(R.id.tv_step)).getText().toString());
        assertEquals("杭州市滨江区", ((TextView) step(a).findViewById(R.id.tv_house_area)).getText().toString());
        step(a).findViewById(R.id.tv_house_area).performClick();
        ShadowDialog.getLatestDialog().onBackPressed(); // the region picker closed without a pick keeps the area
        settle();
        type(step(a), R.id.et_house_adr, "江南大道 8 号 2-301");
        type(step(a), R.id.et_estate_name, "江南小区");
        type(step(a), R.id.et_house_area, "89");
        pick(a, R.id.tv_house_dool, 1);
        pick(a, R.id.tv_is_rent, 1);
        next(a, R.id.btn_next_step);

        assertEquals("3/3", ((TextView) a.findViewById(R.id.tv_step)).getText().toString());
        next(a, R.id.btn_pre_step); // the branch's area stays through 上一步 (it went back to 广州市天河区)
        assertEquals("杭州市滨江区", ((TextView) step(a).findViewById(R.id.tv_house_area)).getText().toString());
        next(a, R.id.btn_next_step);
        type(step(a), R.id.et_owner_name, "郑十");
        type(step(a), R.id.et_owner_mobile, "13800000009");
        type(step(a), R.id.et_id_card, "330106198001010010");
        next(a, R.id.btn_commit);
        String before = server.received();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();

        String got = since(before);
        assertTrue(got, called(got, "/house/save-order/save-house-order", "bank_id", "32"));
        assertTrue(got, called(got, "/house/save-order/save-house-order", "estate_name", "江南小区"));
        assertTrue(got, got.contains("\"owner_mobile\": \"13800000009\""));
        assertTrue(got, got.contains("\\\"house_dool\\\":\\\"2房\\\""));
        assertTrue(got, called(got, "/house/save-order/save-house-order", "district", "滨江区"));
        Intent orders = nextStarted();
        assertEquals(SaveHouseOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra(SaveHouseOrderActivity.KEY_SELECT_TAB_INDEX, 0));
        assertTrue(a.isFinishing());
        SaveHouseOrderActivity listed = open(SaveHouseOrderActivity.class, orders);
        assertTrue(row(list(listed), 0), row(list(listed), 0).contains("江南小区"));
    }

    @Test
    public void eachStepStopsAtItsFirstMissingField() throws Exception {
        SaveHouseStepActivity a = steps();
        next(a, R.id.btn_next_step);
        assertEquals("到访网点未填入", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", ((TextView) a.findViewById(R.id.tv_step)).getText().toString());

        chooseBranch(a, 0);
        next(a, R.id.btn_next_step);
        assertEquals("到访时间未填入", ShadowToast.getTextOfLatestToast());

        step(a).findViewById(R.id.tv_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_confirm).performClick();
        next(a, R.id.btn_next_step);
        type(step(a), R.id.et_house_adr, "文三路 1 号");
        next(a, R.id.btn_next_step);
        assertEquals("小区名称未输入", ShadowToast.getTextOfLatestToast());
        assertEquals("2/3", ((TextView) a.findViewById(R.id.tv_step)).getText().toString());
    }

    @Test
    public void backAsksBeforeDroppingWhatWasEntered() throws Exception {
        SaveHouseStepActivity a = steps();
        a.findViewById(R.id.iv_save_back).performClick();
        assertTrue(a.isFinishing());

        a = steps();
        chooseBranch(a, 0);
        a.findViewById(R.id.iv_save_back).performClick();
        assertFalse(a.isFinishing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_confirm_right).performClick();
        assertTrue(a.isFinishing());
    }

    /** A finger tap on row n as the list lays it out. */
    private static void touch(ListView l, int n) throws Exception {
        View row = l.getChildAt(n);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void tappingASecondBranchReplacesTheFirst() throws Exception {
        SaveHouseStepActivity a = steps();
        Intent i = click(a, R.id.tv_save_select_brank);
        ChooseBrankActivity c = open(ChooseBrankActivity.class, i);
        touch(list(c), 0);
        touch(list(c), 1);
        assertEquals("工商银行滨江支行\n", ((TextView) c.findViewById(R.id.tv_house_choose)).getText().toString());

        c.findViewById(R.id.btn_house_submit).performClick();
        List<?> chosen = (List<?>) shadowOf(c).getResultIntent().getSerializableExtra(ChooseBrankActivity.KEY_CHOOSE_BRANK);
        assertEquals(1, chosen.size());
        assertEquals("32", ((BrankListResponse.BrankList.Brank) chosen.get(0)).getId());
    }
}
