package com.velletix.quanminsale.horizontal.house;

import static org.junit.Assert.*;

import android.content.Intent;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.ScreenTest;
import com.velletix.quanminsale.horizontal.house.activity.HouseDetailHActivity;
import com.velletix.quanminsale.horizontal.house.activity.OnePageHActivity;
import com.velletix.quanminsale.horizontal.house.activity.ScanDatumActivity;
import com.velletix.quanminsale.horizontal.house.view.HorizontalRefreshView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Project screens nothing starts, opened with the extras their siblings pass; the sideways refresh view nothing hosts. */
public class UnreachedProjectScreensTest extends ScreenTest {

    private static Intent to(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void olderDetailShowsProject() throws Exception {
        hub();
        HouseDetailHActivity d = open(HouseDetailHActivity.class,
                to(HouseDetailHActivity.class).putExtra(HouseDetailHActivity.EXTRA_PROJECT_ID, "11"));
        String got = server.received();
        assertTrue(got, got.contains("/app/workspace/project-info"));
        assertTrue(shows(d, "楼盘详情-翠湖花园"));
        assertTrue(shows(d, "合作开始时间：2026-01-01"));
        assertTrue(shows(d, "三室两厅"));
    }

    @Test
    public void materialViewerShowsTitleOfProject() throws Exception {
        hub();
        ScanDatumActivity s = open(ScanDatumActivity.class, to(ScanDatumActivity.class)
                .putExtra(ScanDatumActivity.KEY_NAME_STRING, "翠湖户型图.png")
                .putExtra(ScanDatumActivity.KEY_PATH_STRING, server.url + "files/huxing.png")
                .putExtra(ScanDatumActivity.KEY_TITLE_STRING, "翠湖花园"));
        assertEquals("翠湖花园-楼盘资料包", text(s, R.id.tv_scan_datum_title));
        assertTrue(s.findViewById(R.id.iv_scan_datum_content).isShown());
    }

    @Test
    public void onePagePosterAsksForThatProjectsPoster() throws Exception {
        hub();
        open(OnePageHActivity.class, to(OnePageHActivity.class).putExtra(OnePageHActivity.EXTRA_PROJECT_ID, "11"));
        String got = server.received();
        assertTrue(got, got.contains("/app/workspace/create-poster") && got.contains("\"project_id\": \"11\""));
    }

    @Test
    public void sidewaysRefreshStartsAndSaysItIsLoading() throws Exception {
        HorizontalRefreshView v = new HorizontalRefreshView(RuntimeEnvironment.getApplication(), null);
        final boolean[] refreshed = {false};
        v.setOnRefreshListener(() -> refreshed[0] = true);
        v.startRefresh();
        assertTrue(refreshed[0]);
        assertEquals("正在加载", text(v, R.id.list));
    }
}
