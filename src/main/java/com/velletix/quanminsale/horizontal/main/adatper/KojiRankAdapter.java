package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.MenuRankKoJiHistory;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 首页小二历史排名：名次、周期
 */
public class KojiRankAdapter extends ItemAdapter<MenuRankKoJiHistory.DataBean.RankDataBean> {

    public KojiRankAdapter(Context context) {
        super(context, R.layout.h_item_menu_koji_rank);
    }

    @Override
    protected void bindView(ViewHolder holder, MenuRankKoJiHistory.DataBean.RankDataBean item, int position) {
        holder.setText(R.id.tv_koji_rank_no, item.getRank_no());
        holder.setText(R.id.tv_koji_rank_cycle, item.getCycle_start_time() + " - " + item.getCycle_end_time());
    }
}
