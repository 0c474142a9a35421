/*
 * Holds integer buy and get counts for one product, linked by product_id, plus timestamps.
 */
package com.valvovo.hamadstore.api

data class BuyGetFreeX(
        val activated: Int,
        val buy: Int,
        val created_at: String,
        val deleted_at: Any,
        val get: Int,
        val id: Int,
        val product_id: Int,
        val updated_at: String
)
