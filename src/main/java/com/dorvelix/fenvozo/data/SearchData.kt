/*
 * Wraps one name string in a data class with value equality.
 */
package com.dorvelix.fenvozo.data

data class SearchData(
    val name: String
)
