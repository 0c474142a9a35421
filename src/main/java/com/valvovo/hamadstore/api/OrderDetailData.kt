/*
 * Order detail record, with no behaviour of its own: customer contact values, separate billing and
 * shipping address groups, payment and shipping method, status, timestamps, and nested Discount,
 * SubTotal, ShippingCost, Total, tax and product-line objects.
 */
package com.valvovo.hamadstore.api

/**
 * As a data class, equals, hashCode, toString and copy use every property. copy is shallow, so
 * products and taxes stay the same mutable ArrayLists in both instances. No property is nullable,
 * and coupon_id, deleted_at and note are typed Any, so any non-null object fits there.
 */
data class OrderDetailData(
    val billing_address_1: String,
    val billing_address_2: String,
    val billing_city: String,
    val billing_city_name: String,
    val billing_country: String,
    val billing_country_name: String,
    val billing_first_name: String,
    val billing_last_name: String,
    val billing_state: String,
    val billing_state_name: String,
    val billing_zip: String,
    val coupon_id: Any,
    val created_at: String,
    val currency: String,
    val currency_rate: String,
    val customer_email: String,
    val customer_first_name: String,
    val customer_id: Int,
    val customer_last_name: String,
    val customer_phone: String,
    val deleted_at: Any,
    val discount: Discount,
    val id: Int,
    val locale: String,
    val note: Any,
    val payment_method: String,
    val products: ArrayList<OrderDetailProduct>,
    val shipping_address_1: String,
    val shipping_address_2: String,
    val shipping_city: String,
    val shipping_city_name: String,
    val shipping_cost: ShippingCost,
    val shipping_country: String,
    val shipping_country_name: String,
    val shipping_first_name: String,
    val shipping_last_name: String,
    val shipping_method: String,
    val shipping_state: String,
    val shipping_state_name: String,
    val shipping_zip: String,
    val status: String,
    val sub_total: SubTotal,
    val taxes: ArrayList<Taxe>,
    val total: Total,
    val updated_at: String
)
