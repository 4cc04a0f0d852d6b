package com.velletix.quanminsale.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片与 base64 文本互转(上传图片用；不带 data:image 前缀)
 */
public class Base64Encoder {

    /** 图片按 PNG 编码；bitmap 为 null 时为 "" */
    public static String encode(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** 文件内容编码；文件读不到时为 "" */
    public static String encodeFile(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** base64(可带 data:image/...;base64, 前缀)解码为图片，无法解码时为 null */
    public static Bitmap toBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        if (comma >= 0) {
            base64 = base64.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
