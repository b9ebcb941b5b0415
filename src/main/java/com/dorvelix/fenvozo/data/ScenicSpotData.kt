/*
 * Holds one page of scenic spots with the page count and total. Each nested Data entry describes a
 * single spot.
 */
package com.dorvelix.fenvozo.data

import java.io.Serializable

data class ScenicSpotData(
    val list: List<Data>,
    val pages: Int,
    val total: Int
) : Serializable {
    /**
     * Each spot keeps its distance both as a number and as ready-made text.
     */
    data class Data(
        val distance: Int,
        val distanceDesc: String,
        val id: Int,
        val name: String,
        val picThumb: String,
        val scenicGradeName: String,
        val url: String
    ) : Serializable
}
