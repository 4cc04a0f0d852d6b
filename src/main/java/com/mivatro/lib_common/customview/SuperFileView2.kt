package com.mivatro.lib_common.customview

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mivatro.lib_common.shared.AppConstants
import com.tencent.smtt.sdk.TbsReaderView
import java.io.File

/**
 * Shows a local document (pdf, doc, xls, ppt, txt) through the TBS file reader. show() asks the
 * owner for the file through the OnGetFilePathListener; the owner fetches it and calls
 * displayFile(file).
 */
class SuperFileView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var readerView: TbsReaderView? = null
    private var onGetFilePathListener: OnGetFilePathListener? = null

    fun setOnGetFilePathListener(listener: OnGetFilePathListener) {
        onGetFilePathListener = listener
    }

    fun show() {
        onGetFilePathListener?.onGetFilePath(this)
    }

    fun displayFile(file: File) {
        if (!file.exists()) return
        readerView?.onStop()
        removeAllViews()
        val reader = TbsReaderView(context, TbsReaderView.ReaderCallback { _, _, _ -> })
        readerView = reader
        addView(reader, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val tempDir = File(AppConstants.tbsTempDir)
        if (!tempDir.exists()) tempDir.mkdirs()
        val bundle = Bundle()
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.path)
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, tempDir.path)
        if (reader.preOpen(file.extension, false)) {
            reader.openFile(bundle)
        }
    }

    fun onStopDisplay() {
        readerView?.onStop()
    }

    fun interface OnGetFilePathListener {
        fun onGetFilePath(view: SuperFileView2)
    }
}
