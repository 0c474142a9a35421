/*
 * Holds one bundle entry, linking a parent product id to a product and its details.
 */
package com.valvovo.hamadstore.api

data class GetBundleProduct(
        val created_at: String,
        val deleted_at: Any,
        val id: Int,
        val name: String,
        val parent_product_id: Int,
        val product: GetProductX,
        val product_id: Int,
        val updated_at: String
) {
}
