/*
 * Describes one page of OrderDetailData items with paging fields: page numbers, page URLs, page
 * size, item range and total count.
 */
package com.valvovo.hamadstore.api

data class OnGoingData(
    val current_page: Int,
    val data: ArrayList<OrderDetailData>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val next_page_url: Any,
    val path: String,
    val per_page: Int,
    val prev_page_url: Any,
    val to: Int,
    val total: Int
)
