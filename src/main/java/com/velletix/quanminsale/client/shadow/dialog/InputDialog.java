package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入一行文字（如战队名）；点“确定”交给 setConfirmListener 的监听，取值用 getInputText
 */
public class InputDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final EditText inputView;
    private final TextView confirmView;

    public InputDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        titleView = new TextView(context);
        messageView = new TextView(context);
        inputView = new EditText(context);
        inputView.setMinWidth(400);
        confirmView = new TextView(context);
        confirmView.setText("确定");
        confirmView.setPadding(0, 30, 0, 0);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(inputView);
        root.addView(confirmView);
        setContentView(root);
    }

    public InputDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public InputDialog setMessageText(String message) {
        messageView.setText(message);
        return this;
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }

    public String getInputText() {
        return inputView.getText().toString().trim();
    }

    public InputDialog setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
        return this;
    }
}
