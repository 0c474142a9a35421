/*
 * Wraps a single CouponData with the message and status that accompany it.
 */
package com.valvovo.hamadstore.api

data class CouponResponse(
    val data: CouponData,
    val message: String,
    val status: Int
)
