/*
 * Pairs an id and topic with an answer that defaults to empty.
 */
package com.dorvelix.fenvozo.data

data class SudukuData(
    val id: Int,
    val topic: String,
    val answer: String = ""
)
