/*
 * Runs the scanning screen that ScannerUtils launches. A DecoratedBarcodeView with a square
 * framing area is driven by a CaptureManager, which must receive each lifecycle callback the
 * activity gets. initView builds the manager and finds the torch checkbox, the back button and the
 * scan line, so it has to run before initEvent attaches their listeners. onResume starts the scan
 * line animation after a short delay, and onPause tears it down.
 */
package com.mivatro.lib_common.platform.zxing

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView

import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.Size
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.utils.ViewAnimHelper

class QRCodeCaptureActivity : BaseActivity() {

    private var animation: ObjectAnimator? = null

    private var scanLineTask: Runnable? = null

    /**
     * 重定义扫描类
     */
    lateinit var mCaptureManager: CaptureManager


    override fun setLayoutId(): Int = R.layout.common_zxing_activity

    override fun initData() {

    }

    private lateinit var zxingLight: CheckBox
    private lateinit var btnBack: Button
    private lateinit var scannerLine: ImageView

    override fun initView(savedInstanceState: Bundle?) {
        val dbv = findViewById<DecoratedBarcodeView>(R.id.dbcvScanner)
        /**
         * 初始化 CaptureManager
         */
        dbv.barcodeView.setFramingRectSize(
            Size(
                resources.getDimensionPixelOffset(R.dimen.dp_200),
                resources.getDimensionPixelOffset(R.dimen.dp_200)
            )
        )

        mCaptureManager =
            CaptureManager(this, findViewById<DecoratedBarcodeView>(R.id.dbcvScanner))
        mCaptureManager.initializeFromIntent(intent, savedInstanceState)
        // Starts decoding; CaptureManager hands the result back to the activity that started the
        // scan.
        mCaptureManager.decode()

        zxingLight = dbv.findViewById(R.id.zxing_light)
        btnBack = dbv.findViewById(R.id.btnBack)
        scannerLine = dbv.findViewById(R.id.scannerLine)
    }

    override fun initEvent() {
        /**
         * 设置二维码是否灯亮
         */
        zxingLight.setOnCheckedChangeListener { buttonView, isChecked ->
            val dbv = findViewById<DecoratedBarcodeView>(R.id.dbcvScanner)
            dbv.barcodeView.cameraInstance.setTorch(isChecked)
        }

        btnBack.setOnClickListener { finish() }

    }

    override fun onSingleClick(v: View?) {

    }

    /**
     * 调用生命周期
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // CaptureManager writes its own state into the bundle that initializeFromIntent reads on
        // recreation.
        mCaptureManager.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mCaptureManager.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mCaptureManager.onPause()
        // Drops a scan-line start that is still waiting, so the animation cannot begin while the
        // screen is paused.
        scanLineTask?.let { scannerLine.removeCallbacks(it) }
        animation?.cancel()
    }

    override fun onResume() {
        super.onResume()
        mCaptureManager.onResume()

        //扫描线动画
        scannerLine.postDelayed(Runnable {
            // Cancels any earlier animator before creating a new one, so repeated resumes leave
            // only one running.
            animation?.cancel()
            animation = ViewAnimHelper.translateYAnimator(
                resources.getDimension(R.dimen.dp_0),
                resources.getDimension(R.dimen.dp_180),
                2000L, scannerLine
            )
            animation?.repeatCount = ObjectAnimator.INFINITE
            animation?.start()
        }.also { scanLineTask = it }, 400)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val dbv = findViewById<DecoratedBarcodeView>(R.id.dbcvScanner)
        // The scanner view gets the key first; the activity's default handling runs only when the
        // view does not consume it.
        return dbv.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }
}
