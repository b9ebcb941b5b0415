// Stand-in for XBanner's SimpleBannerInfo (not on Maven Central): a banner item giving its image (URL or resource).
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {

    /** The image of the item: a URL string or a drawable resource id. */
    public abstract Object getXBannerUrl();
}
