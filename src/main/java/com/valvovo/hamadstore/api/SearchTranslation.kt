/*
 * Holds a product's localized name, descriptions, SKU and barcode for one locale.
 */
package com.valvovo.hamadstore.api

data class SearchTranslation(
        val barcode: Any,
        val description: String,
        val id: Int,
        val locale: String,
        val name: String,
        val product_id: Int,
        val short_description: Any,
        val sku: String
)
