package com.velletix.quanminsale.client.shadow;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.ShadowPerformanceActivity;
import com.velletix.quanminsale.client.shadow.view.CircleProgressBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Team performance (no caller: started with the extras it reads); the circle progress bar nothing shows. */
public class TeamPerformanceTest extends ScreenTest {

    private static ShadowPerformanceActivity performance() throws Exception {
        hub();
        return open(ShadowPerformanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShadowPerformanceActivity.class)
                .putExtra(ShadowPerformanceActivity.CREATE_TIME_KEY, "2026-11-01 10:00:00")
                .putExtra(ShadowPerformanceActivity.MEMBER_COUNT_KEY, "2")
                .putExtra(ShadowPerformanceActivity.TEAM_LOGO_KEY, "3"));
    }

    @Test
    public void statusTabShowsItsCountBarsAndOrdersByMonth() throws Exception {
        ShadowPerformanceActivity p = performance();
        assertEquals("战队人数 2 人", text(p, R.id.tv_team_member_count));
        String got = server.received();
        assertTrue(got, got.contains("/app/team/team-order-count") && got.contains("\"start_at\": \"2026-11-01 00:00:00\""));

        String before = server.received();
        p.findViewById(R.id.rb_shadow_send_order).performClick();
        settle();
        got = since(before);
        assertTrue(got, got.contains("/app/team/team-order-status-count") && got.contains("\"status\": \"0\""));
        assertTrue(got, got.contains("/app/team/team-month-histogram"));
        assertEquals("已报备\n(12)", text(p, R.id.rb_shadow_send_order));
        assertEquals("2026-12(12)", text(p, R.id.tv_statistics_month_total));

        p.findViewById(R.id.rb_performance).performClick();
        settle();
        assertTrue(server.received().contains("/app/team/squadron-month"));
        assertTrue(server.received().contains("/app/team/team-order-status-list"));
        assertTrue(shows(p, "翠湖花园"));
    }

    @Test
    public void ordersByMonthShowTheMonthTitle() throws Exception {
        ShadowPerformanceActivity p = performance();
        p.findViewById(R.id.rb_shadow_send_order).performClick();
        settle();
        p.findViewById(R.id.rb_performance).performClick();
        settle();
        assertTrue(p.findViewById(R.id.fl_shadow_month_title).isShown());
    }

    @Test
    public void barChartGoesBackAMonthButNotPastTheCurrentOne() throws Exception {
        ShadowPerformanceActivity p = performance();
        p.findViewById(R.id.rb_shadow_dealed).performClick();
        settle();
        String before = server.received();
        p.findViewById(R.id.iv_month_add).performClick();
        settle();
        assertEquals("已是当前月份", ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).contains("team-month-histogram"));

        p.findViewById(R.id.iv_month_subtraction).performClick();
        settle();
        String got = since(before);
        assertTrue(got, got.contains("\"month_num\": \"1\"") && got.contains("\"status\": \"60\""));
    }

    @Test
    public void circleProgressTakesANewWidthForItsStrokeAndBounds() throws Exception {
        CircleProgressBar bar = new CircleProgressBar(RuntimeEnvironment.getApplication());
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        bar.measure(size, size);
        bar.setProgresWidth(10);
        bar.measure(size, size);
        final float[] drawn = new float[2];
        bar.draw(new Canvas() {
            @Override
            public void drawOval(RectF oval, Paint paint) {
                drawn[0] = paint.getStrokeWidth();
                drawn[1] = oval.left;
            }
        });
        assertEquals(10f, drawn[0], 0);
        assertEquals(10f, drawn[1], 0);
    }
}
