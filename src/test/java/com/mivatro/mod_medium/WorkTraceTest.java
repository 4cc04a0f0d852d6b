package com.mivatro.mod_medium;

import static org.junit.Assert.*;

import android.app.Activity;

import com.mivatro.lib_common.platform.baidu.BaiduTraceUtils;
import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;

/** Clocking in from the attendance screen starts the work-time trace (lib_common BaiduTraceUtils), clocking out stops it. */
public class WorkTraceTest extends ScreenTest {

    @Test
    public void clockingInStartsTraceAndAsksForWhitelistAndClockingOutStopsIt() throws Exception {
        logInAs("13800000005");   // 李四: no punch yet today
        Activity a = screen("/mod_mediun_library/WorkManagerActivity", extras(), "app/check/current_date_check_info");
        a.findViewById(R.id.btnWorkCard).performClick();
        settle();
        StringBuilder shown = new StringBuilder();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) shown.append(text(d.getWindow().getDecorView()));
        assertTrue(shown.toString(), shown.toString().contains("推荐将该应用加入白名单"));
        assertFalse(calls("app/check/attendance").isEmpty());
        assertTrue(BaiduTraceUtils.Companion.getLazyInstance().isGathering());
        logIn();                  // 张三, clocked in at 08:55, clocks out
        go("/mod_mediun_library/WorkManagerActivity").findViewById(R.id.btnWorkCard).performClick();
        settle();
        assertFalse(BaiduTraceUtils.Companion.getLazyInstance().isGathering());
    }
}
