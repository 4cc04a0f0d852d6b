/*
 * Feeds a ViewPager with zoomable photo pages, one for each non-empty image URL. The init block
 * removes empty entries from the given list in place, so the caller's list shrinks too, and
 * getCount reports the filtered size. Each page is a new PhotoView that Glide fills. destroyItem
 * takes it out of the container again.
 */
package com.mivatro.mod_home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.PhotoView

/**
 * 放大图片控件
 */
class PhotoViewPageAdapter  constructor(context:Context,imageUrls: MutableList<String>): PagerAdapter(){

    private  val context:Context

    private val  imageUrls: List<String>

    private  var photoTapListener: OnPhotoTapListener ?= null


    /**
     * The iterator does the removal, since removing from a list while looping over it directly
     * would throw ConcurrentModificationException.
     */
    init {
        this.context = context
        //移除为空的图片url
        val iterator = imageUrls.iterator()
        while (iterator.hasNext()){
            val value = iterator.next()
            if (TextUtils.isEmpty(value)){
                iterator.remove()
            }
        }
        this.imageUrls = imageUrls
    }


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return imageUrls.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val iamgeUrl = imageUrls[position]
        val photoView = PhotoView(context)
        Glide.with(context).load(iamgeUrl).into(photoView)
        container.addView(photoView)
        // The tap listener is read when each page is built, so a page keeps the listener that was
        // current at that time, which may be null.
        photoView.setOnPhotoTapListener(photoTapListener)
        return photoView
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged rather than
        // keep the existing ones.
        return POSITION_NONE
    }

}
