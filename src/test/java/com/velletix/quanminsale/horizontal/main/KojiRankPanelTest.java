package com.velletix.quanminsale.horizontal.main;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.activity.SplashActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.horizontal.HubTest;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

import org.junit.Test;

/** The hub's rank panel for a koji: the koji's rank history, and on the koji tab the koji ranking, from the server. */
public class KojiRankPanelTest extends HubTest {

    @Test
    public void kojiSeesRankHistoryAndKojiRanking() throws Exception {
        PreferenceUtils.getInstance().put("token", "token-13900000000");
        PreferenceUtils.getInstance().put("user_mobile", "13900000000");
        open(SplashActivity.class);
        Intent next = nextStarted();
        BaseApplication.getUserInfo().setIs_s_koji("1");
        MenuHActivity menu = open(MenuHActivity.class, next);
        assertEquals("1\n2026-12-08 - 2026-12-14\n", row((ListView) menu.findViewById(R.id.lv_menu_rank_koji), 0));

        menu.findViewById(R.id.rb_menu_rank_koji).performClick();
        settle();
        ViewGroup panel = menu.findViewById(R.id.fl_menu_rank);
        ListView ranking = panel.getChildAt(panel.getChildCount() - 1).findViewById(android.R.id.list);
        assertEquals("2\n战队数：5  认购数：3  到访数：8  报备数：20\n", row(ranking, 1));
    }
}
