// Stand-in for XBanner's SimpleBannerInfo (not on Maven Central): a banner item giving its image (URL or resource) and an optional title.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {

    /** The image of the item: a URL string or a drawable resource id. */
    public abstract Object getXBannerUrl();

    /** The title shown on the item; none by default. */
    public String getXBannerTitle() {
        return null;
    }
}
