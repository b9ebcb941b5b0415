/*
 * Holds a page of ScenicSpotData.Data entries along with the page index, the page size and the
 * page and item counts.
 */
package com.dorvelix.fenvozo.data

import java.io.Serializable

data class SearchScenicSpotData(
    val `data`: List<ScenicSpotData.Data>,
    val pageIdx: Int,
    val pageSize: Int,
    val dataSum: Int,
    val dataCount: Int,
    val pageCount: Int
) : Serializable
