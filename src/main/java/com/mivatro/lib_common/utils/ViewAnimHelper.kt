/*
 * Builds view animations: property animators that change translation and alpha, and view
 * animations for slide, scale, rotate and fade. Most methods only build and return an animation
 * for the caller to start; shakeHorizontal is the one that starts its own AnimatorSet. Flags such
 * as inPort, inTop and show choose one direction when true and the reverse when false, by swapping
 * the start and end values.
 */
package com.mivatro.lib_common.utils

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Build
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnticipateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

import com.blankj.utilcode.util.ConvertUtils

object ViewAnimHelper {

    fun createShakeAnimator(view: View): ObjectAnimator? {
        // The 4dp amplitude is converted to pixels so the shake keeps the same physical size
        // across screen densities.
        val dp4f = ConvertUtils.dp2px(4f)
        // Keyframes alternate between -4dp and +4dp at fractions 0.10 to 0.90 and start and end at
        // 0. The view makes six alternating swings and comes to rest, each swing taking about 80
        // ms of the 500 ms.
        return ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0.00f, 0f),
                Keyframe.ofFloat(.10f, -dp4f.toFloat()),
                Keyframe.ofFloat(.26f, dp4f.toFloat()),
                Keyframe.ofFloat(.42f, -dp4f.toFloat()),
                Keyframe.ofFloat(.58f, dp4f.toFloat()),
                Keyframe.ofFloat(.74f, -dp4f.toFloat()),
                Keyframe.ofFloat(.90f, dp4f.toFloat()),
                Keyframe.ofFloat(1f, 0f)
            )
        ).apply {
            duration = 500
        }
    }

    fun translateXAnimator(from: Float, to: Float, duration: Long, view: View): ObjectAnimator? {
        // Linear interpolation keeps the speed even over the whole move, and the caller starts the
        // returned animator; translateYAnimator below does the same on the Y axis.
        return ObjectAnimator.ofFloat(view, "translationX", from, to)
            .apply {
                this.duration = duration
                interpolator = LinearInterpolator()
            }
    }

    fun translateYAnimator(from: Float, to: Float, duration: Long, view: View): ObjectAnimator? {
        return ObjectAnimator.ofFloat(view, "translationY", from, to)
            .apply {
                this.duration = duration
                interpolator = LinearInterpolator()
            }
    }

    fun createSlideInSet(
        inTop: Boolean,
        duration: Long = 150,
        startDelay: Long = 0
    ): AnimationSet? {
        // Offsets are fractions of the view's own width. With inTop true the view moves from one
        // width to the right of its place into its place; with false it moves from its place out
        // to the right.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, if (inTop) 1f else 0f,
            Animation.RELATIVE_TO_SELF, if (inTop) 0f else 1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        val alphaAnimation = AlphaAnimation(
            if (inTop) 0f else 1f, if (inTop) 1f else 0f
        )
        // Passing true makes both children share the set's linear interpolator, and the set's
        // duration and start offset apply to both children.
        return AnimationSet(true).apply {
            addAnimation(translateAnimation)
            addAnimation(alphaAnimation)
            setDuration(duration)
            interpolator = LinearInterpolator()
            startOffset = startDelay
        }
    }

    fun createScaleInAnimation(inPort: Boolean): ScaleAnimation? {
        // fillAfter keeps the final scale after the animation ends, so scaling down to zero leaves
        // the view invisible.
        return createScaleAnimation(inPort, 150).apply {
            interpolator = LinearInterpolator()
            fillAfter = true
        }
    }

    fun createScaleAnimation(inPort: Boolean, duration: Long): ScaleAnimation {
        // Scales about the view's centre, from 0 to full size when inPort is true and from full
        // size to 0 when it is false.
        return ScaleAnimation(
            if (inPort) 0f else 1f, if (inPort) 1f else 0f,
            if (inPort) 0f else 1f, if (inPort) 1f else 0f,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f
        ).apply {
            this.duration = duration
        }
    }

    fun createRotateAnimation(inPort: Boolean): RotateAnimation? {
        // Turns half a circle about the centre. fillAfter keeps the end angle, so a later call
        // with false turns the view back.
        return RotateAnimation(
            if (inPort) 0f else 180f, if (inPort) 180f else 0f,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f
        ).apply {
            fillAfter = true
            duration = 200
            interpolator = LinearInterpolator()
        }
    }

    fun createTimedFade(inPort: Boolean, duration: Long, startDelay: Long = 0): AlphaAnimation {
        return AlphaAnimation(if (inPort) 0f else 1f, if (inPort) 1f else 0f).apply {
            this.duration = duration
            startOffset = startDelay
        }
    }

    fun createFadeAnimation(inPort: Boolean, fillAfter: Boolean = false): AlphaAnimation? {
        // The duration is fixed at 200 ms. fillAfter defaults to false, so the view returns to its
        // normal alpha when the fade ends.
        return createTimedFade(inPort, 200).apply {
            this.fillAfter = fillAfter
        }
    }

    fun createSlideFadeSet(duration: Long, inTop: Boolean): AnimationSet? {
        // 参数为true表示集合中的动画共用AnimationSet的interpolator
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, if (inTop) 1f else 0f,
            Animation.RELATIVE_TO_PARENT, if (inTop) 0f else 1f
        )
        val alphaAnimation = AlphaAnimation(
            if (inTop) 0f else 1f, if (inTop) 1f else 0f
        )
        return AnimationSet(true).apply {
            addAnimation(translateAnimation)
            addAnimation(alphaAnimation)
            // The set's duration overrides the durations of both children.
            setDuration(duration)
        }
    }

    fun shakeHorizontal(
        view: View,
        offset: Float,
        duration: Long,
        startDelay: Long,
        show: Boolean
    ) {
        // The view travels from +offset to -offset while it fades in or out, as chosen by show.
        val objectAnimator1 = ObjectAnimator.ofFloat(view, "translationX", offset, -offset)
        objectAnimator1.run {
            // Interpolators are set only from Lollipop MR1 on, and older versions keep the
            // animator's default. Overshoot on show goes past -offset before settling, while
            // anticipate on hide first pulls back before it moves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                interpolator = if (show) {
                    OvershootInterpolator()
                } else {
                    AnticipateInterpolator()
                }
            }
        }

        val objectAnimator2 = ObjectAnimator.ofFloat(
            view,
            "alpha",
            if (show) 0.0f else 1.0f,
            if (show) 1.0f else 0.0f
        )
        // Both animators run together with the set's duration and delay. Unlike the builders
        // above, this method starts the set itself.
        AnimatorSet().apply {
            playTogether(objectAnimator1, objectAnimator2)
            setDuration(duration)
            setStartDelay(startDelay)
            start()
        }
    }
}
