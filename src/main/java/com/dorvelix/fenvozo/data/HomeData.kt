/*
 * Groups a third_ads string and several lists into one immutable value, with nested types for
 * notices, papers, articles and banners. Articles and Banner subclass SimpleBannerInfo, so their
 * lists can go straight to a banner widget, each giving an image URL through getXBannerUrl.
 */
package com.dorvelix.fenvozo.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo

data class HomeData(
    val third_ads: String,
    val banner: List<Banner>,
    val articles: List<Articles>,
    val fans_paper: List<Paper>,
    val index_data: List<Paper>,
    val index_category: List<CategoryData>,
    val notice: List<Notice>
) {

    data class Notice(
        val nickname: String,
        val paper_id: Int,
        val jump_url: String,
        val paper_title: String
    )

    /**
     * Both fans_paper and index_data use this type; price, market_price and paper_num are strings,
     * so arithmetic on them needs parsing first.
     */
    data class Paper(
            val category_id: Int,
            val id: Int,
            val image: String,
            val market_price: String,
            val paper_num: String,
            val paper_stitle: String,
            val paper_title: String,
            val jump_url: String,
            val price: String,
            val ruledata: String
    )
    data class Articles(
            val id: Int,
            val title: String,
            val image: String,
            val jump_url: String,
            val bower_num: String
    ): SimpleBannerInfo() {
        /**
         * Returns image unchanged; jump_url and title play no part in what the banner loads.
         */
        override fun getXBannerUrl(): String {
            return image
        }
    }

    data class Banner(
            val id: Int,
            val image: String,
            val jump_url: String,
            val slide_name: String
    ): SimpleBannerInfo() {
        override fun getXBannerUrl(): String {
            return image
        }

    }



}
