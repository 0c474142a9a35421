package com.valvovo.hamadstore.api

/**
 * Holds one locale's name, description and sku, keyed by product_id and attribute_id; barcode and
 * short_description are typed Any.
 */
data class Translation(
    val barcode: Any,
    val description: String,
    val id: Int,
    val locale: String,
    val attribute_id: Int,
    val name: String,
    val product_id: Int,
    val short_description: Any,
    val sku: String
)
