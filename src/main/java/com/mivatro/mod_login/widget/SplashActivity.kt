/*
 * Startup screen that shows a start-up image or a fallback logo and holds the first launch behind
 * the privacy dialog and then the role tip before it asks the view model to check the app version.
 * The "appVersion" result either shows an update panel, where a FileDownloader reports back to
 * this activity as DownloadListener, or schedules navigation. Logged-in users then load
 * permissions, and the "userRole" result routes them to the flexible-library or home screen; other
 * users go to login. The version observer sets totalSizeMb, apkFileName and downloader, the
 * download methods read them, and onDestroy clears pending handler work and the downloader.
 */
package com.mivatro.mod_login.widget

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_login.AppUpdateResponse
import com.mivatro.lib_common.bean.response.mod_login.UserRoleResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.platform.download.DownloadListener
import com.mivatro.lib_common.platform.download.FileDownloader
import com.mivatro.lib_common.shared.AppConstants
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.mod_login.R
import com.mivatro.mod_login.viewmodel.SplashViewModel
import java.io.File
import kotlin.system.exitProcess

class SplashActivity : BaseMvvmActivity<SplashViewModel>() , DownloadListener {

    /**
     * Parsed from the response size with "MB" stripped, for example "25.6MB" gives 25.6. It stays
     * 0 when parsing fails, which turns off the text in onProgress.
     */
    private var totalSizeMb = 0f
    /**
     * Set by onStartDownload and cleared on finish or failure, so taps during a download start
     * nothing new.
     */
    private var downloading = false
    /**
     * A no-argument Handler binds to the looper of the creating thread, here the main thread.
     */
    private val handler = Handler()
    private var downloader: FileDownloader? = null
    /**
     * An empty name marks that no usable download link was parsed; downloadApk checks this.
     */
    private var apkFileName: String = ""

    override fun setLayoutId(): Int = R.layout.login_splash_activity

    override fun initView(savedInstanceState: Bundle?) {

        SPUtils.getInstance().put("is_open_block_verify", false)

        val startImage = UserPermissionStore.functionPermissions.start_up_images

        // A null or empty start image falls back to showing the bundled logo view.
        if (!TextUtils.isEmpty(startImage)){
            ImageLoader.loadImage(this, startImage, findViewById(R.id.imgSplash))
        }else{
            findViewById<ImageView>(R.id.imgSplashLogo).visibility = View.VISIBLE
        }
    }

    override fun initEvent() {
        setOnClickListener(findViewById(R.id.btnComfirm),
            findViewById(R.id.btnCancle))
    }

    override fun initData() {
        // The flag defaults to true, so a fresh install sees the dialog; it becomes false only on
        // acceptance.
        if (SPUtils.getInstance().getBoolean("login_private", true)){
            PrivacyDialog(this, object : PrivacyDialog.ChoiceListener {
                override fun onChoice(choice: Int) {
                    // 2: the privacy policy was accepted
                    if (choice == 2){
                        SPUtils.getInstance().put("login_private", false)
                        // The version check runs only after the role tip is confirmed, so first
                        // launches pass through both dialogs first.
                        RoleTipDialog(this@SplashActivity, {
                            viewModel?.checkAppVersion()
                        }).show()
                    }else{
                        // Any choice other than 2 ends the process.
                        exitProcess(0)
                    }
                }

            }).apply {
                // Non-cancelable, so the user must pick a button.
                setCancelable(false)
            }.show()
        }else{
            viewModel?.checkAppVersion()
        }
    }

