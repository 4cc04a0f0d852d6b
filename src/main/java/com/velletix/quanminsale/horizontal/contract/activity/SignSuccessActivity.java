/*
 * Final contract-signing screen. It shows a payment QR image from the house data and lets the user
 * save that image. On next or back it logs step 8, returns RESULT_OK and closes. On creation it
 * also shows a one-button reminder dialog whose confirm opens the attachment upload screen for the
 * current contract. qrBitmap is filled only when the image loader reports success, and the save
 * action reads it from there.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

public class SignSuccessActivity extends ContractBaseActivity implements View.OnClickListener {
    private ImageView qrCodeView;
    /**
     * Set by the loader callback. It stays null until the image has finished loading, and also
     * when the load fails or is cancelled.
     */
    private Bitmap qrBitmap;

    private void initViews() {
        qrCodeView = (ImageView) findViewById(R.id.img_pay_money_qr_code);
        // Without contract data or a house, no image is requested and qrBitmap stays null.
        if (getDataBean() != null && getDataBean().getHouse() != null) {
            ImageLoader.getInstance().displayImage(getDataBean().getHouse().getAccount_img(), qrCodeView, ImageOptions.defaultOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Keeps the decoded bitmap so the save action can write the same image that is
                    // displayed.
                    qrBitmap = loadedImage;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_load).setOnClickListener(this);

        // The dialog is built and shown from initViews, so it appears every time onCreate runs,
        // including after the activity is recreated.
        ConfirmDialog dialog = ConfirmDialog.create(this, "还差最后一步啦，别忘了上传附件完成签约哦！", "上传附件", new ConfirmDialog.ConfirmListener2() {
            @Override
            public void onConfirm() {
                // Confirm does nothing when no contract data is present. Otherwise it opens
                // attachments for the contract id, and that lookup falls back to the nested
                // contract's id when no id is stored.
                if (getDataBean() != null) {
                    startContractActivity(AttachmentActivity.createIntent(mContext, getDataBean().getContract_id(), 2));
                }
            }
        });
        dialog.setTitleText("提示");
        // Only the confirm button remains, so the reminder offers no second choice.
        dialog.hideLeftButton();
        dialog.show();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected String getAnalyseName() {
        return "RentContract10";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        // Next and back share one path, so both log step 8 and report RESULT_OK. Leaving through
        // back is not reported as a cancellation.
        switch (v.getId()) {
            case R.id.btn_next:
            case R.id.iv_back:
                logStep(8);
                setResult(Activity.RESULT_OK);
                closeActivity();
                break;
            case R.id.tv_load:
                // Passes qrBitmap as it is, which is null if the QR image has not loaded yet.
                BitmapUtils.saveBitmap(this, qrBitmap);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_contract_sign_success);
        hideTitle(true);
        initViews();

    }
}
