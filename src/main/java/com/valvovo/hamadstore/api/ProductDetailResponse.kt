/*
 * Wraps a ProductData with a message string and an integer status.
 */
package com.valvovo.hamadstore.api

data class ProductDetailResponse(
    val data: ProductData,
    val message: String,
    val status: Int
)
