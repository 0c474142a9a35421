/*
 * Wraps one CreateOrder with the message and status that accompany it.
 */
package com.valvovo.hamadstore.api

data class CreateOrderResponse(
    val data: CreateOrder,
    val message: String,
    val status: Int
)
