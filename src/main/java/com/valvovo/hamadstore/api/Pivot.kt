/*
 * Pairs a category id with a product id; data class equality compares both ids.
 */
package com.valvovo.hamadstore.api

data class Pivot(
    val category_id: Int,
    val product_id: Int
)
