/*
 * Bundles everything needed to place one order into a single value; billing and shipping may be
 * null, and order_from defaults to "android".
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class CreateOrders(
    val billing: Billing?,
    val shipping: Shipping?,
    val customer_email: String,
    val customer_phone: String,
    val payment_method: String,
    val products: ArrayList<ProductCreate>,
    val terms_and_conditions: Boolean,
    val user_id: Int,
    val coupon_code:String,
    val ship_to_a_different_address:Int,
    val order_from:String = "android",


)
