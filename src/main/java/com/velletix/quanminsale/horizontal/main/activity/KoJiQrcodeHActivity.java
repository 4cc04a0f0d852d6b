/*
 * Shows the group QR code held on the server together with a log of its past updates, and lets the
 * user replace it with an image picked from the gallery. Each onResume calls getKoJiLog, which
 * asks the shared KojiLogManager for data and shows either an add panel (no code yet) or a detail
 * panel with the image and the log sorted newest first. Picking an image returns through
 * onActivityResult to decodeUriBitmap, which decodes on a worker thread and posts upLoadImage back
 * to the main thread. A successful upload resets the manager and reloads, and the reload's
 * callback closes the progress dialog opened for the upload.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KojiLogManager;
import com.velletix.quanminsale.client.common.manager.KojiLogManager.KojiLogCallback;
import com.velletix.quanminsale.client.main.model.KojiFlockQrcode;
import com.velletix.quanminsale.client.me.model.UpLoadData;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.Base64Encoder;
import com.velletix.quanminsale.framework.util.ImagePicker;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.dialog.KojiQrcodeDialog;
import com.velletix.quanminsale.horizontal.main.adatper.KojiLogAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;

/**
 * Handles its own clicks through onClick, so every listener set in initView points back to this
 * activity.
 */
public class KoJiQrcodeHActivity extends BaseHorizontalActivity implements View.OnClickListener {
    // view
    private View llAddLayout;
    /**
     * The add panel and this detail panel are both hidden in initView; after a load with data,
     * exactly one of them is shown.
     */
    private View llDetailLayout;
    private ListView lvQrCodeTime;
    private ImageView imgQrCode;

    public final int PHOTO_REQUEST_CUT = 2;
    public final int PHOTO_REQUEST_GALLERY = 3;
    /**
     * Built from the external storage root when the activity is constructed; onCreate turns it
     * into imageUri.
     */
    private final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory() + "/temp.jpg";// temp file
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_koji_qrcode);
        hideTitle(true);
        initView();

        imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));
    }

    private void initView() {
        findViewById(R.id.iv_koji_qrcode_back).setOnClickListener(this);
        findViewById(R.id.tv_koji_qrcode).setOnClickListener(this);
        findViewById(R.id.ll_koji_qrcode_add).setOnClickListener(this);
        findViewById(R.id.tv_koji_qrcode_update).setOnClickListener(this);
        // The same add panel registered for clicks above, kept here so its visibility can be
        // switched.
        llAddLayout = findViewById(R.id.ll_koji_qrcode_add);
        llDetailLayout = findViewById(R.id.ll_koji_qrcode_detail);
        lvQrCodeTime = (ListView) findViewById(R.id.lv_koji_qrcode);
        imgQrCode = (ImageView) findViewById(R.id.img_koji_qrcode);
        llAddLayout.setVisibility(View.GONE);
        llDetailLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from the gallery or any
        // other activity.
        getKoJiLog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared singleton when this screen is destroyed.
        KojiLogManager.getInstance().clear();
    }

    private void getKoJiLog() {
        KojiLogManager.getInstance().loadKojiLog(this, new KojiLogCallback() {
            @Override
            public void onGetKoJiLogData(KojiFlockQrcode.KojiFlockQrcodeData data) {
                // Closes the upload's progress dialog, whose success branch ends here.
                dismissProgressDialog();
                // With null data both panels keep their current visibility, so on a first load
                // they stay hidden.
                if (data == null) return;
                // TextUtils.isEmpty treats both null and "" as having no QR code, which selects
                // the add panel.
                if (TextUtils.isEmpty(data.getFlock_qrcode())) {
                    llAddLayout.setVisibility(View.VISIBLE);
                    llDetailLayout.setVisibility(View.GONE);
                } else {
                    llDetailLayout.setVisibility(View.VISIBLE);
                    llAddLayout.setVisibility(View.GONE);
                    // The image loads asynchronously; the bitmap only reaches imgQrCode in
                    // onLoadingComplete.
                    ImageLoader.getInstance().loadImage(data.getFlock_qrcode(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                            imgQrCode.setImageBitmap(loadedImage);
                        }
                    });
                    if (data.getFlock_qrcode_log() != null) {
                        Collections.sort(data.getFlock_qrcode_log(), new Comparator<KojiFlockQrcode.KojiFlockQrcodeData.KojiFlockQrcodeList>() {
                            @Override
                            public int compare(KojiFlockQrcode.KojiFlockQrcodeData.KojiFlockQrcodeList lhs, KojiFlockQrcode.KojiFlockQrcodeData.KojiFlockQrcodeList rhs) {
                                // Arguments are reversed to sort descending: if lhs compares below
                                // rhs the result is positive, so lhs is placed after rhs.
                                return rhs.getCreated_at().compareTo(lhs.getCreated_at());
                            }
                        });
                    }
                    // The adapter gets the list after the in-place sort, so rows appear newest
                    // first.
                    lvQrCodeTime.setAdapter(new KojiLogAdapter(KoJiQrcodeHActivity.this, data.getFlock_qrcode_log()));
                }
            }
        });
    }

    private void upLoadImage(Bitmap bitmap) {
        if (bitmap == null) return;
        // This dialog is closed on failure, when the response carries no data, or by getKoJiLog's
        // callback after a successful upload.
        showProgressDialog();
        RequestParams params = new RequestParams();
        // The bitmap is sent as a data URI string, with a PNG MIME prefix in front of the Base64
        // text.
        params.put("flock_qrcode", "data:image/png;base64," + Base64Encoder.encode(bitmap));
        HttpClient.request(this, HttpClient.POST, "/app/koji/koji-update-flockqrcode", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response == null) return;
                UpLoadData data = (UpLoadData) response;
                if (data.getData() != null) {
                    // The manager is reset before getKoJiLog runs, so the new QR code and log are
                    // requested instead of reusing earlier data.
                    KojiLogManager.getInstance().clear();
                    getKoJiLog();
                    ToastUtils.show("上传成功");
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }
        }, UpLoadData.class);
    }

    @Override
    public void onClick(View v) {
        // Back clicks are tracked apart from every other click; tracking runs before the action
        // below.
        if (v.getId() == R.id.iv_koji_qrcode_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_koji_qrcode_back:
                finish();
                break;
            // The add panel and the update text do the same thing: open the gallery.
            case R.id.ll_koji_qrcode_add:
            case R.id.tv_koji_qrcode_update:
                ImagePicker.openGallery(this);
                break;
            case R.id.tv_koji_qrcode:
                new KojiQrcodeDialog(this).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Decoding starts only when ImagePicker hands back a non-null Uri for this result.
        Uri resultUri = ImagePicker.getResultUri(this, requestCode, resultCode, data);
        if (resultUri != null)
            decodeUriBitmap(resultUri);
    }

    /**
     * 解析URI为Bitmap并上传
     *
     * @param uri
     */
    private void decodeUriBitmap(Uri uri) {
        // Opening and decoding the stream runs on a worker thread, off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(in);
                    final Bitmap finalBitmap = bitmap;
                    // Skips the upload if isDestroy is set, so nothing is posted to a screen that
                    // is going away.
                    if (!isDestroy)
                        imgQrCode.post(new Runnable() {
                            @Override
                            public void run() {
                                upLoadImage(finalBitmap);
                            }
                        });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }
}
