/*
 * Holds buy and get counts for a product_id, with activated stored as an Int.
 */
package com.valvovo.hamadstore.api

data class BuyGetFree(
    val activated: Int,
    val buy: Int,
    val created_at: String,
    val deleted_at: Any,
    val get: Int,
    val id: Int,
    val product_id: Int,
    val updated_at: String
)
