package com.velletix.quanminsale.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.velletix.quanminsale.framework.base.BaseApplication;

import java.io.File;

/**
 * 拍照、相册选图；结果由 getResultUri 按本类的请求码取出
 */
public class ImagePicker {

    public static final int REQUEST_CAMERA = 0x2101;
    public static final int REQUEST_GALLERY = 0x2102;
    /** 清单里登记的 support FileProvider(外部存储) */
    private static final String FILE_PROVIDER = "com.example.selectpicture.fileprovider";

    /** 最近一次拍照的文件 */
    private static String cameraPath;
    /** 进程被回收后仍可取回拍照文件 */
    private static final String PREFS_NAME = "image_picker";
    private static final String KEY_CAMERA_PATH = "camera_path";

    public static void openCamera(Activity activity) {
        openCamera(activity, BaseApplication.imageDir + System.currentTimeMillis() + ".jpg", REQUEST_CAMERA);
    }

    /** 拍照存入 path，结果按 requestCode 返回 */
    public static void openCamera(Activity activity, String path, int requestCode) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        cameraPath = path;
        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CAMERA_PATH, path).apply();
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** 拍照或相册的结果图片；其它请求或取消时为 null */
    public static Uri getResultUri(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA) {
            String path = cameraPath != null ? cameraPath
                    : activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CAMERA_PATH, null);
            return path == null ? null : Uri.fromFile(new File(path));
        }
        if (requestCode == REQUEST_GALLERY) {
            return data == null ? null : data.getData();
        }
        return null;
    }

    /** uri 对应的本地文件路径，取不到时为 null */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
