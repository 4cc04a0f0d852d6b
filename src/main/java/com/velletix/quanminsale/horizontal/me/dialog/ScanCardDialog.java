package com.velletix.quanminsale.horizontal.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.ScanQrcodeData;
import com.velletix.quanminsale.framework.util.StringUtils;

/**
 * 扫码兑换得到的卡券
 */
public class ScanCardDialog extends Dialog {
    private final TextView nameView, typeView, projectView, subTitleView;

    public ScanCardDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_scan_card);
        nameView = (TextView) findViewById(R.id.tv_card_name);
        typeView = (TextView) findViewById(R.id.tv_card_type);
        projectView = (TextView) findViewById(R.id.tv_card_project);
        subTitleView = (TextView) findViewById(R.id.tv_card_sub_title);
        findViewById(R.id.tv_card_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(ScanQrcodeData data) {
        ScanQrcodeData.Data.ItemData item = data == null || data.getData() == null ? null : data.getData().getData();
        if (item == null) {
            return;
        }
        nameView.setText(StringUtils.nullToEmpty(item.getName()));
        typeView.setText(StringUtils.nullToEmpty(item.getType_name()));
        projectView.setText(StringUtils.nullToEmpty(item.getProject_name()));
        subTitleView.setText(StringUtils.nullToEmpty(item.getSub_title()));
    }
}
