/*
 * Wraps Glide so that each method starts a request tied to the given Context and loads the source
 * into the ImageView asynchronously. The source is any model Glide accepts, or a URL string. The
 * methods differ only in the options chained on: center cropping, rounded corners with a radius in
 * pixels, a placeholder drawable shown while loading, the same drawable on error, and a cross-fade
 * when the image arrives.
 */
package com.mivatro.lib_common.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform

object ImageLoader {

    fun loadImage(context: Context, any: Any?, view: ImageView) {
        Glide.with(context)
                .load(any).centerCrop()
                .into(view)
    }

    fun loadRounded(context: Context, any: Any?, view: ImageView, radius: Int) {
        Glide.with(context)
                .load(any).centerCrop()
                .apply(bitmapTransform(RoundedCorners(radius)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
    }

    fun loadWithPlaceholder(context: Context, any: Any?, placeholder: Int, view: ImageView) {
        Glide.with(context).load(any)
                .placeholder(placeholder)
                .into(view)
    }

    fun loadCenterCrop(context: Context, url: String?, placeholder: Int, view: ImageView) {
        Glide.with(context).load(url)
                .apply(bitmapTransform(CenterCrop()))
                .placeholder(placeholder)
                .error(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
    }

    fun loadRoundedWithPlaceholder(context: Context, url: String?, placeholder: Int, view: ImageView, radius: Int) {
        Glide.with(context)
                .load(url).centerCrop()
                .apply(bitmapTransform(RoundedCorners(radius)))
                .placeholder(placeholder)
                .error(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
    }

    fun loadPlaceholder(context: Context, url: String?, placeholder: Int, view: ImageView) {
        Glide.with(context).load(url).centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
    }

    fun loadImageDirect(context: Context, any: Any?, view: ImageView) {
        // No transformation or placeholder is applied, so the image is scaled only by the
        // ImageView's own scaleType.
        Glide.with(context).load(any)
                .into(view)
    }
}
