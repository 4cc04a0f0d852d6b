package com.velletix.quanminsale.horizontal.msg.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.MessageCenterDetailData;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.util.List;

/**
 * 消息列表：标题、内容摘要、时间，未读的有红点
 */
public class MessageListAdapter extends ItemAdapter<MessageCenterDetailData.Data.ItemData> {

    public MessageListAdapter(Context context, List<MessageCenterDetailData.Data.ItemData> items) {
        super(context, R.layout.h_item_message, items);
    }

    @Override
    protected void bindView(ViewHolder holder, MessageCenterDetailData.Data.ItemData item, int position) {
        holder.setVisible(R.id.iv_unread, !"1".equals(item.getStatus()));
        holder.setText(R.id.tv_msg_title, StringUtils.nullToEmpty(item.getTitle()));
        holder.setText(R.id.tv_msg_content, StringUtils.nullToEmpty(item.getContent()));
        holder.setText(R.id.tv_msg_time, StringUtils.nullToEmpty(item.getCreated_at()));
    }
}
