/*
 * Wraps shipping data together with a message and an integer success value.
 */
package com.valvovo.hamadstore.api

data class shippingAddressResponse(
    val data: ShippingData,
    val message: String,
    val success: Int
)
