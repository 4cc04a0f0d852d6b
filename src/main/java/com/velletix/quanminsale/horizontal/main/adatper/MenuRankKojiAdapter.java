package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.model.MenuRankKojiList;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 排行榜（小二）：名次、战队数、认购数、到访数、报备数
 */
public class MenuRankKojiAdapter extends ItemAdapter<MenuRankKojiList.DataBean> {

    public MenuRankKojiAdapter(Context context) {
        super(context, R.layout.h_item_menu_rank_koji);
    }

    @Override
    protected void bindView(ViewHolder holder, MenuRankKojiList.DataBean item, int position) {
        holder.setText(R.id.tv_rank_koji_no, String.valueOf(position + 1));
        holder.setText(R.id.tv_rank_koji_numbers, "战队数：" + item.getSquadron_number() + "  认购数：" + item.getRengou_number()
                + "  到访数：" + item.getDaofang_number() + "  报备数：" + item.getBaobei_number());
    }
}
