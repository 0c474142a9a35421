/*
 * Immutable record of one person's address details: a base address, a separate set of shipping_
 * prefixed address and contact fields, plus an Int id and two timestamps.
 */
package com.valvovo.hamadstore.api

/**
 * Every property is non-null, and the timestamps stay plain unparsed strings.
 */
data class ShippingData(
    val city: String,
    val country: String,
    val created_at: String,
    val first_name: String,
    val id: Int,
    val last_name: String,
    val postcode_zip: String,
    val shipping_city: String,
    val shipping_contact: String,
    val shipping_country: String,
    val shipping_first_name: String,
    val shipping_last_name: String,
    val shipping_postcode_zip: String,
    val shipping_state_province: String,
    val shipping_street_address_line_1: String,
    val shipping_street_address_line_2: String,
    val state_province: String,
    val street_address_line_1: String,
    val street_address_line_2: String,
    val updated_at: String
)
