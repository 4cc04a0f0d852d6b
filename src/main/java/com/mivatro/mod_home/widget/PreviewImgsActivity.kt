/*
 * Shows a swipeable gallery of image addresses passed in the intent, with an "n/total" counter and
 * an optional tip line for each image, and lets the user save the image on screen. initData reads
 * the extras and builds the pager, and the page-change listener keeps currentIndex in step with
 * the visible page. The download click reads that same index to choose which address goes to the
 * view model's saveImage. An optional intent flag gives the back button and counter a gray look.
 */
package com.mivatro.mod_home.widget

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.mod_home.R
import com.mivatro.mod_home.adapter.PhotoViewPageAdapter
import com.mivatro.mod_home.viewmodel.PreviewImgsViewModel
import kotlinx.android.synthetic.main.home_preview_imgs_activity.*

/**
 * 图片预览
 */
@Route(path = "/mod_home/PreviewImgsActivity")
class PreviewImgsActivity : BaseMvvmActivity<PreviewImgsViewModel>() {


    // Stays null until initData runs, or if the "images" extra is absent; the download handler
    // then falls through to the toast.
    private var images: MutableList<String>? = null // 图片地址
    // Zero-based position of the page on screen, shared by the page listener and the download
    // handler.
    private var currentIndex = 0

    override fun setLayoutId(): Int {
        return R.layout.home_preview_imgs_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The flag defaults to false, so without it the layout's own icon, colour and background
        // remain; with it the back icon is swapped and shrunk to 80%.
        if (intent.getBooleanExtra("isShowGrayStyle",false)){
            imgBack.setImageResource(R.mipmap.home_back_gray)
            imgBack.scaleX = 0.8f
            imgBack.scaleY = 0.8f
            tvIndex.setTextColor(ContextCompat.getColor(this, R.color.gray999999))
            tvIndex.background = null
        }
    }

    override fun initEvent() {
        setOnClickListener(imgBack,ibtnDownload)
    }

    override fun initData() {
        images = intent.getSerializableExtra("images") as MutableList<String>?
        val tipList = intent.getSerializableExtra("imagesTips") as MutableList<String>?

        images?.let {
            val adapter = PhotoViewPageAdapter(this, it)
            viewPager.adapter = adapter

            // 当前图片的索引信息
            currentIndex = intent.getIntExtra("images_index", 0)
            // The start page comes from "images_index" and the counter shows it one-based, so
            // index 2 of five images reads "3/5".
            viewPager.setCurrentItem(currentIndex)
            tvIndex.text = "${currentIndex + 1}/${it.size}"
            if (tipList != null) {
                // Tips are looked up by page position, so each tip pairs with the image at the
                // same index.
                tvInfoTips.text = tipList[currentIndex]
            }
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    currentIndex = position
                    tvIndex.text = "${currentIndex + 1}/${viewPager.adapter?.count}"

                    if (tipList != null) {
                        tvInfoTips.text = tipList[position]
                    }
                }
            })


        }

    }

    override fun dataObserver() {}

    override fun onSingleClick(v: View?) {
        when (v?.id) {

            R.id.ibtnDownload -> {
                images?.let {
                    if (it.isNullOrEmpty()){
                        return@let
                    }
                    // An index inside the list saves and returns at once, skipping the toast; an
                    // empty list or an index past the end reaches the toast instead.
                    if (it.size>currentIndex){
                        viewModel?.saveImage(it[currentIndex])
                        return
                    }
                }
                ToastUtils.showShort("当前图片暂时不能保存")
            }

            R.id.imgBack -> {
                finish()
            }
        }
    }
}
