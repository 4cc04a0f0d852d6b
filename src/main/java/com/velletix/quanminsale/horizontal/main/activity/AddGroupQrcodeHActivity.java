/*
 * Shows a group QR code whose image URL arrives in the "pos" extra and lets the user save it to
 * the photo gallery. Saving loads the image again through ImageLoader, writes it as a JPEG under
 * BaseApplication.imageDir using the URL's last path segment as the file name, inserts the file
 * into MediaStore, and broadcasts a media-scanner intent for the resulting path. pos is the shared
 * state: initView sets it from the intent, reqKojiFlockqrcodeLog can replace it with the URL the
 * server returns, and the save action reads it.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.KojiFlockQrcode;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

public class AddGroupQrcodeHActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private ImageView ivQrcode;
    /**
     * Image URL currently shown; when it is null or empty, the save button does nothing.
     */
    private String pos;

    private void initView() {
        hideTitle(true);
        pos = getIntent().getStringExtra("pos");
        findViewById(R.id.tv_save_qrcode_to_photo).setOnClickListener(this);
        findViewById(R.id.iv_qrcode_back).setOnClickListener(this);
        ivQrcode = (ImageView) findViewById(R.id.iv_group_qrcode);
        ImageLoader.getInstance().displayImage(pos, ivQrcode, ImageOptions.defaultOptions);
    }

    /**
     * Posts with no parameters; on success the returned flock_qrcode becomes pos and is displayed,
     * an empty value shows a toast instead, and a null response changes nothing. A failure only
     * dismisses the dialog.
     */
    private void reqKojiFlockqrcodeLog() {
        showProgressDialog();
        HttpClient.request(HttpClient.POST, "/app/koji/koji-flockqrcode-log", null, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                KojiFlockQrcode ffq = (KojiFlockQrcode) response;
                if (ffq != null) {
                    KojiFlockQrcode.KojiFlockQrcodeData data = ffq.getData();
                    pos = data.getFlock_qrcode();
                    if (TextUtils.isEmpty(pos)) {
                        ToastUtils.show("您的小二为上传二维码,请联系小二处理");
                    } else {
                        ImageLoader.getInstance().displayImage(pos, ivQrcode, ImageOptions.defaultOptions);
                    }
                }
            }
        }, KojiFlockQrcode.class);
    }

    /**
     * 根据URI来获取绝对路径
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_qrcode_to_photo:
                if (!TextUtils.isEmpty(pos)) {
                    ImageLoader.getInstance().loadImage(pos, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            showProgressDialog();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason
                                failReason) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap
                                loadedImage) {
                            try {
                                // The file name is the text after the last slash: a URL ending in
                                // "/a/qr.png" saves as "qr.png", although the bytes are always
                                // written as JPEG.
                                String fileName = imageUri.substring(imageUri.lastIndexOf("/") + 1);
                                String filePath = BaseApplication.imageDir + fileName;
                                File file = new File(filePath);
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                // The stream is closed in finally, so a failed compress does not
                                // leave the file open.
                                FileOutputStream fos = new FileOutputStream(file);
                                try {
                                    loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                } finally {
                                    fos.close();
                                }
                                // insertImage returns a content URI string, which
                                // getRealPathFromURI turns back into a file path for the scan
                                // broadcast; an exception anywhere in these steps is caught and
                                // printed, and the success toast is then skipped.
                                String url = MediaStore.Images.Media.insertImage
                                        (getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                // 最后通知图库更新
                                Intent intent = new Intent(Intent
                                        .ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(new File(getRealPathFromURI(Uri.parse(url))));
                                intent.setData(uri);
                                sendBroadcast(intent);
                                ToastUtils.show("下载成功,可前往相册查看使用");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after the try/catch, so the dialog closes on success and on
                            // failure alike.
                            dismissProgressDialog();
                        }
                    });
                }
                break;
            case R.id.iv_qrcode_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up views in it.
        setContentView(R.layout.h_activity_add_group_qrcode);
        initView();
    }
}
