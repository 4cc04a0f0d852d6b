/*
 * Activity that downloads a PDF from a passed URL into the app cache and shows it in a
 * SuperFileView2, with a loading bar visible during the download. The companion show builds the
 * launching Intent, and initView reads the url, title and isNeedSave extras back before setting up
 * the view. The view's file-path callback starts the download. A right-hand text button, visible
 * only when isNeedSave is true, passes the same URL to another app through ACTION_VIEW. onDestroy
 * stops the view's display.
 */
package com.mivatro.lib_common.customview.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.customview.SuperFileView2
import com.mivatro.lib_common.platform.download.DownloadListener
import com.mivatro.lib_common.platform.download.FileDownloader

import java.io.File

class ReadPdfDialog : BaseActivity() {

    var title: String? = ""
    var url: String = ""
    /**
     * Defaults to true when the extra is missing.
     */
    var isNeedSave = true        //是否需要下载

    var isShowTitle = true

    /**
     * Fixed file name, so every download targets the same path inside cacheDir.
     */
    val tempFile = "temp.pdf"

    override fun setLayoutId(): Int {
        return R.layout.common_read_pdf_dialog
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string.
        url = intent.getStringExtra("url") ?: ""
        title = intent.getStringExtra("title")
        isNeedSave = intent.getBooleanExtra("isNeedSave", true)

        initFileView()
    }

    override fun initEvent() {
        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun onSingleClick(view: View) {
    }

    fun initFileView() {
        findViewById<TextView>(R.id.tvRight).visibility = if (!isNeedSave) View.GONE else View.VISIBLE

        findViewById<SuperFileView2>(R.id.mSuperFileView).run {
            // Registered before show, so the view can request its file through this callback.
            setOnGetFilePathListener {
                getFilePathAndShowFile(it)
            }
            show()
        }

        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            // Opens the remote URL in whichever app handles it, not the downloaded copy.
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    /**
     * Downloads url to cacheDir/tempFile, then hands the resulting File to the view. The loader is
     * shown on start and hidden on both finish and failure.
     */
    private fun getFilePathAndShowFile(view: SuperFileView2) {
        FileDownloader("https://downloads.example/", object : DownloadListener {
            override fun onStartDownload() {
                findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
            }

            // Progress is ignored; the loader is only shown or hidden.
            override fun onProgress(progress: Int) {
            }

            override fun onFinishDownload(file: File) {
                view.displayFile(file)
                findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
            }

            // On failure only the loader is hidden; nothing is displayed and no message is shown.
            override fun onFail(errorInfo: Throwable) {
                findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
            }

        }).download(url, cacheDir.path, tempFile)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view's display after the base class has finished its own teardown.
        findViewById<SuperFileView2>(R.id.mSuperFileView).onStopDisplay()
    }

    companion object {
        /**
         * The Intent keys used here must match the ones initView reads; title and isNeedSave are
         * optional.
         */
        fun show(context: Context?, url: String?, title: String? = "", isNeedSave: Boolean? = true) {
            val intent = Intent(context, ReadPdfDialog::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("isNeedSave", isNeedSave)

            context?.startActivity(intent)
        }
    }

}
