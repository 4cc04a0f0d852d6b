package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.ShadowMsg;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 战队消息列表：一天的第一条消息上方显示日期
 */
public class ShadowMsgAdapter extends ItemAdapter<ShadowMsg.Data.Msg> {

    public ShadowMsgAdapter(Context context) {
        super(context, R.layout.item_shadow_msg);
    }

    /** position 处的消息是否开始新的一天（第一条总是） */
    public boolean isDateHeader(int position) {
        if (position <= 0) {
            return position == 0;
        }
        if (position >= getCount()) {
            return false;
        }
        return !TextUtils.equals(getItem(position).getDate(), getItem(position - 1).getDate());
    }

    @Override
    protected void bindView(ViewHolder holder, ShadowMsg.Data.Msg item, int position) {
        holder.setVisible(R.id.tv_date, isDateHeader(position));
        holder.setText(R.id.tv_date, item.getDate());
        holder.setText(R.id.tv_time, item.getTime());
        holder.setText(R.id.tv_content, item.getContent());
    }
}
