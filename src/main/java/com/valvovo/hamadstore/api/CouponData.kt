/*
 * Holds one coupon record as plain values, nested in CouponResponse, with its per-locale names
 * kept in a list of CouponTranslation.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

/**
 * Fields typed Any carry untyped values, so callers must check or cast them before use.
 */
data class CouponData(
    val categories: ArrayList<Any>,
    val code: String,
    val created_at: String,
    val deleted_at: Any,
    val end_date: String,
    val free_shipping: Boolean,
    val id: Int,
    val is_active: Boolean,
    val is_percent: Int,
    val maximum_spend: MaximumSpend,
    val minimum_spend: MinimumSpend,
    val name: String,
    val products: ArrayList<Any>,
    val start_date: String,
    val translations: ArrayList<CouponTranslation>,
    val updated_at: String,
    val usage_limit_per_coupon: Any,
    val usage_limit_per_customer: Int,
    val usage_per_customer_reached: Boolean,
    val used: Int,
    val value: String
)
