package com.velletix.quanminsale.horizontal.msg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.MessageCenterDetailData;
import com.velletix.quanminsale.framework.util.StringUtils;

/**
 * 一条消息的全文
 */
public class MessageDetailDialog extends Dialog {

    public MessageDetailDialog(Context context, MessageCenterDetailData.Data.ItemData item) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_message_detail);
        ((TextView) findViewById(R.id.tv_msg_title)).setText(StringUtils.nullToEmpty(item.getTitle()));
        ((TextView) findViewById(R.id.tv_msg_content)).setText(StringUtils.nullToEmpty(item.getContent()));
        ((TextView) findViewById(R.id.tv_msg_time)).setText(StringUtils.nullToEmpty(item.getCreated_at()));
        findViewById(R.id.tv_msg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
