/*
 * Pairs an option id with a product id; equality compares both fields.
 */
package com.valvovo.hamadstore.api

data class PivotX(
    val option_id: Int,
    val product_id: Int
)
