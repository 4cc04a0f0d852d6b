/*
 * Shows one app's detail page from an app id passed in the intent. initData asks
 * AppDetailViewModel to load that id, and each AppDetailResponse posted under "homeAppDetail" is
 * handed to showDetail. showDetail fills the text fields and icon, then sets the action button,
 * the image carousel and the update log. The action button's text carries state:
 * updateActionButton writes it, and onSingleClick reads it back to choose between adding the app
 * and confirming its removal.
 */
package com.mivatro.mod_home.widget

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_home.AppDetailResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.CloneUtils2
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_home.R
import com.mivatro.mod_home.adapter.AppDetailImgsAdapter
import com.mivatro.mod_home.adapter.AppDetailLogAdapter
import com.mivatro.mod_home.viewmodel.AppDetailViewModel
import kotlinx.android.synthetic.main.home_app_detail_activity.*
import java.io.Serializable

/**
 * 应用详情页面
 */
@Route(path = "/mod_home/AppDetailActivity")
class AppDetailActivity : BaseMvvmActivity<AppDetailViewModel>() {

    override fun setLayoutId(): Int {
        return R.layout.home_app_detail_activity
    }

    override fun initView(savedInstanceState: Bundle?) {

        btnBack.text = "应用详情"

        // The horizontal list holds the course preview images and the optional video entry that
        // bindImages builds.
        rvCourse.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvCourse.addItemDecoration(SpaceItemDecoration(1, 10f))

        rvNewFun.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvNewFun.addItemDecoration(SpaceItemDecoration(2, 1f, ColorUtils.getColor(R.color.black082335)))

    }

    override fun initEvent() {
        setOnClickListener(btnBack)
    }

