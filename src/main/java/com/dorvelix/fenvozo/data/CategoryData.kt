/*
 * Category record; data class equality compares all four fields, weigh and one_image included.
 */
package com.dorvelix.fenvozo.data

data class CategoryData(
    val cname: String,
    val id: Int,
    val weigh: Int,
    val one_image: String
)
