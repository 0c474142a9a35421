/*
 * Holds one locale's name for the coupon whose id matches coupon_id.
 */
package com.valvovo.hamadstore.api

data class CouponTranslation(
    val coupon_id: Int,
    val id: Int,
    val locale: String,
    val name: String
)
