package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 签约状态筛选：0 全部 1 已签约 2 未签约；选中的值留着给 getSelectedStatus
 */
public class StatusFilterDialog extends Dialog {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int status);
    }

    private static final String[] LABELS = {"全部", "已签约", "未签约"};

    private int selectedStatus = 0;
    private OnFilterSelectedListener listener;

    public StatusFilterDialog(Context context, String title) {
        super(context);
        setTitle(title);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 20, 40, 20);
        for (int i = 0; i < LABELS.length; i++) {
            final int status = i;
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setPadding(0, 20, 0, 20);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedStatus = status;
                    if (listener != null) {
                        listener.onFilterSelected(status);
                    }
                }
            });
            root.addView(item);
        }
        setContentView(root);
    }

    public int getSelectedStatus() {
        return selectedStatus;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }
}
