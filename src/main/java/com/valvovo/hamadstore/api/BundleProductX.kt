/*
 * Has the same fields as BundleProduct, except product is typed Any and every field is read-only.
 */
package com.valvovo.hamadstore.api

data class BundleProductX(
    val created_at: String,
    val deleted_at: Any,
    val id: Int,
    val name: String,
    val parent_product_id: Int,
    val product: Any,
    val product_id: Int,
    val updated_at: String
)
