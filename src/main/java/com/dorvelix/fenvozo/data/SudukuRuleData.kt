/*
 * Banner entry holding an image resource and rule text. getXBannerUrl hands the resource id to the
 * banner library.
 */
package com.dorvelix.fenvozo.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo

data class SudukuRuleData(
    var imageRes: Int,
    var rule: String
) : SimpleBannerInfo() {
    override fun getXBannerUrl(): Int = imageRes
}
