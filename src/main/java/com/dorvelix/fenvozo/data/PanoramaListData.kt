/*
 * Holds one page of video entries with count, page index and page size fields, serializable as a
 * whole through java.io.Serializable.
 */
package com.dorvelix.fenvozo.data

import java.io.Serializable

data class PanoramaListData(
    val dataCount: Int,
    val dataSum: Int,
    val pageCount: Int,
    val pageIdx: Int,
    val pageSize: Int,
    val videos: List<Video>
):Serializable {
    /**
     * Video must also be Serializable, or serializing the outer object fails on its list elements.
     */
    data class Video(
        val expire: Int,
        val home: Boolean,
        val id: Int,
        val intro: String,
        val level: Int,
        val poster: String,
        val posterOrigin: String,
        val title: String,
        val url: String
    ):Serializable
}
