/*
 * Shows a guide screen with up to three sections of guide text: a report guide, a copyable
 * template and a visit guide. The texts and show flags come from intent string extras. Each text
 * is rendered as HTML into its section. The report guide and the template share one flag, so both
 * show or hide together. The visit guide has its own flag. Buttons copy the template text or close
 * the screen.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;

/**
 * 报备指引
 */

public class ExplainGuideHActivity extends BaseHorizontalActivity {

    private LinearLayout baobeiLayout;
    private TextView baobeiContent;
    private RelativeLayout templateLayout;
    private TextView templateContent;
    private LinearLayout visitedLayout;
    private TextView visitedContent;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_explain_guide);
        hideTitle(true);
        initViews();
    }

    private void initViews() {

        baobeiLayout = (LinearLayout) findViewById(R.id.ll_baobei);
        baobeiContent = (TextView) findViewById(R.id.tv_baobeo_content);

        templateLayout = (RelativeLayout) findViewById(R.id.rl_template);
        templateContent = (TextView) findViewById(R.id.tv_template_content);

        visitedLayout = (LinearLayout) findViewById(R.id.ll_daofang);
        visitedContent = (TextView) findViewById(R.id.tv_daofang_content);

        // Every extra may be absent, so any of these strings may be null; the show helpers treat
        // null text as empty.
        String baobeiText = getIntent().getStringExtra("project_backed_guide");
        String visitedText = getIntent().getStringExtra("project_visited_guide");
        String templateText = getIntent().getStringExtra("backed_guide_template");
        // The one "is_backed_guide" flag decides both the report section and the template section.
        String showAll = getIntent().getStringExtra("is_backed_guide");
        String showVisited = getIntent().getStringExtra("is_visited_guide");

        // These three calls follow one rule: a section is hidden when its flag is "0" or its text
        // is null or empty. A null or any other flag value still shows the section.
        showBaobeiGuide(baobeiText, showAll);
        showTemplateGuide(templateText, showAll);
        showVisitedGuide(visitedText, showVisited);

        findViewById(R.id.tv_template_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // toString on the rendered HTML keeps only the visible text, so the clipboard gets
                // the template without its markup tags.
                String content = templateContent.getText().toString();
                // The same string serves as the clip's label and as its text.
                clip.setPrimaryClip(ClipData.newPlainText(content, content));
                Toast.makeText(ExplainGuideHActivity.this, "复制成功", Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * For example, showAll "1" with content "<b>A</b>" shows the layout with a bold "A". showAll
     * "0" hides it whatever the content.
     */
    private void showBaobeiGuide(String content, String showAll) {
        if ("0".equals(showAll) || TextUtils.isEmpty(content)) {
            baobeiLayout.setVisibility(View.GONE);
        } else {
            baobeiLayout.setVisibility(View.VISIBLE);
            baobeiContent.setText(Html.fromHtml(content));
        }
    }

    private void showVisitedGuide(String content, String show) {
        if ("0".equals(show) || TextUtils.isEmpty(content)) {
            visitedLayout.setVisibility(View.GONE);
        } else {
            visitedLayout.setVisibility(View.VISIBLE);
            visitedContent.setText(Html.fromHtml(content));
        }
    }

    private void showTemplateGuide(String content, String show) {
        if ("0".equals(show) || TextUtils.isEmpty(content)) {
            templateLayout.setVisibility(View.GONE);
        } else {
            templateLayout.setVisibility(View.VISIBLE);
            templateContent.setText(Html.fromHtml(content));
        }
    }

}
