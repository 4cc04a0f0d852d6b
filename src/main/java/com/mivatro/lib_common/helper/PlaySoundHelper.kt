/*
 * Plays four short alert sounds from one process-wide SoundPool. INSTANCE is built lazily under a
 * lock, and its constructor starts loading all four raw clips; SoundPool loads them in the
 * background, so a play call made right after may stay silent. All play methods share one
 * lastPlayTime, so after any sound plays, every sound is ignored until the cooldown passes.
 */
package com.mivatro.lib_common.helper

import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.mivatro.lib_common.R

class PlaySoundHelper private constructor() {
    private val soundPool: SoundPool

    //报备提示
    private val reminderSoundId: Int

    //到访审核
    private val arriveSoundId: Int

    //人工审核
    private val manualReviewSoundId: Int

    private val danSoundId: Int

    /**
     * Starts at zero, so the first call passes the cooldown check.
     */
    private var lastPlayTime: Long = 0

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val builder = SoundPool.Builder()
            builder.setMaxStreams(10)
            soundPool = builder.build()
        } else {
            soundPool = SoundPool(10, AudioManager.STREAM_SYSTEM, 5)
        }
        danSoundId = soundPool.load(Utils.getApp(), R.raw.dan, 1)
        reminderSoundId = soundPool.load(Utils.getApp(), R.raw.baobeitishi, 1)
        arriveSoundId = soundPool.load(Utils.getApp(), R.raw.daofangshenhe, 1)
        manualReviewSoundId = soundPool.load(Utils.getApp(), R.raw.rengoushenhe, 1)
    }

    //报备提示
    fun playReminderSound() {
        // The span is counted in whole seconds rounded down, so "> 5" needs at least 6000 ms: a
        // gap of 5999 ms counts as 5 and the sound is dropped.
        if (isCooldownElapsed) {
            lastPlayTime=TimeUtils.getNowMills()
            // Each sound has its own priority (10 to 13); when all 10 streams are busy, SoundPool
            // stops a lower-priority stream first.
            soundPool.play(reminderSoundId, 1f, 1f, 10, 0, 1f)
        }
    }

    //到访审核
    fun playArriveSound() {
        if (isCooldownElapsed) {
            lastPlayTime=TimeUtils.getNowMills()
            soundPool.play(arriveSoundId, 1f, 1f, 11, 0, 1f)
        }
    }

    //人工审核
    fun playManualReviewSound() {
        if (isCooldownElapsed) {
            lastPlayTime=TimeUtils.getNowMills()
            soundPool.play(manualReviewSoundId, 1f, 1f, 12, 0, 1f)
        }
    }


    fun playDanSound() {
        if (isCooldownElapsed) {
            lastPlayTime=TimeUtils.getNowMills()
            soundPool.play(danSoundId, 1f, 1f, 13, 0, 1f)
        }
    }

    // More than 5 seconds since the last sound was played
    private val isCooldownElapsed: Boolean
        get() = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), lastPlayTime, TimeConstants.SEC) > 5

    companion object {
        val INSTANCE: PlaySoundHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PlaySoundHelper()
        }
    }
}
