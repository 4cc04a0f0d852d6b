package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.KojiData;
import java.util.List;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 联盟小二列表的一行
 */
public class KojiAdapter extends ItemAdapter<KojiData.Data.ItemData> {

    public interface OnRefreshNeededListener {
        void onRefreshNeeded();
    }

    private OnRefreshNeededListener onRefreshNeededListener;

    public KojiAdapter(Context context, List<KojiData.Data.ItemData> items) {
        super(context, R.layout.item_koji, items);
    }

    public void setOnRefreshNeededListener(OnRefreshNeededListener listener) {
        this.onRefreshNeededListener = listener;
    }

    @Override
    protected void bindView(ViewHolder holder, KojiData.Data.ItemData item, int position) {
        holder.setText(R.id.tv_koji_name, item.getKoji_name());
        holder.setText(R.id.tv_mobile, item.getQmmf_user_mobile());
        holder.setText(R.id.tv_time, item.getCreated_at());
    }
}
