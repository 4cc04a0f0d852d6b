package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;

/**
 * 排行榜（战队）：名次、战队名、积分，与首页战队排行同一行布局
 */
public class MenuRankTeamAdapter extends TeamRankAdapter {

    public MenuRankTeamAdapter(Context context) {
        super(context);
    }
}
