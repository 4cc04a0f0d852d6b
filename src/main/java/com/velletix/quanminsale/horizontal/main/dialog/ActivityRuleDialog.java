package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velletix.quanminsale.R;

/**
 * 规则/协议说明：标题和内容，内容是网址时打开网页，否则按 HTML 文字显示
 */
public class ActivityRuleDialog extends Dialog {

    private TextView tvTitle;
    private WebView wvContent;

    public ActivityRuleDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_activity_rule);
        tvTitle = (TextView) findViewById(R.id.tv_rule_title);
        wvContent = (WebView) findViewById(R.id.wv_rule_content);
        findViewById(R.id.btn_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ActivityRuleDialog setTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    public ActivityRuleDialog setContent(String content) {
        if (content != null && (content.startsWith("http://") || content.startsWith("https://"))) {
            wvContent.loadUrl(content);
        } else {
            wvContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        return this;
    }
}
