/*
 * Holds one locale's name for a brand, linked back through brand_id.
 */
package com.valvovo.hamadstore.api

data class BrandTranslation(
    val brand_id: Int,
    val id: Int,
    val locale: String,
    val name: String
)
