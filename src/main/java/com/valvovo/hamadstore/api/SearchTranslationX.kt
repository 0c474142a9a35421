/*
 * Holds a product's name and SKU for one locale, with ids.
 */
package com.valvovo.hamadstore.api

data class SearchTranslationX(
        val id: Int,
        val locale: String,
        val name: String,
        val product_id: Int,
        val sku: String
)
