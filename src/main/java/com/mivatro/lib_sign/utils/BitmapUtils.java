package com.mivatro.lib_sign.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Turns the signature pad's bitmap into a file to upload.
 */
public class BitmapUtils {

    /**
     * A copy of bitmap over a solid background colour (JPEG has no transparency); null for no bitmap.
     */
    public static Bitmap withBackground(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /**
     * Writes bitmap in format ("JPG"/"JPEG", "PNG" or "WEBP") at quality (0-100) into the app's
     * external files folder "sign"; returns the file's path, or "" when it could not be written.
     */
    public static String saveToFile(Context context, Bitmap bitmap, int quality, String format) {
        Bitmap.CompressFormat compressFormat;
        String extension = format.toLowerCase();
        if ("png".equals(extension)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if ("webp".equals(extension)) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        } else {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        File dir = context.getExternalFilesDir("sign");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "sign");
        }
        File file = new File(dir, "sign_" + System.currentTimeMillis() + "." + extension);
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            boolean written = bitmap.compress(compressFormat, quality, out);
            out.close();
            return written ? file.getAbsolutePath() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
