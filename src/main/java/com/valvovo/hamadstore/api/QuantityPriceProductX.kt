/*
 * Mirrors QuantityPriceProduct field for field, except formatted_price is typed FormattedPriceX
 * instead of FormattedPrice.
 */
package com.valvovo.hamadstore.api

data class QuantityPriceProductX(
    val created_at: String,
    val deleted_at: Any,
    val formatted_price: FormattedPriceX,
    val id: Int,
    val price: Int,
    val product_id: Int,
    val qty: Int,
    val updated_at: String
)
