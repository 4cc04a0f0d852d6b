/*
 * Lists an estate's resource files and downloads them, either one tapped row, which then opens in
 * a reader screen, or every checked row in sequence when the download button is pressed. The
 * fragment is its own download listener, so each finished download calls back into
 * onFinishDownload, which starts the next file of a batch or ends the run. The fields
 * openAfterDownload, selectedResources and downloadIndex carry that run's state between the click
 * handlers and the callbacks. onFail, and onFinishDownload after the last file, reset that state.
 * Loading status goes to the host activity's bus, and setEstateDetail must be called before
 * initView reads the data.
 */
package com.mivatro.mod_home.fragment

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.base.LiveBus
import com.mivatro.lib_common.bean.normal.ActivityStatus
import com.mivatro.lib_common.bean.response.mod_home.EstateDetailResponse
import com.mivatro.lib_common.bean.response.mod_home.ProjectResource
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.platform.download.DownloadListener
import com.mivatro.lib_common.platform.download.FileDownloader
import com.mivatro.lib_common.platform.init.PlatformInitializer
import com.mivatro.lib_common.shared.AppConstants
import com.mivatro.mod_home.R
import com.mivatro.mod_home.adapter.EstateDataPackAdapter
import java.io.File

class EstateDataPackFragment : BaseFragment(), DownloadListener {
    /**
     * Read only once, in initView, so a value set after the view is built never reaches the list.
     */
    private var estateDetail: EstateDetailResponse? = null
    private var adapter: EstateDataPackAdapter? = null
    /**
     * Passing this fragment as the listener routes start, finish and failure events to the
     * overrides below.
     */
    private val downloader = FileDownloader("http://pre.api.example/", this)
    /**
     * Set only by a row tap, and decides on finish whether the file is opened or a save-location
     * toast is shown; permission denial, failure and finish all clear it.
     */
    private var openAfterDownload = false
    /**
     * Stays null when the host is not a BaseActivity, and every post uses a safe call, so loading
     * updates are then skipped.
     */
    private var liveBus: LiveBus? = null

    private var downloadIndex = 0
    /**
     * Non-null only during a batch started by the download button; for a single tap it is null, so
     * onFinishDownload ends after one file.
     */
    private var selectedResources: ArrayList<ProjectResource>? = null

    fun setEstateDetail(estateDetail: EstateDetailResponse?) {
        this.estateDetail = estateDetail
    }

    override fun setLayoutId(): Int = R.layout.home_estate_details_data_package_fragment

