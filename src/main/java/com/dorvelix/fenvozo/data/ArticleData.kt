/*
 * Article record whose counts, such as bower_num and item_num, are stored as strings; only id is
 * var.
 */
package com.dorvelix.fenvozo.data

data class ArticleData(
    var id: String,
    val title: String,
    val qihao: String,
    val tag: Int,
    val tag_text: String,
    val bower_num: String,
    val bower_num_text: String,
    val image: String,
    val author: String,
    val item_num: String,
    val jump_url: String
)
