// Stand-in for XBanner's BaseBannerInfo (XBanner is not served): what a banner item gives.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
