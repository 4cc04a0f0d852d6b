package com.mivatro.mod_statistic;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** The rank and cockpit screens lay their rows out on the screen, and their headers sort. */
public class RankLayoutTest extends ScreenTest {

    /** The text of the rows a list lays out when the screen is laid out at its size (the list not measured apart). */
    private static String rows(Activity a, int list) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1280, 800);
        ViewGroup rv = a.findViewById(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) out.append(text(rv.getChildAt(i)));
        return out.toString();
    }

    @Test
    public void rankRowsShowInTheRefreshLayout() throws Exception {
        Activity a = screen("/mod_statistic_library/WaiterRankActivity", extras(), "app/data/koji_rank");
        String name = "王驻场";
        assertTrue(rows(a, R.id.rvData), rows(a, R.id.rvData).contains(name));
    }

    @Test
    public void lookByAllianceHasItsWordAndOpensTheGrouping() throws Exception {
        Activity a = screen("/mod_statistic_library/WaiterRankActivity", extras(), "app/data/koji_rank");
        assertShows(a, "按联盟查看");
        a.findViewById(R.id.tvLookByAlliance).performClick();
        assertEquals(com.mivatro.mod_statistic.widget.WaiteGroupByAlliancerActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void sortHeaderSendsTheSort() throws Exception {
        Activity a = screen("/mod_statistic_library/WaiterRankActivity", extras(), "app/data/koji_rank");
        a.findViewById(R.id.llReportTitle).performClick();
        settle();
        List<JsonObject> c = calls("app/data/koji_rank");
        assertEquals("report_num", c.get(c.size() - 1).get("sort_type").getAsString());
    }

    @Test
    public void cockpitsShowOverviewGridAndRankList() throws Exception {
        Activity a = screen("/mod_statistic_library/SaleCockpitActivity", extras(), "app/data/order_data_general_situation");
        assertTrue(rows(a, R.id.rvChart).contains(val("app/data/order_data_general_situation", "0", "title")));
        a = screen("/mod_statistic_library/EstateCockpitActivity", extras(), "app/data/order_project_rank");
        assertTrue(rows(a, R.id.rvOrderList).contains("阳光花园"));
    }
}
