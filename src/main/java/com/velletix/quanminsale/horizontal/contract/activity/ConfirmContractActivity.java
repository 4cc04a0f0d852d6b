package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.velletix.quanminsale.R;

/**
 * 确认合同：显示生成的合同页面（extra "contract_html_url"），确认后去签字
 */
public class ConfirmContractActivity extends ContractBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_confirm_contract);
        hideTitle(true);
        WebView webView = (WebView) findViewById(R.id.wv_contract);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("contract_html_url");
        if (url != null) {
            webView.loadUrl(url);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm_contract).setOnClickListener(this);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm_contract) {
            logStep(5);
            startContractActivity(new Intent(this, ContractSignActivity.class));
        } else {
            finish();
        }
    }
}
