/*
 * Starts the QR scanner through IntentIntegrator, reads the scanned text back from the returned
 * intent, and renders text as a QR code bitmap. The scanner is launched for a result with the
 * given request code, so the caller's onActivityResult must pass its data to obtainResult.
 * createQRCode encodes at the requested pixel size and copies the module matrix into a black and
 * white bitmap.
 */
package com.mivatro.lib_common.platform.zxing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object ScannerUtils {
    const val DEFAULT_SCANNER_RCODE = 49374

    fun startScanner(mContext: Activity, requestCode: Int) {
        IntentIntegrator(mContext)
            .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)        // 扫码的类型,可选：一维码，二维码，一/二维码
            .setCaptureActivity(QRCodeCaptureActivity::class.java)     // 设置自定义的activity是QRCodeCaptureActivity
            .setRequestCode(requestCode)                         // 设置请求码  【开始扫码，扫码完成 onActivityResult 会根据该值执行对应业务】
            .setBeepEnabled(false)                                     // 扫描不打开声音
            .initiateScan()
    }

    /**
     * 启动扫描，请求码默认DEFAULT_SCANNER_RCODE
     */
    fun startScannerQRcode(mContext: Activity) {
        startScanner(mContext, DEFAULT_SCANNER_RCODE)
    }

    /**
     * 处理扫描接口返回
     */
    fun obtainResult(requestCode: Int, resultCode: Int, intent: Intent?): String {

        // A missing intent yields an empty string, the same value returned when nothing was
        // scanned.
        intent ?: return ""

        val scanResult = IntentIntegrator.parseActivityResult(resultCode, intent)
        if (null != scanResult && null != scanResult.contents) {
            // contents返回的字符串结果
            return scanResult.contents
        }
        return ""
    }

    /**
     * 处理扫描接口返回
     */
    fun obtainResult(requestCode: Int, intent: Intent?): String {

        intent ?: return ""

        // The result code is taken as RESULT_OK, so only the intent's contents decide the outcome.
        val scanResult = IntentIntegrator.parseActivityResult(Activity.RESULT_OK, intent)
        if (null != scanResult && null != scanResult.contents) {
            // contents返回的字符串结果
            return scanResult.contents
        }
        return ""
    }

    /**
     * 创建二维码
     *
     * @param str    需要转成二维码的文字，如字符串、链接等
     * @param size   二维码的宽和高（单位：px）
     * @param margin       二维码边界空白大小 0 ~ 4，其中 0 没有空白边，1 有一个单位的空白边。。。以此类推
     * @return Bitmap 位图
     */
    @Throws(WriterException::class)
    fun createQRCode(str: String, size: Int, margin: Int = 0): Bitmap {

        // 配置参数
        val hints = HashMap<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.M
        hints[EncodeHintType.MARGIN] = margin
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        val matrix = QRCodeWriter().encode(
            str, BarcodeFormat.QR_CODE, size, size,
            hints
        )

        // The size is read from the matrix because QRCodeWriter returns a larger matrix when size
        // is smaller than the code needs.
        val width = matrix.width
        val height = matrix.height

        // 二维矩阵转为一维像素数组
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row: with width 200, the module at x 3, y 2 lands
                    // at index 2 * 200 + 3 = 403.
                    pixels[y * width + x] = Color.BLACK
                } else {
                    pixels[y * width + x] = Color.WHITE
                }
            }
        }

        //生成二维码图片
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

}
