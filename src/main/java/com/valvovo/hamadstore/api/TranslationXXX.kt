/*
 * Immutable per-locale product text record with barcode and sku.
 */
package com.valvovo.hamadstore.api

data class TranslationXXX(
    val barcode: String,
    val description: String,
    val id: Int,
    val locale: String,
    val name: String,
    val product_id: Int,
    val short_description: Any,
    val sku: String
)
