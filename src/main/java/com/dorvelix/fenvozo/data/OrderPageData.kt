/*
 * Pairs one page of OrderData items with its paging counters.
 */
package com.dorvelix.fenvozo.data

data class OrderPageData(
    val total: Int,
    val per_page: Int,
    val current_page: Int,
    val last_page: Int,
    val data: List<OrderData>
)
