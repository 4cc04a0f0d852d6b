/*
 * Scans a bank card with the camera and hands the recognized result back to the caller. Each
 * picture the camera view takes automatically goes to the view model for recognition; a result
 * delivered under the walletBankCardScanner key beeps, vibrates, is put in the result intent with
 * RESULT_OK and closes the screen. The camera runs only between onResume and onPause, where an
 * animated scan line also starts and stops, and the camera orientation follows the device
 * configuration.
 */
package com.mivatro.mod_wallet.widget

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Display
import android.view.Surface
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.zxing.client.android.BeepManager
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.ScannerBankCardResponse
import com.mivatro.lib_common.customview.camera.CameraThreadPool
import com.mivatro.lib_common.customview.camera.CameraView
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.lib_common.utils.ViewAnimHelper
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.viewmodel.WalletBankCardScanViewModel

import kotlinx.android.synthetic.main.wallet_bank_card_scanner_activity.*

import java.io.Serializable

@Route(path = "/mod_wallet/WalletBankCardScannerActivity")
class BankCardScanActivity : BaseMvvmActivity<WalletBankCardScanViewModel>() {
    /**
     * Created in initData; finishWithResult relies on initData having run first.
     */
    private lateinit var beepManager: BeepManager

    //扫描动画
    private var scanAnimator: ObjectAnimator? = null

    override fun setLayoutId() = R.layout.wallet_bank_card_scanner_activity

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initEvent() {
        setOnClickListener(imgBack, lightCtrl)

        cameraView.setAutoPictureCallback(object : CameraView.OnTakePictureCallback {
            override fun onPictureTaken(filePath: String?) {
                // Every auto-captured picture is sent for recognition, as base64 of the file.
                filePath?.let { viewModel?.scanBankCard(BitmapUtils.encodeImageFile(it)) }
            }
        })
    }

    override fun initData() {
        val configuration = resources.configuration
        // Sets the camera orientation once at start; onConfigurationChanged repeats this on later
        // changes.
        applyOrientation(configuration)

        // 初始化拍照后的音效及其他提醒
        beepManager = BeepManager(this)
        beepManager.setBeepEnabled(true)
        beepManager.isVibrateEnabled= true
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.lightCtrl -> {
                // Flash mode 1 while the toggle is checked, 0 when it is cleared.
                if (lightCtrl.isChecked) {
                    cameraView.cameraControl.setFlashMode(1)
                } else {
                    cameraView.cameraControl.setFlashMode(0)
                }
            }
            else -> {

            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping the camera and the animation here pairs with starting both in onResume.
        cameraView.stop()
        scanAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        cameraView.start()

        // 开启扫描动画
        scannerLine.postDelayed({
            // The delay can outlast the resumed state; if the screen was paused meanwhile the
            // animation is not started, so it cannot run while the camera is stopped.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@postDelayed
            // Cancels any earlier animator before replacing it, so repeated resumes leave only one
            // running.
            scanAnimator?.cancel()
            scanAnimator = ViewAnimHelper.translateYAnimator(
                resources.getDimension(R.dimen.dp_0),
                resources.getDimension(R.dimen.dp_177),
                2000, scannerLine
            )
            // Sweeps from dp_0 to dp_177 over 2000 ms and repeats without end until onPause
            // cancels it.
            scanAnimator?.repeatCount = ObjectAnimator.INFINITE
            scanAnimator?.start()
        }, 1000)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation(newConfig)
    }

    override fun dataObserver() {
        registerSubscriber("walletBankCardScanner", ScannerBankCardResponse.Result::class.java).observe(this, Observer { response ->
            finishWithResult(response)
        })
    }

    /**
     * 识别完成后响应
     */
    private fun finishWithResult(result: ScannerBankCardResponse.Result?) {
        beepManager.playBeepSoundAndVibrate()

        val intent = Intent()
        // A null result is passed as a null extra, and the caller still gets RESULT_OK.
        intent.putExtra("walletScannerResult", result as Serializable?)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 动态设置摄像头是否横屏扫描
     */
    private fun applyOrientation(configuration: Configuration) {
        var orientation = 0
        val windowManager: WindowManager = windowManager
        val display: Display = windowManager.defaultDisplay
        val rotation: Int = display.rotation
        when (configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Landscape with rotation 0 or 90 gives 90 and any other rotation gives 270;
                // portrait keeps 0.
                orientation = when (rotation) {
                    Surface.ROTATION_0, Surface.ROTATION_90 -> 90
                    else -> 270
                }
            }
            else -> {
                // For any other orientation this sets 0, and the call below sets 0 again.
                cameraView.setOrientation(0)
            }
        }
        cameraView.setOrientation(orientation)
    }

    override fun onDestroy() {
        // Cancels the auto-focus timer before the base teardown.
        CameraThreadPool.cancelAutoFocusTimer()

        super.onDestroy()
    }
}
