/*
 * Do-nothing click listener; its private constructor leaves the companion's single instance as the
 * only one.
 */
package com.mivatro.mod_order.adapter

import android.view.View

/**
 * description 空点击监听
 */
internal class SubscribNoOpClickListener private constructor(): View.OnClickListener {

    override fun onClick(view: View?) {

    }

    companion object {
        val instance = SubscribNoOpClickListener()
    }
}
