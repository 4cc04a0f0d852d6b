package com.mivatro.lib_common.platform.download

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 文件下载：url 可以是相对 baseUrl 的路径，也可以是完整地址；文件保存为 dir/fileName
 */
class FileDownloader(private val baseUrl: String, private val listener: DownloadListener) {

    private val client = OkHttpClient()
    private val handler = Handler(Looper.getMainLooper())
    private var call: Call? = null

    fun download(url: String, dir: String, fileName: String) {
        listener.onStartDownload()
        val request = Request.Builder().url(HttpUrl.get(baseUrl).resolve(url) ?: throw IllegalArgumentException(url)).build()
        call = client.newCall(request)
        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { listener.onFail(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw IOException("HTTP " + response.code())
                    val total = body.contentLength()
                    val file = File(dir, fileName)
                    file.parentFile?.mkdirs()
                    body.byteStream().use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(8192)
                            var sum = 0L
                            var last = -1
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) break
                                output.write(buffer, 0, read)
                                sum += read
                                val progress = if (total > 0) (sum * 100 / total).toInt() else -1
                                if (progress != last && progress >= 0) {
                                    last = progress
                                    handler.post { listener.onProgress(progress) }
                                }
                            }
                        }
                    }
                    handler.post { listener.onFinishDownload(file) }
                } catch (e: IOException) {
                    handler.post { listener.onFail(e) }
                } finally {
                    response.close()
                }
            }
        })
    }

    fun cancel() {
        call?.cancel()
    }
}
