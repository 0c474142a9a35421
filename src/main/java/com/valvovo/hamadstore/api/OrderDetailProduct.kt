/*
 * Holds one order line: product, quantity, unit price, line total and chosen options.
 */
package com.valvovo.hamadstore.api

data class OrderDetailProduct(
    val id: Int,
    val line_total: LineTotal,
    val options: ArrayList<OrderDetailsOption>,
    val order_id: Int,
    val product: ProductX,
    val product_id: Int,
    val qty: Int,
    val unit_price: UnitPrice
)
