package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.ScanQrcodeData;
import com.velletix.quanminsale.framework.db.module.ImCardInfo;

/**
 * 卡券核销：扫到的卡券（名称、项目、类型），以及持券人上报的位置
 */
public class CardVerificationDialog extends Dialog {

    public CardVerificationDialog(Context context, ScanQrcodeData.Data data) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_card_verification);
        ScanQrcodeData.Data.ItemData card = data.getData();
        if (card != null) {
            ((TextView) findViewById(R.id.tv_card_name)).setText(card.getName());
            ((TextView) findViewById(R.id.tv_card_project)).setText(card.getProject_name());
            ((TextView) findViewById(R.id.tv_card_type)).setText(card.getType_name());
        }
        findViewById(R.id.btn_card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCardInfo(ImCardInfo info) {
        ImCardInfo.Data data = info.getData();
        ((TextView) findViewById(R.id.tv_card_address)).setText(data.getUser_city() + data.getUser_district() + data.getUser_address());
    }
}
