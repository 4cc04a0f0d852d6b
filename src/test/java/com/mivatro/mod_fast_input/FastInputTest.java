package com.mivatro.mod_fast_input;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivatro.mod_home.ShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Fast order entry: step one submit, the required-field rule, resuming a saved draft. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class FastInputTest extends ShellTest {

    @Test
    public void stepOneIsReportedAndTheNextStepOpens() throws Exception {
        Activity a = route(build("/mod_fast_input/FastInputActivity"));
        // what the estate picker's onComplete does with the picked estate
        ((com.mivatro.mod_fast_input.ui.StepOneFragment) fragment(a, 0)).setEstateData("珠江花园", "101");
        type(a, R.id.etReportTime, "2024-06-01 10:00");
        type(a, R.id.tvaUserName, "王五");
        type(a, R.id.tvaUserTel, "13900000000");
        click(a, R.id.btnNextStep);
        String got = sent();
        assertTrue(got, got.contains("app/orders/make_order_deal") && got.contains("\"operate_status\": \"30\"") && got.contains("王五"));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void stepOneNeedsEveryField() throws Exception {
        Activity a = route(build("/mod_fast_input/FastInputActivity"));
        type(a, R.id.tvaUserName, "王五");
        click(a, R.id.btnNextStep);
        assertEquals("请填写必要内容", toast());
        assertFalse(sent().contains("make_order_deal"));
    }

    @Test
    public void aSavedDraftIsOfferedAndResumedAtItsStep() throws Exception {
        com.blankj.utilcode.util.SPUtils.getInstance().put("1_order_key_13800000000", "{\"orderId\":\"1\",\"userName\":\"王五\"}");
        Activity a = route(build("/mod_fast_input/FastInputActivity"));
        clickDialog(R.id.btnComfirm);
        assertTrue(sent().contains("app/orders/make_order_info"));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("王五", ((TextView) a.findViewById(R.id.tvaUserName)).getText().toString());
    }
}
