/*
 * Holds one quantity-and-price entry linked to a product through product_id, with string
 * timestamps.
 */
package com.valvovo.hamadstore.api

data class QuantityPriceProduct(
    val created_at: String,
    val deleted_at: Any,
    val formatted_price: FormattedPrice,
    val id: Int,
    val price: Int,
    val product_id: Int,
    val qty: Int,
    val updated_at: String
)
