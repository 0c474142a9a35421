/*
 * Holds one page of reviews plus the paging fields that place it among all pages.
 */
package com.valvovo.hamadstore.api

data class GetReviewData(
    val current_page: Int,
    val `data`: ArrayList<GetReviewDataX>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val next_page_url: String,
    val path: String,
    val per_page: Int,
    val prev_page_url: Any,
    val to: Int,
    val total: Int
) {
}
