package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * lib_zxing 的二维码工具：生成二维码图片、设置扫码界面布局、扫码结果回调
 */
public class CodeUtils {

    public static final String LAYOUT_ID = "layout_id";

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /**
     * 生成 w x h 的二维码；logo 不为空时画在中间。内容为空或编码失败时返回 null
     */
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.L : ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (logo != null) {
                Canvas canvas = new Canvas(bitmap);
                int size = Math.min(w, h) / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
                canvas.drawBitmap(scaled, (w - size) / 2f, (h - size) / 2f, null);
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    /** 扫码界面使用的布局 */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        if (captureFragment == null || layoutId == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }
}