    override fun initData() {
        // A missing "id" extra falls back to 0, and that 0 is passed on to the view model
        // unchanged.
        viewModel?.loadAppDetail(intent.getIntExtra("id", 0))
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()

            R.id.btnAddOrRemove -> {
                // The label set in updateActionButton is the only thing that picks the action
                // here. Renaming either label without changing this comparison makes the tap do
                // nothing.
                if (getText(btnAddOrRemove) == "添加应用") {
                    viewModel?.operateApp(intent.getIntExtra("id", 0), "add")
                } else if (getText(btnAddOrRemove) == "删除应用") {
                    TipsDialog(this).apply {
                        title = "删除应用"
                        content = "是否确认删除应用?"
                        onComfirmListener = (object : BaseDialog.OnClickListener {
                            override fun onClick(dialog: BaseDialog) {
                                // Removal sends the operation "close", and only after the user
                                // confirms in the dialog.
                                viewModel?.operateApp(intent.getIntExtra("id", 0), "close")
                                dialog.dismiss()
                            }
                        })
                    }.show()
                }
            }
        }
    }


    override fun dataObserver() {
        // Every emission redraws the whole page through showDetail, so the button and lists
        // reflect the latest response.
        registerSubscriber("homeAppDetail", AppDetailResponse::class.java).observe(this, Observer {
            showDetail(it)
        })
    }

    private fun showDetail(response: AppDetailResponse?) {

        scrollView.visibility = View.VISIBLE

        // The response is asserted non-null here, so a null emission throws instead of being
        // skipped.
        tvAppName.text = response!!.name
        tvType.text = response.keyword
        ratingBar.rating = response.recommend_level
        tvPhoneNum.text = response.service_tel
        tvIntro.text = response.intro

        ImageLoader.loadPlaceholder(this, response.logo, R.mipmap.common_default_placeholder, imgIcon)

        updateActionButton(response)

        bindImages(response)

        bindUpdateLog(response)

    }

    /**
     * 更新添加/删除按钮状态
     */
    private fun updateActionButton(response: AppDetailResponse) {

        // The old listener is cleared first, so gray states stay unclickable. Only the two
        // blue/red cases below attach the shared click handler again. A status other than "0", "1"
        // or "2" keeps the previous text and background but loses the listener.
        btnAddOrRemove.setOnClickListener(null)

        when (response.status) {

            "0" -> {// 未添加

                if (response.add_by_self == "1") {
                    btnAddOrRemove.text = "添加应用"
                    btnAddOrRemove.setBackgroundResource(R.drawable.common_global_btn_blue_shape)
                    setOnClickListener(btnAddOrRemove)
                } else {
                    btnAddOrRemove.setBackgroundResource(R.drawable.common_global_btn_gray_shape)
                    btnAddOrRemove.text = "联系管理员添加"
                }

            }

            "1" -> {// 已添加

                if (response.add_by_self == "1") {
                    btnAddOrRemove.setBackgroundResource(R.drawable.common_global_btn_red_shape)
                    btnAddOrRemove.text = "删除应用"
                    setOnClickListener(btnAddOrRemove)
                } else {
                    btnAddOrRemove.setBackgroundResource(R.drawable.common_global_btn_gray_shape)
                    btnAddOrRemove.text = "联系管理员删除"
                }

            }

            "2" -> {// 已关闭
                btnAddOrRemove.setBackgroundResource(R.drawable.common_global_btn_gray_shape)
                btnAddOrRemove.text = "已关闭"
            }
        }

    }

    /***
     * 显示课程预览
     */
    private fun bindImages(response: AppDetailResponse) {

        if (!TextUtils.isEmpty(response.mv_url)) {// 添加点击后跳转视频的条目
            // The video entry is inserted into response.imgs itself, at index 0, with an empty
            // image URL and the poster as its picture.
            response.imgs.add(0, AppDetailResponse.ImgUrls("", response.mv_poster, true))
        }

        val imgsAdapter = AppDetailImgsAdapter(response.imgs)
        imgsAdapter.setOnItemClickListener { adapter, view, position ->

            if ((imgsAdapter.data[position] as AppDetailResponse.ImgUrls).isVideo) {

                // The video opens in whatever app handles ACTION_VIEW for mv_url, outside this
                // activity.
                val uri = Uri.parse(response.mv_url)
                startActivity(Intent(Intent.ACTION_VIEW, uri))

            } else {

                var newPosition = position

                // The preview works on the list returned by CloneUtils2.deepCopy, so removing the
                // video entry below leaves the adapter's list untouched.
                val imgUrls: MutableList<AppDetailResponse.ImgUrls>? = CloneUtils2.deepCopy(response.imgs)

                if (!TextUtils.isEmpty(response.mv_url)) {
                    imgUrls?.removeAt(0)
                    // This converts the adapter position to an index among images only. For
                    // example, with a video at index 0, tapping position 3 opens image index 2.
                    newPosition -= 1
                }

                val list  = mutableListOf<String>()
                imgUrls?.let {

                    for (imgUrl in imgUrls) {
                        list.add(imgUrl.imgurl)
                    }

                }

                // The preview screen gets plain URL strings plus the starting index, shown in its
                // gray style.
                ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                         .withSerializable("images", list as Serializable)
                         .withInt("images_index", newPosition)
                         .withBoolean("isShowGrayStyle", true)
                         .navigation()

            }
        }

        rvCourse.adapter = imgsAdapter

    }

    /***
     * 显示更新记录
     */
    private fun bindUpdateLog(response: AppDetailResponse) {

        // With no update entries, both the title and the list are hidden.
        if (response.update_log.size == 0) {
            tvNewFunTitle.visibility = View.GONE
            rvNewFun.visibility = View.GONE
        } else {

            // At first only the newest entry is shown. The flag is true when more entries exist.
            val adapter = AppDetailLogAdapter(response.update_log.subList(0, 1), response.update_log.size > 1)

            // Any child click swaps in the full update_log, expanding the list. No path collapses
            // it again.
            adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
                adapter.setNewData(response.update_log)
            }

            rvNewFun.adapter = adapter

        }

    }


}
