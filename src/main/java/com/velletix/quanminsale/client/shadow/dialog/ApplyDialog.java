package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velletix.quanminsale.client.shadow.model.ShadowApplyData;

import java.util.List;

/**
 * 待处理的入队申请：每人一行（姓名、积分、说明）；关掉后通知监听刷新消息和申请数
 */
public class ApplyDialog extends Dialog {

    public interface OnApplyChangedListener {
        void onApplyChanged();
    }

    private OnApplyChangedListener listener;

    public ApplyDialog(Context context, List<ShadowApplyData.Data> applies, TextView pointView) {
        super(context);
        setTitle("入队申请");
        ScrollView scroll = new ScrollView(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 20, 40, 20);
        if (applies == null || applies.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("暂无申请");
            root.addView(empty);
        } else {
            for (ShadowApplyData.Data apply : applies) {
                TextView row = new TextView(context);
                row.setText(apply.getName() + "　积分：" + apply.getIntegral() + "\n" + (apply.getCustomer_desc() == null ? "" : apply.getCustomer_desc()));
                row.setPadding(0, 12, 0, 12);
                root.addView(row);
            }
        }
        scroll.addView(root);
        setContentView(scroll);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onApplyChanged();
                }
            }
        });
    }

    public void setListener(OnApplyChangedListener listener) {
        this.listener = listener;
    }
}