    override fun initView(savedInstanceState: Bundle?) {
        if (activity != null && activity is BaseActivity) {
            liveBus =
                (activity as BaseActivity).liveBus
        }
        if (estateDetail != null) {
            estateDetail?.project_resource?.let {
                // With an empty resource list, the return skips adapter setup, so adapter stays
                // null and the select-all, download and share buttons do nothing.
                if (it.size == 0) {
                    requireView().findViewById<TextView>(R.id.tvNullData).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llTitle) .visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rvDataPackage) .visibility = View.GONE
                    return
                }
            }
            //初始化列表
            val linearLayoutManager = LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvDataPackage) .layoutManager = linearLayoutManager
            adapter = EstateDataPackAdapter(estateDetail?.project_resource?.toMutableList())
            adapter?.setOnItemClickListener { adapter, view, position ->
                openAfterDownload = true
                val item = this@EstateDataPackFragment.adapter?.getItem(position)
                if (item != null){
                    val size = item.size
                    //不包含MB时直接下载
                    if (size.indexOf("MB") == -1) {
                        downloadWithPermission(item.path,item.file_name)
                    }else{
                        //如果是M。超过5则给出弹框提示当前不是wifi 环境，是否继续预览，
                        // 如果选择再也不提示，记录class，小于5，直接下载
                        try {
                            // For example, "12.5MB" gives "12.5", then 12.5, which is over 5 and
                            // goes to the Wi-Fi check, while "3MB" gives 3 and downloads at once.
                            val indexOf = size.indexOf("MB")
                            val substring = size.substring(0, indexOf)
                            val toDouble = substring.toDouble()
                            if (toDouble > 5){
                                // The never-ask flag is keyed by this fragment's class and is
                                // written by the warning dialog's confirm handler.
                                if (NetworkUtils.isWifiConnected() || LoginStore.getClassFlag(javaClass)){
                                    //当前是wifi环境或已选择不再提示，直接下载
                                    downloadWithPermission(item.path,item.file_name)
                                }else{
                                    showMobileDataWarning(item)
                                }
                            }else{
                                downloadWithPermission(item.path,item.file_name)
                            }
                        }catch (e:Exception){
                            downloadWithPermission(item.path,item.file_name)
                        }

                    }
                }
            }
            //设置item间距
            requireView().findViewById<RecyclerView>(R.id.rvDataPackage)
                .addItemDecoration(SpaceItemDecoration(2, 5.0f))

            //绑定adapter
            (requireView().findViewById<RecyclerView>(R.id.rvDataPackage))
                .adapter = adapter
        }
    }


    private fun showMobileDataWarning(mItem: ProjectResource){
         // Only confirming acts: it stores the dialog's never-ask choice, starts the download and
         // closes the dialog.
         val tipsDialog = TipsDialog(activity!!)
        tipsDialog.content = "预览将消耗${mItem.size}流量，当前不是Wi-Fi环境,是否继续预览"
        tipsDialog.showNerverBtn = true
        tipsDialog.comfirmText = "继续预览"
        tipsDialog.onTipsDialogClickListener = (object: TipsDialog.OnTipsDialogClickListener{
            override fun onClick(dialog: BaseDialog, isNever: Boolean) {
                LoginStore.setClassFlag(this@EstateDataPackFragment.javaClass,isNever)
                downloadWithPermission(mItem.path,mItem.file_name)
                dialog.dismiss()
            }
        })
        tipsDialog.show()
    }

    override fun initEvent() {
        setOnClickListener(
            requireView().findViewById<Button>(R.id.btnShare),
            requireView().findViewById<Button>(R.id.btnSelectAll),
            requireView().findViewById<Button>(R.id.btnDownLoad))

        // Back press cancels the running download and posts status 1, the same status that finish
        // and failure post to end the loading state.
        this.setOnBackHandleInterface(object : BaseFragment.BackHandleInterface{
            override fun handleBack() {
                downloader.cancel()
                liveBus?.postEvent("loading", ActivityStatus(1))
            }

        })

    }

    override fun initData() {

    }

    /**
     * Both storage permissions are requested and the download starts only when they are granted;
     * denial clears openAfterDownload, and a detached fragment does nothing.
     */
    fun downloadWithPermission(filePath: String, fileName: String){
        val activity= this.activity
        if (null != activity){
            PermissionHelper.requestPermissions(activity, object : PermissionHelper.PermissionListener{
                override fun onGranted() {
                    downloader.download(filePath, AppConstants.appDir, fileName)
                }

                override fun onDenied() {
                    openAfterDownload = false
                }

            },Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    }

    /**
     * Status 0 with a downloading message shows loading until a status-1 post ends it.
     */
    override fun onStartDownload() {
        liveBus?.postEvent("loading", ActivityStatus(0, "正在下载.."))
    }

    override fun onProgress(progress: Int) {

    }

    override fun onFinishDownload(file: File?) {
        // Batch trace with three checked files: the button starts index 0, the first finish moves
        // to 1 and the second to 2, each starting that file, and the third finish reaches 3, which
        // is not under 3, so the state is reset.
        downloadIndex++
        if (selectedResources != null && downloadIndex < selectedResources!!.size) {
            downloader.download(selectedResources!![downloadIndex].path,AppConstants.appDir,selectedResources!![downloadIndex].file_name)
        } else {
            downloadIndex = 0
            selectedResources = null
            if (openAfterDownload) {
                openAfterDownload = false
                // The path is passed to the reader route under the readFile_path key.
                if (file.toString().isNotEmpty()){
                    ARouter.getInstance().build("/mod_home/ReadFileActivity").withString("readFile_path",file.toString()).navigation()
                }else{
                    ToastUtils.showShort("文件下载失败或不存在")
                }
            } else {
                // In batch mode no file is opened, and the toast names the directory the files
                // were saved to.
                ToastUtils.showShort("下载文件保存在:${AppConstants.appDir}目录下")
            }
            liveBus?.postEvent("loading", ActivityStatus(1))
            adapter?.deselectAll()

        }
    }

    /**
     * A failure ends the whole batch, so the remaining checked files are not downloaded.
     */
    override fun onFail(fail: Throwable?) {
        ToastUtils.showShort("下载失败，请重试")
        downloadIndex = 0
        selectedResources = null
        openAfterDownload = false
        liveBus?.postEvent("loading", ActivityStatus(1))
        adapter?.deselectAll()
    }


    override fun onDestroy() {
        super.onDestroy()
        downloader.cancel()
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnSelectAll ->{
                adapter?.selectAll()
            }
            R.id.btnDownLoad -> {
                // Only the first checked file is started here, and onFinishDownload chains the
                // rest; openAfterDownload is not set, so the batch ends with the save-location
                // toast.
                selectedResources = adapter?.getCheckedResources()
                if (selectedResources != null && selectedResources!!.size > 0) {
                    downloadWithPermission(selectedResources!![0].path,selectedResources!![0].file_name)
                }
            }
            R.id.btnShare -> {
              // Only the adapter's checked path is shared, as a webpage link whose description is
              // the estate name followed by a data-pack suffix.
              val  selectedPath = adapter?.getCheckedPath()
                if (TextUtils.isEmpty(selectedPath)){
                    ToastUtils.showShort("请选择要分享的资料包")
                }else {
                    PlatformInitializer.newShareBuilder()
                        .setDescription("${estateDetail?.name}-楼盘资料包")
                        .setTitle("楼盘资料包分享")
                        .setUrl(selectedPath ?: "")
                        .shareWebpage()
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
