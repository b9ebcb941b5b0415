/*
 * Holds one map position: lat and lng as doubles, plus whole-number alt, heading, level and pitch.
 */
package com.dorvelix.fenvozo.data

data class MapInfoData(
    val alt: Int,
    val heading: Int,
    val lat: Double,
    val level: Int,
    val lng: Double,
    val pitch: Int
)
