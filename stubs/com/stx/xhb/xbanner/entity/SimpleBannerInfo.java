// Stand-in for XBanner's SimpleBannerInfo (XBanner is not served): a banner item with no title.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
