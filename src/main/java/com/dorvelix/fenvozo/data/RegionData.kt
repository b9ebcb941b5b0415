/*
 * Serializable region record with an id and a name.
 */
package com.dorvelix.fenvozo.data

import java.io.Serializable

data class RegionData(
    val id: Int,
    val name: String,
    val picPath: String? = "",
    val scenicCount: Int? = 0
) : Serializable
