package com.dorvelix.fenvozo.data

import g.u.a.a.e.c_2

data class SudukuRuleData(
    var imageRes: Int,
    var rule: String
) : c_2() {
    /**
     * Returns a drawable resource id instead of a URL, so banner images come from local resources.
     */
    override fun getXBannerUrl(): Int = imageRes
}
