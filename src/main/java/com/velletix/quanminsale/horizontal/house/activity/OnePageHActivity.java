/*
 * Shows a project's generated poster image and lets the user save it to the system gallery.
 * onCreate reads the project id and calls loadPoster, which GETs the poster URL, stores it in
 * posterUrl and displays it with Universal Image Loader, dismissing the progress dialog on each
 * outcome. A download tap loads the bitmap from posterUrl, writes it as JPEG into the app cache
 * directory, inserts it into MediaStore and broadcasts a media scan of the resulting file path.
 * Because posterUrl starts empty, download does nothing until a URL has arrived.
 */
package com.velletix.quanminsale.horizontal.house.activity;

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
import com.velletix.quanminsale.client.order.model.Poster;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 一页通页面
 */
public class OnePageHActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Replaced by the intent extra in onCreate, and null if the extra is absent.
     */
    private String projectId = "";
    /**
     * Empty until a poster response supplies a URL; the download handler checks it.
     */
    private String posterUrl = "";
    private ImageView posterView;
    public static final String EXTRA_PROJECT_ID = "projectId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_one_page_activity);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectId = getIntent().getStringExtra(EXTRA_PROJECT_ID);
        posterView = (ImageView) findViewById(R.id.iv_poster);
        findViewById(R.id.tv_download).setOnClickListener(this);
        findViewById(R.id.iv_consult_back).setOnClickListener(this);

        hideTitle(true);
        loadPoster();
    }

    private void loadPoster() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("project_id", projectId);
        HttpClient.request(this, HttpClient.GET, "/app/workspace/create-poster", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object data) {
                Poster poster = (Poster) data;
                // Each branch dismisses the dialog: a missing payload, an empty URL, and every
                // image-loader outcome.
                if (poster.getData() != null) {
                    posterUrl = poster.getData().getPoster();
                    if (!TextUtils.isEmpty(posterUrl)) {
                        ImageLoader.getInstance().displayImage(posterUrl, posterView, ImageOptions.defaultOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                dismissProgressDialog();
                                ToastUtils.show("加载失败");
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                dismissProgressDialog();
                                ToastUtils.show("加载失败");
                            }
                        });
                    } else {
                        dismissProgressDialog();
                    }

                } else {
                    dismissProgressDialog();
                }
            }
        }, Poster.class);
    }

    /**
     * Resolves a MediaStore content URI to a file path by querying the DATA column and reading the
     * first row. managedQuery returns a cursor the activity manages, so it is not closed here. The
     * URI must match at least one row.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download:
                if (!TextUtils.isEmpty(posterUrl)) {
                    // Loads the bitmap separately from the displayed view; the dialog appears when
                    // loading starts.
                    ImageLoader.getInstance().loadImage(posterUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            showProgressDialog();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // 保存到本地并插入系统相册
                            try {

                                // The file name is the URL's last path segment; for example,
                                // ".../img/p1.png" gives "p1.png". It is saved under rootCacheDir,
                                // reusing any existing file of that name.
                                String filename = imageUri.substring(imageUri.lastIndexOf("/") + 1);
                                String saveFilePath = BaseApplication.rootCacheDir + filename;
                                File file = new File(saveFilePath);
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                FileOutputStream out = new FileOutputStream(file);
                                // Written as JPEG at quality 100 whatever the file name's
                                // extension.
                                loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();
                                try {
                                    // insertImage returns a content URI string, which is turned
                                    // back into a file path so the scan broadcast can target that
                                    // file.
                                    String url = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                                    Uri uri = Uri.fromFile(new File(getRealPathFromUri(Uri.parse(url))));
                                    intent.setData(uri);
                                    sendBroadcast(intent);

                                    ToastUtils.show("下载成功,可前往相册查看使用");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.show("下载失败");
                            }

                            // Runs after both the success path and either catch, so the dialog
                            // always closes.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            dismissProgressDialog();
                        }
                    });
                }
                break;
            case R.id.iv_consult_back:
                finish();
                break;
        }
    }


}
