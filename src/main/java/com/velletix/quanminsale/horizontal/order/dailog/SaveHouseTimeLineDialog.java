package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.order.model.SaveHouseDetailData;

/**
 * 存房订单时间线：每个状态和时间
 */
public class SaveHouseTimeLineDialog extends Dialog {

    public SaveHouseTimeLineDialog(Context context, SaveHouseDetailData.Data detail) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_save_house_time_line);
        StringBuilder sb = new StringBuilder();
        if (detail != null && detail.getTime_log() != null) {
            for (SaveHouseDetailData.Data.TimeLogBean log : detail.getTime_log()) {
                sb.append(log.getCreated_at()).append("  ").append(log.getStatus()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_time_line_content)).setText(sb.toString().trim());
        findViewById(R.id.btn_time_line_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
