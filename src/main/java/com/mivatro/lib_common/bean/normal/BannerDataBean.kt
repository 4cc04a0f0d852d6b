/*
 * Wraps one image URL as a serializable XBanner item; getXBannerUrl returns that url.
 */
package com.mivatro.lib_common.bean.normal

import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import java.io.Serializable

data class BannerDataBean(val url:String):SimpleBannerInfo(),Serializable {
    override fun getXBannerUrl(): Any {
        return url
    }
}
