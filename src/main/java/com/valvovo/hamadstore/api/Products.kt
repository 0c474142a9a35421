/*
 * Holds ProductX items with paging counts and URLs; next_page_url and prev_page_url are typed Any,
 * not String.
 */
package com.valvovo.hamadstore.api

data class Products(
    val current_page: Int,
    val data: ArrayList<ProductX>,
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
