/*
 * Runs a zxing CaptureFragment full screen with a custom overlay layout and returns what it reads
 * to the caller. Both outcomes finish with RESULT_OK. The extra "result_type" tells them apart: 1
 * comes with the decoded text in "result_string", and 2 marks a failure with an empty string.
 */
package com.velletix.quanminsale.horizontal.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseActivity;

/**
 * 描述：扫码界面
 */
public class QrcodeExchangeHActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.h_activity_qrcode_exchange);

        hideTitle(true);

        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.h_layout_qrcode);
        captureFragment.setAnalyzeCallback(scanListener);

        // The custom layout is set on the fragment's arguments above, before this transaction
        // commits it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        findViewById(R.id.tv_qrcode_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The field initialiser runs before onCreate, so the callback already exists when it is passed
     * to the fragment.
     */
    CodeUtils.AnalyzeCallback scanListener = new CodeUtils.AnalyzeCallback() {

        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);

            intent.putExtras(bundle);

            setResult(Activity.RESULT_OK, intent);

            finish();
        }

        @Override
        public void onAnalyzeFailed() {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");

            intent.putExtras(bundle);

            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    };
}
