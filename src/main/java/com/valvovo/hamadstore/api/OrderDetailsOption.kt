/*
 * Groups an option reference, its order-product link, one text value and a list of values.
 */
package com.valvovo.hamadstore.api

data class OrderDetailsOption(
    val id: Int,
    val option: OptionX,
    val option_id: Int,
    val order_product_id: Int,
    val value: String,
    val values: List<ValueX>
)
