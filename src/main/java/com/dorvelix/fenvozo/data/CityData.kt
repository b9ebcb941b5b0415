/*
 * Pairs a numeric id with a name; equality compares both.
 */
package com.dorvelix.fenvozo.data

data class CityData(
    val id: Int,
    val name: String
)
