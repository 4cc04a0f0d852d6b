/*
 * Shows one property document passed in through intent extras, either as an image or as a file
 * fetched by the shared downloader. initViews reads the name, path and title extras, then checks
 * the path's extension: png, jpeg and jpg paths go straight to the image loader and an ImageView,
 * and any other path goes to the file view. The file view's path callback calls downloadFile,
 * which queues the URL, keeps the returned id in downloadId and opens the local file when the
 * download completes. A cancelled or failed download shows a message and closes the screen. The
 * progress dialog is shown when either route starts; onDestroy stops the file view's display.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.FileUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.update.DownLoadObserver;
import com.velletix.quanminsale.framework.update.FileDownLoad;
import com.velletix.quanminsale.framework.view.SuperFileView2;
import com.velletix.quanminsale.horizontal.house.adapter.DatumListAdapter;

import java.io.File;

/**
 * 浏览楼盘资料
 */
public class ScanDatumActivity extends BaseHorizontalActivity {

    /**
     * Intent extra keys. The title prefixes the screen title and the local file name, the path
     * picks the display route, and the name is only passed on to the share call.
     */
    public static final String KEY_NAME_STRING = "key_name_string";
    public static final String KEY_PATH_STRING = "key_path_string";
    public static final String KEY_TITLE_STRING = "key_title_string";

    private String name;
    private String filePath;
    private String title;

    /**
     * Displays every non-image document; onDestroy stops its display.
     */
    private SuperFileView2 fileView;
    //下载id
    private String downloadId;

    /**
     * 判断文件类型，是图片还是office,文本等
     */
    private boolean isImageFile(String filePath) {
        // Matching is case-sensitive, so "a.PNG" yields "PNG", which no case matches, and the file
        // goes to the file view instead.
        String fileExtension = getFileExtension(filePath);
        switch (fileExtension) {
            case "png":
            case "jpeg":
            case "jpg":
                return true;
        }
        return false;
    }

    /**
     * 获取文件下载后的本地路径
     */
    private String getLocalFilePath() {
        // Reads through downloadId, so it only gives a path after downloadFile has enqueued a
        // download.
        return FileDownLoad.getInstance().getFilepath(downloadId);
    }

    /**
     * 获取文件扩展名
     */
    private String getFileExtension(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return "";
        }
        // lastIndexOf takes the last dot, so "a.b.pdf" yields "pdf".
        int i = filePath.lastIndexOf('.');
        if (i > -1) {
            return filePath.substring(i + 1); // 扩展名不带"."
        } else {
            // With no dot the whole path is returned, e.g. "file" is compared as its own extension
            // and matches no image type.
            return filePath;
        }
    }

    /**
     * 下载文件，并显示
     */
    private void downloadFile(String url) {
        FileDownLoad fd = FileDownLoad.getInstance();
        FileDownLoad.FileDownInfo info = new FileDownLoad.FileDownInfo();
        info.url = url;
        // For example, title "A" and a URL whose file name is "b.pdf" give "A-b.pdf".
        info.filename = title + "-" + FileUtils.getFileName(url);
        info.filepath = BaseApplication.datumDir;
        // Directory and name are joined with no separator added.
        File file = new File(info.filepath + info.filename);
        // Removes an earlier copy with the same name so the document is fetched again each time
        // the screen opens.
        if (file.exists()) {
            file.delete();
        }
        // The returned id ties together the observer registration, executeDownload and
        // getLocalFilePath.
        downloadId = fd.enqueue(this, info);
        showProgressDialog();
        // Registered before executeDownload is called. Only statuses 400, 500 and 200 are acted
        // on; any other status is ignored.
        fd.registerObserver(downloadId, new DownLoadObserver() {
            @Override
            public void onChange(int status, String str, int length) {
                // 400: 已取消, 500: 下载失败
                if (status == 500 || status == 400) {
                    // A cancel replaces the received text with a fixed message, while a failure
                    // shows the downloader's own text; either way the screen then closes.
                    if (status == 400) {
                        str = "下载已经取消";
                    }
                    ToastUtils.show(str);
                    finish();
                }
                // 200: 下载完成
                if (status == 200) {
                    // The path is looked up by download id rather than rebuilt from info, so the
                    // view opens the file wherever the downloader stored it.
                    File file = new File(getLocalFilePath());
                    if (file.exists()) {
                        fileView.displayFile(file);
                    }
                    // The dialog is dismissed even when the file is missing, which leaves the file
                    // view with nothing shown.
                    dismissProgressDialog();
                }
            }
        });
        fd.executeDownload(downloadId);
    }

    public void initViews() {
        findViewById(R.id.iv_scan_datum_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onBackClick();
                finish();
            }
        });
        findViewById(R.id.tv_scan_datum_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onOtherClick();
                // title, filePath and name are read when the button is clicked; they are assigned
                // further down in initViews.
                DatumListAdapter.share(title, v.getContext(), filePath, name);
            }
        });

        name = getIntent().getStringExtra(KEY_NAME_STRING);
        filePath = getIntent().getStringExtra(KEY_PATH_STRING);
        title = getIntent().getStringExtra(KEY_TITLE_STRING);

        TextView textView = (TextView) findViewById(R.id.tv_scan_datum_title);
        textView.setText(title + "-楼盘资料包");
        fileView = (SuperFileView2) findViewById(R.id.iv_scan_datum_sfv);

        // Image paths bypass the downloader and the datum directory entirely.
        if (isImageFile(filePath)) {
            final ImageView imageView = (ImageView) findViewById(R.id.iv_scan_datum_content);
            fileView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            showProgressDialog();
            // loadImage hands the bitmap to the listener instead of binding a view, so the
            // listener sets it itself; completion, failure and cancellation each dismiss the
            // dialog.
            ImageLoader.getInstance().loadImage(filePath, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    dismissProgressDialog();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    dismissProgressDialog();
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    dismissProgressDialog();
                }
            });
        } else {
            // The listener is installed before show() so that it is in place when the view asks
            // for a file path.
            fileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
                @Override
                public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                    downloadFile(filePath);
                }
            });
            fileView.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_scan_datum);
        hideTitle(true);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // fileView is null only if initViews never assigned it.
        if (fileView != null) {
            fileView.onStopDisplay();
        }
    }
}
