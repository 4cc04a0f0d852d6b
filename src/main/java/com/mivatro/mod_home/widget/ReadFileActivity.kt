/*
 * Opens a local file, whose path arrives in the "readFile_path" extra, in a TbsReaderView added to
 * the root layout. initView makes sure the temp directory exists and takes the extension from the
 * path. preOpen then decides whether the reader handles that type; if so, the path and temp
 * directory go to openFile in a Bundle. Otherwise jpg, jpeg and png paths are loaded into
 * photoView through ImageLoader, and other types show nothing.
 */
package com.mivatro.mod_home.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.smtt.sdk.TbsReaderView
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.shared.AppConstants
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_home.R
import kotlinx.android.synthetic.main.home_read_file_activity.*
import java.io.File

@Route(path = "/mod_home/ReadFileActivity")
class ReadFileActivity : BaseActivity(), TbsReaderView.ReaderCallback {

    /**
     * Created in initView, so onStop relies on initView having run first.
     */
    private lateinit var readerView: TbsReaderView

    override fun setLayoutId(): Int = R.layout.home_read_file_activity


    override fun initView(savedInstanceState: Bundle?) {
        readerView = TbsReaderView(this, this)
        // Index 0 places the reader before the layout's other children, so it is drawn beneath
        // them.
        rootView.addView(readerView, 0)

        ensureTempDir()

        val filePath = intent.getStringExtra("readFile_path")
        val fileExtension = getFileExtension(filePath)
        val canOpen = readerView.preOpen(fileExtension, false)
        if (canOpen) {
            val param = Bundle()
            param.putString("filePath", filePath)
            param.putString("tempPath", AppConstants.tbsTempDir)
            readerView.openFile(param)
        } else {
            when (fileExtension) {
                "jpg", "jpeg", "png" -> {
                    ImageLoader.loadImageDirect(this,filePath,photoView)
                }
            }
        }

    }

    /**
     * mkdir creates only the last path segment, so the parent of tbsTempDir must already exist.
     */
    private fun ensureTempDir() {
        val file = File(AppConstants.tbsTempDir)
        if (!file.exists()) {
            file.mkdir()
        }
    }

    override fun initEvent() {
        imgBack.setOnClickListener {
            finish()
        }
    }

    override fun initData() {}
    override fun onCallBackAction(actionCode: Int?, data: Any?, error: Any?) {}

    override fun onSingleClick(v: View?) {}

    /**
     * Returns the text after the last dot, so "/docs/a.b/report.pdf" gives "pdf"; a path with no
     * dot comes back unchanged, and letter case is kept.
     */
    private fun getFileExtension(filePath: String): String {
        var path = filePath
        if (!TextUtils.isEmpty(path)) {
            val lastDotIndex = path.lastIndexOf('.')
            if (lastDotIndex > -1) {
                path = path.substring(lastDotIndex + 1)
            }
        }
        return path
    }

    override fun onStop() {
        super.onStop()
        readerView.onStop()
    }
}
