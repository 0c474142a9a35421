/*
 * Pairs an order id and a tax rate id with an Amount value.
 */
package com.valvovo.hamadstore.api

data class OrderTax(
    val amount: Amount,
    val order_id: Int,
    val tax_rate_id: Int
)
