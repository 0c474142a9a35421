/*
 * Holds the order id and redirect URL carried inside a CreateOrderResponse.
 */
package com.valvovo.hamadstore.api

data class CreateOrder(
    val orderId: Int,
    val redirectUrl: String
)
