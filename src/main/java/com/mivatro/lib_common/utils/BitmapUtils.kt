/*
 * Converts images between JPEG bytes, Base64 strings and Bitmaps, shrinks them by sampling or JPEG
 * quality, saves them to the camera folder, and draws Views into Bitmaps. Every encoder writes
 * through Bitmap.compress into a ByteArrayOutputStream. encodeImageFile first loads a downsampled
 * Bitmap through decodeSampledBitmap, which reads either an app asset via the top Activity or a
 * file path. Failures are caught and turned into null, empty results or false instead of being
 * thrown.
 */
package com.mivatro.lib_common.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CloseUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {

    /**
     * 图片文件空间压缩
     */
    fun encodeImageFile(path: String): String? {
        // Stays null, so the method returns null when the file can't be decoded or any step
        // throws.
        var base64 :String? = null
        var out: ByteArrayOutputStream? = null
        try {
            // The image is downsampled toward 1000x1000 before the quality-60 JPEG encode, which
            // keeps the Base64 payload small.
            val bitmap = decodeSampledBitmap(path, 1000, 1000)
            if (bitmap != null) {
                out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)
                // Recycled right after encoding, because this local bitmap is not used again.
                bitmap.recycle()
                return "data:image/jpg;base64," + Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
            }
        } catch (e: Exception) {
        } finally {
            CloseUtils.closeIO(out)
        }
        return base64
    }

    /**
     * Bitmap转Base64
     *
     * @param bitmap     需要转换的Bitmap
     * @param loadPrefix 是否需要添加Base64前缀信息
     * @return base64字符串
     */
    @JvmStatic
    fun bitmapToBase64(bitmap: Bitmap?, loadPrefix: Boolean = true): String {
        if (bitmap == null) {
            return ""
        }
        var out = ByteArrayOutputStream()
        try {
            out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // the written bytes.
            CloseUtils.closeIO(out)
            val btyes = out.toByteArray()
            return if (loadPrefix) {
                "data:image/jpg;base64," + Base64.encodeToString(btyes, Base64.DEFAULT)
            } else {
                Base64.encodeToString(btyes, Base64.DEFAULT)
            }
        } catch (e: IOException) {
            return ""
        } finally {
            CloseUtils.closeIO(out)
        }
    }

    fun bitmapToBytes(bitmap: Bitmap?): ByteArray {
        val out = ByteArrayOutputStream()
        val defaultBytes = ByteArray(0)
        // A null bitmap yields an empty array, not null.
        if (bitmap == null) return defaultBytes
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            return out.toByteArray()
        } catch (e: IOException) {
            return defaultBytes
        } finally {
            CloseUtils.closeIO(out)
        }
    }

    /**
     * 图片压缩
     */
    private fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        var bitmap: Bitmap?
        if (path.startsWith("file:///android_asset/")) {
            // Assets are read through the current top Activity, so this path needs an Activity on
            // screen. Asset images are decoded at full size, without sampling.
            val activity = ActivityUtils.getTopActivity()
            bitmap = activity.assets.open(path.removePrefix("file:///android_asset/")).use { BitmapFactory.decodeStream(it) }
        } else {
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // returns null, so the branch below runs for any path.
            bitmap = BitmapFactory.decodeFile(path, opts)
            if (null == bitmap) {
                val outHeight = opts.outHeight
                var scaleWidth = opts.outWidth / reqWidth
                val scaleHeight = outHeight / reqHeight
                // Takes the smaller ratio so that neither side is cut below the requested size by
                // this factor. For example, 4000x3000 gives ratios of 4 and 3, so 3 is used.
                // Integer division gives 0 for images under 1000 px on a side, and the next line
                // turns that into 1.
                scaleWidth = if (scaleWidth < scaleHeight) scaleWidth else scaleHeight
                opts.inSampleSize = if (scaleWidth <= 0) 1 else scaleWidth
                opts.inJustDecodeBounds = false
                bitmap = BitmapFactory.decodeFile(path, opts)
            }
        }
        return bitmap
    }

    /**
     * 将图片压缩到指定大小（KB）以内
     */
    fun compressToSize(bitmap: Bitmap?, kb: Long): Bitmap {
        val baos = ByteArrayOutputStream()
        var options = 100
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos) // 质量压缩方法，这里100表示不压缩
        // size/1024 truncates, so a 100 KB limit accepts up to 103,423 bytes. The first pass
        // re-encodes at quality 100, and the qualities tried are 100, 100, 90, down to 0. If even
        // quality 0 is too large, the loop ends with that last encoding.
        while (baos.toByteArray().size / 1024 > kb && options >= 0) { // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
            baos.reset()  // 重置baos即清空baos
            bitmap?.compress(Bitmap.CompressFormat.JPEG, options, baos)// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10
        }
        val isBm = ByteArrayInputStream(baos.toByteArray())// 把压缩后的数据baos存放到ByteArrayInputStream中
        // The final JPEG bytes are decoded into a new Bitmap, and the input bitmap is left as it
        // is.
        return BitmapFactory.decodeStream(isBm, null, null)
    }

    //base64转图片
    fun base64ToBitmap(base64Data: String?): Bitmap? {
        var bitmap: Bitmap? = null
        // Null or empty input returns null. The string must be bare Base64, because no data-URI
        // prefix is stripped here.
        if (!TextUtils.isEmpty(base64Data)) {
            try {
                var bytes: ByteArray? = Base64.decode(base64Data, Base64.DEFAULT)
                if (bytes != null) {
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
            } catch (e: Exception) {
                // Base64.decode throws IllegalArgumentException on malformed input, and that or
                // any decode error becomes null.
                bitmap = null
            }

        }
        return bitmap
    }

    fun saveBitmapToGallery(context: Context, bitmap: Bitmap?, picName: String): Boolean {
        bitmap ?: return false
        val fileName: String?
        var file: File?

        val root = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
        var fos: FileOutputStream? = null
        try {
            file = File(root, "$picName.jpg")
            //获取文件
            fileName = file.toString()
            fos = FileOutputStream(fileName)
            //写入文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)

        } catch (e: Exception) {
            // Any failure creating or writing the file, or closing it below, returns false and
            // skips the scan broadcast.
            return false
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                return false
            }

        }
        // 把文件插入到系统图库

        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri = Uri.fromFile(file)
        intent.data = uri
        // The media scanner broadcast is sent only after the stream is closed, so the gallery
        // indexes the complete file.
        context.sendBroadcast(intent)

        return true

    }


    fun viewToBitmap(context: Context, view: View): Bitmap {
        // A sum of 0 means the view has not been laid out yet. It is then measured without
        // constraints and laid out at its measured size, so that width and height become usable.
        if ((view.width + view.height) == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }

        // Bitmap.createBitmap throws if either size is still 0, for example for a view that
        // measures to nothing.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        if (bitmap != null) bitmap.eraseColor(context.resources.getColor(android.R.color.transparent))
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
}
