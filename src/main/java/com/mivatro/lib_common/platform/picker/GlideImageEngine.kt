/*
 * Implements Matisse's ImageEngine with Glide, so the picker's grid and preview images load
 * through Glide. Each method returns early when the context or the ImageView is null, then builds
 * RequestOptions and loads the uri into the view. Full images and GIFs are center-cropped to the
 * requested size. Thumbnails show the given drawable as a placeholder while loading.
 */
package com.mivatro.lib_common.platform.picker

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zhihu.matisse.engine.ImageEngine

/**
 * @description Use Glide to load images
 */
class GlideImageEngine : ImageEngine {

    override fun loadImage(context: Context?, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri?) {
        if(context == null || imageView == null) return
        // Only still images are loaded at HIGH priority.
        val requestOptions = RequestOptions().centerCrop().override(resizeX, resizeY).priority(Priority.HIGH)
        Glide.with(context)
            .load(uri)
            .apply(requestOptions)
            .into(imageView)
    }

    override fun loadGifImage(context: Context?, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri?) {
        if(context == null || imageView == null) return
        val requestOptions = RequestOptions().centerCrop().override(resizeX, resizeY)
        Glide.with(context).asGif()
            .load(uri)
            .apply(requestOptions)
            .into(imageView)
    }

    override fun loadGifThumbnail(context: Context?, resize: Int, drawable: Drawable?, imageView: ImageView?, uri: Uri?) {
        if(context == null || imageView == null) return
        val requestOptions = RequestOptions().centerCrop().placeholder(drawable)
        Glide.with(context).asGif()
            .load(uri)
            .apply(requestOptions)
            .into(imageView)
    }

    override fun loadThumbnail(context: Context?, resize: Int, drawable: Drawable?, imageView: ImageView?, uri: Uri?) {
        if(context == null || imageView == null) return
        val requestOptions = RequestOptions().override(resize, resize).placeholder(drawable).centerCrop()
        // asBitmap makes a GIF thumbnail show a single still frame rather than animate.
        Glide.with(context).asBitmap()
            .load(uri)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * True lets Matisse play GIFs through loadGifImage.
     */
    override fun supportAnimatedGif(): Boolean = true
}
