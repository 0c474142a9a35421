/*
 * Pairs a parent_product_id with a product_id and its ProductX; only product can be reassigned.
 */
package com.valvovo.hamadstore.api

data class BundleProduct(
    val created_at: String,
    val deleted_at: Any,
    val id: Int,
    val name: String,
    val parent_product_id: Int,
    var product: ProductX,
    val product_id: Int,
    val updated_at: String
)