    override fun onSingleClick(v: View?) {
        when (v?.id){
            R.id.btnComfirm -> downloadApk()
            R.id.btnCancle -> {
                // Records the dismissal time, which isUpdateTipDue compares against to hide the
                // panel for a while.
                SPUtils.getInstance().put("updateTips", SystemClock.elapsedRealtime())
                if (LoginStore.getLoginInfo() != null){
                    val loginInfo = LoginStore.getLoginInfo()
                    // A flexible user who is not yet authorised goes to the flexible library;
                    // everyone else goes home. The "userRole" observer applies the same rule.
                    if (loginInfo?.user?.is_flexible == 1 && loginInfo?.user?.is_flexible_auth == 0){
                        ARouter.getInstance().build("/mod_flexible_library/FlexibleActivity").navigation()
                    }else{
                        ARouter.getInstance().build("/mod_home/HomeActivity").navigation()
                    }
                }else{
                    ARouter.getInstance().build("/mod_login/LoginActivity").navigation()
                }
                finish()
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("appVersion", AppUpdateResponse::class.java).observe(this, Observer { response->
            if (response != null && response.is_issue != 0 && response.version != AppUtils.getAppVersionName() && isUpdateTipDue()){
                findViewById<RelativeLayout>(R.id.rlAppUpdata).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvUpdateTitle).text = response.version + "版本更新"
                findViewById<TextView>(R.id.tvUpdateContent).text = response.change_history
                // A forced update hides cancel, leaving only the download button.
                if (response.is_force_update == 1) findViewById<Button>(R.id.btnCancle).visibility = View.GONE
                try{
                    totalSizeMb = response.size.replace("MB", "").toFloat()
                    // The url is split at its last "/": "a/b/c.apk" gives the name "c.apk" and the
                    // base "a/b/" for the downloader.
                    apkFileName = response.url.substring(response.url.lastIndexOf("/")+1,response.url.length)
                    downloader = FileDownloader(response.url.substring(0,response.url.lastIndexOf("/")+1), this@SplashActivity)
                    findViewById<TextView>(R.id.tvProgress).text = "0MB/${response.size}"
                }catch (t : Exception){
                    scheduleNavigation()
                }
            }else{
                scheduleNavigation()
            }
        })

        registerSubscriber("userRole", UserRoleResponse::class.java).observe(this, Observer {
            // A null role sends the user back to login after a toast; finish() below runs in both
            // branches.
            if (it == null) {
                ToastUtils.showShort("获取用户信息失败，请重新登录")
                ARouter.getInstance().build("/mod_login/LoginActivity").navigation()
            } else {
                UserPermissionStore.saveUserRole(it)
                LoginStore.updateUser(it.user)
                val loginInfo = LoginStore.getLoginInfo()
                if (loginInfo?.user?.is_flexible == 1 && loginInfo?.user?.is_flexible_auth == 0){
                    ARouter.getInstance().build("/mod_flexible_library/FlexibleActivity").navigation()
                }else{
                    ARouter.getInstance().build("/mod_home/HomeActivity").navigation()
                }
            }
            finish()
        })
    }

    private fun scheduleNavigation() {
        // The one-second delay keeps the splash visible, and onDestroy cancels it if the screen
        // goes away first.
        handler.postDelayed({
            if (LoginStore.getLoginInfo() != null) {
                val resources = this@SplashActivity.resources
                val dm = resources.displayMetrics
                // Logged-in users are not navigated or finished here; the permission load receives
                // the screen size in pixels.
                viewModel?.loadPermissions(dm.widthPixels, dm.heightPixels)
            }else{
                ARouter.getInstance().build("/mod_login/LoginActivity").navigation()
                finish()
            }
        }, 1000)
    }

    private fun isUpdateTipDue() : Boolean =
        (SystemClock.elapsedRealtime() - SPUtils.getInstance().getLong("updateTips", 0L)).let { it < 0 || it > 18000 }

    private fun downloadApk() {
        if (TextUtils.isEmpty(apkFileName)){
            ToastUtils.showShort("当前下载链接已失效")
        }else{
            if (!downloading){
                val file = File("${AppConstants.appDir}/fangzherongyao.apk")
                // The existing file is installed only if the progress bar reached 100 in this
                // session; otherwise it is downloaded again.
                if (file.exists() && findViewById<ProgressBar>(R.id.progressBar).progress == 100) {
                    AppUtils.installApp(file)
                } else {
                    // Both storage permissions are requested, and the download starts only once
                    // they are granted; denial does nothing.
                    PermissionHelper.requestPermissions(this, object : PermissionHelper.PermissionListener{
                        override fun onGranted() {
                            val file = File("${AppConstants.appDir}/fangzherongyao.apk")
                            // Deletes any earlier copy so the download writes a fresh file under
                            // the same fixed name.
                            if (file.exists()) FileUtils.delete(file)
                            downloader?.download(apkFileName,
                                AppConstants.appDir,
                                "fangzherongyao.apk")
                        }

                        override fun onDenied() {
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }
    }

    override fun onStartDownload() {
        downloading = true
        findViewById<TextView>(R.id.tvProgress).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun onProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.progressBar).progress = progress
        // With progress 40 and a total of 25, the text reads 0.4 × 25 = 10.0MB/25.0MB; it is
        // skipped while the size is unknown.
        if (totalSizeMb != 0f) {
            findViewById<TextView>(R.id.tvProgress).text =
                "${PreciseMath.multiplyFloat(PreciseMath.divideFloat(progress.toFloat(), 100f), totalSizeMb)}MB/${totalSizeMb}MB"
        }
    }

    override fun onFinishDownload(file: File) {
        downloading = false
        findViewById<TextView>(R.id.tvProgress).text = "${totalSizeMb}MB/${totalSizeMb}MB"
        AppUtils.installApp(file)
    }

    override fun onFail(error: Throwable) {
        // Clearing the flag lets the download button start a new attempt.
        downloading = false
        ToastUtils.showShort("下载失败，请重试")
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback, including the delayed navigation, and
        // cancel() stops a download in progress.
        handler.removeCallbacksAndMessages(null)
        downloader?.cancel()
    }
}
